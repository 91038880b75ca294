package com.galdafen.javatesk.semantics;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.FatalErrorException;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.SEJavac;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.events.ClassCheckEvent;
import com.galdafen.javatesk.events.CompilationUnitCheckEvent;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.controlFlow.PreceedingCheckingsManager;
import com.galdafen.javatesk.semantics.dataFlow.DataFlowChecker;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IJavaLabel;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaLabel;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.ContextCheckerVisitor;
import com.galdafen.atp.text.location.Position;
import com.galdafen.javatesk.semantics.calculator.DoubleValue;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.controlFlow.checkings.BranchBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.BranchTautology;
import com.galdafen.javatesk.semantics.controlFlow.checkings.PhantomBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.PreExprBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.ThrownBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.UpdateBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.UpdateImplementation;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * Walks method and initializer bodies and reports semantic errors through mbox. Context flags
 * describe where the walk currently is and decide which assignments and throws are legal.
 *
 * The body checker: it checks statements, declarations and switch
 * labels inside method and initializer bodies.
 *
 * Checks statements inside bodies: break and continue targets, returns, throws, try and catch
 * clauses, and integer literals. Each error goes to mbox and walking continues.
 *
 * Checks expressions inside bodies. It resolves creations, field accesses and method invocations,
 * records the resulting expression types and descriptors on the nodes, and reports problems to
 * mbox at source positions.
 *
 * Type checks expression bodies: each visit walks the operands first, then gives the node its type
 * and reports wrong operand types through mbox.
 *
 * The <code>BodyChecker</code> specializes the <code>TypeResolveWalker</code> to process body part of methods.
 *
 * Checks the specification-extension statements and expressions inside bodies, on top of the type
 * resolution inherited from TypeResolveWalker.
 */
public class BodyChecker extends TypeResolveWalker
{
	/**
	 * Both collections are static and shared by every checker instance. Nothing shown here clears
	 * them.
	 */
	
	private static HashSet<IJavaClass> explicitInvocationClasses = new HashSet<IJavaClass>();
	private static HashMap<IDescriptor, List<Java5.Annotation>> entityAnnotations = new HashMap<IDescriptor, List<Java5.Annotation>>();
	/**
	 * Checkers waiting for data-flow checking, keyed by class, filled by check(IJavaClass).
	 */
	private static HashMap<IJavaClass, BodyChecker> bodyCheckerByClass = new HashMap<IJavaClass, BodyChecker>();
	/**
	 * Units already walked, shared by every checker until reset().
	 */
	private static HashSet<ICompilationUnit> processedCuds = new HashSet<ICompilationUnit>();

    /**
     * Current local name table.
     */
    
	private NameTable localNameTable;
	/**
	 * A nesting counter. Any value above zero means a static context.
	 */
	
	private int staticContext;
    /**
     * When the following flag is set, we analyze the body of initializer.
     */
    
	private boolean instanceClsInit;
	private boolean staticClsInit;
    /**
     * When the following flag is set, we analyze the body of constructor.
     */
    
	private boolean inConstructor;

	private boolean externalThrowsForbidden = false;

	private boolean defaultBranch;
    /**
     * Return type of the method being processed.
     */
    
	private IJavaType returnType;
	private ExceptionSet throwsAvailable;
	private ExceptionSet catchedExceptions;
	/**
	 * Stack of break/continue-able statements (loops and switches) where we currently are.
	 */
	
	private ArrayList<Java5.Statement> currentBreakableStmts;
  /**
   * When non-null, collects the checked exceptions thrown in the current try block.
   */
  
	private HashSet<IJavaType> thrownExceptions;

    /**
     * Nested classes found while walking the body.
     */
    
	private ArrayList<IJavaClass> internalClasses;

    /**
     * Constant and constant expressions manager
     */
    
	private final ConstExprManager constManager;

	/**
	 * Code flow checker: a helper that checks reachability.
	 */
	
	private ReachabilityChecker reachabilityChecker;

	private List<String> branchesNames = new ArrayList<String>();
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
	private boolean weAreInPostCondition = false;
	private boolean weAreInUpdateStatement = false;
	private boolean weAreInInvariantDeclaration = false;
	private boolean weAreInInitialPostCondition = false;
	private boolean weAreInImplementationBlock = false;
	private boolean weAreInReactionSpecification = false;
	private boolean weAreInUpdateBlock = false;
	private boolean weAreInSerializeBlock = false;
	
	/**
	 * This flag and the next two only choose which error an assignment reports. They are not
	 * changed anywhere in this class.
	 */
	
	private boolean weAreInTautology = false;
	private boolean weAreInCoverageIterate = false;
	private boolean weAreInCoverageIterate_Try = false;
	private PreceedingCheckingsManager preceedingChecking;
	private boolean BranchIsFound;
  /**
   * Variables that are reported when read while weAreInUpdateStatement is set.
   */
  
	private Set<IJavaVariable> unavailableWithinUpdateStatementVars = new HashSet<IJavaVariable>();
	/**
	 * Shows whether side effect checking is enabled.
	 */
	
	private boolean SideEffectCheckingIsEnabled = false;
	private boolean weAreInPatternParameterExpression = false;
	private boolean timeout_found;
	private boolean selectorWithFreeVariablesFound;

	/**
	 * Unit-level checker: only the constant manager is set up, and the class-level state stays
	 * null.
	 */
	private BodyChecker(ICompilationUnit cud)
	{
		super(cud, (byte) 1);
		constManager = new ConstExprManager(this);
	}

	private BodyChecker(IJavaClass cls)
	{
		super(cls, (byte) 4);

		localNameTable = new NameTable(cls);
		catchedExceptions = new ExceptionSet();
		currentBreakableStmts = new ArrayList<Java5.Statement>();
		internalClasses = new ArrayList<IJavaClass>();

		constManager = new ConstExprManager(this);
		reachabilityChecker = new ReachabilityChecker(cls,constManager,this);
		preceedingChecking = new PreceedingCheckingsManager(mbox, file) ;

		thrownExceptions = new HashSet<IJavaType>();
	}

	/**
	 * Checks the compilation unit once; later calls for the same unit do nothing.
	 */
	public static void check(ICompilationUnit cud)
	{
		// Pushed before the early return, so the pop in the finally block always has a matching
		// push.
		Storage.pushCurrentCompilationUnit(cud);
		try
		{
			if (processedCuds.contains(cud))
				return;
			BodyChecker checker = new BodyChecker(cud);

			// The unit is marked before the walk, so any nested call for the same unit during the
			// walk returns at once.
			processedCuds.add(cud);
			checker.walk(cud.getSourceNode());

			SEJavac.fireEvent(new CompilationUnitCheckEvent(cud, CompilationUnitCheckEvent.Status.BODYCHECKING_COMPLETE));
		}
		finally
		{
			Storage.popCurrentCompilationUnit();
		}
	}

	/**
	 * Checks the bodies of the class unless they are already checked; for a top-level
	 * class the data flow of it and its internal classes is checked as well.
	 */
	public static void check(IJavaClass cls)
	{
		Storage.pushCurrentCompilationUnit(cls.getCompilationUnit());

		try
		{
			Byte state = CheckingProgress.getTypeState(cls);
			if (state.compareTo(CheckingProgress.BODY_CHECKED) == 0)
				return;

			InterfaceChecker.check(cls);

			BodyChecker checker = new BodyChecker(cls);
			// Registered before the walk so that the top-level checker can find this checker in
			// checkDataFlow.
			bodyCheckerByClass.put(cls, checker);

			// A class declared directly in an update statement is checked in update-statement
			// mode, with external throws forbidden.
			if(cls.getSourceNode().getParent() instanceof SeJava5.SE_UpdateStatement)
			{
				checker.externalThrowsForbidden = true;
				checker.weAreInUpdateStatement = true;
			}
			
			// The enclosing unit is checked first, and nothing happens if it was checked already.
			check(cls.getCompilationUnit());
			checker.walk(cls.getSourceNode());

			// check data flow (definite assignment)
			if (TypeManager.isTopLevel(cls))
				checker.checkDataFlow();

			// The state is set only after the walk and data flow complete. An exception leaves the
			// class unmarked, so a later call checks it again.
			CheckingProgress.setTypeState(cls, CheckingProgress.BODY_CHECKED);
			NameTable.deleteNameTable(cls);
			SEJavac.fireEvent(new ClassCheckEvent(cls, ClassCheckEvent.Status.BODYCHECKING_COMPLETE));
		}
		catch (FatalErrorException exc)
		{
			throw exc;
		}
		catch (Exception exc)
		{
			throw new RuntimeException(exc);
		}
		finally
		{
			Storage.popCurrentCompilationUnit();
		}
	}

	/**
	 * Reports AnnotationNotApplicable when the kind of the annotated entity is not among the
	 * target kinds of the annotation type. Unresolved or non-class annotation types and null
	 * target lists are skipped. The table is cleared afterwards, so a second call reports nothing.
	 */
	public static void checkAnnotationsApplicability()
	{
		for (IDescriptor d : entityAnnotations.keySet())
		{
			nextAnnotation:
			for (Java5.Annotation annotation : entityAnnotations.get(d))
			{
				IDescriptor type = annotation.getTypeName().getDescriptor();
				if (type == null || type.getKind() != IDescriptor.CLASS)
					continue;
				byte targetKinds[] = TypeManager.getAnnotationTargetKinds((IJavaClass) type);
				if (targetKinds == null)
					continue;
				// A descriptor kind not listed throws. For kind 4 with a class kind other than 4,
				// entityKind stays 8.
				byte entityKind = 8;
				switch (d.getKind())
				{
					case 3:
						entityKind = 6;
						break;
					case IDescriptor.CLASS:
						if (((IJavaClass) d).getClassKind() == 4)
							entityKind = 1;
						break;
					case 5:
						entityKind = 3;
						break;
					case 6:
						entityKind = 2;
						break;
					case 7:
						entityKind = 5;
						break;
					case 8:
						entityKind = 7;
						break;
					case 9:
						entityKind = 4;
						break;
					default:
						throw new IllegalArgumentException("Invalid descriptor kind");
				}
				for (byte targetKind : targetKinds)
					if (entityKind == targetKind)
						continue nextAnnotation;
				// Climbs to the enclosing compilation unit to find the file for the message.
				Node n = annotation.getParent();
				while (!(n instanceof Java5.CompilationUnit))
					n = n.getParent();
				Storage.getClassLoader().getMessageBox().error(((Java5.CompilationUnit) n).getDescriptor().getFile(), Storage.getClassLoader().getStartVisitor().getStartPosition(annotation), new Messages.AnnotationNotApplicable());
			}
		}
		entityAnnotations.clear();
	}

	public static void reset()
	{
		explicitInvocationClasses.clear();
		entityAnnotations.clear();
		bodyCheckerByClass.clear();
		processedCuds.clear();
	}

	public IJavaClass getCheckingClass()
	{
		return cls;
	}

	/**
	 * Definite assignment is skipped entirely once any error has been reported to mbox. Each
	 * internal class must already have a registered checker. Its entry is removed whether or not
	 * its data flow ran.
	 */
	private void checkDataFlow()
	{
		boolean noErrors = mbox.getErrorCount() == 0;
		if (noErrors)
				DataFlowChecker.check(cls,constManager) ;

		for (int i = 0; i < internalClasses.size(); i++)
		{
			IJavaClass c = internalClasses.get(i);
			BodyChecker bodyChecker = bodyCheckerByClass.get(c);
			if (noErrors)
				bodyChecker.checkDataFlow();
			bodyCheckerByClass.remove(c);
		}
		bodyCheckerByClass.remove(this);
	}

	/**
	 * For a named class, throwsAvailable becomes the intersection of the throws clauses of all
	 * constructors. For example, {A, B} and {B} leave {B}. It becomes null when any constructor
	 * declares nothing or the intersection is empty. It is left unchanged when there are no
	 * constructors.
	 */
	private void setConstructorThrows()
	{
		if (!TypeManager.isAnonymous(cls))
			for (int i = 0; i < cls.constructorCount(); ++i)
			{
				IJavaConstructor c = cls.getConstructor(i);
				IJavaTypeWrapper[] exceptions = c.getExceptions();
				if (exceptions.length == 0)
				{
					throwsAvailable = null;
					return;
				}
				else if (throwsAvailable == null)
					throwsAvailable = new ExceptionSet(exceptions);
				else
				{
					throwsAvailable.intersect(new ExceptionSet(exceptions));
					if (throwsAvailable.isEmpty())
					{
						throwsAvailable = null;
						return;
					}
				}
			}
		else
		{
			thrownExceptions = new HashSet<IJavaType>();
			throwsAvailable = new ExceptionSet(Storage.java_lang_Throwable);
		}
	}

	/**
	 * An unknown type on either side counts as assignable. A wildcard destination accepts only the
	 * null type. A reference source bound for a primitive is unboxed first, and a primitive bound
	 * for a reference is boxed first.
	 */
	public boolean assignmentConversion(IJavaType source, IJavaType destination, Node node)
	{
		if (source == null || destination == null)
			return true;
		if (destination.getKind() == IJavaType.WILDCARD) // wildcard
			return source == IJavaType.NULL_TYPE;
		if (source.equals(destination))
			return true;
		if (source.getKind() != IJavaType.PRIMITIVE) // not a primitive type
			try
			{
				return (destination.getKind() == IJavaType.PRIMITIVE ?
						TypeManager.isSubType(TypeManager.unboxingConversion(source), destination) :
						TypeManager.isUncheckedSubType(source, destination));
			}
			catch (Throwable exc)
			{
				throw exc;
			}
		else
			return destination.getKind() == IJavaType.PRIMITIVE ?
					TypeManager.isSubType(source, destination) :
					TypeManager.isSubType(TypeManager.boxingConversion(source), destination);
	}

	/**
	 * Adds narrowing of constants: an int-promoted constant fits byte, char or short, or their
	 * boxed types, when its value is in range. For example, 200 fits char and short but not byte
	 * (-128..127), and -1 fits byte but not char (0..65535).
	 */
	public boolean assignmentConversion(Java5.Expression source, IJavaType destination)
	{
		IJavaType sourceType = Routines.getType(source);
		if (assignmentConversion(sourceType, destination, source))
			return true;
		try
		{
			IJavaType unboxedDest = TypeManager.unboxingConversion(destination);
			if (!constManager.isConstant(source) || TypeManager.unaryNumericPromotion(sourceType) != IJavaType.INT ||
					(unboxedDest != IJavaType.BYTE && unboxedDest != IJavaType.CHAR &&
							unboxedDest != IJavaType.SHORT))
				return false;
			Value v = constManager.getValue(source);
			// The cast relies on the int-promotion test above.
			long value = ((LongValue) v).getValue();
			if (unboxedDest == IJavaType.BYTE)
				return (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE);
			else
			if (unboxedDest == IJavaType.CHAR)
				return (value >= 0 && value <= 0xffff);
			else
				return  (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE);
		}
		catch (SemanticException exc)
		{
			return false;
		}
	}

	public boolean assignmentConversion(Java5.ElementValue source, IJavaType destination)
	{
		return (source instanceof Java5.ConditionalExpressionElementValue) ? assignmentConversion(((Java5.ConditionalExpressionElementValue) source)
				.getExpression(), destination) :
				assignmentConversion(Routines.getType(source), destination, source);
	}

	/**
	 * Besides the result, this may emit UncheckedCast warnings.
	 */
	private boolean castingConversion(Node node, IJavaType exprType, IJavaType castOperator)
	{
		if (exprType.equals(castOperator))
			return true;
		// Null casts to any non-primitive type.
		if (exprType == IJavaType.NULL_TYPE)
			return castOperator.getKind() != IJavaType.PRIMITIVE;
		switch (exprType.getKind())
		{
			case IDescriptor.CLASS: // class
				break;
			case IJavaType.PRIMITIVE: // primitive type
				// Primitive to primitive works unless boolean or void is on either side. Primitive
				// to reference needs source version 5 and goes through boxing.
				if (castOperator.getKind() == IJavaType.PRIMITIVE)
					return castOperator != IJavaType.BOOLEAN && castOperator != IJavaType.VOID &&
							exprType != IJavaType.BOOLEAN && exprType != IJavaType.VOID;
				else
					return GlobalFlags.sourceVersion == 5 &&
							castingConversion(node, TypeManager.boxingConversion(exprType), castOperator);
			case IDescriptor.TYPE_VARIABLE: // type variable
			{
				IJavaTypeVariable var = (IJavaTypeVariable) exprType;
				for (IJavaTypeWrapper varBound : var.getUpperBounds())
				{
					if (castingConversion(node, varBound.getType(), castOperator))
						return true;
				}
				return false;
			}
			case IJavaType.ARRAY: // array
				switch (castOperator.getKind())
				{
					case IDescriptor.CLASS:
					case IJavaType.PARAMETERIZED:
						if (TypeManager.isInterface(castOperator))
							return castOperator == Storage.java_lang_Cloneable || castOperator == Storage.java_io_Serializable;
						return castOperator == Storage.java_lang_Object;
					case IDescriptor.TYPE_VARIABLE:
					{
						IJavaTypeVariable var = (IJavaTypeVariable) castOperator;
						for (IJavaTypeWrapper varBound : var.getUpperBounds())
						{
							if (castingConversion(node, exprType, varBound.getType()))
								return true;
						}
						return false;
					}
					case IJavaType.ARRAY:
					{
						IJavaArrayType source = (IJavaArrayType) exprType;
						IJavaArrayType destination = (IJavaArrayType) castOperator;
						// Differing dimensions strip the common count. For example, int[][][] to
						// Object[] compares int[][] with Object, which passes. int[] to Object[][]
						// compares int with Object[], which fails.
						int sourceDim = source.getDimension();
						int destDim = destination.getDimension();
						if (sourceDim > destDim)
						{
							return castingConversion(node, new JavaArrayType(source.getComponentType(), sourceDim - destDim), destination.getComponentType());
						}
						else
						if (sourceDim < destDim)
						{
							return castingConversion(node, source.getComponentType(), new JavaArrayType(destination.getComponentType(), destDim - sourceDim));
						}
						else
						{ // sourceDim == destDim
							// With equal dimensions, a primitive component on either side requires
							// identical components, so int[] never casts to long[].
							return source.getComponentType().getKind() == IJavaType.PRIMITIVE ||
									destination.getComponentType().getKind() == IJavaType.PRIMITIVE ?
									source.getComponentType() == destination.getComponentType() :
									castingConversion(node, source.getComponentType(), destination.getComponentType());
						}
					}
					default:
						throw new IllegalArgumentException("invalid type kind");
				}
			case IJavaType.PARAMETERIZED: // parameterized type
				// Only a raw type cast to a parameterization of the same class is accepted here,
				// with an unchecked warning. Any other parameterized case goes on to the class
				// rules below.
				if (castOperator.getKind() == IJavaType.PARAMETERIZED &&
						((IJavaParameterizedType) exprType).isRawType() &&
						TypeManager.getRawClass(exprType) ==
								TypeManager.getRawClass(castOperator))
				{
					mbox.warning(file, startVisitor.getStartPosition(node) , new Messages.UncheckedCast(exprType, castOperator));
					return true;
				}
				break;
			case IJavaType.WILDCARD: // wildcard
			{
				IJavaWildcardType wt = (IJavaWildcardType) exprType;
				for (IJavaTypeWrapper wtBound : wt.getUpperBounds())
				{
					if (castingConversion(node, wtBound.getType(), castOperator))
						return true;
				}
				return false;
			}
			default:
				throw new IllegalArgumentException("invalid type kind");
		}

		// exprType is a class or a parameterized type
		if (castOperator.getKind() == IJavaType.PRIMITIVE)
		{
			// A type that unboxing leaves unchanged has no primitive form, so the cast fails.
			IJavaType unboxedExprType = TypeManager.unboxingConversion(exprType);
			return unboxedExprType == exprType ? false : castingConversion(node, unboxedExprType, castOperator);
		}
		if (TypeManager.isInterface(exprType)) // is interface
			switch (castOperator.getKind())
			{
				case IDescriptor.CLASS:
				case IJavaType.PARAMETERIZED:
				{
					IJavaClass cls = TypeManager.getRawClass(castOperator);
					// For a final target class the cast is legal only if a superinterface of the
					// class or of one of its superclasses is a subtype of the interface. The
					// finally block warns whenever that test needs an unchecked conversion, even
					// when it returns true.
					if (cls.isFinal())
					{
						IJavaType superType = castOperator;
						for ( ; cls != Storage.java_lang_Object; cls = TypeManager.getRawClass(superType))
						{
							for (int i = 0; i < cls.superInterfaceCount(); ++i)
							{
								IJavaType actualizedSuper =
									Routines.getActualizedSuperInterface(cls, i, superType);
								try
								{
									if (TypeManager.isUncheckedSubType(actualizedSuper, exprType))
										return true;
								}
								finally
								{
									if (TypeManager.isUncheckedSubTypeNeeded(actualizedSuper, exprType))
										mbox.warning(file, startVisitor.getStartPosition(node), new Messages.UncheckedCast(actualizedSuper, exprType));
								}
							}
							superType = Routines.getActualizedSuperClass(cls,superType);
						}
						return false;
					}
					return SearchEngine.findDistinctSuperType(exprType, castOperator, true) == null;
				}
				case IJavaType.ARRAY:
					return exprType == Storage.java_lang_Cloneable || exprType == Storage.java_io_Serializable;
				default:
					return true;
			}
		else //is class
			switch (castOperator.getKind())
			{
				case IDescriptor.CLASS:
				case IJavaType.PARAMETERIZED:
				{
					IJavaClass expr_cls = TypeManager.getRawClass(exprType);
					if(TypeManager.isInterface(castOperator))
					{
						if(expr_cls.isFinal())
						{
							IJavaType superType = exprType;
							for ( ; expr_cls != Storage.java_lang_Object; expr_cls = TypeManager.getRawClass(superType))
							{
								for (int i = 0; i < expr_cls.superInterfaceCount(); ++i)
								{
									IJavaType actualizedSuper =
										Routines.getActualizedSuperInterface(expr_cls, i, superType);
									try
									{
										if (TypeManager.isUncheckedSubType(actualizedSuper, castOperator))
											return true;
									}
									finally
									{
										if (TypeManager.isUncheckedSubTypeNeeded(actualizedSuper, castOperator))
											mbox.warning(file, startVisitor.getStartPosition(node), new Messages.UncheckedCast(actualizedSuper, castOperator));
									}
								}
								superType = Routines.getActualizedSuperClass(expr_cls,superType);
							}
							return false;
						}
						return SearchEngine.findDistinctSuperType(exprType, castOperator, true) == null;
					}
					else
					{
						IJavaType exprTypeErasure = TypeManager.getErasure(exprType);
						IJavaType castTypeErasure = TypeManager.getErasure(castOperator);
						// Between classes, the erasures must be related in either direction, and
						// no distinct supertype conflict may exist.
						return ((TypeManager.isUncheckedSubType(exprTypeErasure, castTypeErasure) ||
								TypeManager.isUncheckedSubType(castTypeErasure, exprTypeErasure)) &&
								SearchEngine.findDistinctSuperType(exprType, castOperator, true) == null);
					}
				}
				case IDescriptor.TYPE_VARIABLE:
				{
					IJavaTypeVariable var = (IJavaTypeVariable) castOperator;
					for (IJavaTypeWrapper varBound : var.getUpperBounds())
						if (castingConversion(node, exprType, varBound.getType()))
							return true;
					return false;
				}
				case IJavaType.ARRAY:
					// A class casts to an array only from Object.
					return exprType == Storage.java_lang_Object;
				default:
					throw new IllegalArgumentException("invalid type kind");
			}
	}

	/**
	 * A nested initializer at dimension 1 is an error, and deeper ones recurse one dimension
	 * lower. In a multi-dimensional array, a non-null plain element must be an array assignable to
	 * the component array. For example, in int[][] {{1}, x}, x must fit int[].
	 */
	private void checkArrayInitialization(IJavaArrayType array, Java5.ArrayInitializer init)
	{
		if (!TypeManager.isReifiable(array.getComponentType()))
			mbox.error(file, startVisitor.getStartPosition(init), new Messages.GenericArrayCreation());
		for (int i = 0; i < init.sizeOptInitializerList(); ++i)
		{
			Java5.VariableInitializer varInit = init.getOptInitializerList(i);
			if (varInit instanceof Java5.ArrayInitializer)
			{
				if (array.getDimension() == 1)
					mbox.error(file, startVisitor.getStartPosition(
							varInit), new Messages.IllegalInitializer(array.getComponentType()));
				else
					checkArrayInitialization(new JavaArrayType(array.getComponentType(), array.getDimension() - 1), (Java5.ArrayInitializer) varInit);
			}
			else
				try
				{
					Java5.Expression initExpr = ((Java5.ExpressionVariableInitializer) varInit).getExpression();
					IJavaType exprType = Routines.getType(initExpr);
					IJavaType componentType = array.getComponentType();
					if (array.getDimension() != 1)
					{
						if (exprType != IJavaType.NULL_TYPE)
						{
							IJavaArrayType componentArray = new JavaArrayType(componentType, array.getDimension() - 1);
							if (exprType.getKind() != IJavaType.ARRAY ? true : !assignmentConversion(initExpr, componentArray))
								mbox.error(file, startVisitor.getStartPosition(initExpr),
										new Messages.TypeMismatch(exprType, componentArray));
						}
					}
					else
					if (!assignmentConversion(initExpr, componentType))
						mbox.error(file, startVisitor.getStartPosition(initExpr),
								new Messages.TypeMismatch(exprType, componentType));
				}
				catch (SemanticException exc)
				{
				}
		}
	}

