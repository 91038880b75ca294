/*
 * Infers the type arguments of a generic method or constructor call from its actual argument types
 * and, if one is given, the type the call's result is assigned to; it also builds greatest and
 * least upper bounds of types. The static invokeTypeArguments entry points delegate to one shared
 * instance, whose constraint lists and raw-argument set are filled during a call and emptied in a
 * finally block afterwards, so one inference runs at a time on that state. Each argument is paired
 * with its formal parameter as a constraint. processConstraint reduces that constraint, separately
 * for each type variable, into EQ, SUB_1_2 or SUB_2_1 facts in result. analyze turns those facts
 * into one type per variable, and a second pass solves what is still open from the return type
 * against the assignment context.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaBoundable;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.JavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for computing type arguments.
 */
public class InferringProcessor {

	/**
	 * The single instance of the InferringProcessor.
	 */
	private static InferringProcessor processor = new InferringProcessor();

	/**
	 * The constraints.
	 */
	private ArrayList<Constraint> constraints = new ArrayList<Constraint>();

	/**
	 * The processing results
	 */
	private ArrayList<Constraint> result = new ArrayList<Constraint>();
	
	/**
	 * Type variables that received an EQ fact from a raw actual argument; analyze revisits these
	 * against the assignment context even though the first pass already gave them a value.
	 */
	private HashSet<IJavaTypeVariable> typeVarsInferredByRawArgs = new HashSet<IJavaTypeVariable>();

	/**
	 * Constraint is a relation between two types
	 */
	private class Constraint {

		// relations
		private static final byte EQ = 1; // =
		private static final byte MIC_1_2 = 2; // 1 is convertible to 2 by method invocation conversion
		private static final byte MIC_2_1 = 3; // 2 is convertible to 1 by method invocation conversion
		private static final byte SUB_1_2 = 4; // 1 is subtype of 2
		private static final byte SUB_2_1 = 5; // 2 is subtype of 1
		
		/**
		 * In the relation names, 1 is the actual side and 2 the formal side; for the EQ and SUB
		 * facts stored in result, the formal side is the type variable itself or, for raw
		 * arguments, the formal type argument.
		 */
		private IJavaType actual;
		private IJavaType formal;
		private byte relation;

		Constraint(IJavaType actual, IJavaType formal, byte relation) {
			this.actual = actual;
			this.formal = formal;
			this.relation = relation;
		}

		/**
		 * @return the actual type of the constraint
		 */
		IJavaType getActual() {
			return actual;
		}

		/**
		 * @return the formal type of the constraint
		 */
		IJavaType getFormal() {
			return formal;
		}

		/**
		 * @return the relation of the constraint
		 */
		byte getRelation() {
			return relation;
		}
	}

	/**
	 * The constructor.
	 */
	private InferringProcessor() {
	}

	/**
	 * Invokes computing of type arguments for the specified executable and the arguments.
	 */
	public static ArrayList<IJavaType> invokeTypeArguments(IJavaExecutable executable,
			ArrayList<IJavaType> actualArgs, IJavaType assignmentContext) {
		// The finally block empties the shared lists even when analyze throws, so the next call
		// never sees facts left over from this one.
		try {
			return processor.analyze(executable, actualArgs, assignmentContext);
		} finally {
			processor.constraints.clear();
			processor.result.clear();
			processor.typeVarsInferredByRawArgs.clear();
		}
	}

	/**
	 * Invokes computing of type arguments for the specified executable and the arguments.
	 * @param parameterTypes - the formal argument types
	 * @param parameterVariableArity - parameter.isVariableArity() values
	 */
	public static ArrayList<IJavaType> invokeTypeArguments(IJavaType[] parameterTypes,
			boolean[] parameterVariableArity, IJavaTypeVariable[] typeVars, 
			IJavaType returnType, ArrayList<IJavaType> actualArgs, IJavaType assignmentContext) {
		try {
			return processor.analyze(parameterTypes, parameterVariableArity, typeVars, returnType, actualArgs, assignmentContext);
		} finally {
			processor.constraints.clear();
			processor.result.clear();
			processor.typeVarsInferredByRawArgs.clear();
		}
	}

	/**
	 * Resets the inferring processor. 
	 */
	public static void reset() {
		// nothing to do
	}

	/**
	 * Infers type arguments.
	 */
	private ArrayList<IJavaType> analyze(IJavaExecutable executable, ArrayList<IJavaType> actualArgs,
			IJavaType assignmentContext) {
		// Collects each parameter's type and its variable-arity flag, because the type alone of a
		// last ... parameter is its array type, and the element type is needed when separate
		// arguments are passed.
		IJavaType[] parameters = new IJavaType[executable.parameterCount()];
		// getting just the type of a parameter will not do for ... parameters
		boolean[] parametersVariableArity = new boolean[executable.parameterCount()];
		for (int i = 0; i < executable.parameterCount(); i++) {
			parameters[i] = Routines.getType(executable.getParameter(i));
			parametersVariableArity[i] = executable.getParameter(i).isVariableArity();
		}
		// Stays null for any executable that is not an IJavaMethod, so the assignment-context pass
		// cannot refine its variables from a return type.
		IJavaType returnType = null;
		if (executable instanceof IJavaMethod) {
			returnType = ((IJavaMethod) executable).getReturnType().getType();
		}
		return analyze(parameters, parametersVariableArity, executable.getTypeVariables(), returnType, actualArgs, assignmentContext);
	}
	
