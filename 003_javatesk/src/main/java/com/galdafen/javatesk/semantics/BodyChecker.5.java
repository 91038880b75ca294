package com.galdafen.javatesk.semantics;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaLabel;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaLabel;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * The body checker: it checks statements, declarations and switch
 * labels inside method and initializer bodies.
 */
public class BodyChecker extends TypeResolveWalker {
	/**
	 * The stack part of the scope.
	 */
	private NameTable localNameTable;

	/**
	 * Return type of the current method.
	 */
	private IJavaType returnType;

	/**
	 * Stack of break/continue-able statements (loops and switches) where we currently are.
	 */
	private ArrayList<Java5.Statement> currentBreakableStmts;

	/**
	 * Internal classes found inside the body being checked.
	 */
	private ArrayList<IJavaClass> internalClasses;

	/**
	 * Constant expression manager.
	 */
	private final ConstExprManager constManager;

	/**
	 * Code flow checker: a helper that checks reachability.
	 */
	private ReachabilityChecker reachabilityChecker;

	/**
	 * Depth of nesting inside loop bodies; side effect checking is enabled only at depth zero.
	 */
	private int irrelevantContextDepth = 0;

	/**
	 * Name of the specification method being checked; local variables may not take this name.
	 */
	private String currentSpecificationMethodName = "";
	/**
	 * Shows whether the precondition is being checked.
	 */
	private boolean weAreInPreCondition = false;
	/**
	 * Shows whether side effect checking is enabled.
	 */
	private boolean SideEffectCheckingIsEnabled = false;


