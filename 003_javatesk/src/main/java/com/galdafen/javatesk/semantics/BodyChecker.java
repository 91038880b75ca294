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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BodyChecker extends TypeResolveWalker
{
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

	private NameTable localNameTable;
	private int staticContext;
	private boolean instanceClsInit;
	private boolean staticClsInit;
	private boolean inConstructor;

	private boolean externalThrowsForbidden = false;

	private boolean defaultBranch;
	private IJavaType returnType;
	private ExceptionSet throwsAvailable;
	private ExceptionSet catchedExceptions;
	private ArrayList<Java5.Statement> currentBreakableStmts;
	private HashSet<IJavaType> thrownExceptions;

	private ArrayList<IJavaClass> internalClasses;

	private final ConstExprManager constManager;

	private ReachabilityChecker reachabilityChecker;

	private List<String> branchesNames = new ArrayList<String>();
	private int irrelevantContextDepth = 0;
	private String currentSpecificationMethodName = "";
	private boolean weAreInPreCondition = false;
	private boolean weAreInPostCondition = false;
	private boolean weAreInUpdateStatement = false;
	private boolean weAreInInvariantDeclaration = false;
	private boolean weAreInInitialPostCondition = false;
	private boolean weAreInImplementationBlock = false;
	private boolean weAreInReactionSpecification = false;
	private boolean weAreInUpdateBlock = false;
	private boolean weAreInSerializeBlock = false;
	private boolean weAreInTautology = false;
	private boolean weAreInCoverageIterate = false;
	private boolean weAreInCoverageIterate_Try = false;
	private PreceedingCheckingsManager preceedingChecking;
	private boolean BranchIsFound;
	private Set<IJavaVariable> unavailableWithinUpdateStatementVars = new HashSet<IJavaVariable>();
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
				if (type == null || type.getKind() != 4)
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
					case 4:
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
		if (destination.getKind() == 15) // wildcard
			return source == IJavaType.NULL_TYPE;
		if (source.equals(destination))
			return true;
		if (source.getKind() != 11) // not a primitive type
			try
			{
				return (destination.getKind() == 11 ?
						TypeManager.isSubType(TypeManager.unboxingConversion(source), destination) :
						TypeManager.isUncheckedSubType(source, destination));
			}
			catch (Throwable exc)
			{
				throw exc;
			}
		else
			return destination.getKind() == 11 ?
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
			return castOperator.getKind() != 11;
		switch (exprType.getKind())
		{
			case 4: // class
				break;
			case 11: // primitive type
				// Primitive to primitive works unless boolean or void is on either side. Primitive
				// to reference needs source version 5 and goes through boxing.
				if (castOperator.getKind() == 11)
					return castOperator != IJavaType.BOOLEAN && castOperator != IJavaType.VOID &&
							exprType != IJavaType.BOOLEAN && exprType != IJavaType.VOID;
				else
					return GlobalFlags.sourceVersion == 5 &&
							castingConversion(node, TypeManager.boxingConversion(exprType), castOperator);
			case 12: // type variable
			{
				IJavaTypeVariable var = (IJavaTypeVariable) exprType;
				for (IJavaTypeWrapper varBound : var.getUpperBounds())
				{
					if (castingConversion(node, varBound.getType(), castOperator))
						return true;
				}
				return false;
			}
			case 13: // array
				switch (castOperator.getKind())
				{
					case 4:
					case 14:
						if (TypeManager.isInterface(castOperator))
							return castOperator == Storage.java_lang_Cloneable || castOperator == Storage.java_io_Serializable;
						return castOperator == Storage.java_lang_Object;
					case 12:
					{
						IJavaTypeVariable var = (IJavaTypeVariable) castOperator;
						for (IJavaTypeWrapper varBound : var.getUpperBounds())
						{
							if (castingConversion(node, exprType, varBound.getType()))
								return true;
						}
						return false;
					}
					case 13:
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
							return source.getComponentType().getKind() == 11 ||
									destination.getComponentType().getKind() == 11 ?
									source.getComponentType() == destination.getComponentType() :
									castingConversion(node, source.getComponentType(), destination.getComponentType());
						}
					}
					default:
						throw new IllegalArgumentException("invalid type kind");
				}
			case 14: // parameterized type
				// Only a raw type cast to a parameterization of the same class is accepted here,
				// with an unchecked warning. Any other parameterized case goes on to the class
				// rules below.
				if (castOperator.getKind() == 14 &&
						((IJavaParameterizedType) exprType).isRawType() &&
						TypeManager.getRawClass(exprType) ==
								TypeManager.getRawClass(castOperator))
				{
					mbox.warning(file, startVisitor.getStartPosition(node) , new Messages.UncheckedCast(exprType, castOperator));
					return true;
				}
				break;
			case 15: // wildcard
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
		if (castOperator.getKind() == 11)
		{
			// A type that unboxing leaves unchanged has no primitive form, so the cast fails.
			IJavaType unboxedExprType = TypeManager.unboxingConversion(exprType);
			return unboxedExprType == exprType ? false : castingConversion(node, unboxedExprType, castOperator);
		}
		if (TypeManager.isInterface(exprType)) // is interface
			switch (castOperator.getKind())
			{
				case 4:
				case 14:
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
				case 13:
					return exprType == Storage.java_lang_Cloneable || exprType == Storage.java_io_Serializable;
				default:
					return true;
			}
		else //is class
			switch (castOperator.getKind())
			{
				case 4:
				case 14:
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
				case 12:
				{
					IJavaTypeVariable var = (IJavaTypeVariable) castOperator;
					for (IJavaTypeWrapper varBound : var.getUpperBounds())
						if (castingConversion(node, exprType, varBound.getType()))
							return true;
					return false;
				}
				case 13:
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
							if (exprType.getKind() != 13 ? true : !assignmentConversion(initExpr, componentArray))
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

}