	/**
	 * Builds one MIC_1_2 constraint per actual argument, reduces the constraints for every type
	 * variable, then reads one result per variable in typeVars order. For example, parameters
	 * (String, T...) with arguments (String, Integer, Integer) have different counts, so the
	 * variable-arity branch pairs String with String and both Integers with T. The result list is
	 * empty when the counts cannot match, and it may hold null placeholders only until the
	 * assignment-context pass replaces them.
	 */
	private ArrayList<IJavaType> analyze(IJavaType[] parameters, boolean[] parametersVariableArity
			, IJavaTypeVariable[] typeVars, IJavaType returnType, ArrayList<IJavaType> actualArgs
			, IJavaType assignmentContext) {
		// processing constraints
		if ( parameters.length == actualArgs.size() &&
			 // a last ... parameter receiving an array is treated as an ordinary parameter
		     ( parameters.length == 0  || !parametersVariableArity[parameters.length - 1]
		       || actualArgs.get(parameters.length - 1).getKind() == IJavaType.ARRAY ) 
		) {
			// Creating constraints for ordinary parameters
			for (int i = 0; i < actualArgs.size(); i++) {
				// adding constraint
				constraints.add(new Constraint(actualArgs.get(i)
						, parameters[i]
						, Constraint.MIC_1_2));
			}
		} else {
			// Different counts without a ... last parameter mean the call cannot match, and the
			// caller gets an empty list instead of a type per variable.
			if ( !parametersVariableArity[parameters.length - 1] ) {
				return new ArrayList<IJavaType>();
			}
			// variableParameter is the type of the array of the ...-parameter
			IJavaArrayType array = (IJavaArrayType)parameters[parameters.length - 1];
			IJavaType formalType;
			// The element type is the array with one dimension removed; for a T[][] parameter each
			// extra argument is matched against T[].
			if ( array.getDimension() == 1 ) {
				formalType = array.getComponentType();
			} else {
				formalType = new JavaArrayType(array.getComponentType(), array.getDimension() - 1);
			}
			// Creating constraints for ordinary and ... parameters
			for (int i = 0; i < actualArgs.size(); i++) {
				// Positions before the last parameter use their own formal type, and the ...
				// position and every extra argument after it use the element type computed above.
				if ( i < parameters.length ) {
					// adding constraint
					constraints.add(new Constraint(actualArgs.get(i)
							, parametersVariableArity[i] ? formalType : parameters[i]
							, Constraint.MIC_1_2));
				} else {
					// adding constraint
					constraints.add(new Constraint(actualArgs.get(i)
							, parametersVariableArity[parameters.length-1] ? formalType : parameters[parameters.length-1]
							, Constraint.MIC_1_2));
				}
			}
		}

		ArrayList<IJavaType> res = new ArrayList<IJavaType>();

		// Every constraint is reduced once per type variable; processConstraint drops pairs whose
		// formal side does not mention that variable, and it appends the facts it finds to result.
		for (Constraint constraint : constraints) {
			for (IJavaTypeVariable tvar : typeVars) {
				processConstraint(constraint, tvar);
			}
		}
		// inferringTableType holds the EQ answer per variable, and put overwrites it, so the last
		// EQ fact in result wins. inferringTableTypes holds the distinct SUB_1_2 lower bounds of
		// each variable.
		Hashtable<IJavaType, IJavaType> inferringTableType = new Hashtable<IJavaType, IJavaType>();
		Hashtable<IJavaType, ArrayList<IJavaType>> inferringTableTypes =
			new Hashtable<IJavaType, ArrayList<IJavaType>>();
		for (Constraint constraint : result) {
			switch (constraint.getRelation()) {
			case Constraint.EQ:
				inferringTableType.put(constraint.getFormal(), constraint
						.getActual());
				break;
			case Constraint.SUB_1_2:
				IJavaType valueType = inferringTableType.get(constraint
						.getFormal());
				// Lower bounds are collected only while no EQ fact has been seen for that
				// variable; an EQ that appears later still takes precedence in the lookup below.
				if (valueType == null) {
					ArrayList<IJavaType> valueTypes = inferringTableTypes
							.get(constraint.getFormal());
					if (valueTypes == null) {
						ArrayList<IJavaType> l = new ArrayList<IJavaType>();
						l.add(constraint.getActual());
						inferringTableTypes.put(constraint.getFormal(), l);
					} else {
						ArrayList<IJavaType> l = valueTypes;
						if (!l.contains(constraint.getActual())) {
							l.add(constraint.getActual());
						}
					}
				}
				break;
			}
		}
		// For each variable, in declaration order so that index i of res matches typeVars[i]: an
		// EQ value, else the lub of its lower bounds, else Routines.getBound(var, 0) when there is
		// no assignment context, else null to be solved in the next pass.
		for (IJavaTypeVariable var : typeVars) {
			IJavaType valueType = inferringTableType.get(var);
			if (valueType != null) {
				res.add(valueType);
			} else {
				ArrayList<IJavaType> valueTypes = inferringTableTypes.get(var);
				if (valueTypes == null) {
					res.add((assignmentContext == null) ? Routines.getBound(var,0) : null);
				} else {
					res.add(lub(valueTypes));
				}
			}
		}
		if (assignmentContext == null) {
			return res;
		}
		// Second phase, run only with an assignment context. Each null entry whose variable
		// appears in the return type gets a constraint saying the return type converts to the
		// context type; other null entries become Object. Variables set from raw arguments are
		// also re-constrained this way.
		boolean constraintsAdded = false;
		for (int i = 0; i < res.size(); i++) {
			IJavaTypeVariable var = typeVars[i];
			if (res.get(i) == null) {
				if (returnType != null && 
					involve(returnType, var)) {
					Constraint constraint = new Constraint(assignmentContext, returnType, 
							Constraint.MIC_2_1);
					processConstraint(constraint, var);
					constraintsAdded = true;
				} else {
					// Removing and re-adding at i replaces the entry in place, which keeps res
					// aligned with typeVars.
					res.remove(i);
					res.add(i, Storage.java_lang_Object);
				}
			} else if ( typeVarsInferredByRawArgs.contains(var) ) {
				// a type variable inferred from raw arguments is refined by the assignment context
				Constraint constraint = new Constraint(assignmentContext, returnType, 
						Constraint.MIC_2_1);
				processConstraint(constraint, var);
				constraintsAdded = true;
			}
		}
		// Without new constraints the first-pass answers stand, and the second scan of result
		// would add nothing.
		if ( !constraintsAdded ) {
			return res;
		}
		// This scans all of result again, first-pass facts included. EQ entries are re-put, and
		// the SUB_2_1 facts from the context become upper bounds in inferringTableTypes.
		for (Constraint constraint : result) {
			switch (constraint.getRelation()) {
			case Constraint.EQ:
				inferringTableType.put(constraint.getFormal(), constraint
						.getActual());
				break;
			case Constraint.SUB_2_1:
				IJavaType valueType = inferringTableType.get(constraint
						.getFormal());
				if (valueType == null) {
					ArrayList<IJavaType> valueTypes = inferringTableTypes
							.get(constraint.getFormal());
					if (valueTypes == null) {
						ArrayList<IJavaType> l = new ArrayList<IJavaType>();
						l.add(constraint.getActual());
						inferringTableTypes.put(constraint.getFormal(), l);
					} else {
						ArrayList<IJavaType> l = valueTypes;
						if (!l.contains(constraint.getActual())) {
							l.add(constraint.getActual());
						}
					}
				}
				break;
			}
		}
		// Final resolution for null entries and raw-inferred ones: an EQ value fills a null entry,
		// but it replaces a raw-inferred value only when it is a subtype of that value. Otherwise
		// the collected upper bounds become a wildcard, and with none, Routines.getBound(var, 0)
		// is used.
		for (int i = 0; i < res.size(); i++) {
			IJavaTypeVariable var = typeVars[i];
			IJavaType type = res.get(i);
			if ( (type == null) || typeVarsInferredByRawArgs.contains(var) ) {
				IJavaType valueType = inferringTableType.get(var);
				if (valueType != null) {
					if ((type == null) || (TypeManager.isSubType(valueType,type))) {
						res.remove(i);
						res.add(i, valueType);
					}
				} else {
					ArrayList<IJavaType> valueTypes = inferringTableTypes.get(var);
					if (valueTypes != null) {
						// All upper bounds gathered from the context go onto one wildcard, so a
						// variable constrained by several types keeps every one of them.
						IJavaWildcardType wt = new JavaWildcardType();
						for (IJavaType typ : valueTypes) {
							wt.addUpperBound(new JavaTypeWrapper(typ));
						}
						res.remove(i);
						res.add(i, wt);
					} else {
						res.remove(i);
						res.add(i, Routines.getBound(var,0));
					}
				}
			}
		}
		return res;
	}