	@Override
	public void visitEnumConstant(Java5.EnumConstant node) {
		// When the class under check is this constant's own body class, only that body is walked.
		if (cls.getSourceNode() == node) {
			// Enum constant with constant-specific class body
			walk(node.getOptTypeBody());
		} else {
			Collection<String> suppressed = processAnnotations(node.getDescriptor(),
					node.getOptAnnotationList());
			walk(node.getOptArgumentList());

			try {
				ArrayList<IJavaType> args = new ArrayList<IJavaType>();
				for (int i = 0; i < node.sizeOptArgumentList(); i++) {
					args.add(Routines.getType(node.getOptArgumentList(i)));
				}
				// The result is discarded. The lookup only reports a constant whose arguments
				// match no constructor of the enum.
				SearchEngine.findConstructor(cls, null, args, cls, false);
			} catch (Messages.CheckerMessage e) {
				reportError(e, startVisitor.getStartPosition(node));
			} catch (SemanticException e) {
				//no need to report
			}

			if (node.getOptTypeBody() != null) {
				// constant is created with an anonymous class

				try {
					// The constant body becomes a final anonymous class whose superclass is the
					// enum. It is checked at once and kept with the other internal classes.
					IJavaClass classToCreate = new JavaClass(null,
							"<anonymous " + cls.getFullName() + ">", node);
					classToCreate.setParent(cls);
					classToCreate.setCompilationUnit(cls.getCompilationUnit());
					classToCreate.setFinal(true);
					classToCreate.setSuperClass(new JavaTypeWrapper(cls));
					DescriptorFrameBuilder.build(classToCreate);
					check(classToCreate);
					internalClasses.add(classToCreate);
				} catch (SemanticException e) {
					//no need to report
				}
			}
			
			// Warnings suppressed by this element's annotations apply only to it and are lifted on
			// exit.
			if (mbox instanceof MessageReceiverAdapterCallback) {
				((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
			}
		}
	}

	@Override
	public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
		IJavaMethod method = node.getDescriptor();
		Collection<String> suppressed = processAnnotations(method, node.getOptAnnotationList());

		if (findAnnotationCycle(method.getReturnType().getType(), cls,
				new HashSet<IJavaType>())) {
			mbox.error(file, startVisitor.getStartPosition(node.getType()),
					new Messages.CyclicAnnotationElementType());
		}
		if (node.getOptDefaultValue() != null) {
			walk(node.getOptDefaultValue());
			checkCommensuration(Routines.getReturnType(method), node.getOptDefaultValue());
		}
		
		if (mbox instanceof MessageReceiverAdapterCallback) {
			((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
		}
	}

	@Override
	public void visitBlock(Java5.Block node) {
		localNameTable.openBlock();
		// A postcondition block gets a final local variable named after the specification method
		// and typed by its return type. A void or unresolved return type adds nothing. This is why
		// local declarations may not reuse that name.
		if (node.getParent() instanceof SeJava5.SE_PostCondition) {
			IJavaMethod specMethod = (IJavaMethod) SearchEngine.executableContext.get(cls);
			IJavaTypeWrapper returnType = specMethod.getReturnType();
			if (returnType.getType() != null && returnType.getType() != IJavaType.VOID) {
				IJavaLocalVariable var = new JavaLocalVariable(specMethod.getName(), null);
				var.setType(returnType);
				var.setParent(specMethod);
				var.setFinal(true);
				try {
					localNameTable.addVariable(var);
				} catch (Messages.CheckerMessage e) {}
			}
		}
		
		walk(node.getOptStatementList());

		try {
			// Reachability is checked after all statements are walked and before the scope closes.
			reachabilityChecker.check(node);
		} catch (SemanticException e) {
			//no need to report
		}
		localNameTable.closeBlock();
	}

	@Override
	public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
		walk(node.getDeclaration());
	}

	@Override
	public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
		IJavaType type = null;
		try {
			type = resolveType(node.getType());
		} catch (Messages.CheckerMessage e) {}

		walk(node.getType());

		for (int i = 0; i < node.sizeDeclaratorList(); i++) {
			Java5.VariableDeclarator declarator = node.getDeclaratorList(i);
			Java5.VariableDeclaratorId varId = declarator.getName();
			Java5.VariableInitializer init = declarator.getOptInitializer();

			try {
				IJavaLocalVariable var = new JavaLocalVariable(varId.getName().getValue(), node);
				var.setFinal(node.getModifiers().contains(Modifier.FINAL));

				if (type != null) {
					// Brackets after the name add to the declared type's dimensions. For `int[]
					// a[][]` the type is int with dimension 1 and the name adds 2, so the result
					// is int with dimension 3, not an array of arrays.
					if (varId.getDim() == 0) {
						var.setType(new JavaTypeWrapper(type));
					} else {
						IJavaArrayType newType;

						// kind 13 is an array type
						if (type.getKind() == 13) {
							IJavaArrayType array = (IJavaArrayType) type;
							newType = new JavaArrayType(array.getComponentType(),
									array.getDimension() + varId.getDim());
						} else {
							newType = new JavaArrayType(type, varId.getDim());
						}

						JavaTypeWrapper wrapper = new JavaTypeWrapper((byte) 13,
								node.getType());
						wrapper.setType(newType);
						wrapper.setStringForm(newType.toString());
						var.setType(wrapper);
					}
				} else {
					// If the type could not be resolved, a wrapper is built from the syntax alone,
					// and later type checks are skipped.
					var.setType(Utility.createTypeWrapper(node.getType()));
				}

				IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
				// In an initializer there is no executable context, so the class owns the
				// variable.
				var.setParent(executable == null ? cls : executable);

				// Every local starts without a constant value. It gets one only if it is final and
				// its initializer is a constant.
				ConstExprManager.setValue(var, Value.EMPTY);

				try {
					// The name is reserved by the variable added for postcondition blocks, so such
					// a declaration is reported and not added to the scope.
					if (varId.getName().getValue().equals(currentSpecificationMethodName)) {
						mbox.error(file, startVisitor.getStartPosition(varId),
								new Messages.VariableNameDoesntEqualSpecificationMethodName());
					} else {
						localNameTable.addVariable(var);
					}
				} catch (Messages.CheckerMessage e) {
					reportError(e, startVisitor.getStartPosition(declarator.getName()));
				}
				// The descriptor is set even when adding to the scope failed.
				varId.getName().setDescriptor(var);
				// The initializer is walked after the variable is added, so it already sees the
				// variable in scope.
				walk(init);
				IJavaType varType = var.getType().getType();

				if (init == null || varType == null) {
					continue;
				}

				if ((Object) init instanceof Java5.ArrayInitializer) {
					if (varType.getKind() == 13) {
						checkArrayInitialization((IJavaArrayType) varType, (Java5.ArrayInitializer) (Object) init);
					} else {
						mbox.error(file, startVisitor.getStartPosition(init),
								new Messages.IllegalInitializer(varType));
					}
				} else {
					Java5.Expression initExpr = ((Java5.ExpressionVariableInitializer) (Object) init).getExpression();
					try {
						if (!assignmentConversion(initExpr, varType)) {
							mbox.error(file, startVisitor.getStartPosition(initExpr),
									new Messages.TypeMismatch(initExpr.getExpressionType(), varType));
						} else {
							if (var.isFinal()) {
								if (constManager.isConstant(initExpr)) {
									ConstExprManager.setValue(var, constManager.getValue(initExpr));
								}
							}
						}

						// TypeManager gathers unchecked conversions in static state during
						// assignmentConversion. They are reported here and then cleared so the
						// next declaration starts empty.
						for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
							mbox.warning(file, startVisitor.getStartPosition(node),
									new Messages.UncheckedConversion(unchecked.first, unchecked.second));
						}

						TypeManager.uncheckedConversions.clear();
						if (TypeManager.uncheckedMethodInvocation != null) {
							mbox.warning(file, startVisitor.getStartPosition(node),
									new Messages.UncheckedMethodInvocation(TypeManager.uncheckedMethodInvocation.first,
											TypeManager.uncheckedMethodInvocation.second));
							TypeManager.uncheckedMethodInvocation = null;
						}
					} catch (SemanticException e) {}
				}
			} catch (SemanticException e) {}
		}

		// Annotations are processed once per declaration, using the first declarator's descriptor.
		processAnnotations(node.getDescriptor(0), node.getOptAnnotationList());
	}

