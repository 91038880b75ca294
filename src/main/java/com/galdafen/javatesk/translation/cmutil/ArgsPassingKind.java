package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.translation.common.DebugUtils;

import java.util.Arrays;
import java.util.List;

public enum ArgsPassingKind
{
	PLAIN, PLAIN_VAR_ARG, EMPTY_VAR_ARG, ARRAY_VAR_ARG;
	
	/**
	 * 
	 * @param argumentTypes arguments' types as business model representation 
	 * @param formalParameters array of formal parameters
	 * @return PLAIN in case when arguments correspond to non-variable-arity parameters;
	 * PLAIN_VAR_ARG in case when arguments correspond to variable-arity parameters, but neither
	 * EMPTY_VAR_ARG, nor ARRAY_VAR_ARG cases take place;
	 * EMPTY_VAR_ARG in case when no argument is passed in place of the variable arity parameter;
	 * ARRAY_VAR_ARG in case when an argument is passed for each parameter, and the type of 
	 * last specified by caller argument is a subtype of the type of last variable arity parameter (which is 
	 * declared as an array type). 
	 */
	public static ArgsPassingKind howPassed(List<IJavaType> argumentTypes, IJavaParameter[] formalParameters)
	{
		if (formalParameters.length == 0) // no parameters at all
			return PLAIN;
		int pars_declared = formalParameters.length;
		IJavaParameter last_par = formalParameters[pars_declared - 1];
		
		if (last_par.isVariableArity()) // we know how arguments are passed by looking at last arg type
		{
			int args_passed = argumentTypes.size();
			// One argument fewer than parameters means the caller passed nothing for the variable
			// arity array.
			if (args_passed == pars_declared - 1)
				return EMPTY_VAR_ARG;// it is actually PLAIN_VAR_ARG but with nothing passed in place of last var arg array
			else if (args_passed == pars_declared) // either PLAIN_VAR_ARG or ARRAY_VAR_ARG
			{
				// A variable arity parameter is declared as an array type, so the cast below
				// depends on this check.
				DebugUtils.checkTrue(last_par.getType().getType().getKind() == IJavaType.ARRAY,"type of variable arity parameter should be an array type");
				IJavaArrayType var_arg_array = (IJavaArrayType)last_par.getType().getType();
				IJavaType questionable_arg = argumentTypes.get(args_passed - 1);
				// The array check comes before the component check, so an argument that fits both
				// is treated as the array itself.
				if (TypeManager.isUncheckedSubType(questionable_arg,var_arg_array))
					return ARRAY_VAR_ARG;
				if (TypeManager.isUncheckedSubType(questionable_arg, var_arg_array.getComponentType()))
					return PLAIN_VAR_ARG;
				DebugUtils.error("inconsistent arguments types");
				// Only reached if the error report returns, so that every path ends in a return or
				// a throw.
				throw new RuntimeException(); //warningless control flow			
			}
			else
				return PLAIN_VAR_ARG;
		}
		// Also reached when the argument count does not match a fixed-arity parameter list; no
		// count check is made here.
		return PLAIN; // case when method not variable arity and there is some arguments			
	}
	
	public static ArgsPassingKind howPassed(IJavaType[] argumentTypes, IJavaParameter[] formalParameters)
	{
		// Wraps the array as a list view so the list overload does all the classification.
		return howPassed(Arrays.asList(argumentTypes), formalParameters);
	}
}
