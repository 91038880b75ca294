package com.galdafen.javatesk.semantics;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.List;

public class BodyChecker extends TypeResolveWalker {

	private NameTable localNameTable;
	private IJavaType returnType;
	private ArrayList<Java5.Statement> currentBreakableStmts;
	private final ConstExprManager constManager;
	private boolean SideEffectCheckingIsEnabled = false;
	private boolean weAreInPatternParameterExpression = false;
	private boolean timeout_found;
	private boolean selectorWithFreeVariablesFound;
	private ReachabilityChecker reachabilityChecker;

	@Override
	public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
		// The block scopes a variable declared by the result storage so it is visible in the
		// optional statement and removed afterwards.
		localNameTable.openBlock();
		Java5.MethodInvocation minvocation = node.getMethodInvocation();
		walk(node.getOptResultStorage());
		walk(minvocation);
		// it must be specification or mediator method
		if ((!(minvocation.getName().getDescriptor() instanceof IJattMethod))
				|| (((IJattMethod) minvocation.getName().getDescriptor()).getMethodKind() != 1 && ((IJattMethod) minvocation.getName()
						.getDescriptor()).getMethodKind() != 2)) {
			mbox.error(file, startVisitor.getStartPosition(minvocation), new Messages.SpecificationOrMediatorMethodExpected());
		}
		if ((node.getOptResultStorage() != null) && (node.getOptResultStorage() instanceof SeJava5.SE_VariableDeclarationResultStorage)) {
			SeJava5.SE_VariableDeclarationResultStorage resultStorage = (SeJava5.SE_VariableDeclarationResultStorage) node.getOptResultStorage();
			IJavaLocalVariable var = (IJavaLocalVariable) resultStorage.getName().getName().getDescriptor();
			IJavaType varType = var.getType().getType();
			if (minvocation.getName().getDescriptor() != null) {
				IJavaType returnType = ((IJavaMethod) minvocation.getName().getDescriptor()).getReturnType().getType();
				if (varType != null) {
					// An array-returning method skips assignmentConversion; only the kind of the
					// declared variable is checked.
					if (returnType instanceof IJavaArrayType) {
						if (varType.getKind() != 13) {
							mbox.error(file, startVisitor.getStartPosition(minvocation),
									new Messages.IllegalInitializer(varType));
						}
					} else {
						Java5.Expression initExpr = minvocation;
						try {
							if (!assignmentConversion(initExpr, varType)) {
								mbox.error(file, startVisitor.getStartPosition(initExpr),
										new Messages.TypeMismatch(initExpr.getExpressionType(), varType));
							} else {
								// A final variable initialised with a constant is recorded as a
								// constant for later constant folding.
								if (var.isFinal() && constManager.isConstant(initExpr)) {
									ConstExprManager.setValue(var, constManager.getValue(initExpr));
								}
							}
						} catch (SemanticException e) {
						}
					}
				}
			}
		}
		if (minvocation.getOptArgumentList() != null) {
			for (Java5.Expression argument : minvocation.getOptArgumentList()) {
				IJavaType t = argument.getExpressionType();
				if (t != null) {
					// Capture-result type variables, and arrays of them, are rejected as
					// guarded-call arguments.
					if (t.getKind() == 12 && ((JavaTypeVariable) t).isCaptureResult()) {
						mbox.error(file, startVisitor.getStartPosition(argument),
								new Messages.InvalidWildcardUsing("argument of guarded method invocation", t));// FIXME: is it correct error message?
					} else if (t.getKind() == 13
							&& ((IJavaArrayType) t).getComponentType().getKind() == 12
							&& ((JavaTypeVariable) ((IJavaArrayType) t).getComponentType()).isCaptureResult()) {
						mbox.error(
								file,
								startVisitor.getStartPosition(argument),
								new Messages.InvalidWildcardArrayUsing("argument of guarded method invocation", ((IJavaArrayType) t)
										.getComponentType()));
					}
				}
			}
		}
		if (minvocation instanceof Java5.PrimaryMethodInvocation) {
			Java5.PrimaryMethodInvocation pim = (Java5.PrimaryMethodInvocation) minvocation;
			IJavaType t = pim.getExpression().getExpressionType();
			if (t != null) {
				// The receiver expression of a guarded call may not have kind 15, nor be an array
				// whose component has kind 15.
				if (t.getKind() == 15) {
					mbox.error(file, startVisitor.getStartPosition(pim), new Messages.InvalidWildcardUsing(
							"object which method is taken for guarded invocation", t));// FIXME: is it correct error message?
				} else if (t.getKind() == 13
						&& ((IJavaArrayType) t).getComponentType().getKind() == 15) {
					mbox.error(file, startVisitor.getStartPosition(pim), new Messages.InvalidWildcardArrayUsing(
							"object which method is taken for guarded invocation", ((IJavaArrayType) t).getComponentType()));
				}
			}
		}
		walk(node.getOptStatement());
		localNameTable.closeBlock();
	}

	/**
	 * Shared by both expect-statement visitors. The node is pushed onto currentBreakableStmts here
	 * and popped at the end, so any early return added between them would leave the stack
	 * unbalanced for the rest of the body.
	 */
	private void visitSE_ExpectEventStatement(SeJava5.SE_ExpectEventStatement node) {
		currentBreakableStmts.add(node);
		// process timeout
		try {
			Java5.Expression timeout = node.getOptTimeoutValue();
			if (timeout != null) {
				walk(timeout);
				if (timeout.getExpressionType() != null) {
					if (!TypeManager.isSubType(timeout.getExpressionType(), IJavaType.LONG)) {
						mbox.error(file, startVisitor.getStartPosition(timeout),
								new Messages.TypeMismatch(timeout.getExpressionType(), IJavaType.LONG));
					} else {
						// Only constant timeouts are range-checked; a non-constant long passes
						// here, and a constant must be strictly positive, so 0 is rejected.
						if (constManager.isConstant(timeout)) {
							if (((LongValue) constManager.getValue(timeout)).getValue() <= 0) {
								mbox.error(file, startVisitor.getStartPosition(timeout), new Messages.PositiveValueExpected());
							}
						}
					}
				}
			}
		} catch (SemanticException e) {
		}
		// Saved, cleared and restored so that each nested expect statement may carry its own
		// single timeout selector without the outer one reporting it as a duplicate.
		boolean timeout_backup = timeout_found;
		timeout_found = false;
		// This scope holds the variables declared by named typed pattern arguments, so they are
		// visible across the whole element list and dropped when the statement ends.
		localNameTable.openBlock();
		// check list
		for (int i = 0; i < node.getExpectElementList().size(); i++) {
			walk(node.getExpectElementList(i));
			if (i == node.getExpectElementList().size() - 1) {
				continue;
			}
			List<Java5.BlockStatement> statements = node.getExpectElementList(i).getOptStatementList();
			if (reachabilityChecker.canCompleteNormally(statements)) {
				mbox.error(file, startVisitor.getStartPosition(statements.get(0)), new Messages.BlockMustCompleteAbruptly());
			}
		}
		try {
			reachabilityChecker.check(node);
		} catch (SemanticException e) {
		}
		timeout_found = timeout_backup;
		localNameTable.closeBlock();
		currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
	}

	@Override
	public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
		try {
			Java5.MethodInvocation minvocation = node.getModelInvocation();
			walk(minvocation);
			// Method kinds 1, 7 and 2 are accepted here; the rest of the statement is then checked
			// like a general expect statement.
			if ((!(minvocation.getName().getDescriptor() instanceof IJattMethod))
					|| (((IJattMethod) minvocation.getName().getDescriptor()).getMethodKind() != 1
							&& ((IJattMethod) minvocation.getName().getDescriptor()).getMethodKind() != 7
							&& ((IJattMethod) minvocation.getName().getDescriptor()).getMethodKind() != 2)) {
				// it must be specification method and stimulus method
				mbox.error(file, startVisitor.getStartPosition(minvocation), new Messages.SpecificationOrMediatorMethodExpected());
			}
		} catch (SemanticException e) {
		}
		visitSE_ExpectEventStatement(node);
	}

	@Override
	public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
		visitSE_ExpectEventStatement(node);
	}

	@Override
	public void visitSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
		// The free-variable flag is tracked per element: cleared for this element's stop selectors
		// and restored before the element's statements, so the statements never see it.
		boolean freeVars_backup = selectorWithFreeVariablesFound;
		selectorWithFreeVariablesFound = false;
		walk(node.getStopSelectorList());
		selectorWithFreeVariablesFound = freeVars_backup;
		walk(node.getOptStatementList());
	}

	@Override
	public void visitSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node) {
		try {
			Java5.Expression pattern = node.getPattern();
			walk(pattern);
			if (pattern.getExpressionType() != null
					&& !TypeManager.isSubType(pattern.getExpressionType(), Storage.telrario_lang_patterns_ModelEventPattern)) {
				mbox.error(file, startVisitor.getStartPosition(pattern), new Messages.TypeMismatch(
						pattern.getExpressionType(), Storage.telrario_lang_patterns_ModelEventPattern));
			}
		} catch (SemanticException e) {
		}
	}

	@Override
	public void visitSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node) {
		// A second timeout selector within the same expect statement is reported but still leaves
		// the flag set.
		if (timeout_found) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.DuplicateTimeout());
		}
		timeout_found = true;
		if (selectorWithFreeVariablesFound) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.FreeVariableInOneSelector());
		}
	}
	@Override
	public void visitSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
		// The expression type is set first so it holds even when resolution fails and the method
		// returns early.
		node.setExpressionType(Storage.telrario_lang_patterns_AttributeEventPattern);
		// stop filter can't have free variables in more than one select
		if (selectorWithFreeVariablesFound) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.FreeVariableInOneSelector());
		}
		boolean objIsValid = true;
		try {
			Java5.Primary obj = node.getExpression();
			walk(obj);
			// The pattern receiver must be of an SE class whose kind is 5 or 6.
			if ((!TypeManager.isSeType(obj.getExpressionType()))
					|| ((((IJattClass) obj.getExpressionType()).getClassKind() != 5) && (((IJattClass) obj
							.getExpressionType()).getClassKind() != 6))) {
				objIsValid = false;
				mbox.error(file, startVisitor.getStartPosition(obj), new Messages.SpecificationOrMediatorClassExpected());
			}

		} catch (SemanticException e) {
		}
		walk(node.getOptTypeArguments());
		walk(node.getName());
		walk(node.getOptChannelID());

		boolean noErrors = true;
		// resolve object expression
		IJavaType objectType = null;
		try {
			try {
				objectType = Routines.getType(node.getExpression());
			} catch (SemanticException e) {
				noErrors = false;
			}
			// collect and resolve type arguments
			Java5.TypeArguments ta = node.getOptTypeArguments();
			// Null, not an empty list, when no type arguments were written, so the lookup can tell
			// the two apart.
			java.util.ArrayList<IJavaType> typeParams = null;
			if (ta != null) {
				typeParams = new java.util.ArrayList<IJavaType>();
				for (int i = 0; i < ta.sizeArgumentList(); i++) {
					try {
						typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
					} catch (Messages.CheckerMessage e) {
						noErrors = false;
					} catch (SemanticException e) {
						noErrors = false;
					}
				}
			}
			walk(ta);
			// If the receiver type or any type argument failed to resolve, the arguments are not
			// walked and no method is looked up, so their named variables are never declared.
			if (!noErrors) {
				return;
			}
			// collect arguments' types
			ArrayList<IJavaType> argTypes = new ArrayList<IJavaType>();
			for (SeJava5.SE_PatternArgument arg : node.getOptArgumentList()) {
				walk(arg);
				if (arg instanceof SeJava5.SE_ValuePatternArgument) {
					argTypes.add(((SeJava5.SE_ValuePatternArgument) arg).getValue().getExpressionType());
				} else if (arg instanceof SeJava5.SE_TypedPatternArgument) {
					// A named typed argument declares a variable, which is allowed only directly
					// inside a stop-expect selector.
					if ((((SeJava5.SE_TypedPatternArgument) arg).getOptName() != null) && (node.getParent() == null || !(node.getParent() instanceof SeJava5.SE_StopExpectSelector))) {
						mbox.error(file, startVisitor.getStartPosition(node), new Messages.VariableDeclarationIsProhibited());
					}
					argTypes.add(((SeJava5.SE_TypedPatternArgument) arg).getType().getDescriptor());
				} else if (arg instanceof SeJava5.SE_QIDPatternArgument) {
					// A variable contributes its declared type; any other descriptor is taken as
					// the type itself, as set by visitSE_QIDPatternArgument.
					if (((SeJava5.SE_QIDPatternArgument) arg).getDescriptor() instanceof IJavaVariable) {
						argTypes.add(((IJavaVariable) ((SeJava5.SE_QIDPatternArgument) arg).getDescriptor()).getType().getType());
					} else {
						argTypes.add((IJavaType) ((SeJava5.SE_QIDPatternArgument) arg).getDescriptor());
					}
				} else {
					// The three argument classes above are treated as exhaustive; any other
					// subclass is an internal error, not a user diagnostic.
					throw new Error("unknown arg in arguments of pattern");
				}
			}
			// invoking search engine
			try {
				Java5.Identifier id = node.getName();
				IJavaMethod m = SearchEngine.findMethod(objectType, id.getValue(), typeParams, argTypes, cls, objectType, null);
				id.setDescriptor(m);
				// When the receiver was already rejected, the method-kind error is suppressed so
				// one bad pattern yields one diagnostic.
				if(objIsValid && (!(m instanceof IJattMethod)
						|| (((IJattMethod) m).getMethodKind() != 1
								&& ((IJattMethod) m).getMethodKind() != 7
								&& ((IJattMethod) m).getMethodKind() != 2))) {
					// it must be specification method or stimulus or mediator
					// method
					mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.SpecificationOrMediatorMethodExpected());
				}else{
					if(m instanceof IJattMethod) {
						node.setInvokedMethod((IJattMethod)m);
					}
				}
			} catch (Messages.FieldNotFound e) {
			} catch (Messages.CheckerMessage e) {
				// Messages without a position are placed at the method name.
				if (e.getPosition() == null) {
					reportError(e, startVisitor.getStartPosition(node.getName()));
				} else {
					e.setFile(this.file);
					mbox.error(e.getFile(), e.getPosition(), e);
				}
			}
		} catch (SemanticException e) {
		}
	}


	@Override
	public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
		node.setExpressionType(Storage.telrario_lang_patterns_AttributeEventPattern);
		// stop filter can't have free variables in more than one select
		if (selectorWithFreeVariablesFound) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.FreeVariableInOneSelector());
		}
		boolean qidTypeIsValid = true;
		//little bit horrible code to choose qualification
			Java5.QualifiedIdentifier qid = node.getOptQualification();
			walk(qid);
			IJavaType qtype = null;
			try {
				if (qid != null) {
					// The qualifier is first resolved as a name; if that fails it is retried as a
					// type.
					IDescriptor d = resolveQId(qid);
					switch (d.getKind()) {
					case 4:
						qtype = (IJavaClass) d;
						break;
					case 5:
					case 8:
					case 9:
						qtype = ((IJavaVariable) d).getType().getType();
						break;
					case 14:
						qtype = ((IJavaParameterizedType) d).getGenericClass();
						break;
					default:
						qtype = null;
						break;
					}
				}
			} catch (Messages.CheckerMessage e) {
				try {
					qtype = resolveType(qid);
				} catch (Messages.CheckerMessage e1) {
				}
			}
		// A written qualifier that resolves to nothing, or to a class whose kind is neither 5 nor
		// 6, is rejected; an absent qualifier is not checked.
		if (qid != null
				&& (qtype == null
						|| (!TypeManager.isSeType(qtype)) || ((((IJattClass) qtype).getClassKind() != 5) && (((IJattClass) qtype)
						.getClassKind() != 6)))) {
			qidTypeIsValid = false;
			mbox.error(file, startVisitor.getStartPosition(qid), new Messages.SpecificationOrMediatorClassExpected());
		}
		
		try {
			// collect and resolve type arguments
			boolean noErrors = true;
			Java5.TypeArguments ta = node.getOptTypeArguments();
			java.util.ArrayList<IJavaType> typeArgs = null;
			if (ta != null) {
				typeArgs = new java.util.ArrayList<IJavaType>();
				for (int i = 0; i < ta.sizeArgumentList(); i++) {
					try {
						IJavaType typeArg = resolveTypeArgument(ta.getArgumentList(i));					
							typeArgs.add(typeArg);
					} catch (Messages.CheckerMessage e) {
						noErrors = false;
					} catch (SemanticException e) {
						noErrors = false;
					}
				}
			}
			walk(ta);
			if (!noErrors) {
				return;
			}

			// collect arguments' types
			ArrayList<IJavaType> argTypes = new ArrayList<IJavaType>();
			for (SeJava5.SE_PatternArgument arg : node.getOptArgumentList()) {
				walk(arg);
				if (arg instanceof SeJava5.SE_ValuePatternArgument) {
					argTypes.add(((SeJava5.SE_ValuePatternArgument) arg).getValue().getExpressionType());
				} else if (arg instanceof SeJava5.SE_TypedPatternArgument) {
					if ((((SeJava5.SE_TypedPatternArgument) arg).getOptName() != null) && (node.getParent() == null || !(node.getParent() instanceof SeJava5.SE_StopExpectSelector))) {
						mbox.error(file, startVisitor.getStartPosition(node), new Messages.VariableDeclarationIsProhibited());
					}
					argTypes.add(((SeJava5.SE_TypedPatternArgument) arg).getType().getDescriptor());
				} else if (arg instanceof SeJava5.SE_QIDPatternArgument) {
					if (((SeJava5.SE_QIDPatternArgument) arg).getDescriptor() instanceof IJavaVariable) {
						argTypes.add(((IJavaVariable) ((SeJava5.SE_QIDPatternArgument) arg).getDescriptor()).getType().getType());
					} else {
						argTypes.add((IJavaType) ((SeJava5.SE_QIDPatternArgument) arg).getDescriptor());
					}
				} else {
					throw new Error("unknown arg in arguments of pattern");
				}
			}
			// invoking search engine
			walk(node.getName());
			IJavaMethod m = null;
			try {
				m = processQualifiedMethodInvocation(node, node.getName(), qid, argTypes, typeArgs, null, true);
				for (IJavaParameter param : m.getParameters()) {
					// The error is placed at the first pattern argument.
					if (param.isVariableArity() && param.getType().getType().getKind() == 13) {
						mbox.error(file, startVisitor.getStartPosition(node.getOptArgumentList(0)),
								new Messages.VariableArityMatchedMethodIsNotSupported());
					}
				}
				if(qidTypeIsValid && (!(m instanceof IJattMethod)
						|| (((IJattMethod) m).getMethodKind() != 1
								&& ((IJattMethod) m).getMethodKind() != 7
								&& ((IJattMethod) m).getMethodKind() != 2))) {
					// it must be specification method or stimulus or mediator
					// method
					mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.SpecificationOrMediatorMethodExpected());
				}else{
					if(m instanceof IJattMethod) {
						node.setInvokedMethod((IJattMethod)m);
					}
				}
			} catch (Messages.FieldNotFound e) {
			} catch (Messages.CheckerMessage e) {
				mbox.error(file, startVisitor.getStartPosition(node), e);
			}
		} catch (SemanticException e) {
		}
		walk(node.getOptChannelID());
	}

	@Override
	public void visitSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
		try {
			IDescriptor d = resolveQId(node.getQID());
			node.setDescriptor(d);
			// Descriptors of kind 4 or 14 mark the argument as a type rather than an expression.
			switch (d.getKind()) {
			case 4:
			case 14:
				node.setExpression(false);
				break;
			default:
				node.setExpression(true);
				break;
			}
		} catch (Messages.CheckerMessage e) {
			// Falls back to type resolution; only when both resolutions fail is an error reported.
			try {
				node.setDescriptor(resolveType(node.getQID()));
				node.setExpression(false);
			} catch (Messages.CheckerMessage e1) {
				mbox.error(this.file, startVisitor.getStartPosition(node.getQID()), e1);
			}
		}
	}


	@Override
	public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
		walk(node.getType());
		IJavaType type = null;
		try {
			type = resolveType(node.getType());
			if (node.getVariableArity()) {
				// A variable-arity typed argument is matched as a one-dimensional array of the
				// resolved type.
				type = new JavaArrayType(type, 1);
			}
			node.getType().setDescriptor(type);
		} catch (Messages.CheckerMessage e) {
			mbox.error(file, startVisitor.getStartPosition(node.getType()), e);
		}

		if (node.getOptName() != null) {
			// Setting this flag makes any following pattern or timeout selector in the same list
			// report FreeVariableInOneSelector.
			selectorWithFreeVariablesFound = true;
			IJavaVariable var = new JavaLocalVariable(node.getOptName().getValue(), node);
			node.getOptName().setDescriptor(var);
			var.setType(new JavaTypeWrapper(type));
			try {
				localNameTable.addVariable(var);
			} catch (Messages.CheckerMessage ee) {
				mbox.error(file, startVisitor.getStartPosition(node), ee);
			}
		}
	}

	@Override
	public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
		// Both flags are set for the value expression and restored in finally, so an exception or
		// nested value argument cannot leave them switched on.
		boolean SideEffectChecking_save = SideEffectCheckingIsEnabled;
		boolean inEvent = weAreInPatternParameterExpression;
		try {
			SideEffectCheckingIsEnabled = true;
			weAreInPatternParameterExpression = true;
			walk(node.getValue());
		} finally {
			SideEffectCheckingIsEnabled = SideEffectChecking_save;
			weAreInPatternParameterExpression = inEvent;
		}
	}

}
