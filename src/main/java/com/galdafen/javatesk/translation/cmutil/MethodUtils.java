package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.translation.common.DebugUtils;

import java.util.ArrayList;

public class MethodUtils
{
	/**
	 * Returns jatt instance corresponding to the declaration it overrides
	 * @param jatt_method
	 * @return jatt instance corresponding to the declaration it overrides, or null
	 * if no overridden jatt method is found
	 */
	public static IJattMethod getOverridenJattMethod(IJattMethod jatt_method)
	{
		// result stays null until a match is found, and the loop stops at the first jatt method
		// found.
		IJattMethod result = null;
		ArrayList<IJavaMethod> overriden_methods = Utility.getOverridenMethods(jatt_method);
		if (overriden_methods == null)
			return null;
		for (int i = 0; (i < overriden_methods.size()) && (result == null); i++)
		{
			IJavaMethod overriden = overriden_methods.get(i);
			if (overriden instanceof IJattMethod)
			{
				IJattMethod jatt_overriden = (IJattMethod)overriden;
				// A jatt method that is not declared is searched further up through its own
				// overridden methods.
				if (overriden.isDeclared())
					result = jatt_overriden;
				else
					result = getOverridenJattMethod(jatt_overriden);
			}								
		}
		if (result != null)
			return (IJattMethod)result.getDeclarationDescriptor();
		else
			return result;
	}
	
	/**
	 * Finds a jatt state method (creator, spec operation) overriden by the given method.
	 * @param jatt_method
	 * @return a jatt state method (creator, spec operation) overriden by the given method
	 * @throws IllegalArgumentException in case when the method kind is neither a spec operation, nor a mediator
	 */
	public static IJattMethod getOverridenSpecOperation(IJattMethod jatt_method)
	{
		switch (jatt_method.getMethodKind())
		{
			// Kinds 1 and 7 return themselves when they override nothing; this is allowed only for
			// declared methods.
			case 1:
			case 7:
				IJattMethod ojm = getOverridenJattMethod(jatt_method);
				if (ojm == null)
				{
					DebugUtils.checkTrue(jatt_method.isDeclared(),"jatt method does not override any other jatt method but its not declared (isDeclared == false)");
					return jatt_method;
				}
				return ojm;
			case 2: // mediator: follow overridden methods up to a spec operation
				byte meth_kind = jatt_method.getMethodKind();
				// The loop climbs until kind 1 is reached; a null on the way is reported as an
				// error.
				while (meth_kind != 1)
				{
					jatt_method = getOverridenJattMethod(jatt_method);
					DebugUtils.checkTrue(jatt_method != null,"mediator method eventually does not override any spec method");
					meth_kind = jatt_method.getMethodKind();
				}
				return jatt_method;
			default:
				throw new IllegalArgumentException("jatt method is neither spec op, nor it overrides a spec op");	
		}
	}
	
	/**
	 * Checks if the given method is mapClassStateDown() method.
	 * @param md A method descriptor. 
	 * @return True if mapClassStateDown() method, otherwise false.
	 */
	public static boolean checkIfMethodIsMapClassStateDown(IJavaMethod md)
	{
		// Every condition must hold: public static non-native void, with no parameters and no
		// throws clause.
		if(md.getName().equals("mapClassStateDown")	&&
		   ((md.getReturnType().getType() == IJavaType.VOID) && (md.parameterCount() == 0)	&&
		    (md.getAccess() == JavaAccess.PUBLIC) && md.isStatic() && (!md.isNative()) && (md.exceptionCount() == 0)))
			return true;
		return false;	
	}
	
	/**
	 * Returns true if given executable is a constructor of a not static nested type, 
	 * false otherwise
	 * @param ijc constructor to check
	 * @return true if ijc is a constructor of a not static nested type
	 */
	public static boolean isConstructorOfNestedNonStaticType(IJavaConstructor ijc)
	{
		IJavaClass clazz = (IJavaClass)ijc.getParent(); 
		// A class whose parent has kind 4 and that is not static needs an enclosing instance.
		return ((clazz.getParent().getKind() == IDescriptor.CLASS) && (!clazz.isStatic()));
	}
	
	
	/**
	 * If the last formal parameter of the executable has a name, extends the signature
	 * with parameter names: the closing character is replaced by ':' followed by comma-separated
	 * parameter names ("encl_obj" goes first for constructors of non-static nested types) and a closing quote.
	 * Otherwise returns the same reflectSignature.
	 * @param reflectSignature Reflection view on constructor's or method's signature (names of type of arguments according to Java language specification)
	 * @param decl_desc Constructor or method's java code model descriptor.
	 * @return The extented signature if so, otherwise the same signature.
	 */
	public static String extendReflectSignature(String reflectSignature, IJavaExecutable decl_desc)
	{
		IJavaParameter[] ij_pars = decl_desc.getParameters();
		// Names are added only when the last parameter has one; unnamed parameters leave the
		// signature unchanged.
		if((ij_pars.length>0) && (ij_pars[ij_pars.length-1].getName() != null))
		{
			StringBuffer ext_ref_sig = new StringBuffer();
			// Drops the last character, expected to be the closing quote, e.g. "\"a.A(int)\""
			// becomes "\"a.A(int):x\"".
			ext_ref_sig.append(reflectSignature.substring(0, reflectSignature.length()-1));
			ext_ref_sig.append(':');
			boolean was_first_arg_name = false;
			if (decl_desc.getKind() == 6
				&& isConstructorOfNestedNonStaticType((IJavaConstructor)decl_desc))
			{
				// The name of the hidden enclosing instance argument, matching the extra type the
				// constructor printers add.
				ext_ref_sig.append("encl_obj");
				was_first_arg_name = true;
			}
			for (int i =0 ; i < ij_pars.length; i++)
			{
				IJavaParameter ijp = ij_pars[i];
				if (was_first_arg_name)
					ext_ref_sig.append(",");
				else
					was_first_arg_name = true;
				ext_ref_sig.append(ijp.getName());
			}
			
			// Restores the closing quote removed above.
			ext_ref_sig.append('"');
			reflectSignature = ext_ref_sig.toString();
		}
		return reflectSignature;
	}
}