	/**
	 * Recursively reduces one constraint with respect to one type variable until the formal side
	 * is that variable, then stores a fact in result: EQ gives EQ, MIC_1_2 gives SUB_1_2 (the
	 * actual is a lower bound) and MIC_2_1 gives SUB_2_1 (the actual is an upper bound). Array
	 * formals are reduced to their components, and parameterized formals to their type arguments.
	 * Mismatched shapes simply produce no fact.
	 */
	private void processConstraint(Constraint constraint, IJavaTypeVariable var) {
		IJavaType actualArgType = constraint.getActual();
		// The null type carries no information about any variable, so a null argument adds
		// nothing.
		if( IJavaType.NULL_TYPE == actualArgType ) {
			return;
		}
		IJavaType formalParamType = constraint.getFormal();
		if (!involve(formalParamType, var)) {
			return;
		}
		// A primitive actual is boxed (int becomes Integer) and retried as MIC_1_2, whatever
		// relation the original constraint had; with boxing disabled it yields nothing.
		if (actualArgType.getKind() == IJavaType.PRIMITIVE) {
			if (!GlobalFlags.boxingEnabled) {
				return;
			}
			Constraint newConstraint = new Constraint(TypeManager
					.boxingConversion(actualArgType), formalParamType,
					Constraint.MIC_1_2);
			processConstraint(newConstraint, var);
			return;
		}
		switch (constraint.getRelation()) {
		case Constraint.EQ:
			switch (formalParamType.getKind()) {
			// involve returned true and the formal is a type variable, so it is var itself, and
			// the fact is stored with var as its formal side.
			case IJavaType.TYPE_VARIABLE:
				Constraint newConstraint = new Constraint(actualArgType, var,
						Constraint.EQ);
				result.add(newConstraint);
				break;
			case IJavaType.ARRAY:
				IJavaArrayType actualArgArray = null;
				// The actual may be an array or a type variable whose Routines.getBound(v, 0) is
				// an array; any other actual leaves actualArgArray null and produces no fact.
				switch (actualArgType.getKind()) {
				case IJavaType.ARRAY:
					actualArgArray = (IJavaArrayType)actualArgType;
					break ;
				case IJavaType.TYPE_VARIABLE:
					IJavaTypeVariable v = (IJavaTypeVariable) actualArgType;
					IJavaType firstBound = Routines.getBound(v,0);
					if (firstBound.getKind() == IJavaType.ARRAY) {
						actualArgArray = (IJavaArrayType)firstBound;
					}
					break;
				}
				IJavaArrayType formalParamArray = (IJavaArrayType)formalParamType;
				// Components are matched only for equal dimensions and reference components. For
				// example, int[] against T[] gives nothing, and String[][] against T[] gives
				// nothing because the dimensions 2 and 1 differ.
				if (actualArgArray != null
						&& actualArgArray.getComponentType().getKind() != IJavaType.PRIMITIVE
						&& actualArgArray.getDimension() == formalParamArray.getDimension()) {
					newConstraint = new Constraint(actualArgArray
							.getComponentType(), formalParamArray
							.getComponentType(), Constraint.EQ);
					processConstraint(newConstraint, var);
				}
				break;
			// EQ on parameterized types requires the same generic class and argument count. A
			// non-wildcard formal argument is equated with the actual one, and a wildcard is
			// matched bound to bound with a wildcard of the same kind.
			case IJavaType.PARAMETERIZED:
				IJavaParameterizedType formalPt = (IJavaParameterizedType) formalParamType;
				if (actualArgType.getKind() != IJavaType.PARAMETERIZED) {
					break;
				}
				IJavaParameterizedType actualPt = (IJavaParameterizedType) actualArgType;
				if (formalPt.getGenericClass() != actualPt
						.getGenericClass()
						|| formalPt.actualArgumentCount() != actualPt
								.actualArgumentCount()) {
					break;
				}
				for (int i = 0; i < formalPt.actualArgumentCount(); i++) {
					if (!involve(formalPt.getActualArgument(i), var)) {
						continue;
					}
					IJavaType arg1 = formalPt.getActualArgument(i);
					IJavaType arg2 = actualPt.getActualArgument(i);
					if (arg1.getKind() != IJavaType.WILDCARD) {
						if (arg2.getKind() == IJavaType.WILDCARD) {
							// this usage of a wildcard is a compile error
							break;
						}
						newConstraint = new Constraint(arg2, arg1,
								Constraint.EQ);
						processConstraint(newConstraint, var);
						break;
					}
					if (arg2.getKind() != IJavaType.WILDCARD) {
						// this usage of a wildcard is a compile error
						break;
					}
					IJavaWildcardType wt1 = (IJavaWildcardType) arg1;
					IJavaWildcardType wt2 = (IJavaWildcardType) arg2;
					// For a formal ? extends bound, the actual must also carry an upper bound, and
					// the two upper bounds are equated, as in List<? extends T> against List<?
					// extends Number>, which gives T = Number.
					if (wt1.lowerBoundsCount() == 0) {
						if (wt2.upperBoundsCount() == 0) {
							// this usage of a wildcard is a compile error
							break;
						}
						newConstraint = new Constraint(wt2.getUpperBound(0)
								.getType(), wt1.getUpperBound(0).getType(),
								Constraint.EQ);
						processConstraint(newConstraint, var);
						continue;
					}
					// For a formal ? super bound, the actual must also be a ? super wildcard, and
					// the two lower bounds are equated.
					if (wt2.lowerBoundsCount() == 0) {
						// this usage of a wildcard is a compile error
						break;
					}
					newConstraint = new Constraint(
							wt2.getLowerBound(0).getType(), wt1
									.getLowerBound(0).getType(), Constraint.EQ);
					processConstraint(newConstraint, var);
				}
				break;
			}
			break;
		case Constraint.MIC_1_2:
			switch (formalParamType.getKind()) {
			// For example, an Integer argument against a T parameter records SUB_1_2(Integer, T),
			// which later joins T's lower bounds for lub.
			case IJavaType.TYPE_VARIABLE:
				Constraint newConstraint = new Constraint(actualArgType, var,
						Constraint.SUB_1_2);
				result.add(newConstraint);
				break;
			case IJavaType.ARRAY:
				IJavaArrayType actualArgArray = null;
				switch (actualArgType.getKind()) {
				case IJavaType.ARRAY:
					actualArgArray = (IJavaArrayType)actualArgType;
					break ;
				case IJavaType.TYPE_VARIABLE:
					IJavaTypeVariable v = (IJavaTypeVariable) actualArgType;
					IJavaType firstBound = Routines.getBound(v,0);
					if (firstBound.getKind() == IJavaType.ARRAY) {
						actualArgArray = (IJavaArrayType)firstBound;
					}
					break;
				}
				IJavaArrayType formalParamArray = (IJavaArrayType)formalParamType;
				if (actualArgArray != null
						&& actualArgArray.getComponentType().getKind() != IJavaType.PRIMITIVE
						&& actualArgArray.getDimension() == formalParamArray.getDimension()) {
					newConstraint = new Constraint(actualArgArray
							.getComponentType(), formalParamArray
							.getComponentType(), Constraint.MIC_1_2);
					processConstraint(newConstraint, var);
				}
				break;
			case IJavaType.PARAMETERIZED:
				// The actual is first lifted to the formal's generic class. For instance, for
				// class Foo extends Bar<String>, a Foo argument against Bar<T> yields Bar<String>,
				// and then String = T.
				IJavaParameterizedType formalPt = (IJavaParameterizedType) formalParamType;
				IJavaParameterizedType actualPt = findGenericSupertype(actualArgType, formalPt
						.getGenericClass());
				if (actualPt == null) {
					break;
				}
				if (formalPt.actualArgumentCount() != actualPt
						.actualArgumentCount()) {
					break;
				}
				for (int i = 0; i < formalPt.actualArgumentCount(); i++) {
					IJavaType arg = formalPt.getActualArgument(i);
					if (!involve(arg, var)) {
						continue;
					}
					// For a raw actual such as plain List against List<T>, no type argument exists
					// to match. The erased raw type of var is recorded directly as an EQ fact
					// whose formal side is the argument, and var is marked for refinement by the
					// assignment context.
					if(actualPt.isRawType() && arg.getKind() != IJavaType.WILDCARD) {
						// adding constraint
						// raw(typevar) = arg
						Constraint c =
							new Constraint(
								TypeManager.getRawType(
										TypeManager.getErasure(var)),
								arg, 
								Constraint.EQ);
						result.add(c);
						typeVarsInferredByRawArgs.add(var);
					}
					if(arg.getKind() != IJavaType.WILDCARD) {
						if (!actualPt.isRawType()) {
							newConstraint = new Constraint(actualPt
									.getActualArgument(i), arg,
									Constraint.EQ);
							processConstraint(newConstraint, var);
						}
					} else {
						IJavaWildcardType wt_formal = (IJavaWildcardType)arg;
						IJavaType actualArg = actualPt.getActualArgument(i);
						// For ? extends U, V is the first upper bound of a wildcard or
						// type-variable actual, or the actual itself. V must convert to U: for
						// example, Collection<? extends T> against List<Integer> leads to
						// SUB_1_2(Integer, T).
						if(wt_formal.getUpperBounds().length > 0) {
							IJavaType U = wt_formal.getUpperBound(0).getType();
							IJavaType V = null;
							if( 
								(actualArg.getKind() == IJavaType.WILDCARD) ||
								(actualArg.getKind() == IJavaType.TYPE_VARIABLE)
							)	{
								if ( ((IJavaBoundable)actualArg).getUpperBounds().length > 0 ) {
									V = ((IJavaBoundable)actualArg).getUpperBound(0).getType();
								}
							} else {
								V = actualArg;
							}
							if( V != null ) {
								newConstraint = new Constraint(V, U, Constraint.MIC_1_2);
								processConstraint(newConstraint, var);
							}
						}else if(wt_formal.getLowerBounds().length > 0) {
							IJavaType U = wt_formal.getLowerBound(0).getType();
							IJavaType V = null;
							if( actualArg.getKind() == IJavaType.WILDCARD ) {
								if ( ((IJavaWildcardType)actualArg).getLowerBounds().length > 0 ) {
									V = ((IJavaWildcardType)actualArg).getLowerBound(0).getType();
								}
							} else {
								V = actualArg;
							}
							if( V != null) {
								newConstraint = new Constraint(V, U, Constraint.MIC_2_1);
								processConstraint(newConstraint, var);
							}
						}							
					}
				}
				break;
			}
			break;
		case Constraint.MIC_2_1:
			switch (formalParamType.getKind()) {
			// The actual here is usually the assignment context: for String s = m(), where m
			// returns T, this records SUB_2_1(String, T), so String becomes an upper bound of T.
			case IJavaType.TYPE_VARIABLE:
				Constraint newConstraint = new Constraint(actualArgType, var,
						Constraint.SUB_2_1);
				result.add(newConstraint);
				break;
			case IJavaType.ARRAY:
				IJavaArrayType actualArgArray = null;
				switch (actualArgType.getKind()) {
				case IJavaType.ARRAY:
					actualArgArray = (IJavaArrayType)actualArgType;
					break ;
				case IJavaType.TYPE_VARIABLE:
					IJavaTypeVariable v = (IJavaTypeVariable) actualArgType;
					IJavaType firstBound = Routines.getBound(v,0);
					if (firstBound.getKind() == IJavaType.ARRAY) {
						actualArgArray = (IJavaArrayType)firstBound;
					}
					break;
				}
				IJavaArrayType formalParamArray = (IJavaArrayType)formalParamType;
				if (actualArgArray != null
						&& actualArgArray.getComponentType().getKind() != IJavaType.PRIMITIVE
						&& actualArgArray.getDimension() == formalParamArray.getDimension()) {
					newConstraint = new Constraint(actualArgArray
							.getComponentType(), formalParamArray
							.getComponentType(), Constraint.MIC_2_1);
					processConstraint(newConstraint, var);
				}
				break;
			case IJavaType.PARAMETERIZED:
				if (actualArgType.getKind() != IJavaType.PARAMETERIZED) {
					break;
				}
				IJavaParameterizedType actualPt = (IJavaParameterizedType) actualArgType;
				// The formal (often the return type) is lifted to the actual's generic class. With
				// a List<String> context and an ArrayList<T> return type, this finds List<T>,
				// which gives String = T.
				IJavaParameterizedType formalPt = findGenericSupertype(formalParamType, actualPt
						.getGenericClass());
				if (formalPt == null) {
					break;
				}
				if (formalPt.actualArgumentCount() != actualPt
						.actualArgumentCount()) {
					break;
				}
				if (actualPt.getGenericClass() == formalPt.getGenericClass()) {
					for (int i = 0; i < formalPt.actualArgumentCount(); i++) {
						IJavaType formalArg = formalPt.getActualArgument(i);
						if (!involve(formalArg, var)) {
							continue;
						}
						if (formalArg.getKind() != IJavaType.WILDCARD) {
							IJavaType actualArg = actualPt.getActualArgument(i);
							if (actualArg.getKind() != IJavaType.WILDCARD) {
								newConstraint = new Constraint(actualArg,
										formalArg, Constraint.EQ);
								processConstraint(newConstraint, var);
							} else {
								// An actual ? extends B means the formal argument must convert to
								// B, and an actual ? super B means B must convert to the formal
								// argument.
								IJavaWildcardType wt = (IJavaWildcardType) actualArg;
								if (wt.lowerBoundsCount() == 0) {
									newConstraint = new Constraint(wt
											.getUpperBound(0).getType(),
											formalArg, Constraint.MIC_2_1);
									processConstraint(newConstraint, var);
								} else {
									newConstraint = new Constraint(wt
											.getLowerBound(0).getType(),
											formalArg, Constraint.MIC_1_2);
									processConstraint(newConstraint, var);
								}
							}
						} else {
							IJavaWildcardType wt1 = (IJavaWildcardType) formalArg;
							IJavaType actualArg = actualPt.getActualArgument(i);
							// A formal ? extends bound is matched only against an actual ? extends
							// bound, and a formal ? super bound only against an actual ? super
							// bound; non-wildcard actuals are skipped.
							if (wt1.lowerBoundsCount() == 0) {
								if (actualArg.getKind() != IJavaType.WILDCARD) {
									continue;
								}
								IJavaWildcardType wt2 = (IJavaWildcardType) actualArg;
								if (wt2.upperBoundsCount() == 0) {
									continue;
								}
								newConstraint = new Constraint(wt2
										.getUpperBound(0).getType(), wt1
										.getUpperBound(0).getType(),
										Constraint.MIC_2_1);
								processConstraint(newConstraint, var);
							} else {
								if (actualArg.getKind() != IJavaType.WILDCARD) {
									continue;
								}
								IJavaWildcardType wt2 = (IJavaWildcardType) actualArg;
								if (wt2.lowerBoundsCount() == 0) {
									break;
								}
								newConstraint = new Constraint(wt2
										.getLowerBound(0).getType(), wt1
										.getLowerBound(0).getType(),
										Constraint.MIC_1_2);
								processConstraint(newConstraint, var);
							}
						}
					}
				} else {
					// When the generic classes differ, a non-wildcard argument retries the whole
					// lifted formal. A wildcard argument builds a copy of the formal's class in
					// which every argument is wrapped in the same kind of wildcard before
					// retrying.
					for (int i = 0; i < formalPt.actualArgumentCount(); i++) {
						IJavaType formalArg = formalPt.getActualArgument(i);
						if (!involve(formalArg, var)) {
							continue;
						}
						if (formalArg.getKind() != IJavaType.WILDCARD) {
							newConstraint = new Constraint(actualArgType,
									formalPt, Constraint.MIC_2_1);
							processConstraint(newConstraint, var);
						} else {
							IJavaParameterizedType pt = new JavaParameterizedType(formalPt
									.getGenericClass());
							IJavaWildcardType wt1 = (IJavaWildcardType) formalArg;
							if (wt1.lowerBoundsCount() == 0) {
								for (IJavaType arg : formalPt
										.getActualArguments()) {
									IJavaWildcardType wt2 = new JavaWildcardType();
									wt2.addUpperBound(new JavaTypeWrapper(arg));
									pt.addActualArgument(wt2);
								}
							} else {
								for (IJavaType arg : formalPt
										.getActualArguments()) {
									IJavaWildcardType wt2 = new JavaWildcardType();
									wt2.addLowerBound(new JavaTypeWrapper(arg));
									pt.addActualArgument(wt2);
								}
							}
							// computing constraint
							newConstraint = new Constraint(actualArgType, pt,
									Constraint.MIC_2_1);
							// processing the constraint recursively
							processConstraint(newConstraint, var);
						}
					}
				}
				break;
			}
			break;
		}
	}