	@Override
	public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
		Java5.ClassDeclaration decl = node.getDeclaration();
		IJavaClass localClass = decl.getDescriptor();

		if (localClass == null) {
			throw new IllegalArgumentException("unloaded descriptor of class");
		}

		try {
			localNameTable.addClass(localClass);
		} catch (Messages.CheckerMessage e) {
			reportError(e, startVisitor.getStartPosition(node));
		}

		check(localClass);
		internalClasses.add(localClass);
	}

	@Override
	public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
		mbox.error(file, startVisitor.getStartPosition(node), new Messages.LocalEnumDeclaration());
	}

	@Override
	public void visitLabeledStatement(Java5.LabeledStatement node) {
		IJavaLabel label = null;
		try {
			label = new JavaLabel(node.getLabel().getValue(), node);
			localNameTable.addLabel(label);
			node.getLabel().setDescriptor(label);
		} catch (Messages.CheckerMessage e) {
			reportError(e, startVisitor.getStartPosition(node));
		}

		walk(node.getStatement());

		// The label is visible only inside its statement, and it is removed only if it was added.
		if (label != null) {
			localNameTable.removeLabel(label);
		}
	}

	@Override
	public void visitExpressionStatement(Java5.ExpressionStatement node) {
		walk(node.getStatementExpression());
	}

	@Override
	public void visitIfStatement(Java5.IfStatement node) {
		// Side effect checking applies only to the condition of a precondition outside any loop
		// body. The finally restores the saved flag even if walking throws, so the branches never
		// run with it enabled.
		final boolean ELFCheckingIsEnabled_save = SideEffectCheckingIsEnabled;
		final Java5.Expression condition = node.getCondition();
		try {
			if (weAreInPreCondition && irrelevantContextDepth == 0) {
				SideEffectCheckingIsEnabled = true;
			}
			walk(condition);
		} finally {
			SideEffectCheckingIsEnabled = ELFCheckingIsEnabled_save;
		}

		walk(node.getThenStatement());
		walk(node.getOptElseStatement());

		try {
			IJavaType condType = Routines.getType(condition);

			// Unboxing lets a Boolean condition pass as boolean.
			if (TypeManager.unboxingConversion(condType) != IJavaType.BOOLEAN) {
				mbox.error(file, startVisitor.getStartPosition(condition),
						new Messages.TypeMismatch(condType, IJavaType.BOOLEAN));
			}
		} catch (SemanticException e) {
			//no need to report
		}
	}

	@Override
	public void visitAssertStatement(Java5.AssertStatement node) {
		Java5.Expression condition = node.getCondition();
		Java5.Expression message = node.getOptMessage();

		walk(condition);
		walk(message);

		try {
			IJavaType condType = Routines.getType(condition);

			if (TypeManager.unboxingConversion(condType) != IJavaType.BOOLEAN) {
				mbox.error(file, startVisitor.getStartPosition(condition),
						new Messages.TypeMismatch(condType, IJavaType.BOOLEAN));
			}

			if (message != null && Routines.getType(message) == IJavaType.VOID) {
				mbox.error(file, startVisitor.getStartPosition(message),
						new Messages.UnexpectedVoidExpression());
			}
		} catch (SemanticException e) {
			//no need to report
		}
	}

	@Override
	public void visitSwitchStatement(Java5.SwitchStatement node) {
		// The pushed statement must be popped at the end, which keeps the stack matched with the
		// nesting.
		currentBreakableStmts.add(node);

		final Java5.Expression condition = node.getCondition();
		final boolean ELFCheckingIsEnabled_save = SideEffectCheckingIsEnabled;
		try {
			if (weAreInPreCondition && irrelevantContextDepth == 0) {
				SideEffectCheckingIsEnabled = true;
			}
			walk(condition);
		} finally {
			SideEffectCheckingIsEnabled = ELFCheckingIsEnabled_save;
		}

		// The whole switch body is one scope, so declarations in one case group are visible in
		// later ones.
		localNameTable.openBlock();
		IJavaType condType = condition.getExpressionType();

		if (condType == null) {
			walk(node.getOptElementList());
		} else if (condType != IJavaType.INT &&
				condType != IJavaType.BYTE &&
				condType != IJavaType.SHORT &&
				condType != IJavaType.CHAR &&
				(GlobalFlags.sourceVersion != 5 ||
						condType != Storage.java_lang_Integer &&
						condType != Storage.java_lang_Byte &&
						condType != Storage.java_lang_Short &&
						condType != Storage.java_lang_Character)) {
			// a class type of the enum kind
			if (condType.getKind() == 4 && ((IJavaClass) condType).getClassKind() == 3) {
				IJavaClass enumType = (IJavaClass) condType;
				final HashSet<IJavaField> cases = new HashSet<IJavaField>();

				for (Java5.SwitchElement elem : node.getOptElementList()) {
					if ((Object) elem instanceof Java5.SwitchLabel) {
						Java5.Expression labelExpr = ((Java5.SwitchLabel) (Object) elem).getLabel();

						if (labelExpr instanceof Java5.ExpressionName) {
							Java5.QualifiedIdentifier qid = ((Java5.ExpressionName) labelExpr).getName();

							// Enum case labels must be bare constant names such as RED, not
							// Color.RED. They are matched against the enum's constants directly
							// and are not walked as ordinary expressions.
							if (qid.sizeIdentifierList() != 1) {
								mbox.error(file, startVisitor.getStartPosition(labelExpr),
										new Messages.EnumConstantExpected());
								continue;
							}

							Java5.Identifier id = qid.getIdentifierList(0);
							InterfaceChecker.check(enumType);
							IJavaField[] fieldArray = enumType.getFields();

							for (IJavaField f : fieldArray) {
								if (f.isEnumConstant() && f.getName().equals(id.getValue())) {
									if (cases.contains(f)) {
										mbox.error(file, startVisitor.getStartPosition(labelExpr),
												new Messages.DuplicateCaseLabel());
									} else {
										cases.add(f);
									}

									id.setDescriptor(f);
									break;
								}
							}

							// The descriptor stays null when no constant of the enum has this
							// name.
							if (id.getDescriptor() == null) {
								mbox.error(file, startVisitor.getStartPosition(labelExpr),
										new Messages.EnumConstantExpected());
							}
						} else {
							mbox.error(file, startVisitor.getStartPosition(labelExpr),
									new Messages.EnumConstantExpected());
						}
					} else {
						walk(elem);
					}
				}

				// For an enum switch the label elements are not walked, so the switch is checked
				// for reachability directly.
				reachabilityChecker.check(node);
			} else {
				mbox.error(file, startVisitor.getStartPosition(condition),
						new Messages.TypeMismatch(condType, IJavaType.INT));
				walk(node.getOptElementList());
			}
		} else {
			// The elements are walked first so label expressions have types and constant values
			// before they are checked.
			walk(node.getOptElementList());
			List<Java5.Expression> labels = new ArrayList<Java5.Expression>();
			List<Long> values = new ArrayList<Long>();

			try {
				boolean defaultEncountered = false;

				for (Java5.SwitchElement elem : node.getOptElementList()) {
					if ((Object) elem instanceof Java5.DefaultSwitchLabel) {
						if (defaultEncountered) {
							mbox.error(file, startVisitor.getStartPosition(elem),
									new Messages.DuplicateDefaultLabel());
						} else {
							defaultEncountered = true;
						}
					} else if (!((Object) elem instanceof Java5.StatementSwitchElement)) {
						boolean noErrors = true;
						Java5.Expression labelExpr = ((Java5.SwitchLabel) (Object) elem).getLabel();

						if (!constManager.isConstant(labelExpr)) {
							mbox.error(file, startVisitor.getStartPosition(labelExpr),
									new Messages.ConstantExpressionRequired());
							noErrors = false;
						}

						if (!assignmentConversion(labelExpr, condType)) {
							mbox.error(file, startVisitor.getStartPosition(labelExpr),
									new Messages.TypeMismatch(Routines.getType(labelExpr), condType));
							noErrors = false;
						}

						if (noErrors) {
							labels.add(labelExpr);
							Value v = constManager.getValue(((Java5.SwitchLabel) (Object) elem).getLabel());
							// Only labels that are constant and assignable to an integral selector
							// get here, and their values are compared as longs. For example, 'a'
							// is compared as 97.
							long labelValue = ((LongValue) v).getValue();
							values.add(labelValue);
						}
					}
				}

				for (int i = 0; i < labels.size(); i++) {
					for (int j = i + 1; j < labels.size(); j++) {
						// Each label is compared only with later ones, and the inner loop stops at
						// the first match. For labels 1, 1, 1 this reports the second label once
						// (from the first) and the third once (from the second).
						if (values.get(j).longValue() == values.get(i).longValue()) {
							mbox.error(file, startVisitor.getStartPosition(labels.get(j)),
									new Messages.DuplicateCaseLabel());
							break;
						}
					}
				}

				reachabilityChecker.check(node);
			} catch (SemanticException e) {
				//no need to report
			}
		}

		localNameTable.closeBlock();
		currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
	}

	@Override
	public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
		walk(node.getStatementList());
	}

	@Override
	public void visitSwitchLabel(Java5.SwitchLabel node) {
		// Each case label ends the visibility of local classes declared before it, in the same
		// switch body.
		localNameTable.removeLocalClasses();
		walk(node.getLabel());
	}

	@Override
	public void visitWhileStatement(Java5.WhileStatement node) {
		currentBreakableStmts.add(node);

		Java5.Expression condition = node.getCondition();
		walk(condition);

		try {
			IJavaType condType = Routines.getType(condition);

			if (TypeManager.unboxingConversion(condType) == IJavaType.BOOLEAN) {
				if (constManager.isConstant(condition)) {
					// A constant false condition makes the loop body unreachable. A do loop is not
					// checked this way because its body always runs once.
					if (!((BooleanValue) constManager.getValue(condition)).getValue()) {
						mbox.error(file, startVisitor.getStartPosition(node.getBody()),
								new Messages.UnreachableStatement());
					}
				}
			} else {
				mbox.error(file, startVisitor.getStartPosition(condition),
						new Messages.TypeMismatch(condType, IJavaType.BOOLEAN));
			}
		} catch (SemanticException e) {
			//no need to report
		}

		// The counter keeps conditions inside loop bodies from enabling side effect checking, and
		// it stays correct for nested loops.
		irrelevantContextDepth++;
		walk(node.getBody());
		irrelevantContextDepth--;

		currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
	}

	@Override
	public void visitDoStatement(Java5.DoStatement node) {
		currentBreakableStmts.add(node);

		Java5.Expression condition = node.getCondition();
		walk(condition);

		try {
			IJavaType condType = Routines.getType(condition);

			if (TypeManager.unboxingConversion(condType) != IJavaType.BOOLEAN) {
				mbox.error(file, startVisitor.getStartPosition(condition),
						new Messages.TypeMismatch(condType, IJavaType.BOOLEAN));
			}
		} catch (SemanticException e) {
			//no need to report
		}

		irrelevantContextDepth++;
		walk(node.getBody());
		irrelevantContextDepth--;

		currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
	}

	@Override
	public void visitBasicForStatement(Java5.BasicForStatement node) {
		currentBreakableStmts.add(node);
		// The scope opens before the init, so variables declared there are visible in the
		// condition, the update and the body, but not after the loop.
		localNameTable.openBlock();

		walk(node.getOptInit());
		Java5.Expression condition = node.getOptCondition();
		walk(condition);
		walk(node.getOptForUpdateStatementExpressionList());

		try {
			// An omitted for condition means an endless loop and is not type-checked.
			if (condition != null) {
				IJavaType condType = Routines.getType(condition);

				if (TypeManager.unboxingConversion(condType) == IJavaType.BOOLEAN) {
					if (constManager.isConstant(condition)) {
						if (!((BooleanValue) constManager.getValue(condition)).getValue()) {
							mbox.error(file, startVisitor.getStartPosition(node.getBody()),
									new Messages.UnreachableStatement());
						}
					}
				} else {
					mbox.error(file, startVisitor.getStartPosition(condition),
							new Messages.TypeMismatch(condType, IJavaType.BOOLEAN));
				}
			}
		} catch (SemanticException e) {
			//no need to report
		}

		irrelevantContextDepth++;
		walk(node.getBody());
		irrelevantContextDepth--;

		localNameTable.closeBlock();
		currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
	}

	@Override
	public void visitStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
		walk(node.getStatementExpressionList());
	}

	@Override
	public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
		walk(node.getDeclaration());
	}
}
