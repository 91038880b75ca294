package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Checks the specification-extension statements and expressions inside bodies, on top of the type
 * resolution inherited from TypeResolveWalker.
 */
public class BodyChecker extends TypeResolveWalker {

	private NameTable localNameTable;
	private boolean externalThrowsForbidden = false;
	private IJavaType returnType;
	private ExceptionSet throwsAvailable;
	private ExceptionSet catchedExceptions;
	/**
	 * Exceptions thrown by the statements walked so far. Each implementation statement starts a
	 * fresh set.
	 */
	private HashSet<IJavaType> thrownExceptions;
	private ReachabilityChecker reachabilityChecker;
	private boolean weAreInUpdateStatement = false;
	private Set<IJavaVariable> unavailableWithinUpdateStatementVars = new HashSet<IJavaVariable>();

	@Override
	public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
		// Both sets are saved here and restored in the finally block, so the types listed by this
		// statement apply only to its own body and are not left over for enclosing or following
		// code.
		ExceptionSet catchedExceptions_backup = (ExceptionSet) catchedExceptions.clone();
		HashSet<IJavaType> thrownExceptions_backup = new HashSet<IJavaType>(thrownExceptions);
		try {
			Set<IJavaType> exceptionsToCheck = new HashSet<IJavaType>();
			for (Java5.QualifiedIdentifier qId : node.getOptExceptionList()) {
				try {
					IJavaType exception = resolveType(qId);
					if (exception.getKind() == 12) {
						mbox.error(file, startVisitor.getStartPosition(qId), new Messages.UnexpectedTypeVariableInImplementationStatement());
					}
					else if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
						mbox.error(file, startVisitor.getStartPosition(qId), new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
					} 
					// The type is recorded as caught even after an error above, so the body is
					// still checked as if the clause were valid.
					catchedExceptions.add(exception);
					exceptionsToCheck.add(exception);
				} catch (Messages.CheckerMessage e) {
				}
			}
			// Start from an empty set so only exceptions thrown inside this statement's body are
			// compared with its list.
			thrownExceptions = new HashSet<IJavaType>();
			walk(node.getStatement());
			Iterator<IJavaType> exceptionIterator = exceptionsToCheck.iterator();
			// A checked type in the list counts as used when any thrown type is its subtype or its
			// supertype, since either way a throw in the body can reach this clause.
			next_exception: for (int i = 0; i < exceptionsToCheck.size(); i++) {
				IJavaType exception = exceptionIterator.next();
				try {
					// Unchecked types are never reported as unnecessary.
					if (!TypeManager.isUnchecked(exception)) {
						if (!thrownExceptions.isEmpty()) {
							for (IJavaType type: thrownExceptions) {
								if (TypeManager.isSubType(type, exception) || TypeManager.isSubType(exception, type)) {
									continue next_exception;
								}
							}
							mbox.error(file, startVisitor.getStartPosition(node.getOptExceptionList(i)), new Messages.UnnecessaryCatchClause(exception));
						}
						// catching Exception or Throwable is never reported as unnecessary
						else if (exception != Storage.java_lang_Throwable && exception != Storage.java_lang_Exception) {
							mbox.error(file, startVisitor.getStartPosition(node.getOptExceptionList(i)), new Messages.UnnecessaryCatchClause(exception));
						}
					}
				} catch (SemanticException e) {
				}
			}
		} finally {
			catchedExceptions = catchedExceptions_backup;
			thrownExceptions = thrownExceptions_backup;
		}
	}
	
	@Override
	public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
		try {
			walk(node.getOptResultStorage());
			walk(node.getOptReactionInvocation());
			if (node.getOptReactionInvocation() != null) {
				Java5.MethodInvocation minvocation = node.getOptReactionInvocation();
				IDescriptor invocatedMethod = minvocation.getName().getDescriptor();
				if (invocatedMethod != null && (invocatedMethod.getKind() != 7 || !(invocatedMethod instanceof IJattMethod) || ((IJattMethod)invocatedMethod).getMethodKind() != 7)) {
					mbox.error(file, startVisitor.getStartPosition(node.getOptReactionInvocation()), new Messages.ReactionSpecificationExpected(invocatedMethod));
				}
				
				if (node.getOptResultStorage() != null && node.getOptResultStorage() instanceof SeJava5.SE_VariableDeclarationResultStorage) {
					SeJava5.SE_VariableDeclarationResultStorage varStorage = (SeJava5.SE_VariableDeclarationResultStorage)node.getOptResultStorage();
					IJavaVariable var = (IJavaVariable)varStorage.getName().getName().getDescriptor();
					// The result variable is recorded so that its uses inside the update body can
					// be told apart from other locals.
					unavailableWithinUpdateStatementVars.add(var);
				}
			}
	
			boolean externalThrowsForbidden_save = false;
			externalThrowsForbidden = true;
			weAreInUpdateStatement = true;
			
			// Locals visible before the update body are made final while it is walked.
			// restoreAllVariables undoes this.
			localNameTable.setAllAsFinal();
			
			walk(node.getStatement());
			
			localNameTable.restoreAllVariables();
			
			weAreInUpdateStatement = false;
			externalThrowsForbidden = externalThrowsForbidden_save;
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void visitSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
		walk(node.getOptChannelID());
		walk(node.getBlock());
	}
	
	@Override
	public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
		walk(node.getStatement());
	}
	
	@Override
	public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
		IJavaType mediator = null;
		try {
			mediator = resolveType(node.getType());
			IJavaClass c = TypeManager.getRawClass(mediator);
			// Clearing mediator skips field linking and leaves the expression type unset. An
			// abstract mediator keeps its type, so its fields are still checked.
			if (c.getClassKind() != 6) {
				mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.MediatorTypeExpected(mediator));
				mediator = null;
			} else if (c.isAbstract()) {
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.AbstractClassInstantiation(c));
			}
		} catch (Messages.CheckerMessage e) {
		} catch (SemanticException e) {
		}
		
		// Type and parameters are walked even when the mediator is rejected, so parameter
		// expressions still get their types.
		walk(node.getType());
		walk(node.getOptParameterList());
		if (mediator == null) {
			return;
		}
	
		// check mediator fields linking
		List<IJavaField> implementationFields = Utility.getImplementationFields(mediator);
		// implFields keeps every implementation field in its original order for inference below,
		// while implementationFields shrinks as parameters are matched.
		List<IJavaField>implFields = new ArrayList<IJavaField>(implementationFields);
		Map<String, SeJava5.SE_MediatorCreationParameter> initializers = new HashMap<String, SeJava5.SE_MediatorCreationParameter>();
		
		// linking of the parameters
		for (int i = 0; i < node.sizeOptParameterList(); i++) {
			SeJava5.SE_MediatorCreationParameter param = node.getOptParameterList(i);
			String paramName = param.getName().getValue();
			// The size is taken before the search, so an unchanged size afterwards means no field
			// matched. With two parameters of the same name, the first removes the field and the
			// second is reported as not found.
			int size = implementationFields.size();
			for (int j = 0; j < size; j++) {
				IJavaField f = implementationFields.get(j);
				if (f.getName().equals(paramName)) {
					try {
						IJavaType type = Routines.getType(f);
						
						if (!assignmentConversion(param.getValue(), type)) {
							mbox.error(file, startVisitor.getStartPosition(param.getValue()), new Messages.TypeMismatch(Routines.getType(param.getValue()), type));
						}
					} catch (SemanticException e) {
					}
					// Removing during the indexed loop is followed at once by break, so no index
					// is skipped.
					implementationFields.remove(f);
					initializers.put(f.getName(), param);
					break;
				}
			}
			if (size == implementationFields.size()) {
				mbox.error(file, startVisitor.getStartPosition(param.getName()), new Messages.ImplementationFieldNotFound(paramName, mediator));
			}
		}
		
		// absent parameters check
		for (IJavaField f: implementationFields) {
			// A field that no parameter names is acceptable only if it has its own initializer.
			if (Utility.getInitializer(f) == null) {
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.IncompleteMediatorInitialization(f));
			}
		}
		
		// generics and raw processing
		if (mediator.getKind() == 14 && ((IJavaParameterizedType) mediator).isRawType() && TypeManager.getRawClass(mediator).typeVariableCount() != 0) {
			IJavaType assignmentContextType = getAssignmentContextType(node);
				
			IJavaType[] parameterTypes = new IJavaType[implFields.size()];
			boolean[] parametersVariableArity = new boolean[implFields.size()];
			for (int i = 0; i < implFields.size(); i++) {
				parameterTypes[i] = Routines.getType(implFields.get(i));
				parametersVariableArity[i] = false;
			}
			IJavaTypeVariable[] typeVars = TypeManager.getRawClass(mediator).getTypeVariables();
			IJavaType returnType;
			{
				// The result is made non-raw and given the class's own type variables as
				// arguments, so it serves as the generic return type, e.g. Med<T> for class
				// Med<T>.
				IJavaParameterizedType md = (IJavaParameterizedType)Cloner.actualize(mediator, mediator);
						
				md.setRawType(false);
				md.setActualArguments(typeVars);
				returnType = md;
			}
			ArrayList<IJavaType> args = new ArrayList<IJavaType>();
			for (int i = 0; i < implFields.size(); i++) {
				// A supplied parameter contributes its expression type. A field left to its
				// initializer contributes its declared type, which matches the formal itself.
				if (initializers.containsKey(implFields.get(i).getName())) {
					SeJava5.SE_MediatorCreationParameter param = initializers.get(implFields.get(i).getName());
					args.add(param.getValue().getExpressionType());
				} else {
					args.add(parameterTypes[i]);
				}
			}
		
			List<IJavaType> typeArgs = InferringProcessor.invokeTypeArguments(parameterTypes, parametersVariableArity, typeVars, returnType, args, assignmentContextType);
			if (typeArgs.size() != typeVars.length) {
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.ExplicitTypeArgsRequired());
			}
			
			List<IJavaTypeVariable> typeVarsActualized = new ArrayList<IJavaTypeVariable>();
			for (IJavaTypeVariable tv: typeVars) {
				// Bounds are rewritten with the inferred arguments, so a bound like T extends
				// Comparable<T> is checked with T already substituted.
				IJavaTypeVariable tv2 = Cloner.actualizeBounds(tv, new ActualizerViaExplicitTypeArgs(typeVars, typeArgs));
				typeVarsActualized.add(tv2);
			}
		
			for (int j = 0; j < typeVars.length; j++) {
				IJavaType typeArg = typeArgs.get(j);
				IJavaTypeVariable typeVar = typeVarsActualized.get(j); 
				if (!TypeManager.withinBounds(typeArg, typeVar)) { 
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.IncompatibleInferredTypeArgument(typeArg, typeVar));
				}	
			}
		}
	
		// The expression gets the mediator type as written, not one built from inferred arguments.
		node.setExpressionType(mediator);
	}
	
	@Override
	public void visitSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node) {
		walk(node.getValue());
	}
	
	@Override
	public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
		walk(node.getExpression());
		
		IJavaType type = node.getExpression().getExpressionType();
		if (type == null) {
			return;
		}
	
		// A captured wildcard, alone or as an array component, may not be the argument of 'pre'.
		switch (type.getKind()) {
			case 12:
				if (((JavaTypeVariable) type).isCaptureResult()) {
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidWildcardUsing("argument of operator 'pre'", type));
				}
				break;
			case 13:
				IJavaType componentType = ((IJavaArrayType) type).getComponentType();
				if (componentType.getKind() == 12 && ((JavaTypeVariable)componentType).isCaptureResult()) {
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidWildcardArrayUsing("argument of operator 'pre'", componentType));
				}
				break;
			default:
		}
		node.setExpressionType(node.getExpression().getExpressionType());
	}
	
	@Override
	public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
		// 'thrown' is reported unless the operation declares thrown exceptions. Its type is
		// Throwable either way.
		if (throwsAvailable.size() == 0) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.ThrownInSpecOperationWithoutThrowsClause());
		}
		node.setExpressionType(Storage.java_lang_Throwable);
	}
	
	private boolean weAreInCoverageIterate = false;
	private boolean weAreInCoverageIterate_Try = false;
	
	@Override
	public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
		// An inner coverage iterate clears the Try flag so filters directly inside it are allowed.
		// Both flags are restored at the end.
		boolean weAreInCoverageIterate_backup = weAreInCoverageIterate;
		weAreInCoverageIterate = true;
		boolean weAreInCoverageIterate_Try_backup = weAreInCoverageIterate_Try;
		if (weAreInCoverageIterate_Try) {
			weAreInCoverageIterate_Try = false; 
		}
	
		walk(node.getOptCoverageSpecifier());
	
		// Push and pop bracket the walk, so each filter is collected by the innermost enclosing
		// iterate only.
		FilterSearching.runNewEnclosedSearch();
		walk(node.getIterate());
		FilterSearching searchingResults = FilterSearching.finishCurrentSearch();
		
		List<SeJava5.SE_FilterStatement> filters = searchingResults.getFilters();
		if (filters.isEmpty()) {
			mbox.error(file, startVisitor.getStartPosition(node.getIterate()), new Messages.MissingFilterStatement());
		}
		else if (filters.size() > 1) {
			// The first filter is kept and every further one is reported.
			for (int i = 1; i < filters.size(); i++) {
				mbox.error(file, startVisitor.getStartPosition(filters.get(i)), new Messages.DuplicateFilterStatement());
			}
		}
		else {
			SeJava5.SE_FilterStatement filter = filters.get(0);
			// An integral specifier requires an expression filter. An expression specifier
			// requires a method invocation filter.
			if (node.getOptCoverageSpecifier() instanceof SeJava5.SE_IntegralTypeCoverageSpecifier) {
				if (!(filter instanceof SeJava5.SE_ExpressionFilterStatement)) {
					mbox.error(file, startVisitor.getStartPosition(filter), new Messages.FilterMustBeExpressionException());
				}
			}
			if (node.getOptCoverageSpecifier() instanceof SeJava5.SE_ExpressionCoverageSpecifier) {
				if (!(filter instanceof SeJava5.SE_MethodInvocationFilterStatement)) {
					mbox.error(file, startVisitor.getStartPosition(filter), new Messages.FilterMustBeMethodInvocationException());
				}
			}

			List<Node> pathToFilter = new ArrayList<Node>();
			// The filter was found while walking this node, so climbing parents reaches node. The
			// path holds the filter and its ancestors, excluding node.
			for (Node n = filter; n != node; n = n.getParent()) {
				pathToFilter.add(n);
			}
			reachabilityChecker.getNanizIteratesPathes(node, pathToFilter);
		}

		weAreInCoverageIterate = weAreInCoverageIterate_backup;
		weAreInCoverageIterate_Try = weAreInCoverageIterate_Try_backup;
	}
	
	@Override
	public void visitSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
		walk(node.getLowerCoverageBound());
		// No mismatch is reported when the bound has no type.
		if (!assignmentConversion(node.getLowerCoverageBound().getExpressionType(), IJavaType.LONG, node.getLowerCoverageBound()) && node.getLowerCoverageBound().getExpressionType() != null) {
			mbox.error(file, startVisitor.getStartPosition(node.getLowerCoverageBound()), new Messages.TypeMismatch(node.getLowerCoverageBound().getExpressionType(), IJavaType.LONG));
		}
		walk(node.getUpperCoverageBound());
		if (!assignmentConversion(node.getUpperCoverageBound().getExpressionType(), IJavaType.LONG, node.getUpperCoverageBound()) && node.getUpperCoverageBound().getExpressionType() != null) {
			mbox.error(file, startVisitor.getStartPosition(node.getUpperCoverageBound()), new Messages.TypeMismatch(node.getUpperCoverageBound().getExpressionType(), IJavaType.LONG));
		}
	}
	
	@Override
	public void visitSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
		walk(node.getExpression());
		// Only exactly java.lang.String is accepted, compared by reference.
		if (node.getExpression().getExpressionType() != Storage.java_lang_String && node.getExpression().getExpressionType() != null) {
			mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.TypeMismatch(node.getExpression().getExpressionType(), Storage.java_lang_String));
		}
	}
	
	@Override
	public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
		if (weAreInCoverageIterate_Try) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.FilterProhibitedHere());
		}
		// Outside any coverage iterate addFilter throws. The filter is then not collected but its
		// expression is still checked.
		try { 
			FilterSearching.addFilter(node);
		} catch (FilterSearching.MissingActiveSearchingsException e) {
		}
		
		walk(node.getExpression());
		if (!assignmentConversion(node.getExpression().getExpressionType(), IJavaType.LONG, node.getExpression()) && node.getExpression().getExpressionType() != null) {
			mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.TypeMismatch(node.getExpression().getExpressionType(), IJavaType.LONG));
		}
	}
	
	// Stack of filter collections, one per enclosing coverage iterate being checked
	static class FilterSearching {
		/**
		 * The stack is static, so it is shared by every checker instance.
		 */
		private static Stack<FilterSearching> currents = new Stack<FilterSearching>();
		private static void pushCurrent(FilterSearching searching) {
			currents.push(searching);
		}
		private static FilterSearching popCurrent() {
			return currents.pop();
		}
		
		public static class MissingActiveSearchingsException extends Exception {
			private static final long serialVersionUID = -750581713117622643L;
		}
		
		public static void runNewEnclosedSearch() {
			pushCurrent(new FilterSearching());
		}
		
		static void addFilter(SeJava5.SE_FilterStatement node) throws MissingActiveSearchingsException {
			if (currents.isEmpty()) {
				throw new MissingActiveSearchingsException();
			}
			// The top of the stack belongs to the innermost iterate.
			currents.lastElement().filters.add(node);
		}
		
		public static FilterSearching finishCurrentSearch() {
			return popCurrent();
		}
		
		public List<SeJava5.SE_FilterStatement> getFilters() {
			return filters;
		}
		
		private List<SeJava5.SE_FilterStatement> filters;
		{
		filters = new ArrayList<SeJava5.SE_FilterStatement>();
		};
	
		private FilterSearching() {
		}
	}
	
	@Override
	public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
		if (weAreInCoverageIterate_Try) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.FilterProhibitedHere());
		}
		try { 
			FilterSearching.addFilter(node);
		} catch (FilterSearching.MissingActiveSearchingsException e) {
		}
	
		Java5.MethodInvocation minvocation = node.getMethodInvocation();
		
		walk(minvocation);
		
		// Anything that is not an IJattMethod, including a null descriptor, is reported.
		if (!(minvocation.getName().getDescriptor() instanceof IJattMethod)
				|| (((IJattMethod)minvocation.getName().getDescriptor()).getMethodKind() != 1
						&& ((IJattMethod)minvocation.getName().getDescriptor()).getMethodKind() != 2)
		) {
			mbox.error(file, startVisitor.getStartPosition(minvocation), new Messages.SpecificationOrMediatorMethodExpected());
		}
	
		walk(node.getOptResultStorage());
	}
	
	@Override
	public void visitSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
		walk(node.getLeft());
	}
	
	@Override
	public void visitSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
		// type stays null when resolution fails. The wrapper is then built from the source node.
		IJavaType type = null;
		try {
			type = resolveType(node.getType());
		} catch (Messages.CheckerMessage e) {
		}
		walk(node.getType());
	
		Java5.VariableDeclaratorId varId = node.getName();
		try {
			IJavaLocalVariable var = new JavaLocalVariable(varId.getName().getValue(), node);
			var.setFinal(node.getModifiers().contains(Modifier.FINAL));
			if (type != null) {
				// Dimensions after the name add to those of the declared type: for int[] x[][] the
				// result has component int and dimension 1 + 2 = 3.
				if (varId.getDim() == 0) {
					IJavaTypeWrapper t = new JavaTypeWrapper(type);
					t.setSourceNode(node.getType());
					var.setType(t);
				} else {
					IJavaArrayType newType;
					if (type.getKind() == 13) {
						IJavaArrayType array = (IJavaArrayType)type;
						newType = new JavaArrayType(array.getComponentType(), array.getDimension() + varId.getDim());
					} else {
						newType = new JavaArrayType(type, varId.getDim());
					}
					JavaTypeWrapper wrapper = new JavaTypeWrapper((byte) 13, node.getType());
					wrapper.setType(newType);
					wrapper.setStringForm(newType.toString());
					var.setType(wrapper);
				}
			} else {
				var.setType(Utility.createTypeWrapper(node.getType()));
			}
			// The variable belongs to the enclosing executable if there is one, otherwise to the
			// class.
			IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
			var.setParent(executable == null ? cls : executable);
			ConstExprManager.setValue(var, Value.EMPTY);
			try {
				localNameTable.addVariable(var);
			} catch (Messages.CheckerMessage e) {
				// On a duplicate name the error is reported at the name, but the descriptor is
				// still set so later uses resolve.
				reportError(e, startVisitor.getStartPosition(node.getName()));
			}
			varId.getName().setDescriptor(var);
		} catch (SemanticException e) {
		}
	
		processAnnotations(varId.getName().getDescriptor(), node.getOptAnnotationList());
	}
}