	/**
	 * Checks whether the specified type involves the specified type variable.
	 * 
	 * @param type -
	 *            type to be checked from the inclusion.
	 * @param var -
	 *            variable.
	 * @return current type is involved
	 */
	private static boolean involve(IJavaType type, IJavaTypeVariable var) {
		// Type variables are compared by identity. Arrays, parameterized types and wildcard bounds
		// are searched recursively, so Map<String, List<? extends T>> involves T. Every other
		// kind, plain classes included, returns false.
		switch (type.getKind()) {
		case IJavaType.TYPE_VARIABLE:
			return (type == var);
		case IJavaType.ARRAY:
			return involve(((IJavaArrayType) type).getComponentType(), var);
		case IJavaType.PARAMETERIZED:
			IJavaParameterizedType pt = (IJavaParameterizedType) type;
			for (IJavaType actualArgument : pt.getActualArguments()) {
				if (involve(actualArgument, var)) {
					return true;
				}
			}
			break;
		case IJavaType.WILDCARD:
			IJavaWildcardType wt = (IJavaWildcardType) type;
			for (IJavaTypeWrapper lowerBound : wt.getLowerBounds()) {
				if (involve(lowerBound.getType(), var)) {
					return true;
				}
			}
			for (IJavaTypeWrapper upperBound : wt.getUpperBounds()) {
				if (involve(upperBound.getType(), var)) {
					return true;
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Searches genericClass supertype of the type.
	 * 
	 * @param type
	 *            the specified type.
	 * @param cls
	 *            the specified class.
	 * @return the found generic class' supertype.
	 */
	private IJavaParameterizedType findGenericSupertype(IJavaType type,
			IJavaClass cls) {
		// Depth-first search through the superclass and then each superinterface, each actualized
		// against type's own arguments by Cloner.actualize, so inherited arguments are
		// substituted. The first match is returned, and null means cls is not a supertype or type
		// has no raw class.
		IJavaClass typeClass = TypeManager.getRawClass(type);
		if (typeClass == null) {
			return null;
		}
		if (typeClass == cls) {
			return (IJavaParameterizedType) type;
		}

		IJavaTypeWrapper wrapper = typeClass.getSuperClass();
		IJavaType superClass, superInterface;
		IJavaParameterizedType res = null;
		if (wrapper != null) {
			superClass = wrapper.getType();
			if (superClass != null) {
				superClass = Cloner.actualize(superClass, type);
				res = (TypeManager.getRawClass(superClass) == cls) ? (IJavaParameterizedType) superClass
						: findGenericSupertype(superClass, cls);
				if (res != null) {
					return res;
				}
			}
		}
		for (int i = 0; i < typeClass.superInterfaceCount(); i++) {
			superInterface = typeClass.getSuperInterface(i).getType();
			if (superInterface != null) {
				superInterface = Cloner.actualize(superInterface, type);
				res = findGenericSupertype(superInterface, cls);
				if (res != null) {
					return res;
				}
			}
		}
		return null;
	}
	
	/**
	 * Maps one type to the class part of an intersection. An interface gives Object, and a class
	 * or parameterized class gives itself. A type variable gives the common ancestor of its
	 * non-interface upper bounds, or Object if it has none or has lower bounds. A wildcard gives
	 * the common ancestor of its upper bounds, or Object if that is an interface or it has lower
	 * bounds. Other kinds give null.
	 */
	private static IJavaType getMostSpecificSuper(IJavaType Ti) {
		switch(Ti.getKind()) {
		case IJavaType.CLASS:
		case IJavaType.PARAMETERIZED:
			if (TypeManager.isInterface(Ti)) {
				return Storage.java_lang_Object;
			} else {
				return Ti; 
			}
		case IJavaType.TYPE_VARIABLE: {
			IJavaTypeVariable TVi = (IJavaTypeVariable) Ti;
			if (TVi.getLowerBounds().length > 0) {
				return Storage.java_lang_Object;
			}
			Set<IJavaType> bounds = new HashSet<IJavaType>();
			for (IJavaTypeWrapper tw : TVi.getUpperBounds()) {
				if (!TypeManager.isInterface(tw.getType())) {
					bounds.add(tw.getType());
				}
			}
			if (bounds.isEmpty()) {
				return Storage.java_lang_Object;
			}
			return Utility.getCommonAncestor(bounds);
		} 
		case IJavaType.WILDCARD: {
			IJavaWildcardType Wi = (IJavaWildcardType) Ti;
			if (Wi.getLowerBounds().length != 0) {
				return Storage.java_lang_Object;
			}
			Set<IJavaType> bounds = new HashSet<IJavaType>();
			for (IJavaTypeWrapper tw : Wi.getUpperBounds()) {
				bounds.add(tw.getType());
			}
			IJavaType Ci = Utility.getCommonAncestor(bounds);
			if (TypeManager.isInterface(Ci)) {
				return Storage.java_lang_Object;
			}
			return  Ci;
		}
		default: 
			return null;
		}
	}
	
	
	/**
	 * Builds the greatest lower bound as a synthetic abstract class: Ck is the common ancestor of
	 * the class parts, and the interface parts become its superinterfaces. A single type comes
	 * back unchanged, and a type with no class part raises CannotUnifySuperclass.
	 */
	static IJavaType glb(IJavaPackage context, IJavaType type1, IJavaType ...types) throws Messages.CheckerMessage {
		if (types.length == 0) {
			return type1;
		}
		List<IJavaType> Tis = new ArrayList<IJavaType>();
		Tis.add(type1);
		Tis.addAll(Arrays.asList(types));
		// Ck is the common ancestor of the most specific superclasses of all Ti;
		// the interfaces among Ti are collected separately
		List<IJavaType> Cis = new ArrayList<IJavaType>();
		List<IJavaArrayType> arrayCis = new ArrayList<IJavaArrayType>();
		
		for (IJavaType Ti : Tis) {
			// arrayCis stays non-null only while every type seen is an array. When an array
			// follows a non-array type, Cis is reset to Object alone and the scan stops.
			if(Ti.getKind() != IJavaType.ARRAY) {
				arrayCis = null;
				IJavaType Ci = getMostSpecificSuper(Ti);
				if (Ci == null) {
					throw new Messages.CannotUnifySuperclass(Ti);
				}
				Cis.add(Ci);
				continue;
			} 
			if(arrayCis == null) {
				Cis = new ArrayList<IJavaType>();
				Cis.add(Storage.java_lang_Object);
				break;
			} else {
				arrayCis.add((IJavaArrayType)Ti);
			}
		}
		JavaTypeWrapper Ck;
		if(arrayCis != null) {
			IJavaArrayType preCk = (IJavaArrayType) Utility.getCommonAncestor(arrayCis);
			Ck = new JavaTypeWrapper(preCk);
		} else {
			IJavaType preCk = (IJavaType) Utility.getCommonAncestor(Cis);
			// Object is used when the class parts have no common ancestor.
			if(preCk == null) {
				preCk  = Storage.java_lang_Object;
			}
			Ck = new JavaTypeWrapper(preCk);
			Ck.setStringForm(preCk.toString());
		}
		// The LinkedHashSet drops duplicates and keeps first-seen order, which fixes the
		// superinterface order and the generated name.
		LinkedHashSet<IJavaType> ITjs = new LinkedHashSet<IJavaType>();
		for (IJavaType Tj : Tis) {
			// A type variable contributes a synthetic holder of its bounds' public members, and
			// only when that holder has at least one field or method.
			if(Tj.getKind() == IJavaType.TYPE_VARIABLE) {
				IJavaClass interfaceClone = createInterfaceClone((IJavaTypeVariable)Tj);
				if( interfaceClone.getFields().length > 0 || interfaceClone.getMethods().length > 0 ) {
					ITjs.add(interfaceClone);
				}
			} else {
				if (TypeManager.isInterface(Tj)) {
					IJavaClass Tjclass = null;
					switch(Tj.getKind()) {
					case IJavaType.CLASS:
						Tjclass = (IJavaClass) Tj;
						break;
					case IJavaType.PARAMETERIZED:
						Tjclass = ((IJavaParameterizedType) Tj).getGenericClass();
						break;
					}
					// With a context package, interfaces declared in other packages are left out
					// of the intersection.
					if(context != null && Tjclass.getPackage().equals(context) == false) {
						continue;
					}
					ITjs.add(Tj);
				}
			}
		}
		// Object plus exactly one interface is just that interface, so no synthetic class is
		// built.
		if(Ck.getType() == Storage.java_lang_Object && ITjs.size() == 1) {
			return (IJavaType)ITjs.iterator().next();
		}
		
		//TODO: specialize namespace, should be unique for each different glb
		IJavaClass intersectionType = new JavaClass(null);
		intersectionType.setParent(context);
		intersectionType.setSuperClass(Ck);
		intersectionType.setClassKind((byte) 1);
		intersectionType.setAbstract(true);
		StringBuffer intersectionTypeName = new StringBuffer(Ck.toString());
		for (IJavaType ITj : ITjs) {
			JavaTypeWrapper ITjwrapper = new JavaTypeWrapper(ITj);
			ITjwrapper.setStringForm(ITj.toString());
			intersectionType.addSuperInterface(ITjwrapper);
			intersectionTypeName.append("&").append(ITj.toString());
		}
		intersectionType.setName(intersectionTypeName.toString());
		if(intersectionTypeName.toString().equals("java.lang.Object&java.lang.Comparable<?>&java.io.Serializable")) {
			System.err.println("||||"+Tis+"||||");
		}
		return intersectionType;
	}
	
	/**
	 * Copies the public fields and methods of each class or parameterized upper bound of var,
	 * actualizing members of parameterized bounds against their arguments. Bounds of other kinds
	 * add nothing, and members with any other access are skipped.
	 */
	private static IJavaClass createInterfaceClone(IJavaTypeVariable var) {
		IJavaClass interfaceClone = new JavaClass(null);
		interfaceClone.setClassKind((byte) 2);
		for (IJavaTypeWrapper bound : var.getUpperBounds()) {
			IJavaType boundType = bound.getType();
			if(boundType.getKind() == IJavaType.CLASS) {
				IJavaClass boundClass = (IJavaClass) boundType;
				for (IJavaField field : boundClass.getFields()) {
					if(field.getAccess() == JavaAccess.PUBLIC) {
						interfaceClone.addField(field);
					}
				}
				for (IJavaMethod method : boundClass.getMethods()) {
					if(method.getAccess() == JavaAccess.PUBLIC) {
						interfaceClone.addMethod(method);
					}
				}
			} else if(boundType.getKind() == IJavaType.PARAMETERIZED) {
				IJavaParameterizedType paramBound = (IJavaParameterizedType) boundType;
				for (IJavaField field : paramBound.getGenericClass().getFields()) {
					if(field.getAccess() == JavaAccess.PUBLIC) {
						interfaceClone.addField(Cloner.actualize(field, paramBound));
					}
				}
				for (IJavaMethod method : paramBound.getGenericClass().getMethods()) {
					if(method.getAccess() == JavaAccess.PUBLIC) {
						interfaceClone.addMethod(Cloner.actualize(method, paramBound));
					}
				}
			}
		}
		return interfaceClone;
	}
	
	/**
	 * A fresh LUB object per call, so no lub state carries over between calls.
	 */
	static IJavaType lub(List<IJavaType> types) {
	    LUB lub = new LUB();
	    return lub.lub(types);
	}
}