	/**
	 * Returns the class that a super access refers to, or null after reporting an error.
	 */
	private IJavaType getSuperAccessType(Java5.QualifiedIdentifier superQualifier, Node node) throws Messages.CheckerMessage {
		IJavaType res;
		boolean invalidSuperUsageReported = false;
		if (staticContext > 0) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReferenceToSuperFromStatic());
			invalidSuperUsageReported = true;
		}
		if (superQualifier != null) { // Super qualifier is specified
			res = resolveType(superQualifier);
			if (res.getKind() == IJavaType.PARAMETERIZED) // parameterized type
				res = ((IJavaParameterizedType) res).getGenericClass();
			IDescriptor d = cls;
			while (d != res && d.getKind() == IDescriptor.CLASS) d = d.getParent(); // walk out through enclosing classes
			if (d.getKind() == IDescriptor.TYPE_VARIABLE) { // type variable
				mbox.error(file, endVisitor.getEndPosition(superQualifier), new Messages.SelectFromTypeVariable());
				return null;
			}
			if (d != res || TypeManager.isInterface(res)) {
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.NotEnclosingClass((IJavaClass) res));
				return null;
			}
			// The flag keeps ReferenceToSuperFromStatic from being reported twice for one access.
			if (!invalidSuperUsageReported && cls.isStatic())
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReferenceToSuperFromStatic());
			// Object has no superclass, so null here produces the SuperInJavaLangObject error
			// below. The early returns above yield null without that error.
			res = (res == Storage.java_lang_Object) ? null : Routines.getSuperClass((IJavaClass) res);
		}
		else res = (cls == Storage.java_lang_Object) ? null : Routines.getSuperClass(cls);
		if (res == null) mbox.error(file, startVisitor.getStartPosition(node), new Messages.SuperInJavaLangObject());
		return res;
	}

	/**
	 * True when a recorded class is a subtype of cls. When the current class is anonymous, it is
	 * also true when cls encloses a recorded class.
	 */
	private boolean isInExplicitInvocations(IJavaClass cls) {
		for (IJavaClass c : explicitInvocationClasses) {
			if (TypeManager.isSubType(c, cls)) return true;
			if (TypeManager.isAnonymous(this.cls)) {
				IDescriptor d = c.getParent();
				while (d.getKind() == IDescriptor.CLASS) {
					if (cls == d) return true;
					d = d.getParent();
				}
			}
		}
		return false;
	}

	/**
	 * Reports an error unless expr denotes a variable that may be assigned here. Non-final
	 * variables always pass.
	 */
	private void checkVariable(Java5.Expression expr) {
		boolean assignment = expr.getParent() instanceof Java5.Assignment;
		Node node;
		node = expr;
		while (node instanceof Java5.ParenthesizedExpression) node = ((Java5.ParenthesizedExpression) node).getExpression();
		// Array elements are always assignable, whatever the array's finality.
		if (node instanceof Java5.ArrayAccess) return;
		IJavaVariable errorVariable = null;
		if (node instanceof Java5.ExpressionName) {
			IJavaVariable var = (IJavaVariable) ((Java5.ExpressionName) node).getName().getDescriptor();
			IDescriptor parent = var.getParent();
			if (var.isFinal()) {
				// A blank final may be assigned only within its own class or method, and a field only in an initializer or constructor
				if (Utility.isInitialized(var) ||
					(parent.getKind() == IDescriptor.CLASS && var.getParent() != cls) ||
					(parent.getKind() != IDescriptor.CLASS && parent.getParent() != cls) ||
					(var.getKind() == 5 && (
						(!instanceClsInit || ((IJavaField) var).isStatic()) &&
						!staticClsInit &&
						!inConstructor
						)
					))
					errorVariable = var;
				else return;
			} else return;
		}
		else if (node instanceof Java5.PrimaryFieldAccess) {
			IJavaField f = (IJavaField) ((Java5.PrimaryFieldAccess) node).getName().getDescriptor();
			if (f.isFinal()) {
				boolean embracedByBrackets = false;
				node = ((Java5.PrimaryFieldAccess) node).getExpression();
				while (node instanceof Java5.ParenthesizedExpression) {
					embracedByBrackets = true;
					node = ((Java5.ParenthesizedExpression) node).getExpression();
				}
				// Assigning a final field through a field access is accepted only as a plain
				// assignment target, inside an initializer or constructor, through an unqualified,
				// unparenthesized this, and only while the field is still blank. Both (this).f = 1
				// and Outer.this.f = 1 are reported.
				if (!assignment || (
					(!instanceClsInit || f.isStatic()) &&
					!staticClsInit &&
					!inConstructor) ||
					!(node instanceof Java5.ThisAccessExpression) ||
					((Java5.ThisAccessExpression) node).getOptClassName() != null ||
					embracedByBrackets ||
					Utility.isInitialized(f))
					errorVariable = f;
				else return;
			} else return;
		}
		else if (node instanceof Java5.SuperFieldAccess) {
			// A final field reached through super is always rejected, even in a constructor.
			IJavaField f = (IJavaField) ((Java5.SuperFieldAccess) node).getName().getDescriptor();
			if (f.isFinal()) errorVariable = f;
			else return;
		}
		// A null errorVariable means the expression was not a variable form at all. Fields are
		// checked first, so update-statement and result-variable messages apply only to locals and
		// parameters.
		if (errorVariable != null) {
			if (errorVariable.getKind() == 5) // field
				mbox.error(file, startVisitor.getStartPosition(expr), new Messages.InvalidFinalFieldAssignment(errorVariable));
			else if (weAreInUpdateStatement)
				mbox.error(file, startVisitor.getStartPosition(expr), new Messages.InvalidVariableAssignmentInUpdate(errorVariable));
			else if (errorVariable.getName().equals(currentSpecificationMethodName))
				mbox.error(file, startVisitor.getStartPosition(expr), new Messages.MethodResultVariableAssignment(errorVariable));
			else mbox.error(file, startVisitor.getStartPosition(expr), new Messages.InvalidFinalVariableAssignment(errorVariable));
		}
		else mbox.error(file, startVisitor.getStartPosition(expr), new Messages.VariableExpected());
	}

	/**
	 * Unchecked exceptions are ignored entirely.
	 */
	private void processExceptionThrow(IJavaType exception, Node node) {
		if (TypeManager.isUnchecked(exception)) return;
		if (thrownExceptions != null) thrownExceptions.add(exception);
		// The exception is recorded as thrown before the catch test, so thrownExceptions also
		// holds exceptions that an enclosing catch handles. catchedExceptions must be non-null
		// here.
		if (catchedExceptions.contains(exception)) return; // Caught by internal catch statement
		// A catch takes precedence over throws. When externalThrowsForbidden is set, an exception
		// covered only by throws is still reported.
		if (throwsAvailable != null && throwsAvailable.contains(exception)) {
			// Caught by 'throws' clause
			if (externalThrowsForbidden)
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtConstraintException(exception));
		}
		else mbox.error(file, startVisitor.getStartPosition(node), new Messages.UnreportedException(exception));
	}

	private IJavaType processMethodInvocationReturnType(IJavaMethod method, Java5.MethodInvocation node, ArrayList<IJavaType> typeParams) {
		IJavaType returnType = method.getReturnType().getType();
		assert returnType != null;

		if (returnType.equals(IJavaType.VOID)) return returnType;

		// Generic methods have their declared return type actualized with the call's type
		// arguments before capture conversion. On failure the error is reported and the
		// unconverted declared type is returned.
		try {
			return (method.getTypeVariables().length > 0) ?
				TypeManager.capturingConversion(Cloner.actualize(
					method.getReturnType(),
					method.getTypeVariables(),
					typeParams
				).getType(), cls.getPackage())
				:
				TypeManager.capturingConversion(returnType, cls.getPackage());
		} catch (Messages.CheckerMessage e) {
			mbox.error(file, startVisitor.getStartPosition(node), e);
			return returnType;
		}
	}

	/**
	 * Depth-first search through the element return types of annotation types, looking for
	 * typeToSearch. One array level is unwrapped.
	 */
	private boolean findAnnotationCycle(IJavaType targetType, IJavaType typeToSearch, HashSet<IJavaType> processed) {
		if (targetType == null) return false;
		if (targetType.getKind() == IJavaType.ARRAY) // array type
			targetType = ((IJavaArrayType) targetType).getComponentType();
		if (targetType.getKind() != IDescriptor.CLASS) return false;
		if (targetType == typeToSearch) return true;
		IJavaClass c = (IJavaClass) targetType;
		if (c.getClassKind() != 4) return false; // only annotation types can form a cycle
		// Guards recursion through annotation cycles that do not reach typeToSearch.
		if (processed.contains(targetType)) return false;
		processed.add(targetType);
		InterfaceChecker.check(c);
		for (int i = 0; i < c.methodCount(); ++i) {
			IJavaMethod m = c.getMethod(i);
			// A method whose return type fails to resolve is skipped rather than ending the
			// search.
			if (m.isDeclared()) try {
				if (findAnnotationCycle(Routines.getReturnType(m), typeToSearch, processed)) return true;
			} catch (SemanticException e) {}
		}
		return false;
	}

	/**
	 * Reports an error when an annotation element value does not fit the element type.
	 */
	private void checkCommensuration(IJavaType type, Java5.ElementValue value) {
		try {

			if (type.getKind() == IJavaType.ARRAY) { // array type
				IJavaType componentType = ((IJavaArrayType) type).getComponentType();
				if (value instanceof Java5.ArrayInitializerElementValue) {
					Java5.ArrayInitializerElementValue arrayInit = (Java5.ArrayInitializerElementValue) value;
					for (int i = 0; i < arrayInit.sizeOptElementValueList(); ++i)
						checkCommensuration(componentType, arrayInit.getOptElementValueList(i));
				}
				checkCommensuration(componentType, value);
				return;
			}

			// After a mismatch no further checks run, so each value gets at most one error.
			if (!assignmentConversion(value, type)) {
				mbox.error(file, startVisitor.getStartPosition(value), new Messages.TypeMismatch(value.getElementValueType(), type));
				return;
			}

			// Primitive and String elements require a compile-time constant.
			if (type.getKind() == IJavaType.PRIMITIVE || type == Storage.java_lang_String) { // primitive type or String
				if (value instanceof Java5.ConditionalExpressionElementValue) {
					Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
					if (constManager.isConstant(expr)) return;
				}
				mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationConstantValueExpected());
				return;
			}

			// Class elements, raw or parameterized, require a class literal.
			if (TypeManager.getRawClass(type) == Storage.java_lang_Class) {
				if (value instanceof Java5.ConditionalExpressionElementValue) {
					Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
					if (expr instanceof Java5.ClassLiteral) return;
				}
				mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationClassLiteralValueExpected());
				return;
			}

			// Any other type kind needs no further check.
			if (type.getKind() != IDescriptor.CLASS) return;
			IJavaClass c = (IJavaClass) type;

			if (c.getClassKind() == 3) { // enum

				if (!(value instanceof Java5.ConditionalExpressionElementValue)) {
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationEnumConstantValueExpected());
					return;
				}
				Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
				while (expr instanceof Java5.ParenthesizedExpression)
					expr = ((Java5.ParenthesizedExpression) expr).getExpression();
				if (!(expr instanceof Java5.ExpressionName)) {
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationEnumConstantValueExpected());
					return;
				}
				Java5.QualifiedIdentifier qid = ((Java5.ExpressionName) expr).getName();
				// Only the last identifier is checked. An unresolved name, with a null descriptor,
				// is not reported here.
				IDescriptor d = qid.getIdentifierList(qid.sizeIdentifierList() - 1).getDescriptor();
				if (d != null && (
					d.getKind() != 5 ||
					d.getParent() != type ||
					!((IJavaField) d).isEnumConstant()
				))
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationEnumConstantValueExpected());
			}

			else if (c.getClassKind() == 4) { // annotation type

				if (!(value instanceof Java5.Annotation))
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationValueExpected());
			}

		} catch (SemanticException e) {}
	}

	private Collection<String> processAnnotations(IDescriptor entity, List<Java5.Annotation> annotations) {
		// An empty list returns a new empty set and records nothing for the entity.
		if (annotations.size() == 0) return new HashSet<String>();

		// Recorded before walking. A later call for the same entity replaces the earlier list.
		entityAnnotations.put(entity, annotations);
		walk(annotations);

		HashSet<IJavaField> targets = new HashSet<IJavaField>();
		HashSet<IJavaClass> annotationTypes  = new HashSet<IJavaClass>();
		Collection<String> suppressedWarningTypes = new HashSet<String>();

		for (Java5.Annotation annotation : annotations) {

			IDescriptor type = annotation.getTypeName().getDescriptor();
			if (type == null) continue;

			// Duplicates are tracked by raw class, so two uses of one generic annotation count as
			// the same type.
			if (annotationTypes.contains(type)) mbox.error(file, startVisitor.getStartPosition(annotation), new Messages.DuplicateAnnotation());
			else if (type instanceof IJavaType) annotationTypes.add(TypeManager.getRawClass((IJavaType) type));

			if (type == Storage.java_lang_Override && entity.getKind() == 7) { // method
				ArrayList<IJavaMethod> overridens = Utility.getOverridenMethods((IJavaMethod) entity);
				if (overridens == null)
					mbox.error(file, startVisitor.getStartPosition(annotation), new Messages.SuperTypeOverrideNotFound());
			}

			// Only processed when mbox is a MessageReceiverAdapterCallback. Tokens for which
			// suppressWarnings returns false are collected and returned.
			if (type == Storage.java_lang_SuppressWarnings && mbox instanceof MessageReceiverAdapterCallback) {
				MessageReceiverAdapterCallback callbackBox = (MessageReceiverAdapterCallback) mbox;
				Java5.ElementValue value = null;
				if (annotation instanceof Java5.SingleElementAnnotation)
					value = ((Java5.SingleElementAnnotation) annotation).getValue();
				else if (annotation instanceof Java5.NormalAnnotation) {
					Java5.NormalAnnotation na = (Java5.NormalAnnotation) annotation;
					for (int j = 0; j < na.sizeOptElementValuePairList(); ++j) {
						Java5.ElementValuePair pair = na.getOptElementValuePairList(j);
						if (pair.getId().getValue().equals("value")) {
							value = pair.getValue();
							break;
						}
					}
				}
				if (value != null) {
					if (value instanceof Java5.ConditionalExpressionElementValue) {
						Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
						while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
						if (expr instanceof Java5.StringLiteral) {
							String warningType = ((Java5.StringLiteral) expr).getStringValue();
							// In the single-value form an unhandled token is skipped silently. The
							// array form below warns about it.
							if (!MessageReceiverAdapterCallback.isUnhandledWarningToken(warningType)
								&& !callbackBox.suppressWarnings(warningType)) suppressedWarningTypes.add(warningType);
						}
					}
					else if (value instanceof Java5.ArrayInitializerElementValue) {
						Java5.ArrayInitializerElementValue arrayInit = (Java5.ArrayInitializerElementValue) value;
						for (int j = 0; j < arrayInit.sizeOptElementValueList(); ++j) {
							value = arrayInit.getOptElementValueList(j);
							if (value instanceof Java5.ConditionalExpressionElementValue) {
								Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
								while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
								if (expr instanceof Java5.StringLiteral) {
									String warningType = ((Java5.StringLiteral) expr).getStringValue();
									if (MessageReceiverAdapterCallback.isUnhandledWarningToken(warningType))
										callbackBox.warning(file, startVisitor.getStartPosition(value), new Messages.UnhandledWarningToken(warningType));
									else if (!callbackBox.suppressWarnings(warningType)) suppressedWarningTypes.add(warningType);
								}
							}
						}
					}
				}
			}

			if (type != Storage.java_lang_annotation_Target) continue;
			Java5.ElementValue value = null;
			if (annotation instanceof Java5.SingleElementAnnotation)
				value = ((Java5.SingleElementAnnotation) annotation).getValue();
			else if (annotation instanceof Java5.NormalAnnotation) {
				Java5.NormalAnnotation na = (Java5.NormalAnnotation) annotation;
				for (int j = 0; j < na.sizeOptElementValuePairList(); ++j) {
					Java5.ElementValuePair pair = na.getOptElementValuePairList(j);
					if (pair.getId().getValue().equals("value")) {
						value = pair.getValue();
						break;
					}
				}
			}
			if (value != null) {
				if (value instanceof Java5.ConditionalExpressionElementValue) {
					Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
					while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
					if (expr instanceof Java5.ExpressionName) {
						IDescriptor enumConstant = ((Java5.ExpressionName) expr).getName().getDescriptor();
						if (enumConstant != null) targets.add((IJavaField) enumConstant);
					}
				}
				else if (value instanceof Java5.ArrayInitializerElementValue) {
					// Repeated targets are detected only within one array initializer. Targets
					// from separate Target annotations are merged into the set without a report.
					HashSet<IJavaField> targetTypes = new HashSet<IJavaField>();
					Java5.ArrayInitializerElementValue arrayInit = (Java5.ArrayInitializerElementValue) value;
					for (int j = 0; j < arrayInit.sizeOptElementValueList(); ++j) {
						value = arrayInit.getOptElementValueList(j);
						if (value instanceof Java5.ConditionalExpressionElementValue) {
							Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
							while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
							if (expr instanceof Java5.ExpressionName) {
								IDescriptor enumConstant = ((Java5.ExpressionName) expr).getName().getDescriptor();
								if (enumConstant != null) {
									if (targetTypes.contains(enumConstant))
										mbox.error(file, startVisitor.getStartPosition(value), new Messages.RepeatedAnnotationTarget());
									else targetTypes.add((IJavaField) enumConstant);
								}
							}
						}
					}
					targets.addAll(targetTypes);
				}
			}
		}

		// Target kinds are stored only for annotation types. Without targets nothing is set.
		if (targets.size() != 0) { // targets are specified
			if (entity.getKind() == IDescriptor.CLASS && ((IJavaClass) entity).getClassKind() == 4) { // annotation type
				// Encode each ElementType target as its numeric kind
				byte[] kinds = new byte[targets.size()];
				int i = 0;
				for (IJavaField target : targets) {
					if (target.getName().equals("ANNOTATION_TYPE")) kinds[i++] = 1;
					else if (target.getName().equals("CONSTRUCTOR")) kinds[i++] = 2;
					else if (target.getName().equals("FIELD")) kinds[i++] = 3;
					else if (target.getName().equals("LOCAL_VARIABLE")) kinds[i++] = 4;
					else if (target.getName().equals("METHOD")) kinds[i++] = 5;
					else if (target.getName().equals("PACKAGE")) kinds[i++] = 6;
					else if (target.getName().equals("PARAMETER")) kinds[i++] = 7;
					else if (target.getName().equals("TYPE")) kinds[i++] = 8;
				}
				TypeManager.setAnnotationTargetKinds((IJavaClass) entity, kinds);
			}
		}

		return suppressedWarningTypes;
	}

    /**
     * Returns assignment context type corresponding to specified node.
     *
     * @param node node
     * @return assignment context type corresponding to specified node
     */
    private IJavaType getAssignmentContextType(Node node) {
        // Returns null when the expression is not the right side of an assignment, a variable or
        // array initializer, or a return statement.
        IJavaType res = null;

        // Parentheses are skipped so that "x = (expr)" gets the same context type as "x = expr".
        Node n = node.getParent();
        while (n instanceof Java5.ParenthesizedExpression) {
            n = n.getParent();
        }

        if (n instanceof Java5.Assignment) {
            res = ((Java5.Assignment) n).getLeft().getExpressionType();
        } else if (n instanceof Java5.VariableInitializer) {
            n = n.getParent();

            // Each enclosing array initializer peels one dimension off the declared type. For
            // example, a declared type of dimension 3 seen through one initializer level gives an
            // array of dimension 2 of the same component type.
            int dim = 0;
            while (n instanceof Java5.ArrayInitializer) {
                dim++;
                n = n.getParent();
            }

            if (n instanceof Java5.VariableDeclarator) {
                res = ((IJavaVariable) ((Java5.VariableDeclarator) n).getName().getName()
                        .getDescriptor()).getType().getType();
            } else {
                // Any initializer not owned by a variable declarator is taken to be an array
                // creation with an initializer; other parents would fail this cast.
                res = ((Java5.InitArrayCreationExpression) n).getExpressionType();
            }

            if (res != null && dim != 0) {
                IJavaArrayType array = (IJavaArrayType) res;
                // When every dimension has been peeled, the context is the component type itself
                // rather than a zero-dimension array.
                if (dim == array.getDimension()) {
                    res = array.getComponentType();
                } else {
                    res = new JavaArrayType(array.getComponentType(), array.getDimension() - dim);
                }
            }
        } else if (n instanceof Java5.ReturnStatement) {
            res = returnType;
        }

        return res;
    }

    /**
     * Returns true if following refinements from refinedClass leads back to cls. The processed set
     * stops the recursion from looping on cycles that do not pass through cls.
     */
    private boolean findRefinesCycle(IJattClass refinedClass, HashSet<IJattClass> processed) {
        if (refinedClass == cls) {
            return true;
        }
        processed.add(refinedClass);

        // The refined class is checked before its refinement list is read.
        InterfaceChecker.check(refinedClass);

        for (int i = 0; i < refinedClass.refinementCount(); i++) {
            IJavaType t = refinedClass.getRefinement(i).getRefinedClass().getType();
            if (t != null) {
                IJavaClass c = TypeManager.getRawClass(t);
                if (c != null && c instanceof IJattClass) {
                    if (c == cls) {
                        return true;
                    }

                    if (processed.contains(c)) {
                        return false;
                    }

                    if (findRefinesCycle((IJattClass) c, processed)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Processes method invocation. Method descriptor is saved in node.
     *
     * @param node          node corresponding to method invocation
     * @param name          name being called
     * @param qid           optional qualification identifier
     * @param args          types of method arguments
     * @param typeArgs      types of explicitly specified type arguments
     * @param assignmentContextType assignment context type
     * @param eventAccess   flag indicating event access
     * @return method descriptor
     * @throws Messages.CheckerMessage in case of error
     */
    private IJavaMethod processQualifiedMethodInvocation(Node node, Java5.Identifier name,
                                                         Java5.QualifiedIdentifier qid,
                                                         ArrayList<IJavaType> args,
                                                         ArrayList<IJavaType> typeArgs,
                                                         IJavaType assignmentContextType,
                                                         boolean eventAccess)
        throws Messages.CheckerMessage {
        IDescriptor d;

        // An unqualified name is looked up as a method in the local name table, which covers
        // enclosing scopes.
        if (qid == null) {
            Java5.Identifier id = name;
            d = localNameTable.findMethod(id.getValue(), args, typeArgs, cls, assignmentContextType);
            id.setDescriptor(d);

            // Unchecked-conversion results are static state on TypeManager. They are reported at
            // this node and then cleared so they are not reported again at a later invocation.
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
        } else {
            Java5.Identifier id = qid.getIdentifierList(0);
            try {
                // The first qualifier is tried as a variable first. The errors caught next mean
                // the name was found but used illegally, so they are rethrown instead of falling
                // back to a type or package name.
                d = localNameTable.findVariable(id.getValue(), cls);
            } catch (Messages.AmbiguousField e) {
                e.setPosition(startVisitor.getStartPosition(id));
                throw e;
            } catch (Messages.InvalidOuterVariableAccess e) {
                e.setPosition(startVisitor.getStartPosition(id));
                throw e;
            } catch (Messages.ReferenceToFieldFromStatic e) {
                e.setPosition(startVisitor.getStartPosition(id));
                throw e;
            } catch (Messages.CheckerMessage e) {
                try {
                    d = SearchEngine.resolveName(id.getValue(), cls, resolveContext, cls);
                } catch (Messages.TypeNameNotFound e1) {
                    e.setPosition(startVisitor.getStartPosition(id));
                    throw e;
                } catch (Messages.CheckerMessage e1) {
                    e1.setPosition(startVisitor.getStartPosition(id));
                    throw e1;
                }
            }
            id.setDescriptor(d);

            // Each further qualifier is resolved relative to the previous one, and its descriptor
            // is stored on its identifier node.
            for (int i = 1; i < qid.sizeIdentifierList(); i++) {
                id = qid.getIdentifierList(i);
                switch (d.getKind()) {
                    case 3: // package
                        // Inside a package a class is preferred to a subpackage. The class error
                        // is rethrown only when neither exists.
                        try {
                            d = SearchEngine.findClass((IJavaPackage) d, id.getValue(), cls);
                        } catch (Messages.CheckerMessage e1) {
                            d = SearchEngine.findPackage((IJavaPackage) d, id.getValue());
                            if (d == null) {
                                throw e1;
                            }
                        }
                        break;

                    case IDescriptor.CLASS:
                    case IDescriptor.TYPE_VARIABLE:
                        // On a type, a field is preferred to a member type. If neither is found,
                        // the field error is reported.
                        try {
                            d = SearchEngine.findField((IJavaType) d, id.getValue(), cls, (IJavaType) d);
                        } catch (Messages.AmbiguousField e) {
                            e.setPosition(startVisitor.getStartPosition(id));
                            throw e;
                        } catch (Messages.CheckerMessage e1) {
                            try {
                                d = SearchEngine.findInnerType((IJavaType) d, id.getValue(), cls);
                            } catch (Messages.TypeNameNotFound e2) {
                                e1.setPosition(startVisitor.getStartPosition(id));
                                throw e1;
                            } catch (Messages.CheckerMessage e2) {
                                e2.setPosition(startVisitor.getStartPosition(id));
                                throw e2;
                            }
                        }
                        break;

                    // Any other kind is treated as a variable, and the next name is a field of its
                    // type.
                    default:
                        IJavaType type = Routines.getType((IJavaVariable) d);
                        d = SearchEngine.findField(type, id.getValue(), cls, type);
                        break;
                }
                id.setDescriptor(d);
            }

            // A qualifier chain that ends on a package has no type to call a method on.
            if (d.getKind() == 3) {
                Messages.MethodNotFound m = new Messages.MethodNotFound(id.getValue());
                m.setPosition(startVisitor.getStartPosition(name));
                throw m;
            }

            // The qualifier type goes through capture conversion before the method lookup.
            IJavaType type = TypeManager.capturingConversion(
                d instanceof IJavaVariable ? Routines.getType((IJavaVariable) d) : (IJavaType) d,
                cls.getPackage());

            id = name;
            d = SearchEngine.findMethod(type, id.getValue(), typeArgs, args, cls, type, assignmentContextType);
            id.setDescriptor(d);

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

            // The raw-call warning applies only when the qualifier is a raw parameterized type,
            // and it is cleared once reported.
            if (type.getKind() == IJavaType.PARAMETERIZED && ((IJavaParameterizedType) type).isRawType() &&
                    TypeManager.uncheckedCall != null) {
                mbox.warning(file, startVisitor.getStartPosition(node),
                        new Messages.UncheckedCall(TypeManager.uncheckedCall));
                TypeManager.uncheckedCall = null;
            }
        }

        IJavaMethod m = (IJavaMethod) d;

        // Only a field (kind 5) as the first qualifier is subject to the enum and
        // forward-reference rules below.
        d = qid == null ? null : qid.getIdentifierList(0).getDescriptor();

        IJavaField firstField = d != null && d.getKind() == 5 ? (IJavaField) d : null;

        // rules for fields of the current class: static enum fields and forward references
        if (firstField != null && firstField.getParent() == cls) {
            if ((instanceClsInit || inConstructor) && cls.getClassKind() == 3) {
                // Only fields whose source is a field declaration are affected, and compile-time
                // constants are exempt.
                if (firstField.isStatic() && firstField.getSourceNode() instanceof Java5.FieldDeclaration &&
                        !constManager.isConstant(firstField)) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.IllegalReferenceToStaticEnumField());
                }
            }

            if (instanceClsInit || staticClsInit) {
                Node n = node;

                /* Check rule corresponding to forward reference.

                   A field being the left side of a simple assignment
                   is not a forward reference.
                */
                while (n.getParent() instanceof Java5.Expression) {
                    n = n.getParent();
                }
                boolean assignedHere = false;
                if (n instanceof Java5.Assignment &&
                        ((Java5.Assignment) n).getOperator() == Java5.AssignmentOperator.ASSIGN) {
                    n = ((Java5.Assignment) n).getLeft();
                    while (n instanceof Java5.ParenthesizedExpression) {
                        n = ((Java5.ParenthesizedExpression) n).getExpression();
                    }
                    // The field counts as assigned here only if, once parentheses are stripped, it
                    // is itself the left side of a simple "=".
                    assignedHere = n == node;
                }
                // A field with a constant value is never reported as a forward reference.
                if (!assignedHere && (TypeManager.isInterface(cls) || staticContext > 0 && firstField.isStatic() ||
                        staticContext == 0 && !firstField.isStatic()) &&
                        ConstExprManager.getValue(firstField) == null) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.IllegalForwardReference());
                    // Both flags are reset so that the rest of this initializer reports no further
                    // forward-reference errors.
                    instanceClsInit = false;
                    staticClsInit = false;
                }
            }
        }

        boolean variableAccess = false;
        boolean localStaticContext = false;
        if (qid != null) {
            // Qualifiers are scanned from the left. Packages are skipped, a type qualifier makes
            // later instance access static, and the first variable ends the scan.
            for (Java5.Identifier id : qid.getIdentifierList()) {
                d = id.getDescriptor();
                if (d.getKind() == 3) {
                    continue;
                }

                if (d.getKind() == IDescriptor.CLASS) {
                    localStaticContext = true;
                } else {
                    variableAccess = true;
                    if (d.getKind() == 5) {
                        IJavaField f = (IJavaField) d;
                        if (f.isStatic()) {
                            // Static fields can be reached from any context, so no further checks
                            // are needed.
                            break;
                        }

                        IJavaClass declaringClass = (IJavaClass) f.getParent();

                        /*
                           Instance field should not be accessed from static context.
                           For local and anonymous classes the enclosing declarations are inspected.
                        */
                        boolean staticContextError = false;
                        if (staticContext > 0 || localStaticContext) {
                            staticContextError = true;
                        } else if (!TypeManager.isSubType(cls, declaringClass) &&
                                (TypeManager.isLocal(cls) || TypeManager.isAnonymous(cls))) {
                            // For local or anonymous classes that do not inherit the field, the
                            // enclosing declarations are walked upward toward the field's
                            // declaring class. The local staticContext flag here hides the member
                            // of the same name.
                            Node declaringClassNode = declaringClass.getSourceNode();

                            Node parent = qid.getParent().getParent();
                            boolean staticContext = false;
                            while (parent != declaringClassNode && parent != null) {
                                if (parent instanceof Java5.ClassDeclaration) {
                                    IJavaClass c = ((Java5.ClassDeclaration) parent).getDescriptor();
                                    // A static class or enum stops the walk. It is an error if
                                    // that class does not inherit the field or the field is
                                    // private.
                                    if (c.isStatic()) {
                                        staticContext = !TypeManager.isSubType(c, declaringClass) ||
                                                f.getAccess() == JavaAccess.PRIVATE;
                                        break;
                                    }
                                } else if (parent instanceof Java5.EnumDeclaration) {
                                    IJavaClass c = ((Java5.EnumDeclaration) parent).getDescriptor();
                                    if (c.isStatic()) {
                                        staticContext = !TypeManager.isSubType(c, declaringClass) ||
                                                f.getAccess() == JavaAccess.PRIVATE;
                                        break;
                                    }
                                } else if (parent instanceof Java5.InterfaceDeclaration ||
                                        parent instanceof Java5.AnnotationTypeDeclaration) {
                                    // Interface and annotation bodies are always a static context.
                                    staticContext = true;
                                } else if (parent instanceof Java5.FieldDeclaration) {
                                    staticContext = ((Java5.FieldDeclaration) parent).getDescriptor(0).isStatic();
                                } else if (parent instanceof Java5.MethodDeclaration) {
                                    staticContext = ((Java5.MethodDeclaration) parent).getDescriptor().isStatic();
                                } else if (parent instanceof SeJava5.SE_InvariantDeclaration) {
                                    staticContext = ((SeJava5.SE_InvariantDeclaration) parent).getDescriptor().isStatic();
                                } else if (parent instanceof SeJava5.SE_OperationSpecification) {
                                    staticContext = ((SeJava5.SE_OperationSpecification) parent).getDescriptor().isStatic();
                                } else if (parent instanceof Java5.SimpleClassInstanceCreationExpression) {
                                    // An anonymous class whose base is the field's declaring class
                                    // reaches the field through inheritance, so the walk ends
                                    // without error.
                                    if (((Java5.SimpleClassInstanceCreationExpression) parent).getOptTypeBody() != null &&
                                            f.getParent() == ((Java5.SimpleClassInstanceCreationExpression) parent)
                                                    .getType().getDescriptor()) {
                                        break;
                                    }
                                } else {
                                    // Every other construct is static only if it is a static
                                    // initializer. This also resets the flag for the next level
                                    // up.
                                    staticContext = parent instanceof Java5.StaticInitializer;
                                }

                                if (staticContext) {
                                    staticContextError = true;
                                    break;
                                }

                                parent = parent.getParent();
                            }
                        }

                        if (staticContextError) {
                            mbox.error(file, startVisitor.getStartPosition(id),
                                    new Messages.ReferenceToFieldFromStatic(f));
                            break;
                        }

                        // Inside an explicit constructor invocation, an error is reported unless
                        // the lookup of the field from cls fails. For anonymous classes the error
                        // is always reported.
                        if (isInExplicitInvocations(declaringClass)) {
                            try {
                                if (!TypeManager.isAnonymous(cls)) {
                                    SearchEngine.findField(cls, f.getName(), cls, null);
                                }

                                mbox.error(file, startVisitor.getStartPosition(id),
                                        new Messages.ReferenceToFieldFromIncompleteClass(f));
                            } catch (Messages.CheckerMessage e) {
                                // ok
                            }
                        }
                    } else if (d.getKind() == 9 && weAreInUpdateStatement && unavailableWithinUpdateStatementVars.contains((IJavaVariable)d) ) {
                        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UpdateStatementVarIsNotAccessed((IJavaVariable)d));
                    }
                    break;
                }
            }
        }

        // instance method must not be called from a static context
        if (!variableAccess && !eventAccess && !m.isStatic()) {
            if (staticContext > 0 || localStaticContext || TypeManager.isInterface(cls)) {
                mbox.error(file, startVisitor.getStartPosition(name), new Messages.ReferenceToMethodFromStatic(m));
            } else {
                if (isInExplicitInvocations((IJavaClass) m.getParent())) {
                    try {
                        if (!TypeManager.isAnonymous(cls)) {
                            // The caller's args list is reused here. Afterwards it holds m's
                            // declared parameter types, not the argument types.
                            args.clear();
                            for (int i = 0; i < m.parameterCount(); i++) {
                                args.add(m.getParameter(i).getType().getType());
                            }
                            // The error is reported unless the lookup of m by its signature in cls
                            // throws. For anonymous classes the error is always reported.
                            SearchEngine.findMethod(cls, m.getName(), null, args, cls, null, null);
                        }

                        mbox.error(file, startVisitor.getStartPosition(name),
                                new Messages.ReferenceToMethodFromIncompleteClass(m));
                    } catch (Messages.CheckerMessage e) {
                        // ok
                    }
                }
            }
        }

        return m;
    }

    // --- CompilationUnit ---

    @Override
    public void visitCompilationUnit(Java5.CompilationUnit node) {
        // Only the package declaration is walked here. Type declarations are not walked from this
        // method.
        walk(node.getOptPackageDeclaration());
    }

    // --- PackageDeclaration ---

    @Override
    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        String fileName = file.getName();

        // Package annotations are only allowed in package-info files, in either the .java or the
        // .sej form.
        if (node.sizeOptAnnotationList() != 0 && !fileName.equals("package-info.java") &&
                !fileName.equals("package-info.sej")) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidPackageAnnotationsFile());
        }

        processAnnotations(node.getDescriptor(), node.getOptAnnotationList());
    }

    // --- TypeBody ---

    @Override
    public void visitTypeBody(Java5.TypeBody node) {
        walk(node.getOptMemberList());
    }

    // --- ClassDeclaration ---

    @Override
    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        // Only the class being checked has its body walked. Nested declarations are collected and
        // checked on their own.
        if (cls.getSourceNode() == node) {
            // Suppressions collected from the class's annotations are lifted again once its body
            // has been walked, so they cover only this declaration.
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested class is checked separately
            IJavaClass innerClass = node.getDescriptor();
            internalClasses.add(innerClass);
            check(innerClass);
        }
    }

    // --- EnumDeclaration ---

    @Override
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        if (cls.getSourceNode() == node) {
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            // Enum constants are walked before the rest of the enum body.
            walk(node.getOptConstantList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested enum is checked separately
            IJavaClass innerEnum = node.getDescriptor();
            internalClasses.add(innerEnum);
            check(innerEnum);
        }
    }

    // --- InterfaceDeclaration ---

    @Override
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        if (cls.getSourceNode() == node) {
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested interface is checked separately
            IJavaClass innerInterface = node.getDescriptor();
            internalClasses.add(innerInterface);
            check(innerInterface);
        }
    }

    // --- AnnotationTypeDeclaration ---

    @Override
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        if (cls.getSourceNode() == node) {
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested annotation type is checked separately
            IJavaClass innerAnnotation = node.getDescriptor();
            internalClasses.add(innerAnnotation);
            check(innerAnnotation);
        }
    }

    // --- MarkerAnnotation ---

    @Override
    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        try {
            IJavaType type = resolveType(node.getTypeName());

            // The annotation name must resolve to a class of kind 4. The mismatch is reported only
            // for source version 5; in every case the annotation is skipped.
            if (type.getKind() != IDescriptor.CLASS || ((IJavaClass) type).getClassKind() != 4) {
                if (GlobalFlags.sourceVersion == 5) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.TypeMismatch(type, Storage.java_lang_annotation_Annotation));
                }
                return;
            }

            IJavaClass annotationClass = (IJavaClass) type;
            InterfaceChecker.check(annotationClass);

            // A marker annotation supplies no values, so every declared element without a default
            // is missing.
            for (int j = 0; j < annotationClass.methodCount(); j++) {
                IJavaMethod m = annotationClass.getMethod(j);
                if (m.isDeclared() && !m.hasDefaultValue()) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.MissingAnnotationElementValue(annotationClass, m.getName()));
                }
            }
            node.setElementValueType(annotationClass);
        } catch (Messages.CheckerMessage e) {
            // skip this annotation
        } catch (SemanticException e) {
            // skip this annotation
        }
    }

    // --- SingleElementAnnotation ---

    @Override
    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        try {
            IJavaType type = resolveType(node.getTypeName());
            if (type.getKind() != IDescriptor.CLASS ||
                    ((IJavaClass) type).getClassKind() != 4) {
                if (GlobalFlags.sourceVersion == 5) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.TypeMismatch(type, Storage.java_lang_annotation_Annotation));
                }
                return;
            }

            Java5.ElementValue value = node.getValue();
            // The value is walked before it is checked against the element type.
            walk(value);

            // value(s) shall be checked for compatability
            boolean valueChecked = false;
            IJavaClass annotationClass = (IJavaClass) type;
            InterfaceChecker.check(annotationClass);

            for (int i = 0; i < annotationClass.methodCount(); i++) {
                IJavaMethod m = annotationClass.getMethod(i);
                if (m.isDeclared()) {
                    if (m.getName().equals("value")) {
                        if (!valueChecked) {
                            try {
                                checkCommensuration(Routines.getReturnType(m), value);
                            } catch (SemanticException e) {
                                // skip
                            }
                        }
                        valueChecked = true;
                    } else if (!m.hasDefaultValue()) {
                        mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                                new Messages.MissingAnnotationElementValue(annotationClass, m.getName()));
                    }
                }
            }

            // A single-element annotation needs a declared "value" element to receive its value.
            if (!valueChecked) {
                mbox.error(file, startVisitor.getStartPosition(value),
                        new Messages.MethodNotFound("value()"));
            }

            node.setElementValueType(annotationClass);
        } catch (Messages.CheckerMessage e) {
            // skip this annotation
        } catch (SemanticException e) {
            // skip this annotation
        }
    }

    @Override
    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        try {
            IJavaType type = resolveType(node.getTypeName());
            // kind 4 is a class, class kind 4 is an annotation type
            if (type.getKind() != IDescriptor.CLASS || ((IJavaClass) type).getClassKind() != 4) {
                if (GlobalFlags.sourceVersion == 5) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.TypeMismatch(type, Storage.java_lang_annotation_Annotation));
                }
                return;
            }
            IJavaClass annotationClass = (IJavaClass) type;
            InterfaceChecker.check(annotationClass);

            HashSet<IJavaMethod> checkedElements = new HashSet<>();
            for (int i = 0; i < node.sizeOptElementValuePairList(); i ++) {
                Java5.ElementValuePair pair = node.getOptElementValuePairList(i);
                walk(pair);
                Java5.Identifier id = pair.getId();
                Java5.ElementValue value = pair.getValue();
                // Snapshot of the set size. If it is unchanged after the search, this pair named
                // no element that was newly recorded.
                int size = checkedElements.size();
                for (int j = 0; j < annotationClass.methodCount(); j ++) {
                    IJavaMethod m = annotationClass.getMethod(j);
                    // Only methods for which isDeclared() holds count as annotation elements; the
                    // rest are skipped.
                    if (!m.isDeclared() || !m.getName().equals(id.getValue())) {
                        continue;
                    }
                    if (checkedElements.contains(m)) {
                        mbox.error(file, startVisitor.getStartPosition(value),
                                new Messages.DuplicateAnnotationMemberValue(m, annotationClass));
                    }
                    else {
                        try {
                            checkCommensuration(Routines.getReturnType(m), value);
                        }
                        catch (SemanticException e) {
                            // the error is already reported
                        }
                        checkedElements.add(m);
                    }
                    break;
                }
                // A duplicate also leaves the size unchanged, so it reaches this test too.
                if (size == checkedElements.size()) { // no matches found
                    mbox.error(file, startVisitor.getStartPosition(id),
                            new Messages.MethodNotFound(id.getValue() + "()"));
                }
            }

            // checking for presence of element values
            for (int i = 0; i < annotationClass.methodCount(); i ++) {
                IJavaMethod m = annotationClass.getMethod(i);
                if (!m.isDeclared() || checkedElements.contains(m)) {
                    continue;
                }
                // Every declared element that has no default value must be given a value in the
                // annotation.
                if (!m.hasDefaultValue()) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.MissingAnnotationElementValue(annotationClass, m.getName()));
                }
            }

            // Reached only when the annotation type resolved and no exception escaped the checks;
            // otherwise no element value type is recorded.
            node.setElementValueType(annotationClass);
        }
        catch (Messages.CheckerMessage e) {
        }
        catch (SemanticException e) {
            // the error is already reported
        }
    }

    @Override
    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        walk(node.getExpression());
        node.setElementValueType(node.getExpression().getExpressionType());
    }

    @Override
    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        walk(node.getOptElementValueList());
    }

    @Override
    public void visitElementValuePair(Java5.ElementValuePair node) {
        walk(node.getValue());
    }

    @Override
    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        // One annotation list covers all declarators, so it is processed once, against the first
        // field's descriptor.
        Collection<String> suppressed = processAnnotations(
                node.getDescriptor(0), node.getOptAnnotationList());

        for (int i = 0; i < node.sizeDeclaratorList(); i ++) {
            IJavaField field = node.getDescriptor(i);
            Java5.VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();

            // processing initializer
            if (init != null) {
                // A static initializer counts as a static context. A non-static one is checked
                // against the exceptions the constructors may throw.
                if (field.isStatic()) {
                    staticContext ++;
                    staticClsInit = true;
                }
                else {
                    setConstructorThrows();
                    instanceClsInit = true;
                }

                walk(init);

                // Inside an inner class, a static field is allowed only as a final field whose
                // initializer is a constant expression. An array initializer never qualifies.
                if (field.isStatic() && TypeManager.isInner(cls)) {
                    try {
                        if (!field.isFinal() || (Object) init instanceof Java5.ArrayInitializer ||
                                !constManager.isConstant(((Java5.ExpressionVariableInitializer) (Object) init).getExpression()))
                        {
                            mbox.error(file, field.getPosition(), new Messages.StaticEntityInInnerClass());
                        }
                    }
                    catch (SemanticException e) {
                        // the error is already reported
                    }
                }

                // processing exceptions thrown by initializer
                if (!field.isStatic() && TypeManager.isAnonymous(cls)) {
                    // all class constructors throw all exceptions thrown by field initializers
                    ExceptionSet initializerExceptions = new ExceptionSet(thrownExceptions);
                    for (int j = 0; j < cls.constructorCount(); j ++) {
                        Utility.uniteExceptions(cls.getConstructor(j), initializerExceptions);
                    }
                    thrownExceptions = null;
                }
                // Cleared after each initializer so the allowed throws do not leak into the next
                // declarator or member.
                throwsAvailable = null;

                // By default the field is marked as having no constant value. This is replaced
                // below only for a final field with a constant initializer.
                ConstExprManager.setValue(field, Value.EMPTY);

                IJavaType type = field.getType().getType();
                if (type != null) {
                    if ((Object) init instanceof Java5.ArrayInitializer) {
                        // kind 13 is an array type
                        if (type.getKind() == IJavaType.ARRAY) {
                            checkArrayInitialization((IJavaArrayType) type, (Java5.ArrayInitializer) (Object) init);
                        }
                        else {
                            mbox.error(file, startVisitor.getStartPosition(init),
                                    new Messages.IllegalInitializer(type));
                        }
                    }
                    else { // ExpressionVariableInitializer
                        Java5.Expression initExpr = ((Java5.ExpressionVariableInitializer) (Object) init).getExpression();
                        try {
                            if (!assignmentConversion(initExpr, type)) {
                                mbox.error(file, startVisitor.getStartPosition(initExpr),
                                        new Messages.TypeMismatch(initExpr.getExpressionType(), type));
                            }
                            else {
                                if (field.isFinal() && (instanceClsInit || staticClsInit) &&
                                        constManager.isConstant(initExpr))
                                {
                                    Value v = constManager.getValue(initExpr);
                                    // kind 11 is a primitive type
                                    if (v instanceof LongValue && type.getKind() == IJavaType.PRIMITIVE) {
                                        if (((Object) type).equals(IJavaType.FLOAT)) {
                                            v = Value.convertValue((float) ((LongValue) v).getValue());
                                        }
                                        else if (((Object) type).equals(IJavaType.DOUBLE)) {
                                            v = Value.convertValue((double) ((LongValue) v).getValue());
                                        }
                                    }
                                    ConstExprManager.setValue(field, v);
                                }
                            }

                            // Unchecked conversions noted during the assignment check are reported
                            // at the declaration. The list is then cleared so they are not
                            // reported again for the next initializer.
                            for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
                                mbox.warning(file, startVisitor.getStartPosition(node),
                                        new Messages.UncheckedConversion(unchecked.first, unchecked.second));
                            }
                            TypeManager.uncheckedConversions.clear();
                        }
                        catch (SemanticException e) {
                            // the error is already reported
                        }
                    }
                }

                // Undoes the increment and flags set above. The counter must stay balanced for the
                // declarations that follow.
                if (field.isStatic()) {
                    staticContext --;
                    staticClsInit = false;
                }
                else {
                    instanceClsInit = false;
                }
            }
            else { // no initializer
                // A static field with no initializer can never be a constant, so in an inner class
                // it is always an error.
                if (field.isStatic() && TypeManager.isInner(cls)) {
                    mbox.error(file, field.getPosition(), new Messages.StaticEntityInInnerClass());
                }
                ConstExprManager.setValue(field, Value.EMPTY);
            }
        }

        // Suppressions gathered from this declaration's annotations are lifted after checking.
        // This happens only when mbox is a MessageReceiverAdapterCallback.
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
        walk(node.getExpression());
    }

    @Override
    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        walk(node.getOptInitializerList());
    }

    @Override
    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        IJavaMethod method = node.getDescriptor();
        Collection<String> suppressed = processAnnotations(method, node.getOptAnnotationList());

        walk(node.getHeader().getOptFormalParameterList());

        // Records the method being checked for this class while its body is walked. The entry is
        // removed once the method is done.
        SearchEngine.executableContext.put(cls, method);

        // Parameters get their own scope. A clashing name is reported at that parameter, and the
        // remaining parameters are still added.
        localNameTable.openBlock();
        for (int i = 0; i < method.parameterCount(); i ++) {
            try {
                localNameTable.addVariable(method.getParameter(i));
            }
            catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(
                        node.getHeader().getOptFormalParameterList(i).getName()));
            }
        }
        if (method.isStatic()) {
            staticContext ++;
        }

        // A method without a body (abstract or native) leaves returnType and throwsAvailable null.
        if (node.getOptBody() != null) {
            returnType = method.getReturnType().getType();
            throwsAvailable = new ExceptionSet(method.getExceptions());

            walk(node.getOptBody().getOptStatementList());

            try {
                reachabilityChecker.check(node.getOptBody());
            }
            catch (SemanticException e) {
                // the error is already reported
            }

            returnType = null;
            throwsAvailable = null;
        }

        if (method.isStatic()) {
            staticContext --;
        }
        localNameTable.closeBlock();

        SearchEngine.executableContext.remove(cls);

        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitFormalParameter(Java5.FormalParameter node) {
        Collection<String> suppressed = processAnnotations(
                node.getDescriptor(), node.getOptAnnotationList());
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        Collection<String> suppressed = processAnnotations(
                node.getDescriptor(), node.getOptAnnotationList());
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        // An instance initializer may throw what the constructors allow. throwsAvailable is
        // cleared at the end.
        setConstructorThrows();

        instanceClsInit = true;
        walk(node.getBlock());
        instanceClsInit = false;

        // processing exceptions thrown by initializer
        if (TypeManager.isAnonymous(cls)) {
            // all class constructors throw all exceptions thrown by field initializers
            ExceptionSet initializerExceptions = new ExceptionSet(thrownExceptions);
            for (int i = 0; i < cls.constructorCount(); i ++) {
                Utility.uniteExceptions(cls.getConstructor(i), initializerExceptions);
            }
            thrownExceptions = null;
        }

        // Instance and static initializers must be able to complete normally.
        if (!reachabilityChecker.canCompleteNormally(node.getBlock())) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.AbruptInitializerComplete());
        }

        throwsAvailable = null;
    }

    @Override
    public void visitStaticInitializer(Java5.StaticInitializer node) {
        staticContext ++;
        // A static initializer is not allowed in an inner class. Its block is still checked.
        if (TypeManager.isInner(cls)) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.StaticEntityInInnerClass());
        }

        staticClsInit = true;
        walk(node.getBlock());
        staticClsInit = false;

        if (!reachabilityChecker.canCompleteNormally(node.getBlock())) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.AbruptInitializerComplete());
        }

        staticContext --;
    }

    @Override
    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        IJavaConstructor constructor = node.getDescriptor();
        Collection<String> suppressed = processAnnotations(constructor, node.getOptAnnotationList());

        walk(node.getOptFormalParameterList());

        SearchEngine.executableContext.put(cls, constructor);

        localNameTable.openBlock();
        for (int i = 0; i < constructor.parameterCount(); i ++) {
            try {
                localNameTable.addVariable(constructor.getParameter(i));
            }
            catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(
                        node.getOptFormalParameterList(i).getName()));
            }
        }

        // Constructors return void, so "return;" is accepted and "return expr;" is not.
        returnType = IJavaType.VOID;
        throwsAvailable = new ExceptionSet(constructor.getExceptions());

        // The explicit invocation is walked before the body. throwsAvailable is already set, so
        // its exceptions are checked against this constructor's throws clause.
        walk(node.getOptExplicitConstructorInvocation());

        // class kind 3 is an enum
        if (node.getOptExplicitConstructorInvocation() == null && cls.getClassKind() != 3) {
            // checking if implicit call to super-constructor is possible
            loop: {
                // The implicit super() is made explicit in the tree and walked like a written one.
                // Later visits therefore see a non-null invocation.
                node.setOptExplicitConstructorInvocation(new Java5.SuperExplicitConstructorInvocation(constructor.getPosition(),
                    constructor.getPosition(), null, new ArrayList<>(), null));
                walk(node.getOptExplicitConstructorInvocation());
                try {
                    IJavaClass superClass = TypeManager.getRawClass(Routines.getSuperClass(cls));
                    // The first zero-parameter superclass constructor found is access-checked.
                    // Only its first unreported checked exception is reported. Leaving the
                    // labelled block skips the MissingDefaultConstructor error.
                    for (IJavaConstructor c : superClass.getConstructors()) {
                        if (c.parameterCount() == 0) {
                            try {
                                AccessManager.check(c, cls);
                                // checking for unreported exceptions
                                for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
                                    IJavaType exception = exceptionWrapper.getType();
                                    if (exception != null && !TypeManager.isUnchecked(exception) &&
                                            !throwsAvailable.contains(exception))
                                    {
                                        mbox.error(file, startVisitor.getStartPosition(node),
                                                new Messages.UnreportedException(exception));
                                        break;
                                    }
                                }
                            }
                            catch (Messages.CheckerMessage e) {
                                reportError(e, startVisitor.getStartPosition(node));
                            }
                            break loop;
                        }
                    }

                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.MissingDefaultConstructor(superClass));
                }
                catch (SemanticException e) {
                    // the error is already reported
                }
            }
        }

        // Set only while the body statements are walked, not during the explicit invocation.
        inConstructor = true;
        walk(node.getOptBlockStatementList());
        inConstructor = false;

        try {
            reachabilityChecker.check(node);
        }
        catch (SemanticException e) {
            // the error is already reported
        }

        returnType = null;
        throwsAvailable = null;

        localNameTable.closeBlock();

        SearchEngine.executableContext.remove(cls);

        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
        explicitInvocationClasses.add(cls);

        Java5.TypeArguments ta = node.getOptTypeArguments();
        // A failed type argument skips the constructor lookup via the throw below. The arguments
        // are still walked so their own errors get reported.
        boolean noErrors = true; // initialized for the case of no typeadrguments
        ArrayList<IJavaType> typeParams = null;
        if (ta != null) {
            typeParams = new ArrayList<>();
            for (int i = 0; i < ta.sizeArgumentList(); i ++) {
                try {
                    typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
                }
                catch (Messages.CheckerMessage e) {
                    noErrors = false;
                }
                catch (SemanticException e) {
                    noErrors = false;
                }
            }
        }
        walk(ta);

        walk(node.getOptArgumentList());

        try {
            if (!noErrors) {
                throw SemanticException.ERROR;
            }

            ArrayList<IJavaType> params = new ArrayList<>();
            for (int i = 0; i < node.sizeOptArgumentList(); i ++) {
                params.add(Routines.getType(node.getOptArgumentList(i)));
            }

            // checking that found constructor does not invoke (other-)this's constructor recursively
            IJavaConstructor c = SearchEngine.findConstructor(cls, typeParams, params, cls, false);
            // Saved before the chain walk. Later this(...) calls can then follow the chain through
            // this node. For A() { this(1); } and A(int) { this(); }: while checking the first,
            // A(int)'s call is still unresolved, so the walk stops. While checking the second, c
            // is A(); the chain goes to A(int), whose this() call was saved just now as A(), which
            // matches c, so recursion is reported.
            node.setCalledConstructor(c);
            Java5.ExplicitConstructorInvocation eci = ((Java5.ConstructorDeclaration) c.getSourceNode()).getOptExplicitConstructorInvocation();
            while (eci != null && (Object) eci instanceof Java5.ThisExplicitConstructorInvocation) {
                // using saved constructor (even if it is not resolved here)
                IJavaConstructor c1 = eci.getCalledConstructor();
                if (c1 == null) {
                    break;
                }

                // The walk stops at the first unresolved link, or when the chain returns to c.
                if (c1 == c) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.RecursiveConstructorInvocation());
                    break;
                }

                eci = ((Java5.ConstructorDeclaration) c1.getSourceNode()).getOptExplicitConstructorInvocation();
            }

            // checking for exceptions
            for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
                IJavaType exception = exceptionWrapper.getType();
                if (exception != null) {
                    processExceptionThrow(exception, node);
                }
            }
        }
        catch (Messages.CheckerMessage e) {
            reportError(e, startVisitor.getStartPosition(node));
        }
        catch (SemanticException e) {
            // the error is already reported
        }
        explicitInvocationClasses.remove(cls);
    }

    @Override
    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
        // class kind 3 is an enum
        if (cls.getClassKind() == 3) {
            // Reported, but checking continues so the qualifier and arguments are still examined.
            // The constructor lookup below is skipped for enums.
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.SuperEnumConstructorCall());
        }

        explicitInvocationClasses.add(cls);

        walk(node.getOptQualification());

        Java5.TypeArguments ta = node.getOptTypeArguments();
        boolean noErrors = true; // initialized for the case of no typeadrguments
        ArrayList<IJavaType> typeParams = null;
        if (ta != null) {
            typeParams = new ArrayList<>();
            for (int i = 0; i < ta.sizeArgumentList(); i ++) {
                try {
                    typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
                }
                catch (Messages.CheckerMessage e) {
                    noErrors = false;
                }
                catch (SemanticException e) {
                    noErrors = false;
                }
            }
        }
        walk(ta);

        walk(node.getOptArgumentList());

        try {
            if (!noErrors) {
                throw SemanticException.ERROR;
            }

            ArrayList<IJavaType> params = new ArrayList<>();
            for (int i = 0; i < node.sizeOptArgumentList(); i ++) {
                params.add(Routines.getType(node.getOptArgumentList(i)));
            }

            IJavaType superClass = Routines.getSuperClass(cls);
            IJavaClass superCls = TypeManager.getRawClass(superClass);
            // checking qualifier
            if (node.getOptQualification() != null) {
                IJavaType primaryType = Routines.getType(node.getOptQualification());
                boolean illegalQualifier;
                // descriptor kind 4 is a class
                if (superCls.getParent().getKind() == IDescriptor.CLASS) {
                    if (!TypeManager.isSubType(primaryType, (IJavaType) superCls.getParent())) {
                        mbox.error(file, startVisitor.getStartPosition(node),
                                new Messages.TypeMismatch(primaryType, (IJavaType) superCls.getParent()));
                    }
                    illegalQualifier = superCls.isStatic();
                }
                else {
                    illegalQualifier = true;
                }
                if (illegalQualifier) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.IllegalSuperConstructorInvocationQualifier(superCls));
                }
            }
            else if (TypeManager.isInner(superCls)) {
                // checking if an instance of super-class can be created without qualifier
                IDescriptor thisParent = cls.getParent();
                // When cls's parent descriptor has kind 3, the search starts from cls itself.
                if (thisParent.getKind() == 3) {
                    thisParent = cls;
                }
                while (true) {
                    // Reaching a parent that is not a class means no enclosing class matched.
                    if (thisParent.getKind() != IDescriptor.CLASS) {
                        // escaped some enclosing classes => no enclosing instance
                        mbox.error(file, startVisitor.getStartPosition(node),
                                new Messages.EnclosingInstanceRequired(superCls));
                        break;
                    }

                    IDescriptor d = superCls.getParent();
                    if (d.getKind() == IDescriptor.CLASS &&
                            TypeManager.isSubType((IJavaType) thisParent, (IJavaType) d))
                    {
                        // found suitable enclosing instance
                        if (thisParent != cls && !cls.isStatic()) {
                            break;
                        }
                        else {
                            mbox.error(file, startVisitor.getStartPosition(node),
                                    new Messages.ReferenceToThisFromIncompleteClass());
                            break;
                        }
                    }

                    thisParent = thisParent.getParent();
                }
            }

            // Lookup failures are reported at the invocation. A SemanticException goes on to the
            // outer handler.
            try {
                if (cls.getClassKind() != 3) {
                    IJavaConstructor c = SearchEngine.findConstructor(superClass, typeParams, params, cls, true);

                    // checking for exceptions
                    for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
                        IJavaType exception = exceptionWrapper.getType();
                        if (exception != null) {
                            processExceptionThrow(exception, node);
                        }
                    }
                }
            }
            catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node));
            }
        }
        catch (SemanticException e) {
            // the error is already reported
        }

        explicitInvocationClasses.remove(cls);
    }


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
						if (type.getKind() == IJavaType.ARRAY) {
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
					if (varType.getKind() == IJavaType.ARRAY) {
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
			if (condType.getKind() == IDescriptor.CLASS && ((IJavaClass) condType).getClassKind() == 3) {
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

  @Override
  public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
    // Pushed before the body so unlabeled break and continue inside it target this loop; popped at
    // the end to keep the stack balanced.
    currentBreakableStmts.add(node);
    localNameTable.openBlock();

    Java5.OperationFormalParameter param = node.getParameter();
    IJavaType type = null;

    // If the type cannot be resolved it stays null, and the variable's wrapper below holds null.
    try {
      type = resolveType(param.getType());
    } catch (Messages.CheckerMessage e) {
      // nothing todo
    }

    walk(param.getType());

    IJavaVariable var = new JavaLocalVariable(param.getName().getValue(), param);
    var.setFinal(param.getModifiers().contains(Modifier.FINAL));
    var.setType(new JavaTypeWrapper(type));
    IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
    var.setParent(executable == null ? cls : executable);

    // A loop variable named like the current specification method is rejected and not added, yet
    // its descriptor is still set below.
    try {
      if (var.getName().equals(currentSpecificationMethodName))
        mbox.error(file, startVisitor.getStartPosition(param.getName()), new Messages.VariableNameDoesntEqualSpecificationMethodName());
      else
        localNameTable.addVariable(var);
    } catch (Messages.CheckerMessage e) {
      reportError(e, startVisitor.getStartPosition(param.getName()));
    }

    param.getName().setDescriptor(var);
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      // array type
      if (exprType.getKind() == IJavaType.ARRAY) {
        if (!assignmentConversion(((IJavaArrayType)exprType).getComponentType(), type, node.getExpression()))
          mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.TypeMismatch(((IJavaArrayType)exprType).getComponentType(), type));
      } else if (GlobalFlags.sourceVersion == 5) {
        if (TypeManager.isSubType(exprType, Storage.java_lang_Iterable)) {
          IJavaMethod iterator = SearchEngine.findMethod(exprType, "iterator", null, new ArrayList<IJavaType>(), null, null, null);
          IJavaMethod next = SearchEngine.findMethod(Routines.getReturnType(iterator), "next", null, new ArrayList<IJavaType>(), null, null, null);
          IJavaType nextReturnType = Routines.getReturnType(next);
          if (!assignmentConversion(nextReturnType, type, node.getExpression()))
            mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.TypeMismatch(nextReturnType, type));
        } else
          mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.InvalidForeachExpression());
      }
    } catch (Messages.CheckerMessage e) {

    } catch (SemanticException e) {

    }

    // The body counts as an irrelevant context for the return and break checks.
    irrelevantContextDepth++;
    walk(node.getBody());
    irrelevantContextDepth--;
    localNameTable.closeBlock();
    currentBreakableStmts.remove(currentBreakableStmts.size() - 1);

  }

  @Override
  public void visitBreakStatement(Java5.BreakStatement node) {
    Java5.Statement destination = null;
    Java5.Identifier label = node.getOptLabel();
    if (label != null) {
      IJavaLabel l = localNameTable.getLabel(label.getValue());
      if (l == null)
        mbox.error(file, startVisitor.getStartPosition(label), new Messages.UndefinedLabel(label.getValue()));
      else {
        destination = (Java5.Statement) l.getSourceNode();
        label.setDescriptor(l);
      }
    } else {
      if (currentBreakableStmts.size() == 0)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.BreakOutsideSwitchOrLoop());
      else
        destination = currentBreakableStmts.get(currentBreakableStmts.size() - 1);
    }

    if (destination != null) {
      node.setDestination(destination);

      // Relies on the destination being an ancestor of the break; the first SE_Serialize crossed
      // is reported once.
      Node n = node;
      while (n != destination) {
        n = n.getParent();
        if (n instanceof SeJava5.SE_Serialize) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.SerializeInterruption());
          break;
        }
      }

      // Loop destinations need no further checks; only switch and labeled targets go on.
      if (!(destination instanceof Java5.SwitchStatement) &&
          !(destination instanceof Java5.LabeledStatement))
        return;

      Node nn;

      if (destination instanceof Java5.LabeledStatement) {
        Java5.LabeledStatement lstatement = (Java5.LabeledStatement) destination;
        if (Utility.isIrrelevant(lstatement.getStatement()))
          return;
      }

      // Climbs out through the enclosing statements; if any of them is irrelevant, the break needs
      // no further check.
      nn = destination.getParent();

      while (true) {
        if (!(nn instanceof Java5.Statement))
          break;
        if (Utility.isIrrelevant(nn))
          return;
        nn = nn.getParent();
      }

      // A target counts as relevant only when its nearest non-statement ancestor is a pre- or
      // postcondition.
      if (!(nn instanceof SeJava5.SE_PostCondition) &&
          !(nn instanceof SeJava5.SE_PreCondition)) return;

      // A break from inside an irrelevant construct to such a relevant target is rejected.
      nn = node.getParent();

      while (true) {
        if (nn.equals(destination)) break;
        if (Utility.isIrrelevant(nn)) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.RelevantBreakInIrrelevantContextException());
          return;
        }
        nn = nn.getParent();
      }
    }
  }

  @Override
  public void visitContinueStatement(Java5.ContinueStatement node) {
    Java5.Identifier label = node.getOptLabel();
    if (label == null) {
      for (int i = currentBreakableStmts.size() - 1; i >= 0; i--) {
        Java5.Statement s = currentBreakableStmts.get(i);
        // Switch, choice and serialize statements take break but not continue, so the search skips
        // outward past them to the innermost other entry.
        if (!(s instanceof Java5.SwitchStatement) &&
            !(s instanceof SeJava5.SE_Choice) &&
            !(s instanceof SeJava5.SE_Serialize)) {
          node.setDestination(s);
          // The destination is set before the iterate error is reported.
          if (s instanceof SeJava5.SE_IterateBase)
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.ContinueIsIntendsForIterateException());
          return;
        }
      }
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ContinueOutsideLoop());
    } else {
      IJavaLabel l = localNameTable.getLabel(label.getValue());
      if (l == null)
        mbox.error(file, startVisitor.getStartPosition(label), new Messages.UndefinedLabel(label.getValue()));
      else {
        Java5.Statement stmt = ((Java5.LabeledStatement) l.getSourceNode()).getStatement();
        label.setDescriptor(l);
        // Only while, do and for statements under the label accept continue; the destination is
        // the labeled statement itself, not the loop.
        if (stmt instanceof Java5.WhileStatement || stmt instanceof Java5.DoStatement || stmt instanceof
            Java5.ForStatement) {
          node.setDestination((Java5.Statement) l.getSourceNode());
        } else if (stmt instanceof SeJava5.SE_IterateBase) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.ContinueIsIntendsForIterateException());
        } else {
          mbox.error(file, startVisitor.getStartPosition(label), new Messages.NotLoopLabel(l));
        }
      }
    }
  }

  @Override
  public void visitReturnStatement(Java5.ReturnStatement node) {
    // Any return in an initial postcondition is rejected without further checks.
    if (weAreInInitialPostCondition) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnInsideInitializationBlock());
      return;
    }

    if ((SearchEngine.executableContext.get(cls)) == null && returnType == null) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnOutsideMethod());
      return;
    }
    Java5.Expression returnExpr = node.getOptExpression();
    if (returnExpr == null) {
      if (returnType != IJavaType.VOID)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.MissingReturnValue());
    } else if (returnType != null) {

      // Side-effect checking is turned on only for a return expression in a precondition outside
      // any irrelevant context; the saved value is restored after the walk so it does not leak.
      boolean ELFCheckingIsEnabled_save = SideEffectCheckingIsEnabled;
      if (weAreInPreCondition) {
        if (this.irrelevantContextDepth == 0)
          SideEffectCheckingIsEnabled = true;
      }

      walk(returnExpr);

      SideEffectCheckingIsEnabled = ELFCheckingIsEnabled_save;

      if (returnType == IJavaType.VOID)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnFromVoidMethod());
      else {
        try {
          if (!assignmentConversion(returnExpr, returnType))
            mbox.error(file, startVisitor.getStartPosition(returnExpr), new Messages.TypeMismatch(Routines.getType(returnExpr), returnType));
        } catch (SemanticException e) {

        }
      }
    }

    // Climbs to the enclosing member; a return inside an element of a specification method's
    // common statement list is reported once.
    for (Node n = node.getParent(); !(n instanceof Java5.MemberDeclaration); n = n.getParent())
      if ((n instanceof Java5.BlockStatement) && (n.getParent() instanceof SeJava5.SE_MethodSpecification) &&
          ((SeJava5.SE_MethodSpecification) n.getParent()).getOptCommonStatementList().contains(n)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.SE_OperationInitializerInterruption());
        break;
      }

    if ((weAreInPostCondition || weAreInPreCondition) && irrelevantContextDepth > 0) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnInIrrelevantContext());
    }
  }

  @Override
  public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
    visitReturnStatement(node);
    // The standard return checks run first; the comment expression must then be non-void.
    Java5.Expression comment = node.getComment();
    walk(comment);
    if (comment.getExpressionType() == IJavaType.VOID)
      mbox.error(file, startVisitor.getStartPosition(comment), new Messages.UnexpectedVoidExpression());
  }

  @Override
  public void visitThrowStatement(Java5.ThrowStatement node) {
    Java5.Expression expr = node.getExpression();
    walk(expr);
    try {
      IJavaType exception = Routines.getType(expr);
      // Under source version 5 a thrown null is type-checked like any other value; in other
      // versions it goes to the last branch, which reports it only when nothing is caught and no
      // throws are available.
      if ((GlobalFlags.sourceVersion == 5) ||
          !(exception == IJavaType.NULL_TYPE)) {
        if (!assignmentConversion(expr, Storage.java_lang_Throwable))
          mbox.error(file, startVisitor.getStartPosition(expr),
              new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
        else {
          // Checked types are recorded for the enclosing try, which uses them to find unnecessary
          // catch clauses.
          if (!TypeManager.isUnchecked(exception) && thrownExceptions != null)
            thrownExceptions.add(exception);
          // When external throws are forbidden, the type must be a TestException subtype or be
          // caught; a thrown null also needs NullPointerException caught.
          if (externalThrowsForbidden &&
              !TypeManager.isSubType(exception, Storage.telrario_lang_TestException) &&
              !(((exception != IJavaType.NULL_TYPE) || catchedExceptions.contains(Storage.java_lang_NullPointerException)) &&
                  catchedExceptions.contains(exception))) {

            // The first set flag in this order picks the context named in the error.
            if (weAreInUpdateStatement)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(49)));
            else if (weAreInPostCondition)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(17)));
            else if (weAreInInitialPostCondition)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, "initialization block of specification method"));
            else if (weAreInPreCondition)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(16)));
            else if (weAreInInvariantDeclaration)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(9)));
            else if (weAreInUpdateBlock)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(22)));
            else if (weAreInSerializeBlock)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(41)));
            else
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtConstraintException(exception));
          }
        }
      } else if (catchedExceptions.isEmpty() && (throwsAvailable == null || throwsAvailable.isEmpty()))
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UnreportedException(exception));
    } catch (SemanticException e) {

    }
  }

  @Override
  public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
    Java5.Expression expr = node.getExpression();
    walk(expr);
    walk(node.getBlock());
    try {
      IJavaType exprType = Routines.getType(expr);
      if (exprType.getKind() == IJavaType.PRIMITIVE || exprType == IJavaType.NULL_TYPE)
        mbox.error(file, startVisitor.getStartPosition(expr), new Messages.ReferenceTypeExpected(exprType));
    } catch (SemanticException e) {

    }
  }

  @Override
  public void visitTryStatement(Java5.TryStatement node) {
    // Saved so nested tries restore the outer value; the flag is raised only inside a coverage
    // iterate.
    boolean weAreInCoverageIterate_Try_backup = weAreInCoverageIterate_Try;

    if (weAreInCoverageIterate)
      weAreInCoverageIterate_Try = true;

    // The whole try, including its catch clauses and finally block, counts as an irrelevant
    // context.
    irrelevantContextDepth++;
    // The caught set is restored to this state at the end, so types added for this try do not
    // reach sibling statements.
    ExceptionSet catchedExceptionsBackup = (ExceptionSet) catchedExceptions.clone();
    IJavaType exception;
    HashSet<IJavaType> exceptionsToCheck = new HashSet<>();
    int len = node.sizeOptCatchClauseList();
    Java5.CatchClause catchClause;
    for (int i = 0; i < len; i++) {
      catchClause = node.getOptCatchClauseList(i);
      walk(catchClause);

      try {
        exception = Routines.getType((IJavaVariable) catchClause.getParameter().getDescriptor());
        if (exception.getKind() == IDescriptor.TYPE_VARIABLE) {
          mbox.error(file, startVisitor.getStartPosition(catchClause.getParameter().getType()),
              new Messages.ClassRequired());
        } else if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
          mbox.error(file, startVisitor.getStartPosition(catchClause.getParameter().getType()),
              new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
        } else {
          exceptionsToCheck.add(exception);
          // A clause whose type is a subtype of an earlier clause's type can never run, e.g. catch
          // (IOException) after catch (Exception). One error is reported per such earlier clause.
          for (int j = 0; j < i; j++) {
            try {
              IJavaType exception1;
              exception1 = node.getOptCatchClauseList(j).getParameter().getDescriptor().getType().getType();
              if (TypeManager.isSubType(exception, exception1))
                mbox.error(file, startVisitor.getStartPosition(catchClause),
                    new Messages.UnreachableCatchClause(exception));
            } catch (SemanticException e) {

            }
          }
        }
      } catch (SemanticException e) {

      }
    }

    // Caught types are added only after every clause has been walked, so they cover the try block
    // but not the catch bodies, which were checked against the enclosing caught set.
    for (int i = 0; i < len; i++) {
      try {
        exception = node.getOptCatchClauseList(i).getParameter().getDescriptor().getType().getType();
        if (exceptionsToCheck.contains(exception))
          catchedExceptions.add(exception);
      } catch (SemanticException e) {

      }
    }

    // The try block gets a fresh set so only its own checked throws are matched against the catch
    // clauses; the previous set is put back afterwards.
    HashSet<IJavaType> thrownExceptionsBackup = thrownExceptions;
    thrownExceptions = new HashSet<>();
    walk(node.getBlock());
    HashSet<IJavaType> exceptionsProcessed = new HashSet<>();
    for (Java5.CatchClause clause : node.getOptCatchClauseList()) {
      try {
        exception = clause.getParameter().getDescriptor().getType().getType();
        if (exceptionsToCheck.contains(exception) &&
            !TypeManager.isUnchecked(exception)) {
          if (thrownExceptions.isEmpty()) {
            // Throwable and Exception may be caught even when the block throws nothing checked.
            if (exception != Storage.java_lang_Throwable &&
                exception != Storage.java_lang_Exception)
              mbox.error(file, startVisitor.getStartPosition(clause), new Messages.UnnecessaryCatchClause(exception));
          } else //noinspection LabeledStatementWithoutLoopStatement
            l1:
                {
                  // A thrown type matches when either type is a subtype of the other. break l1
                  // skips the error, so it fires only when no thrown type matches; for example,
                  // with IOException thrown, catch (Exception) matches.
                  for (IJavaType type : thrownExceptions) {
                    if (TypeManager.isSubType(type, exception) ||
                        TypeManager.isSubType(exception, type)) {
                      exceptionsProcessed.add(type);
                      break l1;
                    }
                  }
                  mbox.error(file, startVisitor.getStartPosition(clause), new Messages.UnnecessaryCatchClause(exception));
                }
        }
      } catch (SemanticException e) {

      }
    }
    // Thrown types matched by a clause stop here; the rest propagate to the enclosing try, or are
    // dropped when there is none.
    thrownExceptions.removeAll(exceptionsProcessed);
    if (thrownExceptionsBackup == null)
      thrownExceptions.clear();
    else
      thrownExceptionsBackup.addAll(thrownExceptions);

    thrownExceptions = thrownExceptionsBackup;
    catchedExceptions.clear();
    catchedExceptions = catchedExceptionsBackup;
    // The finally block is walked after the caught and thrown sets are restored, so its throws are
    // judged against the enclosing handlers only.
    Java5.Block finallyBlock = node.getOptFinallyBlock();
    if (finallyBlock != null) {
      walk(finallyBlock);
      if (!reachabilityChecker.canCompleteNormally(finallyBlock))
        mbox.warning(file, startVisitor.getStartPosition(finallyBlock),
            new Messages.AbruptFinallyBlock());
    }
    irrelevantContextDepth--;
    weAreInCoverageIterate_Try = weAreInCoverageIterate_Try_backup;
  }

  @Override
  public void visitCatchClause(Java5.CatchClause node) {
    localNameTable.openBlock();

    Java5.OperationFormalParameter param = node.getParameter();
    IJavaVariable localVar = new JavaLocalVariable(param.getName().getValue(), param);
    localVar.setFinal(param.getModifiers().contains(Modifier.FINAL));
    IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
    localVar.setParent(executable == null ? cls : executable);

    // On resolution failure the fallback wrapper still gives the parameter a type, which
    // visitTryStatement reads through the descriptor.
    try {
      localVar.setType(new JavaTypeWrapper(resolveType(param.getType())));
    } catch (Messages.CheckerMessage e) {
      localVar.setType(Utility.createTypeWrapper(param.getType()));
    }

    walk(param.getType());

    try {
      if (localVar.getName().equals(currentSpecificationMethodName))
        mbox.error(file, startVisitor.getStartPosition(param.getName()), new Messages.VariableNameDoesntEqualSpecificationMethodName());
      else
        localNameTable.addVariable(localVar);
    } catch (Messages.CheckerMessage e) {
      reportError(e, startVisitor.getStartPosition(param.getName()));
    }

    param.getName().setDescriptor(localVar);
    Java5.Block b = node.getBlock();
    // Reachability is checked only for a non-empty block.
    if (b.sizeOptStatementList() != 0) {
      walk(b.getOptStatementList());
      try {
        reachabilityChecker.check(b);
      } catch (SemanticException e) {

      }
    }
    localNameTable.closeBlock();
  }

  @Override
  public void visitIntegerLiteral(Java5.IntegerLiteral node) {
    String image = node.getValue();
    // The type comes from the suffix alone.
    IJavaType type = (image.endsWith("l") || image.endsWith("L")) ? IJavaType.LONG : IJavaType.INT;
    node.setExpressionType(type);
    try {
      long value = LongValue.parse(image);
      node.setLongValue(value);
      // the minimum value is only allowed as an operand of unary minus
      if ((type == IJavaType.LONG && value != Long.MIN_VALUE) ||
          (type == IJavaType.INT && value != Integer.MIN_VALUE) ||
          image.charAt(0) == '0')
        return;
      // Images starting with '0' skip this check; a decimal image at the type's minimum passes
      // only when directly under unary minus.
      Node parent = node.getParent();
      if ((parent instanceof Java5.UnaryAdditiveExpression) &&
          (((Java5.UnaryAdditiveExpression) parent).getSign() == Java5.AdditiveSign.MINUS))
        return;
      // Thrown so this case shares the IntegerTooLarge report with parse failures.
      throw new NumberFormatException();
    } catch (NumberFormatException e) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.IntegerTooLarge(image));
    }
  }

  public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) {
    String image = node.getValue();
    try {
      node.setDoubleValue(DoubleValue.parse(image));
    } catch (NumberFormatException outOfRange) {
      mbox.error(
        file, startVisitor.getStartPosition(node), new Messages.FloatTooSmall(image)
      );
    }

    // Only an f or F suffix makes a float, so "1.5" and "1.5d" are double. The type is set even
    // when parsing failed.
    node.setExpressionType(
      (!image.endsWith("f") && !image.endsWith("F"))
        ? IJavaType.DOUBLE
        : IJavaType.FLOAT
    );
  }

  public void visitCharacterLiteral(Java5.CharacterLiteral node) {
    String image = node.getValue();
    // The image includes the quotes, so in 'a' the character sits at index 1. An image shorter
    // than two characters yields char 0.
    if (image == null || image.length() < 2) {
      node.setCharValue((char)0);
    } else if (image.charAt(1) != '\\') {
      node.setCharValue(image.charAt(1));
    } else {
      switch (image.charAt(2)) {
        case '\"':
          node.setCharValue('\"');
          break;
        case '\'':
          node.setCharValue('\'');
          break;
        case '\\':
          node.setCharValue('\\');
          break;
        case 'b':
          node.setCharValue('\b');
          break;
        case 'f':
          node.setCharValue('\f');
          break;
        case 'n':
          node.setCharValue('\n');
          break;
        case 'r':
          node.setCharValue('\r');
          break;
        case 't':
          node.setCharValue('\t');
          break;
        default: // like '\012'
          // The digits lie between the backslash and the closing quote: '\012' gives "012", which
          // is 10.
          node.setCharValue(
            (char)Integer.parseInt(image.substring(2, image.length() - 1), 8)
          );
      }
    }

    node.setExpressionType(IJavaType.CHAR);
  }

  public void visitStringLiteral(Java5.StringLiteral node) {
    String image = node.getValue();
    image = image.substring(1, image.length() - 1); // without quotes

    String value = "";
    for (int i = 0; i < image.length(); i++) {
      char c = image.charAt(i);
      if (c != '\\') {
        value += c;
        continue;
      }

      switch (image.charAt(i + 1)) {
        case '\"':
          value += '\"';
          i++;
          break;
        case '\'':
          value += '\'';
          i++;
          break;
        case '\\':
          value += '\\';
          i++;
          break;
        case 'b':
          value += '\b';
          i++;
          break;
        case 'f':
          value += '\f';
          i++;
          break;
        case 'n':
          value += '\n';
          i++;
          break;
        case 'r':
          value += '\r';
          i++;
          break;
        case 't':
          value += '\t';
          i++;
          break;
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7': {
          String octal = "";
          // An octal escape spans the backslash plus at most three digits, so the scan stops
          // before i + 4. Near the end of the image the border is clipped to the image length, and
          // then only the digit test applies.
          int rightBorder = i + 4;
          boolean shortOctal = false;

          if (rightBorder > image.length()) {
            rightBorder = image.length();
            shortOctal = true;
          }

          for (int j = i + 1; j < rightBorder; j++) {
            char c1 = image.charAt(j);
            // The case labels already prove the first digit is octal. If it is 4..7 and three
            // digits would fit, the border shrinks by one so only two digits are read. For example
            // "\477" gives "47" (39) followed by a plain '7', while "\101" gives 65 ('A').
            if (shortOctal || j != i + 1 || c1 <= '3') {
              if (c1 < '0' || c1 > '7') {
                break;
              }
            } else {
              // an escape starting with 4..7 has at most two octal digits
              rightBorder--;
            }

            octal += c1;
          }

          value += (char)Integer.parseInt(octal, 8);
          // This leaves i on the last digit read; the loop's own increment steps past it.
          i += octal.length();
          break;
        }
        // The unknown escape character is not consumed, so the next iteration appends it as an
        // ordinary character.
        default: {
          Position nodePosition = startVisitor.getStartPosition(node);
          nodePosition.setColumn(nodePosition.getColumn() + i);
          mbox.error(
            file, nodePosition, new Messages.IllegalEscapeCharacter()
          );
        }
      }
    }

    node.setStringValue(value);
    node.setExpressionType(Storage.java_lang_String);
  }

  public void visitBooleanLiteral(Java5.BooleanLiteral node) {
    // Only the exact image "true" gives true.
    node.setBoolValue((node.getValue()).equals("true"));
    node.setExpressionType(IJavaType.BOOLEAN);
  }

  public void visitNullLiteral(Java5.NullLiteral node) {
    node.setExpressionType(IJavaType.NULL_TYPE);
  }

  /**
   * Class<T> is built only for source version 5; other versions get the raw Class. Every break
   * typeCheck, and any CheckerMessage from resolveType, leaves the expression type unset but still
   * reaches the walk of the type at the end.
   */
  public void visitClassLiteral(Java5.ClassLiteral node) {
    // leaving this block still walks the type below
    typeCheck:
    try {

      // new in 1.5

      if (GlobalFlags.sourceVersion != 5) {
        node.setExpressionType(Storage.java_lang_Class);
        resolveType(node.getType());
        return;
      }
      
      IJavaType type = resolveType(node.getType());

      switch (type.getKind()) {
        case IDescriptor.CLASS: // IDescriptor.CLASS
        case IJavaType.PARAMETERIZED: {
          break;
        }
        case IJavaType.PRIMITIVE: { // IDescriptor.BUILTIN_TYPE
          // void.class gets Class<Void>; a primitive is boxed, so int.class gets Class<Integer>.
          if (type == IJavaType.VOID) {
            type = Storage.java_lang_Void;
          } else {
            type = TypeManager.boxingConversion(type);
          }
          break;
        }
        case IDescriptor.TYPE_VARIABLE: { // IDescriptor.TYPE_VARIABLE
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.SelectFromTypeVariable()
          );
          break typeCheck;
        }
        case IJavaType.ARRAY: { // IDescriptor.ARRAY_TYPE
          // An array whose component is a type variable is rejected like a bare type variable. Any
          // other array, e.g. String[], yields Class<String[]>.
          if (((IJavaArrayType)type).getComponentType().getKind() ==
              IDescriptor.TYPE_VARIABLE) { // IDescriptor.TYPE_VARIABLE
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.SelectFromTypeVariable()
            );
            break typeCheck;
          }

          IJavaParameterizedType jpt =
            new JavaParameterizedType(Storage.java_lang_Class);
          jpt.addActualArgument(type);
          node.setExpressionType(jpt);
          break typeCheck;
        }
        default: {
          break typeCheck;
        }
      }

      IJavaParameterizedType jpt =
        new JavaParameterizedType(Storage.java_lang_Class);
      jpt.addActualArgument(type);
      node.setExpressionType(jpt);

    } catch (Messages.CheckerMessage cm) {
    }

    walk(node.getType());
  }

  public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
    // The error is reported, but a type is still computed below.
    if (staticContext > 0 ||
        (node.getOptClassName() != null && cls.isStatic())) {
      mbox.error(
        file,
        startVisitor.getStartPosition(node),
        new Messages.ReferenceToThisFromStatic()
      );
    }

    IJavaClass c = null;

    if (node.getOptClassName() == null) {
      if (explicitInvocationClasses.contains(cls)) {
        mbox.error(
          file,
          startVisitor.getStartPosition(node),
          new Messages.ReferenceToThisFromIncompleteClass()
        );
      }

      c = cls;
    } else {
      try {
        IJavaType qualification = resolveType(node.getOptClassName());
        if (qualification.getKind() == IDescriptor.TYPE_VARIABLE) { // IDescriptor.TYPE_VARIABLE
          Messages.CheckerMessage m = new Messages.SelectFromTypeVariable();
          mbox.error(file, endVisitor.getEndPosition(node.getOptClassName()), m);
          throw m;
        }

        qualification = TypeManager.getRawClass(qualification);

        if (cls != qualification) {
          IDescriptor d = cls;
          // Walk outward through the enclosing classes. Reaching a non-class descriptor means the
          // qualifier does not enclose cls.
          while (
            d.getKind() == IDescriptor.CLASS && // IDescriptor.CLASS
            d != qualification
          ) {
            d = d.getParent();
          }

          if (d.getKind() != IDescriptor.CLASS) { // IDescriptor.CLASS
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.NotEnclosingClass((IJavaClass)qualification)
            );
          }
        } else if (explicitInvocationClasses.contains(qualification)) {
          // Reached only when the qualifier names cls itself; the same incomplete-class rule
          // applies as for an unqualified this.
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.ReferenceToThisFromIncompleteClass()
          );
        }

        c = (IJavaClass)qualification;
      } catch (Messages.CheckerMessage cm) {
        return;
      }
    }

    // raw types ....
    if (c.typeVariableCount() == 0 || GlobalFlags.sourceVersion != 5) {
      node.setExpressionType(c);
      return;
    }

    // For a generic class, this has the type C<T...> built from the class's own type variables.
    // Each enclosing class gets its own parameterized type, chained through setParent, e.g.
    // Outer<A>.Inner<B>. The chain stops at the first parent that is not a class.
    IJavaParameterizedType pt = new JavaParameterizedType(c);
    IJavaParameterizedType pt_forSetTypeVars = pt;

    while (true) {
      for (int i = 0; i < c.typeVariableCount(); i++) {
        pt_forSetTypeVars.addActualArgument(c.getTypeVariable(i));
      }

      if (c.getParent().getKind() != IDescriptor.CLASS) { // IDescriptor.CLASS
        node.setExpressionType(pt);
        return;
      }

      c = (IJavaClass)c.getParent();
      IJavaParameterizedType pt1 = pt_forSetTypeVars;
      pt_forSetTypeVars = new JavaParameterizedType(c);
      pt1.setParent(pt_forSetTypeVars);
    }
  }

  public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
    walk(node.getExpression());
    node.setExpressionType(node.getExpression().getExpressionType());
  }

  public void visitSimpleClassInstanceCreationExpression(
    Java5.SimpleClassInstanceCreationExpression node
  ) {
    // When the node is the source of the class under check, only its body is walked; type and
    // constructor resolution are skipped.
    if (cls.getSourceNode() == node) { // error recovery ....
      walk(node.getOptTypeBody());
      return;
    }

    Java5.TypeArguments ta = node.getOptConstructorTypeArguments();
    // Any failed type argument clears this flag, which later skips the constructor lookup. The
    // created class itself is still checked.
    boolean noErrors = true;
    ArrayList<IJavaType> typeArgs = null;
    
    if (ta != null) {
      typeArgs = new ArrayList<IJavaType>();
      for (int i = 0; i < ta.sizeArgumentList(); i++) {
        try {
          typeArgs.add(resolveTypeArgument(ta.getArgumentList(i)));
        } catch (Messages.CheckerMessage cm) {
          noErrors = false;
        } catch (SemanticException se) {
          noErrors = false;
        }
      }
    }
    
    walk(ta);
    walk(node.getOptArgumentList());

    IJavaType type = null;

    try {
      String name = node.getType().getValue();

      IDescriptor packageOrType =
        (node.getOptQualification() == null)
          ? null
          : resolvePackageOrType(node.getOptQualification());

      if (packageOrType == null) {
        // simple name

        try {
          IDescriptor d =
            SearchEngine.resolveName(name, cls, resolveContext, cls);
          if (!(d instanceof IJavaType)) {
            throw new Messages.TypeNameNotFound(name);
          }

          type = (IJavaType)d;

          if (type.getKind() == IDescriptor.TYPE_VARIABLE) { // IDescriptor.TYPE_VARIABLE
            checkTypeVariableReference((IJavaTypeVariable)type, node.getType());
          }
        } catch (Messages.CheckerMessage cm) {
          reportError(cm, startVisitor.getStartPosition(node.getType()));
          // Rethrown after reporting, so the outer catch returns without setting an expression
          // type.
          throw cm;
        }
      } else {
        try {
          type =
            (packageOrType.getKind() == 3)  // IDescriptor.PACKAGE
              ? TypeManager.getRawType(
                  SearchEngine.findClass(
                    (IJavaPackage)packageOrType, name, cls
                  )
                )
              : SearchEngine.findInnerType(
                  (IJavaType)packageOrType, name, cls
                );
        } catch (Messages.CheckerMessage cm) {
          reportError(cm, startVisitor.getStartPosition(node.getType()));
          throw cm;
        }
      }

      node.getType().setDescriptor(type);

      // A type variable cannot be instantiated, so the node keeps no expression type.
      if (type.getKind() == IDescriptor.TYPE_VARIABLE) { // IDescriptor.TYPE_VARIABLE
        mbox.error(
          file,
          startVisitor.getStartPosition(node.getType()),
          new Messages.ClassTypeExpected(type)
        );
        return;
      }

      IJavaClass c = TypeManager.getRawClass(type);

      // From here ta holds the class type arguments, not the constructor ones.
      ta = node.getOptTypeArguments();
      if (ta != null) {
        if (c.typeVariableCount() == 0) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node.getType()),
            new Messages.NoTypeParametersAllowed(c)
          );
        } else if (c.typeVariableCount() != ta.sizeArgumentList()) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node.getType()),
            new Messages.WrongTypeArgumentsAmount(c.typeVariableCount())
          );
        } else {
          IJavaType createdTypeArg;
          
          ArrayList<IJavaType> createdTypeArgs = new ArrayList<IJavaType>();
          for (int i = 0; i < ta.sizeArgumentList(); i++) {
            try {
              createdTypeArgs.add(resolveTypeArgument(ta.getArgumentList(i)));
            } catch (Messages.CheckerMessage cm) {
              noErrors = false;
            } catch (SemanticException se) {
              noErrors = false;
            }
          }

          InheritanceChecker.check(c);
          
          IJavaParameterizedType pt = new JavaParameterizedType(c);
          IJavaTypeVariable[] typeVars = c.getTypeVariables();
          IJavaTypeVariable var;

          for (int i = 0; i < createdTypeArgs.size(); i++) {
            createdTypeArg = createdTypeArgs.get(i);
            pt.addActualArgument(createdTypeArg);
            // A failed argument stays in the list as null, keeping positions aligned with the type
            // variables, but it gets no bound check.
            if (createdTypeArg == null) {
              continue;
            }

            // Bounds are actualized with the full explicit argument list before the check.
            var =
              Cloner.actualizeBounds(
                c.getTypeVariable(i),
                new ActualizerViaExplicitTypeArgs(typeVars, createdTypeArgs)
              );
            if (!TypeManager.withinBounds(createdTypeArg, var)) {
              mbox.error(
                file, 
                startVisitor.getStartPosition(ta.getArgumentList(i)),
                new Messages.TypeParameterMismatch(createdTypeArg)
              );
            }
          }

          type = pt;
        }

        walk(ta);
      } else if (c.typeVariableCount() != 0) {
        // A generic class named without arguments is used as its raw type.
        type = TypeManager.getRawType(c);
      }
    } catch (Messages.CheckerMessage cm) {
      return;
    } catch (SemanticException se) {
      return;
    }

    IJavaClass classToCreate = null;

    if (node.getOptTypeBody() == null) {
      try {
        classToCreate = TypeManager.getRawClass(type);

        if (classToCreate.getClassKind() == 3) { // IJavaClass.ENUM
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.EnumInstantiation()
          );
        } else if (classToCreate.isAbstract()) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.AbstractClassInstantiation(classToCreate)
          );
        } else if (!classToCreate.isStatic()) {
          boolean enclosingInstanceFound;

          // A non-static member class needs an instance of its enclosing class. Either cls or one
          // of cls's enclosing classes must be a subtype of that class.
          IDescriptor d = classToCreate.getParent();
          if (d.getKind() == IDescriptor.CLASS && // IDescriptor.CLASS
              !TypeManager.isSubType(cls, (IJavaClass)d)) {
            enclosingInstanceFound = false;
            for (IDescriptor parent = cls.getParent();
                 parent.getKind() == IDescriptor.CLASS;
                 parent = parent.getParent()) { // IDescriptor.CLASS
              if (TypeManager.isSubType(
                    (IJavaClass)parent, (IJavaClass)d
                  )) {
                enclosingInstanceFound = true;
                break;
              }
            }

            if (!enclosingInstanceFound) {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.EnclosingInstanceRequired(classToCreate)
              );
            }
          } else {
            enclosingInstanceFound = true;
          }

          // Even when an instance is found, an error is reported if the creation happens inside a
          // static context, or in a static cls that is not a subtype of the enclosing class. The
          // message depends on whether the created class is inner.
          if (enclosingInstanceFound &&
              classToCreate.getParent().getKind() == IDescriptor.CLASS && // IDescriptor.CLASS
              !TypeManager.isLocal(classToCreate) &&
              (cls.isStatic() &&
               !TypeManager.isSubType(
                 cls, (IJavaClass)classToCreate.getParent()
               ) || staticContext > 0)) {
            if (!classToCreate.isStatic() &&
                TypeManager.isInner(classToCreate)) {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.InstantiateNonStaticFromStatic(classToCreate)
              );
            } else {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.ReferenceToThisFromStatic()
              );
            }
          }
        }
      } catch (SemanticException se) {
        // suppressed
      }
    } else {
      try {
        IJavaClass rawParent = TypeManager.getRawClass(type);
        if (rawParent instanceof IJattClass) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.AnonymousJattClass()
          );
        }
        
        if (TypeManager.isInner(rawParent) && !TypeManager.isLocal(rawParent)) {
          boolean enclosingEntityFound = false;
          boolean acrossStatic = false;

          // Search outward from cls for a class that is rawParent itself or can find it as an
          // inner type. acrossStatic records passing a static class on the way, which reports an
          // error even though the search succeeded.
          IDescriptor d = cls;
          while (true) {
            if (d == rawParent) {
              enclosingEntityFound = true;
              break;
            }

            try {
              SearchEngine.findInnerType((IJavaClass)d, rawParent.getName(), cls);
              enclosingEntityFound = true;
            } catch (Messages.CheckerMessage cm) {
              if (((IJavaClass)d).isStatic()) {
                acrossStatic = true;
              }
              d = d.getParent();
              if (d.getKind() == IDescriptor.CLASS) { // IDescriptor.CLASS
                continue;
              }
            }

            break;
          }

          if (!enclosingEntityFound) {
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.EnclosingInstanceRequired(rawParent)
            );
          } else if (acrossStatic) {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.ReferenceToThisFromStatic()
              );
          }
        }

        // The anonymous class is final, nested in cls, and shares its compilation unit. For an
        // interface, the superclass is Object and the interface is added as a superinterface.
        classToCreate =
          new JavaClass(null, "<anonymous " + rawParent.getFullName() + ">", node);
        classToCreate.setParent(cls);
        classToCreate.setCompilationUnit(cls.getCompilationUnit());
        classToCreate.setFinal(true);

        if (TypeManager.isInterface(rawParent)) {
          classToCreate.setSuperClass(new JavaTypeWrapper(Storage.java_lang_Object));
          classToCreate.addSuperInterface(new JavaTypeWrapper(type));
        } else {
          if (rawParent.isFinal()) {
            mbox.error(
              file,
              startVisitor.getStartPosition(node.getType()),
              new Messages.FinalClassInheritance(rawParent)
            );
          }

          classToCreate.setSuperClass(new JavaTypeWrapper(type));
        }

        DescriptorFrameBuilder.build(classToCreate);
        check(classToCreate);

        internalClasses.add(classToCreate);
      } catch (SemanticException se) {
        se.printStackTrace();
      }
    }

    // Skipped when no class could be determined or a type argument failed to resolve.
    if (classToCreate != null && noErrors) {
      try {
        IJavaClass classSpecified = TypeManager.getRawClass(type);
  
        if (explicitInvocationClasses.contains(cls) &&
            !cls.isStatic() &&
            TypeManager.isNestedMember(classSpecified) && 
            (!TypeManager.isNestedMember(cls) ||
             TypeManager.isSubType(
               classSpecified, (IJavaClass)cls.getParent()))) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.ReferenceToThisFromIncompleteClass()
          );
        }

        ArrayList<IJavaType> args = new ArrayList<IJavaType>();
        for (int i = 0; i < node.sizeOptArgumentList(); i++) {
          args.add(Routines.getType(node.getOptArgumentList(i)));
        }
  
        IJavaConstructor c;
        if (node.getOptTypeBody() == null) {
          c = SearchEngine.findConstructor(type, typeArgs, args, cls, false);

          // A protected constructor from another package cannot be called by a plain creation. The
          // anonymous branch has no such check.
          if (c.getAccess() == JavaAccess.PROTECTED &&
              ((IJavaClass)c.getParent()).getPackage() != cls.getPackage()) {
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.ConstructorAccessDenied(c)
            );
          }
  
          node.setExpressionType(type);
        } else {
          // The anonymous class's constructor 0 takes on the exceptions of the matching superclass
          // constructor, so they are processed for this expression below.
          c = classToCreate.getConstructor(0);
          IJavaConstructor superConstructor =
            SearchEngine.findConstructor(
              Routines.getSuperClass(classToCreate), typeArgs, args, cls, true
            );
          Utility.uniteExceptions(
            c, new ExceptionSet(superConstructor.getExceptions())
          );
          node.setExpressionType(classToCreate);
        }

        for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
          IJavaType exception = exceptionWrapper.getType();
          // Exception types that did not resolve are skipped.
          if (exception == null) {
            continue;
          }

          processExceptionThrow(exception, node);
        }
  
        node.setCalledConstructor(c);
      } catch (Messages.CheckerMessage cm) {
        reportError(cm, startVisitor.getStartPosition(node));
      } catch (SemanticException se) {
        // suppressed
      }
    }
  }

	
    /**
     * Handles outer.new Inner(...) and outer.new Inner(...) { body }, resolving the created type,
     * its constructor and the checked exceptions the constructor throws.
     */
    public @Override void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        // The anonymous class built below takes this node as its source, so when its body is
        // checked this visitor meets the same node again. Walking only the body there keeps the
        // class from being created and checked a second time.
        if (cls.getSourceNode() == node) { // checking the body of the anonymous class created by this node
            walk(node.getOptTypeBody());
            return;
        }
        walk(node.getQualification());
        Java5.TypeArguments ta = node.getOptConstructorTypeArguments();
        // Cleared when a constructor type argument fails to resolve, or when a qualified creation
        // names a static class or an interface. Either way the expression type and the called
        // constructor are left unset.
        boolean noErrors = true;
        ArrayList<IJavaType> typeParams = null;
        if (ta != null) {
	        typeParams = new ArrayList<IJavaType>();
	        for(int i = 0; i < ta.sizeArgumentList(); ++i) {
	        	try {
	        		typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
	        	}
	        	catch (Messages.CheckerMessage e) {
	        		noErrors = false;
	        	}
	        	catch (SemanticException e) {
	        		noErrors = false;
	        	}
	        }
        }
        walk(ta);
        walk(node.getOptArgumentList());
        walk(node.getOptTypeArguments());
        IJavaType objectType;
        try {
            // An untyped qualifier has already failed elsewhere, so the expression is left
            // unchecked without a new message.
            objectType = Routines.getType(node.getQualification());
        } catch (SemanticException e) {
            return;
        }
        // A qualifier whose type has kind 11 cannot qualify a creation, so the check stops after
        // reporting it.
        if (objectType.getKind() == IJavaType.PRIMITIVE) {
            mbox.error(file, startVisitor.getStartPosition(node.getQualification()), new Messages.ReferenceTypeExpected(objectType));
            return;
        }
        IJavaType typeToCreate = null;
        if (node.getOptTypeBody() == null) {
            try {
                typeToCreate = SearchEngine.findInnerType(objectType, node.getType().getValue(), cls);
                IJavaClass classToCreate = TypeManager.getRawClass(typeToCreate);
                if (node.getOptTypeArguments() != null) {
                    if (classToCreate.getTypeVariables().length > 0) {
                        IJavaType[] typeArgs = new IJavaType[node.getOptTypeArguments().getArgumentList().size()];
                        int i = 0;
                        for (Java5.ActualTypeArgument typeArg : node.getOptTypeArguments().getArgumentList()) {
                            // Only reference types are expected as arguments here, so a wildcard
                            // would fail the assertion.
                            assert typeArg instanceof Java5.ReferenceTypeActualTypeArgument;
                            typeArgs[i++] = resolveType(((Java5.ReferenceTypeActualTypeArgument) typeArg).getType());
                        }
                        // A parameterized type gets the arguments in place, and a plain class is
                        // wrapped in a new parameterized type. Any other kind is left as found.
                        if (typeToCreate.getKind() == IJavaType.PARAMETERIZED) { // parameterized type
                            ((IJavaParameterizedType) typeToCreate).setActualArguments(typeArgs);
                        } else if (typeToCreate.getKind() == IDescriptor.CLASS) { // class
                            typeToCreate = new JavaParameterizedType((IJavaClass) typeToCreate);
                            ((JavaParameterizedType) typeToCreate).setActualArguments(typeArgs);
                        }
                    }
                } else {
                    // With no type arguments on a generic class, the type is marked raw rather
                    // than left as the bare class.
                    if (classToCreate.getTypeVariables().length > 0) { // generating raw type
                        typeToCreate = new JavaParameterizedType(TypeManager.getRawClass(typeToCreate));
                        ((JavaParameterizedType) typeToCreate).setRawType(true);
                    }
                }
                if (classToCreate.getClassKind() == 3) { // enum
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.EnumInstantiation());
                }
                if (classToCreate.isAbstract()) {
                    mbox.error(file, startVisitor.getStartPosition(node.getType()),
                            new Messages.AbstractClassInstantiation(classToCreate));
                }
                if (node.getOptTypeArguments() != null &&
                        !node.getOptTypeArguments().getArgumentList().isEmpty() &&
                        classToCreate.getTypeVariables().length == 0) {
                    mbox.error(file, startVisitor.getStartPosition(node.getType()),
                    		new Messages.NoTypeParametersAllowed(classToCreate));
                }
                // Type arguments may be omitted only when the class or its enclosing class is not
                // generic. The enclosing class is cast to IJavaClass here.
                if (typeToCreate.getKind() == IJavaType.PARAMETERIZED && // type arguments can't be omitted if the outer type is generic
                        (node.getOptTypeArguments() == null || node.getOptTypeArguments().getArgumentList().isEmpty()) &&
                        classToCreate.getTypeVariables().length != 0 && ((IJavaClass) classToCreate.getParent()).getTypeVariables().length != 0) {
                    mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.MissingTypeParameters());
                }
				// A qualified creation needs an inner class. A static class or an interface is an
				// error, and it also blocks the constructor lookup.
				if (classToCreate.isStatic() || TypeManager.isInterface(typeToCreate)) {
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.QualifiedStaticClassCreation());
					noErrors = false;
				}

            } catch (Messages.CheckerMessage e) {
                // typeToCreate keeps whatever was assigned before the failure, and the constructor
                // lookup below runs whenever it is non-null and noErrors still holds.
                reportError(e, startVisitor.getStartPosition(node.getType()));
            } catch (SemanticException e) {
            }
        } else {
            try {
                IJavaType parent = SearchEngine.findInnerType(objectType, node.getType().getValue(), cls);
				IJavaClass parentClass = TypeManager.getRawClass(parent);
				if (parentClass.isStatic() || TypeManager.isInterface(parent)) {
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.QualifiedStaticClassCreation());
					noErrors = false;
				}
                // The anonymous class is nested in the current class, shares its compilation unit
                // and is always final.
                IJavaClass classToCreate = new JavaClass(null, "<anonymous " + parentClass.getFullName() + ">", node);
                classToCreate.setParent(cls);
                classToCreate.setCompilationUnit(cls.getCompilationUnit());
                classToCreate.setFinal(true);
                // An anonymous class from an interface extends Object and implements that
                // interface. From a class, it extends that class.
                if (TypeManager.isInterface(parent)) {
                    classToCreate.setSuperClass(new JavaTypeWrapper(Storage.java_lang_Object));
                    classToCreate.addSuperInterface(new JavaTypeWrapper(parent));
                } else {
                    // A final superclass is reported, but the class is still built so its body
                    // gets checked.
                    if (parentClass.isFinal()) {
                        mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.FinalClassInheritance(parent));
                    }
                    classToCreate.setSuperClass(new JavaTypeWrapper(parent));
                }
                // The frame is built before check() and before the constructor lookup below, both
                // of which read the members of the new class.
                DescriptorFrameBuilder.build(classToCreate);
				check(classToCreate);
                // Only a plain class parent yields the anonymous class itself. Any other parent
                // kind yields a parameterized wrapper whose parent is set to the parent type.
                if (parent.getKind() == IDescriptor.CLASS) { // class
                    typeToCreate = classToCreate;
                } else {
                    typeToCreate = new JavaParameterizedType(classToCreate);
                    typeToCreate.setParent(parent);
                }
                internalClasses.add(classToCreate);
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getType()));
            } catch (SemanticException e) {
            }
        }
        if (typeToCreate != null && noErrors) {
            try {
                node.setExpressionType(typeToCreate);
                ArrayList<IJavaType> params = new ArrayList<IJavaType>();
                for (int i = 0; i < node.sizeOptArgumentList(); ++i) {
                    params.add(Routines.getType(node.getOptArgumentList(i)));
                }
                IJavaConstructor c;
                if (node.getOptTypeBody() == null) {
                    c = SearchEngine.findConstructor(typeToCreate, typeParams, params, cls, false);
                } else {
                    IJavaClass classToCreate = TypeManager.getRawClass(typeToCreate);
                    // The anonymous constructor is taken as index 0 of the class built above, so
                    // that class must have at least one constructor. The superclass constructor is
                    // looked up with the real call arguments, and its throws clause is merged into
                    // the anonymous constructor so the creation site handles those exceptions.
                    c = classToCreate.getConstructor(0);
                    IJavaConstructor superConstructor = SearchEngine.findConstructor(Routines.getSuperClass(classToCreate), typeParams, params, cls, true);
                    Utility.uniteExceptions(c, new ExceptionSet(superConstructor.getExceptions()));
                }
                // Exception types that did not resolve are null and are skipped.
                IJavaTypeWrapper[] exceptions = c.getExceptions();
                for (int i = 0; i < exceptions.length; ++i) {
                    IJavaType exception = exceptions[i].getType();
                    if (exception != null) {
                        processExceptionThrow(exception, node);
                    }
                }
                node.setCalledConstructor(c);
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getType()));
            } catch (SemanticException e) {
            }
        }
    }

    public @Override void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        walk(node.getExpression());
        try {
            IJavaType objectType = Routines.getType(node.getExpression());
            try {
                IJavaField f = SearchEngine.findField(objectType, node.getName().getValue(), cls, objectType);
                // A private field found through a type other than its declaring class is denied.
                // For example, a private field of a superclass read through a subclass-typed
                // expression.
                if (f.getAccess() == JavaAccess.PRIVATE && f.getParent() != TypeManager.getRawClass(objectType)) {
                    throw new Messages.FieldAccessDenied(f);
                }
                IJavaType f_type = Routines.getType(f);
                // Capture conversion is applied so a wildcard-typed field yields a captured type
                // for this expression.
                node.setExpressionType(TypeManager.capturingConversion(f_type, cls.getPackage()));
                node.getName().setDescriptor(f);
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getName()));
            }
        } catch (SemanticException e) {
        }
    }

    public @Override void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        try {
            IJavaType parent = getSuperAccessType(node.getOptClassName(), node);
            // A null result means the super access could not be resolved, so nothing more is
            // reported for it.
            if (parent == null) {
                return;
            }
            if (explicitInvocationClasses.contains(cls) && node.getOptClassName() == null) {
                mbox.error(file, startVisitor.getStartPosition(node),
                        new Messages.ReferenceToSuperFromIncompleteClass());
            }
            try {
                IJavaField f = SearchEngine.findField(parent, node.getName().getValue(), cls, null);
                // The field must be declared in a supertype of the super type. Otherwise it is
                // reported as not found and the expression stays untyped.
                if (!TypeManager.isSubType(parent, (IJavaClass) f.getParent())) {
                    mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.FieldNotFound(f.getName()));
                } else {
                    node.setExpressionType(f.getType().getType());
                    node.getName().setDescriptor(f);
                }
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getName()));
            }
        } catch (Messages.CheckerMessage e) {
        } catch (SemanticException e) {
        }
    }

	public @Override void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
		// The assignment context is read before the arguments are walked and is passed on to guide
		// inference of the method's type.
		IJavaType assignmentContextType = getAssignmentContextType(node);
		walk(node.getOptArgumentList());
		try {
			boolean noErrors = true;
		    Java5.TypeArguments ta = node.getOptTypeArguments();
		    ArrayList<IJavaType> typeArgs = null;
		    if (ta != null) {
		        typeArgs = new ArrayList<IJavaType>();
		        for(int i = 0; i < ta.sizeArgumentList(); ++i) {
		        	try {
		                IJavaType typeArg = resolveTypeArgument(ta.getArgumentList(i));
		        		typeArgs.add(typeArg);
		        	}
		        	catch (Messages.CheckerMessage e) {
		        		noErrors = false;
		        	}
		        	catch (SemanticException e) {
		        		noErrors = false;
		        	}
		        }
		    }
			walk(ta);
			// A failed type argument skips the method lookup. Any message about it came from the
			// resolution itself.
			if (!noErrors) {
				return;
			}
		    ArrayList<IJavaType> args = new ArrayList<IJavaType>();
			for (int i = 0; i < node.sizeOptArgumentList(); ++i) {
				args.add(Routines.getType(node.getOptArgumentList(i)));
			}
			try {
				Java5.QualifiedIdentifier qid = node.getOptQualification();
				IJavaMethod m = processQualifiedMethodInvocation(node,
						node.getName(), qid, args,
			            typeArgs, assignmentContextType, false);

                for (IJavaTypeWrapper exceptionWrapper : m.getExceptions()) {
                    IJavaType exception = exceptionWrapper.getType();
                    if (exception != null) {
                        processExceptionThrow(exception, node);
                    }
                }

                // A method whose return type does not resolve leaves the expression untyped.
                if (m.getReturnType().getType() != null) {
                    node.setExpressionType(processMethodInvocationReturnType(m, node, typeArgs));
                }

                // JavaTESK method kinds are checked after the call is typed, so these errors come
                // in addition to the recorded type.
                if (m instanceof IJattMethod) {
                    int methodKind = ((IJattMethod) m).getMethodKind();
                    switch (methodKind) {
	                    case 1: // specification method
	                        if (m.isStatic()) {
	                            mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                    new Messages.StaticSpecificationMethodInvocation());
	                        }
	                        break;
	                    case 4: // invariant
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                new Messages.InvariantCall());
	                        break;
	                    case 3: // scenario method
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.ScenarioMethodCall());
	                        break;
                    }
                }
			} catch (Messages.CheckerMessage e) {
				// A message without a position is placed at the method name. One that has a
				// position is bound to this file and reported there.
				if (e.getPosition() == null) {
					reportError(e, startVisitor.getStartPosition(node.getName()));
				}
				else {
					e.setFile(file);
                    mbox.error(e.getFile(), e.getPosition(), e);
				}
                // The outer handler catches the rethrown message, so nothing after this point runs
                // for the node.
                throw e;
			}
		}
		catch (Messages.CheckerMessage e) {
		}
		catch (SemanticException e) {
		}
	}

    
    public @Override void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
    	IJavaType assignmentContextType = getAssignmentContextType(node);
        walk(node.getExpression());
        walk(node.getOptArgumentList());
        try {
            boolean noErrors = true;
            // objectType stays null when the receiver has no type, and noErrors makes the method
            // return before it is used.
            IJavaType objectType = null;
            try {
                objectType = Routines.getType(node.getExpression());
            }
            catch (SemanticException e) {
                noErrors = false;
            }
            Java5.TypeArguments ta = node.getOptTypeArguments();
            ArrayList<IJavaType> typeParams = null;
            if (ta != null) {
                typeParams = new ArrayList<IJavaType>();
                for(int i = 0; i < ta.sizeArgumentList(); ++i) {
                    try {
                        typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
                    }
                    catch (Messages.CheckerMessage e) {
                        noErrors = false;
                    }
                    catch (SemanticException e) {
                        noErrors = false;
                    }
                }
            }
            walk(ta);
            if (!noErrors) {
                return;
            }
            ArrayList<IJavaType> params = new ArrayList<IJavaType>();
            for (Java5.Expression arg : node.getOptArgumentList()) {
                params.add(Routines.getType(arg));
            }
            try {
                Java5.Identifier id = node.getName();
                IJavaMethod m = SearchEngine.findMethod(objectType, id.getValue(), typeParams, params, cls, objectType, assignmentContextType);
                id.setDescriptor(m);
                // findMethod leaves its unchecked-conversion findings in shared TypeManager state.
                // They must be reported and cleared after every lookup, or they would be reported
                // again at the next invocation.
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

                IJavaTypeWrapper[] exceptions = m.getExceptions();
                for (IJavaTypeWrapper exception : exceptions) {
                    IJavaType exceptionType = exception.getType();
                    if (exceptionType != null) {
                        processExceptionThrow(exceptionType, node);
                    }
                }

                if (m.getReturnType().getType() != null) {
                    node.setExpressionType(processMethodInvocationReturnType(m, node, typeParams));
                }

                if (m instanceof IJattMethod) {
                    int methodKind = ((IJattMethod) m).getMethodKind();
                    switch (methodKind) {
	                    case 1: // specification method
	                        if (m.isStatic()) {
	                            mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                    new Messages.StaticSpecificationMethodInvocation());
	                        }
	                        break;
	                    case 4: // invariant
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                new Messages.InvariantCall());
	                        break;
	                    case 3: // scenario method
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.ScenarioMethodCall());
	                        break;
                    }
                }

            } catch (Messages.CheckerMessage e) {
                if (e.getPosition() == null) {
                    reportError(e, startVisitor.getStartPosition(node.getName()));
                }
                else {
                    e.setFile(file);
                    mbox.error(e.getFile(), e.getPosition(), e);
                }
            }
        }
        catch (SemanticException e) {
        }
    }

    public @Override void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
    	IJavaType assignmentContextType = getAssignmentContextType(node);
        walk(node.getOptArgumentList());
        try {
            IJavaType parent = getSuperAccessType(node.getOptClassName(), node);
            // A null super type still lets the type arguments be resolved and walked before the
            // method returns.
            boolean noErrors = parent != null;
            Java5.TypeArguments ta = node.getOptTypeArguments();
            ArrayList<IJavaType> typeParams = null;
            if (ta != null) {
                typeParams = new ArrayList<IJavaType>();
                for(int i = 0; i < ta.sizeArgumentList(); ++i) {
                    try {
                        typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
                    }
                    catch (Messages.CheckerMessage e) {
                        noErrors = false;
                    }
                    catch (SemanticException e) {
                        noErrors = false;
                    }
                }
            }
            walk(ta);
            if (!noErrors) {
                return;
            }
            if (explicitInvocationClasses.contains(cls) && node.getOptClassName() == null) {
                mbox.error(file, startVisitor.getStartPosition(node),
                        new Messages.ReferenceToSuperFromIncompleteClass());
            }
            ArrayList<IJavaType> params = new ArrayList<IJavaType>();
            for (int i = 0; i < node.sizeOptArgumentList(); ++i) {
                params.add(Routines.getType(node.getOptArgumentList(i)));
            }
            try {
                Java5.Identifier id = node.getName();
                IJavaMethod m = SearchEngine.findMethod(parent, id.getValue(), typeParams, params, cls, null, assignmentContextType);
                for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
                    mbox.warning(file, startVisitor.getStartPosition(node),
                            new Messages.UncheckedConversion(unchecked.first, unchecked.second));
                }
                // The same shared state as in visitPrimaryMethodInvocation. Clearing it here keeps
                // these warnings from being attributed to a later call.
                TypeManager.uncheckedConversions.clear();
                if (TypeManager.uncheckedMethodInvocation != null) {
                    mbox.warning(file, startVisitor.getStartPosition(node),
                            new Messages.UncheckedMethodInvocation(TypeManager.uncheckedMethodInvocation.first,
                                    TypeManager.uncheckedMethodInvocation.second));
                    TypeManager.uncheckedMethodInvocation = null;
                }
                // Calling an abstract method through super is reported, but the descriptor and
                // type are still recorded so later checks can go on.
                if (m.isAbstract()) {
                    mbox.error(file, startVisitor.getStartPosition(id), new Messages.AbstractMethodCallViaSuper(m));
                }
				id.setDescriptor(m);
                for (IJavaTypeWrapper exceptionWrapper : m.getExceptions()) {
                    IJavaType exception = exceptionWrapper.getType();
                    if (exception != null) {
                        processExceptionThrow(exception, node);
                    }
                }
                if (m.getReturnType().getType() != null) {
                    node.setExpressionType(processMethodInvocationReturnType(m, node, params));
                }

                if (m instanceof IJattMethod) {
                    int methodKind = ((IJattMethod) m).getMethodKind();
                    switch (methodKind) {
	                    case 1: // specification method
	                        if (m.isStatic()) {
	                            mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                    new Messages.StaticSpecificationMethodInvocation());
	                        }
	                        break;
	                    case 4: // invariant
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                new Messages.InvariantCall());
	                        break;
	                    case 3: // scenario method
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.ScenarioMethodCall());
	                        break;
                    }
                }

            } catch (Messages.CheckerMessage e) {
                if (e.getPosition() == null) {
                    reportError(e, startVisitor.getStartPosition(node.getName()));
                }
                else {
                    e.setFile(file);
                    mbox.error(e.getFile(), e.getPosition(), e);
                }
            }
        }
        catch (Messages.CheckerMessage e) {
        }
        catch (SemanticException e) {
        }
    }

  @Override
  public void visitArrayAccess(Java5.ArrayAccess node) {
    walk(node.getExpression());
    // Both operands are walked before the try, so the index is still checked when the array
    // expression's type throws.
    walk(node.getIndex()); // in case of SemanticException
    try {
      IJavaType arrayType = Routines.getType(node.getExpression());
      if(arrayType.getKind()!=IJavaType.ARRAY) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.ArrayExpected(arrayType));
      }
      else {
        IJavaArrayType array = (IJavaArrayType)arrayType;
        IJavaType component = array.getComponentType();
        try{
           // On a capture failure the error is reported and the unconverted component type is
           // used.
           component = TypeManager.capturingConversion(component, cls.getPackage());
        }
        catch(Messages.CheckerMessage e) {
          mbox.error(file, startVisitor.getStartPosition(node), e);
        }
        // Indexing removes one dimension. For example, int[][] gives int[] (dimension 2 becomes
        // 1), and a one-dimensional array gives its component type.
        if(array.getDimension()==1) {
          node.setExpressionType(component);
        }
        else {
          node.setExpressionType(new JavaArrayType(component, array.getDimension()-1));
        }
      }
      IJavaType indexType = Routines.getType(node.getIndex());
      if(TypeManager.unaryNumericPromotion(indexType)!=IJavaType.INT) {
        mbox.error(file, startVisitor.getStartPosition(node.getIndex()), new Messages.TypeMismatch(indexType, IJavaType.INT));
      }
    }
    catch(SemanticException e) { 
    }
  }

  @Override
  public void visitExprArrayCreationExpression(final Java5.ExprArrayCreationExpression node) {
    walk(node.getExprList()); // in case of SemanticException
    // Each dimension is checked in its own try, so one failing expression does not hide errors in
    // the others.
    for(int i=0; i<node.sizeExprList(); i++) {
      try {
        IJavaType dimExprType = Routines.getType(node.getExprList(i));
        if(TypeManager.unaryNumericPromotion(dimExprType)!=IJavaType.INT) {
          mbox.error(file, startVisitor.getStartPosition(node.getExprList(i)), new Messages.TypeMismatch(dimExprType, IJavaType.INT));
        }
      }
      catch(SemanticException e) { 
      }
    }
    try {
      IJavaType componentType = resolveType(node.getType());
      if(!TypeManager.isReifiable(componentType)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.GenericArrayCreation());
      }
      // Sized dimensions plus empty brackets. For example, 2 sized expressions and 1 empty pair
      // give a three-dimensional array.
      node.setExpressionType(new JavaArrayType(componentType, node.sizeExprList()+node.getDim()));
    }
    catch(Messages.CheckerMessage e) { //error in type resolving
    }
    walk(node.getType());
  }

  @Override
  public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
    walk(node.getInitializer()); //in case of SemanticException
    try {
      IJavaType componentType = resolveType(node.getType());
      IJavaArrayType array = new JavaArrayType(componentType, node.getDim());
      checkArrayInitialization(array, node.getInitializer());
      node.setExpressionType(array);
    }
    catch(Messages.CheckerMessage e) { //error in type resolving
    }
    walk(node.getType()); //nothing to check here...
  }

  
  /* resolve qualified identifier like this: ClassName.varName or packageName.varName
   * returns found variable */
  private IDescriptor resolveQId(Java5.QualifiedIdentifier qid) throws Messages.CheckerMessage {
    Java5.Identifier id = qid.getIdentifierList(0);
    String name = id.getValue();
    IDescriptor d;
    try{
      // Ambiguity, invalid outer access and static-context errors mean the name was found but
      // cannot be used, so they are rethrown at once without trying a type.
      d = localNameTable.findVariable(name, cls);
    }
    catch(Messages.AmbiguousField e) {
      throw e;
    }
    catch(Messages.InvalidOuterVariableAccess e) {
      throw e;
    }
    catch(Messages.ReferenceToFieldFromStatic e) {
      throw e;
    }
    catch(Messages.CheckerMessage e) {
      if(qid.sizeIdentifierList()==1) throw e;
      //else try to find a type
      try {
        // Only a qualified name may start with a type or package. If that is not found either, the
        // original variable error is reported instead.
        d = SearchEngine.resolveName(name, cls, resolveContext, cls);
      }
      catch(Messages.TypeNameNotFound e1) {
        throw e;
      }
      catch(Messages.CheckerMessage e1) {
        throw e1;
      }
    }
    // Descriptors are stored on every identifier, because visitExpressionName reads them back
    // afterwards.
    qid.getIdentifierList(0).setDescriptor(d);

    int qidLength = qid.sizeIdentifierList();
    for(int i=1; i<qidLength; i++) {
    // here d is derivative of last iteration type; 
      id = qid.getIdentifierList(i);
      name = id.getValue();
      switch(d.getKind()) {
        case 3:
          // A package cannot be the last qualifier of a field, because nothing after it can be a
          // field.
          if(i==qidLength-1) {
            Messages.FieldNotFound m = new Messages.FieldNotFound(name);
            m.setPosition(startVisitor.getStartPosition(qid));
            throw m;
          }
          try {
            // A class is tried first, then a subpackage. When neither exists, the class lookup
            // error is thrown.
            d = SearchEngine.findClass((IJavaPackage)d, name, cls);
          }
          catch(Messages.CheckerMessage e) {
            d = SearchEngine.findPackage((IJavaPackage)d, name);
            if(d==null) throw e;
          }
          break;
        case 9:
          // Reported, then deliberately falls through so the field lookup on the variable still
          // runs.
          if(weAreInUpdateStatement && unavailableWithinUpdateStatementVars.contains((IJavaVariable)d)) {
            mbox.error(file, startVisitor.getStartPosition(qid), new Messages.UpdateStatementVarIsNotAccessed((IJavaVariable)d));
          }
        case 5:
        case 8:
          try {
            IJavaType type = TypeManager.capturingConversion(Routines.getType((IJavaVariable)d), cls.getPackage());
            d = SearchEngine.findField(type, name, cls, type);
          } 
          catch(Messages.CheckerMessage e) {
            e.setPosition(startVisitor.getStartPosition(id));
            throw e;
          }
          break;
        case IDescriptor.TYPE_VARIABLE:
          try {
            d = SearchEngine.findField((IJavaType)d, name, cls, (IJavaType)d);
          } 
          catch(Messages.AmbiguousField e) {
            e.setPosition(startVisitor.getStartPosition(id));
            throw e;
          }
          catch(Messages.CheckerMessage e) {
            // A type with no such field may still qualify a member type, unless this is the last
            // identifier. If no member type exists either, the field error is reported.
            if(i==qidLength-1) {
              e.setPosition(startVisitor.getStartPosition(id));
              throw e;
            }
            try {
              d = SearchEngine.findInnerType((IJavaType)d, name, cls);
            } 
            catch(Messages.TypeNameNotFound e1) {
              e.setPosition(startVisitor.getStartPosition(id));
              throw e;
            }
            catch(Messages.CheckerMessage e1) {
              e1.setPosition(startVisitor.getStartPosition(id));
              throw e1;
            }
          }
          break;
        case IDescriptor.CLASS:
          try {
            d = SearchEngine.findField((IJavaType)d, name, cls, (IJavaClass)d);
          } 
          catch(Messages.AmbiguousField e) {
            e.setPosition(startVisitor.getStartPosition(id));
            throw e;
          }
          catch(Messages.CheckerMessage e) {
            if(i==qidLength-1) {
              e.setPosition(startVisitor.getStartPosition(id));
               throw e;
            }
            try {
              d = SearchEngine.findInnerType((IJavaType)d, name, cls);
            } 
            catch(Messages.TypeNameNotFound e1) {
              e.setPosition(startVisitor.getStartPosition(id));
              throw e;
            }
            catch(Messages.CheckerMessage e1) {
              e1.setPosition(startVisitor.getStartPosition(id));
              throw e1;
            }
          }
          break;
        default: 
          // This is not a CheckerMessage, so it is not turned into a diagnostic by the handlers
          // here.
          throw new IllegalArgumentException("invalid descriptor kind");
      }
      id.setDescriptor(d);
    }
    return d;
  }

  
  @Override
  public void visitExpressionName(Java5.ExpressionName node) {
    try {
      IDescriptor d = resolveQId(node.getName());
      IDescriptor firstDescriptor = node.getName().getIdentifierList(0).getDescriptor();
      // firstField is non-null only when the name starts with a field. Only then do the
      // initializer checks below apply.
      IJavaField firstField = (firstDescriptor.getKind()==5)? (IJavaField)firstDescriptor : null;
      // resolveQId throws for packages and types in last position, so the result is always a
      // variable here.
      IJavaVariable var = (IJavaVariable)d;
      node.setExpressionType(TypeManager.capturingConversion(var.getType().getType(), cls.getPackage()));
      // resolveQId checks only qualifiers. This catches the case where the whole name is an
      // unavailable variable.
      if(d.getKind()==9 && weAreInUpdateStatement && unavailableWithinUpdateStatementVars.contains((IJavaVariable)d)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UpdateStatementVarIsNotAccessed((IJavaVariable)d));
      }
      //additional checks in the case of body of instance initializer or constructor or static initializer
      initChecks:
      if(firstField!=null && firstField.getParent()==cls) {
        //1st special case: we are in instance initiazion of enum with field reference - constant reference must be inited
        if((instanceClsInit||inConstructor) && cls.getClassKind()==3 && firstField.isStatic() &&
            firstField.getSourceNode() instanceof Java5.FieldDeclaration && !constManager.isConstant(firstField))
        {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.IllegalReferenceToStaticEnumField());
        }
        //2nd special case: main case - forward reference checking
        if(instanceClsInit || staticClsInit) {
          // Climb to the outermost enclosing expression. If it is a plain '=' whose left side,
          // with parentheses stripped, is this very name, the forward-reference check is skipped.
          // For example, `x = 1;` before x is declared passes, while `y = x;` and `x += 1;` are
          // reported, since compound operators are not ASSIGN.
          Node n=node;
          while(n.getParent() instanceof Java5.Expression) n = n.getParent();
          if(n instanceof Java5.Assignment && ((Java5.Assignment)n).getOperator()==Java5.AssignmentOperator.ASSIGN) {
            n = ((Java5.Assignment)n).getLeft();
            while(n instanceof Java5.ParenthesizedExpression) n = ((Java5.ParenthesizedExpression)n).getExpression();
            if(n==node) { //simple assignment to the field itself is not a forward reference
              break initChecks;
            }
          }
          // Only fields whose staticness matches the current context are checked, and in an
          // interface every field is checked. A field with a constant value is exempt.
          if(TypeManager.isInterface(cls) || (staticContext>0 && firstField.isStatic()) || (staticContext==0 && !firstField.isStatic())) {
            Object value = ConstExprManager.getValue(firstField);
            if(value==null) {
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.IllegalForwardReference());
              // Clearing both flags means only one forward-reference error is reported until these
              // flags are set again.
              instanceClsInit = false;
              staticClsInit = false;
            }
          }
        }
      }
      //Now check static access in qualified identifier.
      boolean localStaticContext = false;
      Java5.QualifiedIdentifier qid = node.getName();
      for(int i=0; i<qid.sizeIdentifierList(); i++) {
        Java5.Identifier id = qid.getIdentifierList(i);
        d = id.getDescriptor();
        if(d.getKind()==IDescriptor.CLASS) {
          localStaticContext = true;
        }
        else if(d.getKind()==5) {
          IJavaField f = (IJavaField)d; //it is the last one
          // A static field needs no context check. The field is always the last identifier
          // checked.
          if(f.isStatic()) return; //all is ok
          IJavaClass declaringClass = (IJavaClass)f.getParent();
          boolean staticContextError = false; 
          //Next checkings are valid in case if static context is not indicated by qualified identifier
          if(staticContext<=0 && !localStaticContext) { //else error is in static context indicated by a type name only
            //Check access to field of outer class through variable references
            if(!TypeManager.isSubType(cls, declaringClass) &&
               (TypeManager.isLocal(cls) || TypeManager.isAnonymous(cls)))
            {
              //d could be declared in outer class to the current class
              Node declaringClassNode = declaringClass.getSourceNode();
              Node parent = qid.getParent().getParent();
              // This local shadows the staticContext field for the rest of this block; it
              // describes only the scope being climbed through.
              boolean staticContext = false;
              // Climb from the grandparent of the name up to the declaring class. Reaching that
              // class, or the root, without meeting a static boundary means the access is allowed.
              while(parent!=declaringClassNode && parent!=null) {
                if(parent instanceof Java5.ClassDeclaration) {
                  IJavaClass c = ((Java5.ClassDeclaration)parent).getDescriptor();
                  // A static nested class ends the climb. If it subclasses the declaring class and
                  // the field is not private, the field is inherited there, so there is no error.
                  if(c.isStatic()) {
                    //check subclassing in order to distinguish if field f is accessible from current class or not
                    if(TypeManager.isSubType(c, declaringClass) && f.getAccess()!=JavaAccess.PRIVATE) {
                      staticContext = false;
                    }
                    else {
                      staticContext = true;
                    }
                    break;
                  }
                }
                else if(parent instanceof Java5.EnumDeclaration) {
                  IJavaClass c = ((Java5.EnumDeclaration)parent).getDescriptor();
                  if(c.isStatic()) {
                    //check subclassing in order to distinguish if field f is accessible from current class or not
                    if(TypeManager.isSubType(c, declaringClass) && f.getAccess()!=JavaAccess.PRIVATE) {
                      staticContext = false;
                    }
                    else {
                      staticContext = true;
                    }
                    break;
                  }
                }
                else if(parent instanceof Java5.InterfaceDeclaration || parent instanceof Java5.AnnotationTypeDeclaration)
                  staticContext = true;
                else if(parent instanceof Java5.FieldDeclaration)
                  staticContext = ((Java5.FieldDeclaration)parent).getDescriptor(0).isStatic();
                else if(parent instanceof Java5.MethodDeclaration)
                  staticContext = ((Java5.MethodDeclaration)parent).getDescriptor().isStatic();
                else if(parent instanceof SeJava5.SE_InvariantDeclaration)
                  staticContext = ((SeJava5.SE_InvariantDeclaration)parent).getDescriptor().isStatic();
                else if(parent instanceof SeJava5.SE_OperationSpecification)
                  staticContext = ((SeJava5.SE_OperationSpecification)parent).getDescriptor().isStatic();
                else if(parent instanceof Java5.SimpleClassInstanceCreationExpression) {
                  if(((Java5.SimpleClassInstanceCreationExpression)parent).getOptTypeBody()!=null) {
                    // An anonymous class body created from the declaring class ends the climb
                    // without error, because the field is inherited there. staticContext is still
                    // false at this point.
                    if(declaringClass==((Java5.SimpleClassInstanceCreationExpression)parent).getType().getDescriptor()) break;
                  }
                }
                else if(parent instanceof Java5.StaticInitializer)
                  staticContext = true;
                if(staticContext) {
                  staticContextError = true;
                  break;
                }
                parent = parent.getParent();
              }
            }
          }
          else {
            // The context is static, or the name is qualified by a type, so a non-static field
            // cannot be reached.
            staticContextError = true;
          }
          if(staticContextError) {
            mbox.error(file, startVisitor.getStartPosition(id), new Messages.ReferenceToFieldFromStatic(f));
            return;
          }
          // The error is reported only when cls is anonymous or f's name is found as a field from
          // cls. A failed lookup throws and suppresses it.
          if(isInExplicitInvocations(declaringClass)) {
            try {
              if(!TypeManager.isAnonymous(cls))
                SearchEngine.findField(cls, f.getName(), cls, null);
              mbox.error(file, startVisitor.getStartPosition(id), new Messages.ReferenceToFieldFromIncompleteClass(f));
            }
            catch(Messages.CheckerMessage e) {}
          }
          return;
        }
        else if(d.getKind()!=3) {
          return;
        }
      }
    } 
    catch(Messages.CheckerMessage e) {
      // Errors raised in resolveQId carry the position of the failing identifier and keep it.
      // Other errors fall back to the start of the whole name.
      if(e.getPosition()==null) {
        reportError(e, startVisitor.getStartPosition(node));
      }
      else {
        e.setFile(this.file);
        mbox.error(e.getFile(), e.getPosition(), e);
      }
    }
    catch(SemanticException e) {}
  }

  
  @Override
  public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
    // The message depends on the enclosing construct. Type checking continues afterwards either
    // way.
    if(SideEffectCheckingIsEnabled) {
      if(weAreInPatternParameterExpression) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.SideEffectForbidden());
      }
      else {
        if(weAreInTautology) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInTautology());
        }
        else {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInElementarLogicalFormula());
        }
      }
    }
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(!TypeManager.isNumeric(exprType)) {
        String sign = Java5.toString(node.getSign());
        // The message shows the full operator. For example, "+" becomes "++".
        sign = sign + sign;
        mbox.error(file, startVisitor.getSign(node), new Messages.InvalidUnaryOperatorArg(sign, exprType));
      }
      checkVariable(node.getExpression());
      // The result keeps the operand type without numeric promotion.
      node.setExpressionType(exprType);
    }
    catch(SemanticException e) { 
    }
  }

  
  @Override
  public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
    if(SideEffectCheckingIsEnabled) {
      if(weAreInPatternParameterExpression) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.SideEffectForbidden());
      }
      else {
        if(weAreInTautology) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInTautology());
        }
        else {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInElementarLogicalFormula());
        }
      }
    }
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(!TypeManager.isNumeric(exprType)) {
        String sign = Java5.toString(node.getSign());
        sign = sign + sign;
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg(sign, exprType));
      }
      checkVariable(node.getExpression());
      node.setExpressionType(exprType);
    }
    catch(SemanticException e) { 
    }
  }

  @Override
  public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(!TypeManager.isNumeric(exprType)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg(Java5.toString(node.getSign()), exprType));
      }
      else {
        // For example, a byte operand gives int.
        node.setExpressionType(TypeManager.unaryNumericPromotion(exprType));
      }
    }
    catch(SemanticException e) { 
    }
  }

  @Override
  public void visitComplementExpression(Java5.ComplementExpression node) {
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(node.getSign()==Java5.ComplementSign.LOGICAL) {
        // Boolean is accepted through unboxing. The type is set even on error, so enclosing
        // expressions can still be checked.
        if(TypeManager.unboxingConversion(exprType)!=IJavaType.BOOLEAN) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg("!", exprType));
        }
        node.setExpressionType(IJavaType.BOOLEAN);
      }
      else {
        if(!TypeManager.isIntegral(exprType)) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg("~", exprType));
        }
        else {
          // For example, a char operand gives int. On error no type is set.
          node.setExpressionType(TypeManager.unaryNumericPromotion(exprType));
        }
      }
    }
    catch(SemanticException e) { 
    }
  }

  
  @Override
  public void visitCastExpression(Java5.CastExpression node) {
    walk(node.getExpression()); // for the case of SemanticException
    walk(node.getType()); // for the case of SemanticException
    try {
      IJavaType castOperatorType = resolveType(node.getType()); 
      IJavaType exprType;
      exprType = Routines.getType(node.getExpression());
      if(!castingConversion(node, exprType, castOperatorType)) {
        mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.InconvertibleTypes(exprType, castOperatorType));
      }
      else {
        // A cast from Object or Object[] to anything other than a kind 4 type or a raw
        // parameterized type draws an unchecked-cast warning.
        if(exprType==Storage.java_lang_Object ||
           exprType.getKind()==IJavaType.ARRAY && ((IJavaArrayType)exprType).getComponentType()==Storage.java_lang_Object) {
        	if(castOperatorType.getKind()!=IDescriptor.CLASS && 
            (castOperatorType.getKind()!=IJavaType.PARAMETERIZED || !((IJavaParameterizedType)castOperatorType).isRawType()))
        	{
        		mbox.warning(file, startVisitor.getStartPosition(node.getExpression()), new Messages.UncheckedCast(exprType, castOperatorType));
        	}
        }
        // When the source version is not 5, interface-to-interface casts are rejected if the
        // interfaces share an overriding method with a different return type. One diagnostic is
        // enough.
        if(GlobalFlags.sourceVersion!=5 &&
           TypeManager.isInterface(exprType) && TypeManager.isInterface(castOperatorType)) {
          IJavaClass exprCls = TypeManager.getRawClass(exprType);
          IJavaClass castOpCls = TypeManager.getRawClass(castOperatorType);
          incompatibleInheritance:
          for(IJavaMethod method : exprCls.getMethods()) {
            try {
              IJavaType returnType = Routines.getReturnType(method);
              for(IJavaMethod otherMethod : castOpCls.getMethods()) {
                try {
                IJavaType otherReturnType = Routines.getReturnType(otherMethod);
                if(Utility.isOverrides(method, otherMethod) && !returnType.equals(otherReturnType)) {
                  mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.IncompatibleMethodInheritance(method, otherMethod)); 
                  break incompatibleInheritance; //diagnostic is enough
                }
                }
                catch(SemanticException e) {
                }
              }
            }
            catch(SemanticException e) {
            }
          }
        }
      }
      // Set even after an inconvertible-types error, so enclosing expressions are checked against
      // the cast type.
      node.setExpressionType(TypeManager.capturingConversion(castOperatorType, cls.getPackage()));
    }
    catch(Messages.CheckerMessage e) {}
    catch(SemanticException e) {}
  }

	//================= adapters for Java-grammar =============

	@Override
	public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		// Operands are walked before their types are read, so that their expression types are
		// already set. This order holds in every visit method below.
		walk(left);
		walk(right);
		
		// If an operand type cannot be read, no error is reported here and the node gets no type.
		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.isNumeric(leftAType) && TypeManager.isNumeric(rightAType)) {
				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
		} catch (SemanticException e) {}
	}

	/**
	 * Binary plus becomes string concatenation when either side has exactly the String type.
	 * Otherwise both sides must be numeric, and the result is the binary numeric promotion, for
	 * example short + long gives long.
	 */
	@Override
	public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);
		
		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (node.getSign() == Java5.AdditiveSign.PLUS
					&& (leftAType == Storage.java_lang_String || rightAType == Storage.java_lang_String)) {
				// A void operand cannot be concatenated. The node is left untyped after the error.
				if (leftAType == IJavaType.VOID || rightAType == IJavaType.VOID) {
					mbox.error(file, leftAType == IJavaType.VOID ? startVisitor.getStartPosition(left) : startVisitor.getStartPosition(right), new Messages.UnexpectedVoidExpression());
					return;
				}
				
				node.setExpressionType(Storage.java_lang_String);
			} else if (TypeManager.isNumeric(leftAType) && TypeManager.isNumeric(rightAType)) {
				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
		} catch (SemanticException e) {}
	}

	/**
	 * The result type comes only from the left operand, so byte << long gives int.
	 */
	@Override
	public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (!TypeManager.isIntegral(leftAType))
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
			else {
				node.setExpressionType(TypeManager.unaryNumericPromotion(leftAType));
	
				// The node is already typed by this point, so a bad right operand reports an error
				// but does not remove the type.
				if (!TypeManager.isIntegral(rightAType))
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (!TypeManager.isNumeric(leftAType) || !TypeManager.isNumeric(rightAType))
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
		} catch (SemanticException e) {}

		// This is set outside the try, so the comparison is boolean even when an operand type
		// could not be read.
		node.setExpressionType(IJavaType.BOOLEAN);
	}

	/**
	 * Checks the operand and the target type separately, then checks that a cast between them is
	 * possible and that the target is reifiable. The node is always boolean.
	 */
	@Override
	public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
		Java5.Expression expr = node.getExpression();

		walk(expr);

			IJavaType leftAType;

			try {
				leftAType = Routines.getType(expr);
				if(leftAType.getKind() == IJavaType.PRIMITIVE)
					mbox.error(file, startVisitor.getStartPosition(expr), new Messages.ReferenceTypeExpected(leftAType));

				IJavaType resolvedType = resolveType(node.getType());
				if (resolvedType.getKind() == IJavaType.PRIMITIVE || resolvedType.getKind() == IDescriptor.TYPE_VARIABLE)
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.ClassOrArrayTypeExpected(resolvedType));
				
				if (!castingConversion(node, leftAType, resolvedType)) {
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.TypeMismatch(leftAType, resolvedType));
				}
				
				if (!TypeManager.isReifiable(resolvedType))
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.IllegalInstanceofGenericType());
			} catch (Messages.CheckerMessage e) {
			} catch (SemanticException e) {}

		// The type node is walked only after its type has been resolved above.
		walk(node.getType());

		node.setExpressionType(IJavaType.BOOLEAN);
	}

	@Override
	public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		// This is set before any check, so == and != stay boolean even after an error or an early
		// return.
		node.setExpressionType(IJavaType.BOOLEAN);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			// Null compared with any type other than kind 11 is accepted with no further checks.
			if ((leftAType == IJavaType.NULL_TYPE && rightAType.getKind() != IJavaType.PRIMITIVE)
					|| (rightAType == IJavaType.NULL_TYPE && leftAType.getKind() != IJavaType.PRIMITIVE))
				return;
			// A numeric left operand is rejected only when the right side is not numeric and the
			// left has kind 11.
			if (TypeManager.isNumeric(leftAType)) {
				if (!(TypeManager.isNumeric(rightAType)) && leftAType.getKind() == IJavaType.PRIMITIVE)
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
				}
			} else if (leftAType == IJavaType.VOID || rightAType == IJavaType.VOID
					|| rightAType.getKind() == IJavaType.PRIMITIVE) {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
			} else {
				// Two reference operands are comparable if a cast works in either direction.
				try {
			        if (!((castingConversion(node, leftAType, rightAType) || castingConversion(node, rightAType, leftAType))))
			            mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
			    } catch (IllegalArgumentException e) {
			        // When casting throws IllegalArgumentException, the operands are judged by
			        // this numeric and kind test instead.
			        if (!TypeManager.isNumeric(leftAType) || TypeManager.isNumeric(rightAType)
			                || leftAType.getKind() != IJavaType.PRIMITIVE)
							mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
									.toString(node.getSign()), leftAType, rightAType));
			    }
					
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictAndExpression(Java5.StrictAndExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			// Same rules as ^ and | below: two integral operands give their promoted type, and two
			// operands that unbox to boolean give boolean.
			if (TypeManager.isIntegral(leftAType)) {
				if (!TypeManager.isIntegral(rightAType)) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"&", leftAType, rightAType));
					return;
				}

				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"&", leftAType, rightAType));
					return;
				}

				node.setExpressionType(IJavaType.BOOLEAN);
			} else {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"&", leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.isIntegral(leftAType)) {
				if (!TypeManager.isIntegral(rightAType)) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"^", leftAType, rightAType));
					return;
				}

				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"^", leftAType, rightAType));
					return;
				}

				node.setExpressionType(IJavaType.BOOLEAN);
			} else {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"^", leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.isIntegral(leftAType)) {
				if (!TypeManager.isIntegral(rightAType)) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"|", leftAType, rightAType));
					return;
				}

				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"|", leftAType, rightAType));
					return;
				}

				node.setExpressionType(IJavaType.BOOLEAN);
			} else {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"|", leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.unboxingConversion(leftAType) != IJavaType.BOOLEAN
					|| TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN)
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"&&", leftAType, rightAType));
		} catch (SemanticException e) {}

		node.setExpressionType(IJavaType.BOOLEAN);
	}

	@Override
	public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.unboxingConversion(leftAType) != IJavaType.BOOLEAN
					|| TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN)
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"||", leftAType, rightAType));
		} catch (SemanticException e) {}

		node.setExpressionType(IJavaType.BOOLEAN);
	}

	/**
	 * Cases are tried in order, and the first one that matches sets the type. The order matters,
	 * because a later rule would give a wider type.
	 */
	@Override
	public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
		Java5.Expression condition = node.getCondition();
		Java5.Expression thenExpr = node.getThenExpr();
		Java5.Expression elseExpr = node.getElseExpr();

		walk(condition);
		walk(thenExpr);
		walk(elseExpr);

		try {
			IJavaType conditionAType = Routines.getType(condition);
			if (TypeManager.unboxingConversion(conditionAType) != IJavaType.BOOLEAN)
				mbox.error(file, startVisitor.getStartPosition(condition), new Messages.TypeMismatch(
					conditionAType, IJavaType.BOOLEAN));

			IJavaType thenAType = Routines.getType(thenExpr);
			IJavaType elseAType = Routines.getType(elseExpr);
			
			if (thenAType == IJavaType.VOID) {
				mbox.error(file, startVisitor.getStartPosition(thenExpr), new Messages.UnexpectedVoidExpression());
				return;
			} else if (elseAType == IJavaType.VOID) {
				mbox.error(file, startVisitor.getStartPosition(elseExpr), new Messages.UnexpectedVoidExpression());
				return;
			} 
			
			// equals is used here, while the checks below compare by identity.
			if (thenAType.equals(elseAType)) {
				node.setExpressionType(thenAType);
				return;
			}
			if (thenAType == IJavaType.BOOLEAN && elseAType == Storage.java_lang_Boolean) {
				node.setExpressionType(IJavaType.BOOLEAN);
				return;
			}
			if (thenAType == Storage.java_lang_Boolean && elseAType == IJavaType.BOOLEAN) {
				node.setExpressionType(IJavaType.BOOLEAN);
				return;
			}
			
			// A null branch takes the type of the other branch.
			if (thenAType == IJavaType.NULL_TYPE) {
				node.setExpressionType(elseAType);
				return;
			}
			if (elseAType == IJavaType.NULL_TYPE) {
				node.setExpressionType(thenAType);
				return;
			}
			
			if (TypeManager.isNumeric(thenAType) && TypeManager.isNumeric(elseAType)) {
				IJavaType thenAUnboxedType = TypeManager.unboxingConversion(thenAType);
				IJavaType elseAUnboxedType = TypeManager.unboxingConversion(elseAType);
				// byte and short branches give short, not int.
				if ( thenAUnboxedType == IJavaType.BYTE && elseAUnboxedType == IJavaType.SHORT
					|| thenAUnboxedType == IJavaType.SHORT && elseAUnboxedType == IJavaType.BYTE) {
					node.setExpressionType(IJavaType.SHORT);
					return;
				}
				
				// an int constant that fits the other operand's byte, short or char type yields that type
						if (thenAType == IJavaType.INT && constManager.isConstant(thenExpr) &&
									(elseAUnboxedType == IJavaType.BYTE || elseAUnboxedType == IJavaType.SHORT || elseAUnboxedType == IJavaType.CHAR)) {
								// This assumes the constant of an int expression is held as a
								// LongValue. For example, c ? 100 : b with b a byte gives byte,
								// while c ? 200 : b falls through to promotion and gives int. The
								// char range is 0 to 65535.
								long value = ((LongValue) constManager.getValue(thenExpr)).getValue();

								if (elseAUnboxedType == IJavaType.BYTE) {
									if (value >= -128 && value <= 127) {
										node.setExpressionType(elseAUnboxedType);
										return;
									}
								} else if (elseAUnboxedType == IJavaType.SHORT) {
									if (value >= -32768 && value <= 32767) {
										node.setExpressionType(elseAUnboxedType);
										return;
									}
								} else {
									if (value >= 0 && value <= 65535) {
										node.setExpressionType(elseAUnboxedType);
										return;
									}
								}
						} else if (elseAType == IJavaType.INT && constManager.isConstant(elseExpr) &&
								(thenAUnboxedType == IJavaType.BYTE || thenAUnboxedType == IJavaType.SHORT || thenAUnboxedType == IJavaType.CHAR)) {
							long value = ((LongValue) constManager.getValue(elseExpr)).getValue();

							if (thenAUnboxedType == IJavaType.BYTE) {
								if (value >= -128 && value <= 127) {
									node.setExpressionType(thenAUnboxedType);
									return;
								}
							} else if (thenAUnboxedType == IJavaType.SHORT) {
								if (value >= -32768 && value <= 32767) {
									node.setExpressionType(thenAUnboxedType);
									return;
								}
							} else {
								if (value >= 0 && value <= 65535) {
									node.setExpressionType(thenAUnboxedType);
									return;
								}
							}
						}

				// The numeric fallback is binary numeric promotion, so int and long give long.
				node.setExpressionType(TypeManager.binaryNumericPromotion(thenAType, elseAType));
				return;
			}
			
			// For the listed kinds under source version 5, the type is the captured lub of both
			// branch types after boxing.
			if (GlobalFlags.sourceVersion == 5 && (thenAType.getKind() == IJavaType.PARAMETERIZED
					|| elseAType.getKind() == IJavaType.PARAMETERIZED
					|| thenAType.getKind() == IDescriptor.TYPE_VARIABLE
					|| elseAType.getKind() == IDescriptor.TYPE_VARIABLE
					|| thenAType.getKind() == IJavaType.WILDCARD
					|| elseAType.getKind() == IJavaType.WILDCARD
					|| thenAType.getKind() == IDescriptor.CLASS
					|| elseAType.getKind() == IDescriptor.CLASS)) {
				ArrayList<IJavaType> l = new ArrayList<IJavaType>();
				l.add(TypeManager.boxingConversion(thenAType));
				l.add(TypeManager.boxingConversion(elseAType));

				IJavaType lubType = InferringProcessor.lub(l);
				try {
					node.setExpressionType(TypeManager.capturingConversion(lubType, cls.getPackage()));
				} catch (Messages.CheckerMessage e) {
					mbox.error(file, startVisitor.getStartPosition(node), e);
					node.setExpressionType(lubType);
				}
				
				return;
			}
			
			// Otherwise the type is whichever branch type the other branch can be assigned to.
			if (assignmentConversion(thenAType, elseAType, node)) {
				node.setExpressionType(elseAType);
				return;
			}
			
			if (assignmentConversion(elseAType, thenAType, node)) {
				node.setExpressionType(thenAType);
				return;
			}
			
			mbox.error(file, startVisitor.getSign(node), 
					new Messages.InvalidConditionalOperatorArgs(thenAType, elseAType));
		} catch (SemanticException e) {}
	}

	/**
	 * Assignments are reported as side effects when checking is enabled. The walk still goes on,
	 * so the operands are type checked anyway.
	 */
	@Override
	public void visitAssignment(Java5.Assignment node) {
		if (SideEffectCheckingIsEnabled) {
			// The pattern-parameter message takes priority over the tautology message.
			if (weAreInPatternParameterExpression) 
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.SideEffectForbidden());
			else 
				if (weAreInTautology) 
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInTautology());
				else
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInElementarLogicalFormula());
		}
		
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType rightAType = Routines.getType(right);
			IJavaType leftAType = Routines.getType(left);

			// The left side must denote a variable.
			checkVariable(left);
			
			boolean typesMismatch = false;
			switch (node.getOperator()) {
				case ASSIGN:
					if(!assignmentConversion(right, leftAType))
						typesMismatch = true;
					break;
					
				case ASSIGN_MULTIPLY:
				case ASSIGN_DIVIDE:
				case ASSIGN_REMAINDER:
				case ASSIGN_MINUS:
					if (!TypeManager.isNumeric(rightAType) || !TypeManager.isNumeric(leftAType))
						typesMismatch = true;
					break;
					
				case ASSIGN_PLUS:
					if (rightAType == IJavaType.VOID) {
						typesMismatch = true;
						break;
					}
					// For String += anything that is not void, no further check is made.
					if (leftAType == Storage.java_lang_String)
						break;
					
					if (!TypeManager.isNumeric(rightAType) || !TypeManager.isNumeric(leftAType)) 
						typesMismatch = true;
					break;
					
				case ASSIGN_LSHIFT:
				case ASSIGN_RSHIFT:
				case ASSIGN_URSHIFT:
					if (!TypeManager.isIntegral(rightAType) || !TypeManager.isIntegral(leftAType))
						typesMismatch = true;
					break;
					
				// The remaining operators (&=, ^=, |=) need both sides boolean or both integral.
				default:
					if (rightAType == IJavaType.BOOLEAN) {
						if (leftAType != IJavaType.BOOLEAN)
							typesMismatch = true;
					} else if (!TypeManager.isIntegral(rightAType) || !TypeManager.isIntegral(leftAType))
						typesMismatch = true;
			}

			if (typesMismatch) {
				if (node.getOperator() == Java5.AssignmentOperator.ASSIGN) 
					mbox.error(file, startVisitor.getStartPosition(right), new Messages.TypeMismatch(rightAType, leftAType));
				else 
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5.toString(node.getOperator()), leftAType, rightAType));
			}
			
			// Conversion checks collect unchecked conversions in a shared list. They are reported
			// here for this assignment and then cleared, so they are not reported again by a later
			// one.
			for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) 
				mbox.warning(file, startVisitor.getStartPosition(node), new Messages.UncheckedConversion(unchecked.first, unchecked.second));
			TypeManager.uncheckedConversions.clear();
			
			try {
				// The assignment expression has the captured type of its left side. If capture
				// fails, the uncaptured type is kept.
				node.setExpressionType(TypeManager.capturingConversion(leftAType, cls.getPackage()));
			} catch (Messages.CheckerMessage e) {
				mbox.error(file, startVisitor.getStartPosition(node), e);
				node.setExpressionType(leftAType);
			}
			
		} catch (SemanticException e) {}
	}


  @Override
  public void visitSE_SpecificationClassDeclaration(
      SeJava5.SE_SpecificationClassDeclaration node) {

    // Identity comparison: only the class this checker was created for is walked here.
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getOptClassRefinementList());
      walk(node.getTypeBody());

      // Warnings suppressed by annotations on this declaration are released once its body has been
      // walked.
      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
    // Stays null if resolving the refined class fails; the mediator checks below test for null, so
    // they still run with whatever could be resolved.
    IJavaType refinedClass = null;

    //refines scenario1.Central
    try {
      refinedClass = Routines.getType(node.getRefinedClass());
      // Class kind 5 is a specification class.
      if (!TypeManager.isSeType(refinedClass)
              || ((IJattClass)TypeManager.getRawClass(refinedClass)).getClassKind() != 5) {
        mbox.error(file, startVisitor.getStartPosition(node.getRefinedClass()),
                new Messages.SpecificationTypeExpected(refinedClass));
      } else {
          // A fresh visited set for each refinement, so classes seen for one refinement do not
          // hide a cycle in another.
          if (findRefinesCycle
                  ((IJattClass)TypeManager.getRawClass(refinedClass),
                          new HashSet<IJattClass>()))
          {
            mbox.error(file,
                    startVisitor.getStartPosition(node.getRefinedClass()),
                    new Messages.CyclicRefinement
                            (TypeManager.getRawClass(refinedClass)));
          }
      }
    } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

    //upmediator	scenario1.Up
    try {
      IJavaType upMediator = Routines.getType(node.getUpMediator());
        // Class kind 6 is a mediator class.
        if (!TypeManager.isSeType(upMediator)
                || !(((IJattClass)TypeManager.getRawClass(upMediator)).getClassKind() == 6)) {
          mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                  new Messages.MediatorTypeExpected(upMediator));
        } else {
            // Check if upMediator is in implementation relation with this class.
            if (!TypeManager.isSubType(upMediator, cls))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                      new Messages.RefinementClassMustBeImplementedBy(upMediator, cls));
            }

          // Check mediator implementation field.
          List<IJavaField> implementationFields =
                  Utility.getImplementationFields(upMediator);

          // Exactly one implementation field is required: none and several are reported as
          // separate errors.
          if (implementationFields.size() == 0) {
            mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                    new Messages.ImplementationFieldNotFound(null, upMediator));
          }
          else if (implementationFields.size() == 1) {
            // A failure to resolve the field type ends this section through the catch below; the
            // down mediator section still runs.
            IJavaType type = Routines.getType(implementationFields.get(0));
            // Check if RefinedClass is subtype of implementation field type.
            if (refinedClass != null &&
                    !TypeManager.isSubType(refinedClass, type))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                      new Messages.ImplementationFieldTypeMismatch
                              (upMediator, type, refinedClass));
            }
          }
          else {
            mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                    new Messages.MultipleImplementationFields(upMediator));
          }
        }
      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

    //downmediator	scenario1.Down
    try {
      IJavaType downMediator = Routines.getType(node.getDownMediator());
        if ((!TypeManager.isSeType(downMediator))
                ||
                (!(((IJattClass)TypeManager.getRawClass(downMediator)).getClassKind() == 6))) {
          mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                  new Messages.MediatorTypeExpected(downMediator));
        } else {
            // Check if DownMediator is in implementation relation with RefinedClass.
            if (refinedClass != null &&
                    !TypeManager.isSubType(downMediator, refinedClass))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                      new Messages.RefinementClassMustBeImplementedBy(downMediator, refinedClass));
            }

          // Check mediator implementation field.
          List<IJavaField> implementationFields =
                  Utility.getImplementationFields(downMediator);
          if (implementationFields.size() == 0) {
            mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                    new Messages.ImplementationFieldNotFound(null, downMediator));
          }
          else if (implementationFields.size() == 1) {
            IJavaType type = Routines.getType(implementationFields.get(0));
            // Check if this class is subtype of implementation field type.
            if (!TypeManager.isSubType(cls, type))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                      new Messages.ImplementationFieldTypeMismatch
                              (downMediator, type, cls));
            }
          }
          else {
            mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                    new Messages.MultipleImplementationFields(downMediator));
          }

          // Check if DownMediator raw name is not same with UpMediator raw name.
          if (((IJattClass)TypeManager.getRawClass(downMediator)).getName().
                  equals(((IJattClass)TypeManager.getRawClass(Routines.
                          getType(node.getUpMediator()))).getName()))
          {
            mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                    new Messages.DownMediatorHasSameRawNameWithUpMediator());
          }
        }
      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }
  }


  @Override
  public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getTypeBody());

      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_ReactionMediatorClassDeclaration
          (SeJava5.SE_ReactionMediatorClassDeclaration node)
  {
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getTypeBody());

      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getTypeBody());

      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
    IJavaMethod invariant = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (invariant, node.getOptAnnotationList());

    // Both flags stay set for the whole invariant body and are cleared before the suppressed
    // warnings are released.
    externalThrowsForbidden = true;
    weAreInInvariantDeclaration=true;

    // One executable context per class: put before walking and removed after, so the entry never
    // outlives this member.
    SearchEngine.executableContext.put(cls, invariant);
    returnType = invariant.getReturnType().getType();

    // staticContext is a counter, not a flag; each increment must be matched by a decrement after
    // the walk, or later code is checked as static.
    if (invariant.isStatic()) {
      staticContext++;
    }

    walk(node.getBody());

    returnType = null;

    if (invariant.isStatic()) {
      staticContext--;
    }

    SearchEngine.executableContext.remove(cls);

    weAreInInvariantDeclaration=false;
    externalThrowsForbidden = false;

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
    IJavaMethod method = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (method, node.getOptAnnotationList());

    // Method formal parameters.
    walk(node.getHeader().getOptFormalParameterList());

    SearchEngine.executableContext.put(cls, method);

    // Parameters are added after openBlock so closeBlock at the end removes them; every exit path
    // must keep this pairing.
    localNameTable.openBlock();

    // Parameter i of the descriptor is matched with formal parameter i of the header, so both must
    // keep the same order. A rejected parameter is reported at its name, and the loop goes on with
    // the rest.
    for (int i = 0; i < method.parameterCount(); i++) {
      try {
        localNameTable.addVariable(method.getParameter(i));
      } catch (Messages.CheckerMessage ex) {
        reportError(ex, startVisitor.getStartPosition(
                node.getHeader().getOptFormalParameterList(i).getName()));
      }
    }

    if (method.isStatic()) {
      staticContext++;
    }

    // Visible only while the common statements are walked; cleared right after.
    currentSpecificationMethodName = method.getName();

    // The common statements are walked without external throws and before returnType and
    // throwsAvailable are set for this method.
    externalThrowsForbidden = true;

    weAreInInitialPostCondition=true;

    walk(node.getOptCommonStatementList());

    weAreInInitialPostCondition=false;
    externalThrowsForbidden = false;
    currentSpecificationMethodName = "";
    // Set only after the common statements; the precondition and postcondition visitors replace it
    // with BOOLEAN and then restore this value.
    returnType = method.getReturnType().getType();
    throwsAvailable = new ExceptionSet(method.getExceptions());

    walk(node.getOptPreCondition());
    BranchIsFound = false;
    walk(node.getOptPostCondition());
    // Captured right after the postcondition walk, with the field cleared just before it, so the
    // flag reflects branches found in the postcondition only, not in the precondition or the
    // implementation block.
    boolean branchIsFound = BranchIsFound;

    // Set only while the implementation statements are walked.
    weAreInImplementationBlock=true;
    walk(node.getOptImplementationStatementList());
    weAreInImplementationBlock=false;

    try {
      reachabilityChecker.check(node);
      // The branch checkings run only while the message box reports no errors, so they never see a
      // postcondition that already failed earlier checks; a SemanticException from the
      // reachability check skips them as well.
      if(mbox.getErrorCount() == 0){
        UpdateBranch ub = new UpdateBranch(mbox, file, startVisitor, endVisitor);
        BranchTautology bt = new BranchTautology(mbox, file, branchIsFound, startVisitor, endVisitor);
        BranchBranch bb = new BranchBranch(mbox, file, startVisitor, endVisitor);

        PreExprBranch pb = new PreExprBranch(mbox, file, startVisitor, endVisitor);
        ThrownBranch tb = new ThrownBranch(mbox, file, startVisitor, endVisitor);

        PhantomBranch phb = new PhantomBranch(mbox, file, startVisitor, endVisitor);

           // All checkings are attached to the shared manager for a single pass over the
           // postcondition, then detached so they do not carry over into the next specification
           // method.
           preceedingChecking.attach(ub);
           preceedingChecking.attach(bt);
           preceedingChecking.attach(bb);
           preceedingChecking.attach(pb);
           preceedingChecking.attach(tb);
           preceedingChecking.attach(phb);

           preceedingChecking.walk(node.getOptPostCondition());

           preceedingChecking.detach(ub);
           preceedingChecking.detach(bt);
           preceedingChecking.detach(bb);
           preceedingChecking.detach(pb);
           preceedingChecking.detach(tb);
           preceedingChecking.detach(phb);
      }
    } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

    returnType = null;
    throwsAvailable = null;

    if (method.isStatic()) {
      staticContext--;
    }

    localNameTable.closeBlock();

    SearchEngine.executableContext.remove(cls);

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {

    weAreInReactionSpecification=true;
    // Starts as an empty set so the finally block can still call deSuppress if reading the
    // descriptor or the annotations throws.
    Collection<String> suppressed=new HashSet<String>();
    try{
       IJavaMethod method = node.getDescriptor();
       suppressed = processAnnotations
               (method, node.getOptAnnotationList());

       // Method formal parameters.
       walk(node.getHeader().getOptFormalParameterList());

       SearchEngine.executableContext.put(cls, method);

       localNameTable.openBlock();

       for (int i = 0; i < method.parameterCount(); i++) {
         try {
           localNameTable.addVariable(method.getParameter(i));
         } catch (Messages.CheckerMessage ex) {
           reportError(ex, startVisitor.getStartPosition(
                   node.getHeader().getOptFormalParameterList(i).getName()));
         }
       }

       if (method.isStatic()) {
         staticContext++;
       }

       currentSpecificationMethodName = method.getName();
       walk(node.getOptCommonStatementList());
       currentSpecificationMethodName = "";
       returnType = method.getReturnType().getType();
       throwsAvailable = new ExceptionSet(method.getExceptions());

       for(int i=0; i<throwsAvailable.size(); i++){
         IJavaType throwsType = throwsAvailable.get(i);
         if (throwsType instanceof IJavaTypeVariable){
           // Index i is used for the header's exception list too, so this relies on
           // throwsAvailable keeping the declared order of method.getExceptions().
           mbox.error(file, startVisitor.getStartPosition(node.getHeader().getOptExceptionList(i)),
                                new Messages.UnexpectedTypeVariableInReactionSpecification());
         }
       }

       walk(node.getOptPreCondition());
       walk(node.getOptPostCondition());
       walk(node.getOptImplementationStatementList());

       try {
               reachabilityChecker.check(node);
       } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

       returnType = null;
       throwsAvailable = null;

       if (method.isStatic()) {
         staticContext--;
       }

       localNameTable.closeBlock();

       SearchEngine.executableContext.remove(cls);

      }
     finally {
        // Cleared in finally so the reaction flag cannot stay set after an exception in the body.
        weAreInReactionSpecification=false;
        if (mbox instanceof MessageReceiverAdapterCallback) {
          ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
        }
     }
  }


  @Override
  public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
    // Saved and restored in finally so a failing walk still leaves the enclosing return type in
    // place. The flags are reset to false rather than restored, so preconditions are not expected
    // to nest.
    IJavaType returnTypeBackup = returnType;
    try {
         externalThrowsForbidden = true;
         returnType = IJavaType.BOOLEAN;
         weAreInPreCondition = true;
         walk(node.getBody());
    }
    finally {
             weAreInPreCondition = false;
             returnType = returnTypeBackup;
             externalThrowsForbidden = false;
           }
  }


  @Override
  public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {

    this.externalThrowsForbidden = true;
    // Starts as true; the body walk may change the field, and the final value is stored on the
    // node.
    this.defaultBranch = true;
    IJavaType returnTypeBackup = returnType;
    returnType = IJavaType.BOOLEAN;
    // Branch names are collected per postcondition, so names from a previous method never clash
    // with this one.
    branchesNames.clear();
    // Assumes a postcondition is always a child of an operation specification; any other parent
    // fails this cast. The name set here lasts only for the body walk.
    currentSpecificationMethodName =
            ((SeJava5.SE_OperationSpecification)node.getParent()).getDescriptor().getName();

    weAreInPostCondition = true;
    walk(node.getBody());
    weAreInPostCondition=false;
    currentSpecificationMethodName = "";
    node.setDefaultBranch(this.defaultBranch);

    returnType = returnTypeBackup;
    this.externalThrowsForbidden = false;
  }


  @Override
  public void visitSE_ImplementationFieldDeclaration
          (SeJava5.SE_ImplementationFieldDeclaration node)
  {
    // All declarators share one annotation list, so it is processed once against the first field.
    Collection<String> suppressed = processAnnotations
            (node.getDescriptor(0), node.getOptAnnotationList());

    for (int i = 0; i < node.sizeDeclaratorList(); i++) {
      IJavaField field = node.getDescriptor(i);
      Java5.VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();
      if (init != null) {
        // Walk initializer.
        setConstructorThrows();
        // Set only while a field initializer is walked and checked.
        instanceClsInit = true;
        walk(init);
        throwsAvailable = null;

        // Every field gets an empty constant value, with or without an initializer.
        ConstExprManager.setValue(field, Value.EMPTY);
        IJavaType type = field.getType().getType();
        if (type != null) {
          if (init instanceof Java5.ArrayInitializer) {
            // Type kind 13 is an array type.
            if (type.getKind() == IJavaType.ARRAY) {
              checkArrayInitialization
                      ((IJavaArrayType)type, (Java5.ArrayInitializer)init);
            }
            else {
              // Illegal initializer.
              mbox.error(file, startVisitor.getStartPosition(init),
                      new Messages.IllegalInitializer(type));
            }
          }
          else {
            // Any initializer that is not an array initializer is taken to be an expression
            // initializer.
            Java5.Expression initExpr = ((Java5.ExpressionVariableInitializer)init).getExpression();

            try {
              if (!assignmentConversion(initExpr, type)) {
                mbox.error(file, startVisitor.getStartPosition(initExpr),
                        new Messages.TypeMismatch(initExpr.getExpressionType(), type));
              }
            } catch (SemanticException ex) { /* Cancel semantic analysis. */ }
          }
        }
        instanceClsInit = false;
      }
      else {
        ConstExprManager.setValue(field, Value.EMPTY);
      }
    }

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
    walk(node.getBody());

    // An implementation initializer must be able to complete normally.
    if (!reachabilityChecker.canCompleteNormally(node.getBody())) {
      mbox.error(file, startVisitor.getStartPosition(node),
              new Messages.AbruptInitializerComplete());
    }
  }


  @Override
  public void visitSE_MediatorMethodDeclaration
          (SeJava5.SE_MediatorMethodDeclaration node)
  {
    IJavaMethod method = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (method, node.getOptAnnotationList());

    // Method formal parameters.
    walk(node.getHeader().getOptFormalParameterList());

    SearchEngine.executableContext.put(cls, method);

    localNameTable.openBlock();

    for (int i = 0; i < method.parameterCount(); i++) {
      try {
        localNameTable.addVariable(method.getParameter(i));
      } catch (Messages.CheckerMessage ex) {
        reportError(ex, startVisitor.getStartPosition(
                node.getHeader().getOptFormalParameterList(i).getName()));
      }
    }

    if (method.isStatic()) {
      staticContext++;
    }

    // A method without a body only gets its parameters and context registered; no return type or
    // throws set is made.
    if (node.getOptBody() != null) {
      returnType = method.getReturnType().getType();
      throwsAvailable = new ExceptionSet(method.getExceptions());

      // Method body.
      walk(node.getOptBody().getOptStatementList());

      try {
        reachabilityChecker.check(node.getOptBody());

          // The implementation update checking runs only while no errors have been reported.
          if(mbox.getErrorCount() == 0){
           UpdateImplementation ui = new UpdateImplementation(mbox, file, startVisitor, endVisitor);
           preceedingChecking.attach(ui);
           preceedingChecking.walk(node);
           preceedingChecking.detach(ui);
          }

      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

      returnType = null;
      throwsAvailable = null;
    }

    if (method.isStatic()) {
      staticContext--;
    }

    localNameTable.closeBlock();

    SearchEngine.executableContext.remove(cls);

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_ReactionMediatorMethodDeclaration
          (SeJava5.SE_ReactionMediatorMethodDeclaration node)
  {
    IJavaMethod method = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (method, node.getOptAnnotationList());

    // Method formal parameters.
    walk(node.getHeader().getOptFormalParameterList());

    SearchEngine.executableContext.put(cls, method);

    localNameTable.openBlock();

    for (int i = 0; i < method.parameterCount(); i++) {
      try {
        localNameTable.addVariable(method.getParameter(i));
      } catch (Messages.CheckerMessage ex) {
        reportError(ex, startVisitor.getStartPosition(
                node.getHeader().getOptFormalParameterList(i).getName()));
      }
    }

    if (method.isStatic()) {
      staticContext++;
    }

    if (node.getOptBody() != null) {
      returnType = method.getReturnType().getType();
      throwsAvailable = new ExceptionSet(method.getExceptions());

      // Method body.
      walk(node.getOptBody().getOptStatementList());

      try {
        reachabilityChecker.check(node.getOptBody());
      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

      returnType = null;
      throwsAvailable = null;
    }

    if (method.isStatic()) {
      staticContext--;
    }

    localNameTable.closeBlock();

    SearchEngine.executableContext.remove(cls);

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }

    /**
     * The update block is checked as a void body in which external throws are forbidden. Both
     * flags are set before the body is walked and cleared afterwards.
     */
    @Override
    public void visitSE_UpdateBlockDeclaration(
            SeJava5.SE_UpdateBlockDeclaration node) {
        boolean isStatic = node.getModifiers().contains(Modifier.STATIC);
        if (isStatic) {
            staticContext++;
        }
        returnType = IJavaType.VOID;
        weAreInUpdateBlock = true;
        externalThrowsForbidden = true;
        walk(node.getBody());
        externalThrowsForbidden = false;
        weAreInUpdateBlock = false;
        if (isStatic) {
            staticContext--;
        }
    }

    /**
     * A scenario state block is checked as if it returned Object. Reachability is checked only
     * after the walk, because it works on the body the walk has already resolved.
     */
    @Override
    public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
        // Check body
        returnType = Storage.java_lang_Object;

        walk(node.getBody());

        // Check reachable

        try {
            // Reachability errors are reported by the checker itself, so the exception is only
            // swallowed here.
            reachabilityChecker.check(node.getBody());
        } catch (SemanticException e) { /* already reported */
        }
        returnType = null;
    }

    /**
     * While the body is walked, executableContext maps cls to this method. That makes locals
     * declared inside get the method as their parent instead of the class. The entry is removed
     * afterwards.
     */
    @Override
    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
        IJavaMethod method = node.getDescriptor();
        Collection<String> suppressed = processAnnotations(method, node.getOptAnnotationList());

        SearchEngine.executableContext.put(cls, method);
        returnType = method.getReturnType().getType();
        throwsAvailable = new ExceptionSet(method.getExceptions());
        reachabilityChecker.getNanizIterates(node.getBody());

        // check body
        walk(node.getBody());

        returnType = null;
        throwsAvailable = null;
        SearchEngine.executableContext.remove(cls);
        // Annotation suppressions collected on entry are lifted once the body has been checked, so
        // they cover only this method.
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    /**
     * The iterate node stays on the breakable stack until the body is walked, and is popped last.
     * Code that reads the top of the stack inside the body sees this node.
     */
    @Override
    public void visitSE_Iterate(SeJava5.SE_Iterate node) {
        currentBreakableStmts.add(node);
        localNameTable.openBlock();

        IJavaType type = null;
        try {
            type = resolveType(node.getType());
        } catch (Messages.CheckerMessage e) { /* already reported */
        }
        // The type node is walked even when resolution failed, so it still gets visited.
        walk(node.getType());

        Java5.VariableDeclarator declarator = node.getDeclarator();
        Java5.VariableDeclaratorId varId = declarator.getName();

        IJavaVariable var =
                new JavaLocalVariable(varId.getName().getValue(), declarator);

        if (type != null) {
            // Extra declarator dimensions are added to the declared type. For example, type int[]
            // with declarator x[][] gives component int and dimension 1 + 2 = 3, that is
            // int[][][].
            if (varId.getDim() == 0) {
                var.setType(new JavaTypeWrapper(type));
            } else {
                IJavaArrayType newType;

                // A kind of 13 is handled as an array type here and cast to IJavaArrayType.
                if (type.getKind() == IJavaType.ARRAY) {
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

                type = newType;
            }

            // The iteration variable must be Cloneable unless its kind is 11. The check runs on
            // the final type, after the declarator dimensions have been added.
            if (type.getKind() != IJavaType.PRIMITIVE
                    && !TypeManager.isSubType(type, Storage.java_lang_Cloneable)) {
                mbox.error(file,
                        startVisitor.getStartPosition(node.getType()),
                        new Messages.NonCloneableIterationVariableType());
            }

        } else {
            // When resolution failed, the variable still gets a wrapper built from the syntax, so
            // later lookups find a typed entry.
            var.setType(Utility.createTypeWrapper(node.getType()));
        }

        // adds the variable to the name table
        IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
        var.setParent(executable == null ? cls : executable);
        try {
            localNameTable.addVariable(var);
        } catch (Messages.CheckerMessage e) {
            reportError(e, startVisitor.getStartPosition(varId.getName()));
        }
        varId.getName().setDescriptor(var);

        // An iterate variable needs an initializer. The error is placed one column past the end of
        // the declarator.
        Java5.VariableInitializer init = declarator.getOptInitializer();
        if (init == null) {
            Position pos = endVisitor.getEndPosition(declarator);
            pos.setColumn(pos.getColumn() + 1);
            mbox.error(file, pos, new Messages.InitializerRequired());
        } else {
            walk(init);

            if (type != null) {
                if (init instanceof Java5.ArrayInitializer) {
                    if (type.getKind() == IJavaType.ARRAY) {
                        checkArrayInitialization((IJavaArrayType) type,
                                (Java5.ArrayInitializer) init);
                    } else {
                        mbox.error(file,
                                startVisitor.getStartPosition(init),
                                new Messages.IllegalInitializer(type));
                    }
                } else {
                    Java5.Expression initExpr =
                            ((Java5.ExpressionVariableInitializer) init).getExpression();

                    try {
                        if (!assignmentConversion(initExpr, type)) {
                            mbox.error(file,
                                    startVisitor.getStartPosition(initExpr),
                                    new Messages.TypeMismatch(initExpr.getExpressionType(), type));
                        } else if (constManager.isConstant(initExpr)) {
                            ConstExprManager.setValue(var,
                                    constManager.getValue(initExpr));
                        }
                    } catch (SemanticException ignore) {
                        /* we do not need to report an error because we
                             do not set the expression type */
                    }

                }
            }
        }

        try {
            walk(node.getOptForUpdateStatementExpressionList());
            // The variable becomes final only after the update list has been walked. Update
            // expressions may assign it, but the condition, filter and body see it as final.
            var.setFinal(true);

            Java5.Expression condition = node.getCondition();
            walk(condition);
            IJavaType condType = Routines.getType(condition);

            // Source version 5 accepts a Boolean condition through unboxing, while other versions
            // require exactly primitive boolean. The BooleanValue cast below relies on this type
            // check having passed.
            if (GlobalFlags.sourceVersion == 5) {
                if (TypeManager.unboxingConversion(condType) == IJavaType.BOOLEAN) {
                    // A condition that is constantly true is rejected. A constant false is
                    // accepted.
                    if (constManager.isConstant(condition)) {
                        if ((((BooleanValue) constManager.getValue(condition)).getValue())) {
                            mbox.error(file,
                                    startVisitor.getStartPosition(condition),
                                    new Messages.IterateConstTrueCondition());
                        }
                    }
                } else {
                    mbox.error(file,
                            startVisitor.getStartPosition(condition),
                            new Messages.TypeMismatch(condType,
                                    IJavaType.BOOLEAN));
                }
            } else {
                if (condType.equals(IJavaType.BOOLEAN)) {
                    if (constManager.isConstant(condition)) {
                        if (((BooleanValue) constManager.getValue(condition)).getValue())
                            mbox.error(file,
                                    startVisitor.getStartPosition(condition),
                                    new Messages.IterateConstTrueCondition());
                    }
                } else {
                    mbox.error(file,
                            startVisitor.getStartPosition(condition),
                            new Messages.TypeMismatch(condType,
                                    IJavaType.BOOLEAN));
                }
            }

            // The filter is optional and follows the same boolean rules as the condition. It has
            // no constant check.
            Java5.Expression filter = node.getOptFilterExpression();
            if (filter != null) {
                walk(filter);
                IJavaType filterType = Routines.getType(filter);
                if (GlobalFlags.sourceVersion == 5) {
                    if (TypeManager.unboxingConversion(filterType) != IJavaType.BOOLEAN) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType,
                                        IJavaType.BOOLEAN));
                    }
                } else {
                    if (!filterType.equals(IJavaType.BOOLEAN)) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType,
                                        IJavaType.BOOLEAN));
                    }
                }
            }

        } catch (SemanticException e) { /* already reported */
        }

        // The body is walked outside the try, so it is still checked when the condition or filter
        // raised a SemanticException.
        walk(node.getBody());
        localNameTable.closeBlock();
        currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
    }

    /**
     * Unlike the iterate form, this variable is final from the start, because nothing assigns it.
     */
    @Override
    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
        currentBreakableStmts.add(node);

        localNameTable.openBlock();

        IJavaVariable var =
                new JavaLocalVariable(node.getName().getValue(), node);
        var.setFinal(true);
        IJavaType type = null;
        try {
            type = resolveType(node.getType());
            var.setType(new JavaTypeWrapper(type));
        } catch (Messages.CheckerMessage e) { /* already reported */
        }
        walk(node.getType());

        IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
        var.setParent(executable == null ? cls : executable);

        node.getName().setDescriptor(var);
        try {
            localNameTable.addVariable(var);
        } catch (Messages.CheckerMessage e) {
            reportError(e, startVisitor.getStartPosition(node.getName()));
        }

        walk(node.getCollection());
        try {
            IJavaType exprType = Routines.getType(node.getCollection());
            // For an array source, the component type must be assignable to the variable type. No
            // Cloneable check applies to arrays.
            if (exprType.getKind() == IJavaType.ARRAY) {
                if (type != null) {
                    if (!assignmentConversion(((IJavaArrayType) exprType).getComponentType(),
                            type, node.getCollection())) {
                        mbox.error(file,
                                startVisitor.getStartPosition(node.getCollection()),
                                new Messages.TypeMismatch(((IJavaArrayType) exprType).getComponentType(), type));
                    }
                }
            } else if ((GlobalFlags.sourceVersion == 5 && TypeManager.isSubType(exprType,
                    Storage.java_lang_Iterable)) ||
                    (GlobalFlags.sourceVersion == 4 && TypeManager.isSubType(exprType,
                            Storage.java_util_Collection))) {
                IJavaMethod next;

                try {
                    IJavaMethod iterator =
                            SearchEngine.findMethod(exprType,
                                    "iterator", null, new ArrayList<>(), null, null, null);
                    next =
                            SearchEngine.findMethod(Routines.getReturnType(iterator),
                                    "next", null, new ArrayList<>(), null, null, null);

                    IJavaType nextReturnType = Routines.getReturnType(next);
                    if (!assignmentConversion(nextReturnType, type, null)) {
                        mbox.error(file,
                                startVisitor.getStartPosition(node.getName()),
                                new Messages.TypeMismatch(nextReturnType, type));
                    }
                } catch (Messages.CheckerMessage e) {
                    mbox.error(file,
                            startVisitor.getStartPosition(node.getCollection()),
                            new Messages.InvalidIterateExpression());
                }

                // A non-array collection expression must itself be Cloneable.
                if (!TypeManager.isSubType(exprType, Storage.java_lang_Cloneable)) {
                    mbox.error(file,
                            startVisitor.getStartPosition(node.getCollection()),
                            new Messages.NonCloneableCollectionIterationVariableType(exprType));
                }
            } else {
                mbox.error(file,
                        startVisitor.getStartPosition(node.getCollection()),
                        new Messages.InvalidIterateExpression());
            }
            Java5.Expression filter = node.getOptFilterExpression();
            if (filter != null) {
                walk(filter);
                IJavaType filterType = Routines.getType(filter);
                if (GlobalFlags.sourceVersion == 5) {
                    if (TypeManager.unboxingConversion(filterType) != IJavaType.BOOLEAN) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType, IJavaType.BOOLEAN));
                    }
                } else {
                    if (!filterType.equals(IJavaType.BOOLEAN)) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType, IJavaType.BOOLEAN));
                    }
                }
            }
        } catch (SemanticException e) {/* already reported */ }

        walk(node.getBody());
        localNameTable.closeBlock();
        currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
    }

    @Override
    public void visitSE_Serialize(SeJava5.SE_Serialize node) {
        // The flags are cleared in finally, so they are reset even if walking throws. The
        // breakable stack and name table are not covered by that finally.
        try {
            weAreInSerializeBlock = true;
            externalThrowsForbidden = true;

            // Serialize needs at least two blocks. With fewer, the error is reported and checking
            // continues.
            if (node.sizeOptBlockList() < 2) {
                mbox.error(file,
                        startVisitor.getStartPosition(node),
                        new Messages.SerializeBlockCountFault());
            }

            currentBreakableStmts.add(node);
            // Only one name-table block is opened for all sub-blocks. Each sub-block's statements
            // are walked directly, so locals of all sub-blocks share one scope.
            localNameTable.openBlock();

            for (Java5.Block b : node.getOptBlockList()) {
                walk(b.getOptStatementList());

                // Every sub-block must be able to complete normally. Each failure reports the
                // error at the serialize node, not at the block.
                if (!reachabilityChecker.canCompleteNormally(b)) {
                    mbox.error(file,
                            startVisitor.getStartPosition(node),
                            new Messages.SerializeInterruption());
                }
            }

            localNameTable.closeBlock();

            currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
        } finally {
            weAreInSerializeBlock = false;
            externalThrowsForbidden = false;
        }
    }

    @Override
    public void visitSE_Choice(SeJava5.SE_Choice node) {
        currentBreakableStmts.add(node);

        // Choice, like serialize, needs at least two blocks. Here each block is walked as a whole
        // block.
        if (node.sizeOptBlockList() < 2) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.ChoiceBlockCountFault());
        }
        walk(node.getOptBlockList());

        currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
    }


    @Override
    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
        IJavaType type = null;

        // If the shared type fails to resolve, no declarator is processed, but the annotations
        // below are still handled.
        try {
            type = resolveType(node.getType());
            walk(node.getType());

            // The Cloneable rule is applied once to the declared type, before any declarator
            // dimensions are added.
            if (type.getKind() != IJavaType.PRIMITIVE
                    && !TypeManager.isSubType(type, Storage.java_lang_Cloneable)) {
                mbox.error(file,
                        startVisitor.getStartPosition(node),
                        new Messages.NonCloneableStateVariableType());
            }

            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                Java5.VariableDeclarator declarator = node.getDeclaratorList(i);
                Java5.VariableDeclaratorId varId = declarator.getName();
                Java5.VariableInitializer init = declarator.getOptInitializer();

                // An error in one declarator is caught here, so the remaining declarators are
                // still checked.
                try {
                    IJavaLocalVariable var =
                            new JavaLocalVariable(varId.getName().getValue(), node);

                    if (type != null) {
                        if (varId.getDim() == 0) {
                            var.setType(new JavaTypeWrapper(type));
                        } else {
                            IJavaArrayType newType;

                            if (type.getKind() == IJavaType.ARRAY) {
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
                        var.setType(Utility.createTypeWrapper(node.getType()));
                    }

                    IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
                    var.setParent(executable == null ? cls : executable);
                    // state variables start with an empty value
                    ConstExprManager.setValue(var, Value.EMPTY);
                    try {
                        localNameTable.addVariable(var);
                    } catch (Messages.CheckerMessage e) {
                        reportError(e,
                                startVisitor.getStartPosition(declarator.getName()));
                    }

                    varId.getName().setDescriptor(var);

                    walk(init);

                    // <initializer> can be only ExpressionVariableInitializer or
                    // ArrayInitializer
                    IJavaType varType = var.getType().getType();

                    if (init != null && varType != null) {
                        if (init instanceof Java5.ArrayInitializer) {
                            if (varType.getKind() == IJavaType.ARRAY) {
                                checkArrayInitialization((IJavaArrayType) varType,
                                        (Java5.ArrayInitializer) init);
                            } else {
                                mbox.error(file,
                                        startVisitor.getStartPosition(init),
                                        new Messages.IllegalInitializer(varType));
                            }
                        } else {
                            Java5.Expression initExpr =
                                    ((Java5.ExpressionVariableInitializer) init).getExpression();

                            try {
                                // Unlike iterate variables, no constant value is recorded for a
                                // state variable, which keeps Value.EMPTY.
                                if (!assignmentConversion(initExpr, varType)) {
                                    mbox.error(file,
                                            startVisitor.getStartPosition(initExpr),
                                            new Messages.TypeMismatch(initExpr.getExpressionType(), varType));
                                }
                            } catch (SemanticException ignore) {
                                /* we do not need to report an error because we
                                       do not set the expression type */
                            }

                        }
                    }

                } catch (SemanticException e) { /* already reported */
                }
            }
        } catch (Messages.CheckerMessage e) { /* already reported */
        }

        // Annotations are applied through the first declarator's descriptor only.
        processAnnotations(node.getDescriptor(0), node.getOptAnnotationList());
    }


    @Override
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        IJavaType type;
        // Reaching a branch sets BranchIsFound and clears defaultBranch.
        BranchIsFound = true;
        defaultBranch = false;
        Java5.Expression desc = node.getOptDescription();
        String name = node.getName().getValue();
        // Branch names must be unique among the names already collected in branchesNames. A
        // duplicate is reported and not added again.
        if (branchesNames.contains(name)) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.DuplicateBranchName(name));
        } else {
            branchesNames.add(name);
        }
        if (desc != null) {
            walk(desc);

            try {
                type = Routines.getType(desc);
                // This is a reference comparison, so the description must be exactly String.
                // Subtypes and conversions are not accepted.
                if (type != Storage.java_lang_String) {
                    mbox.error(file,
                            startVisitor.getStartPosition(desc),
                            new Messages.TypeMismatch(type,
                                    Storage.java_lang_String));
                }
            } catch (SemanticException e) { /* already reported */
            }
        }

        if (irrelevantContextDepth > 0) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.BranchInIrrelevantContext());
        }

        // The update part is walked even after an irrelevant-context error.
        walk(node.getOptUpdate());
    }

    @Override
    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement node) {
        if (irrelevantContextDepth > 0) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.MarkInIrrelevantContext());
        }
    }

    /**
     * The counter is raised only while the nested statement is walked. Nesting several irrelevant
     * statements keeps the count above zero until the outermost one ends.
     */
    @Override
    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
        irrelevantContextDepth++;
        walk(node.getStatement());
        irrelevantContextDepth--;
    }

    @Override
    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
        if (irrelevantContextDepth > 0) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.TautologyInIrrelevantContext());
        }

        if (weAreInReactionSpecification) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.TautologyInReactionSpecification());
        }

        if (weAreInImplementationBlock) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.TautologyInImplementationBlock());
        }

        Java5.Expression expr = node.getExpression();

        // The previous side-effect setting is restored in finally. weAreInTautology is simply
        // reset to false, so tautologies are assumed not to nest.
        boolean ELFCheckingIsEnables_save = SideEffectCheckingIsEnabled;
        try {
            SideEffectCheckingIsEnabled = true;
            weAreInTautology = true;

            walk(expr);
        } finally {
            SideEffectCheckingIsEnabled = ELFCheckingIsEnables_save;
            weAreInTautology = false;
        }

        try {
            IJavaType type = Routines.getType(expr);
            // Unlike the iterate condition, this check allows Boolean through unboxing under every
            // source version.
            if (TypeManager.unboxingConversion(type) != IJavaType.BOOLEAN) {
                mbox.error(file,
                        startVisitor.getStartPosition(expr),
                        new Messages.TypeMismatch(type, IJavaType.BOOLEAN));
            }
        } catch (SemanticException e) { /* already reported */
        }
    }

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
					if (exception.getKind() == IDescriptor.TYPE_VARIABLE) {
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
		if (mediator.getKind() == IJavaType.PARAMETERIZED && ((IJavaParameterizedType) mediator).isRawType() && TypeManager.getRawClass(mediator).typeVariableCount() != 0) {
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
			case IDescriptor.TYPE_VARIABLE:
				if (((JavaTypeVariable) type).isCaptureResult()) {
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidWildcardUsing("argument of operator 'pre'", type));
				}
				break;
			case IJavaType.ARRAY:
				IJavaType componentType = ((IJavaArrayType) type).getComponentType();
				if (componentType.getKind() == IDescriptor.TYPE_VARIABLE && ((JavaTypeVariable)componentType).isCaptureResult()) {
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
					if (type.getKind() == IJavaType.ARRAY) {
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
						if (varType.getKind() != IJavaType.ARRAY) {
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
					if (t.getKind() == IDescriptor.TYPE_VARIABLE && ((JavaTypeVariable) t).isCaptureResult()) {
						mbox.error(file, startVisitor.getStartPosition(argument),
								new Messages.InvalidWildcardUsing("argument of guarded method invocation", t));// FIXME: is it correct error message?
					} else if (t.getKind() == IJavaType.ARRAY
							&& ((IJavaArrayType) t).getComponentType().getKind() == IDescriptor.TYPE_VARIABLE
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
				if (t.getKind() == IJavaType.WILDCARD) {
					mbox.error(file, startVisitor.getStartPosition(pim), new Messages.InvalidWildcardUsing(
							"object which method is taken for guarded invocation", t));// FIXME: is it correct error message?
				} else if (t.getKind() == IJavaType.ARRAY
						&& ((IJavaArrayType) t).getComponentType().getKind() == IJavaType.WILDCARD) {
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
					case IDescriptor.CLASS:
						qtype = (IJavaClass) d;
						break;
					case 5:
					case 8:
					case 9:
						qtype = ((IJavaVariable) d).getType().getType();
						break;
					case IJavaType.PARAMETERIZED:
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
					if (param.isVariableArity() && param.getType().getType().getKind() == IJavaType.ARRAY) {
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
			case IDescriptor.CLASS:
			case IJavaType.PARAMETERIZED:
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
