package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.translation.common.DebugUtils;

public abstract class TypeFunction extends CodeModelPrinter
{
	/**
	 * Takes the type from the argument (a type or a type wrapper) and prints
	 * the result of processType for it.
	 */
	public void process(Object arg)
	{		
		 // Stays null if arg is neither a type nor a wrapper and the error report returns.
		 IJavaType t_arg = null;
		
		if (arg instanceof IJavaType)
			t_arg = (IJavaType)arg;
		else if (arg instanceof IJavaTypeWrapper)
			t_arg = ((IJavaTypeWrapper)arg).getType();
		else				
			DebugUtils.error("typeFunction argument should be a type or a type wrapper");		
		// The generator must already be set through setGenerator before process is called.
		gen.txtAsIs(processType(t_arg));
	}
	
	public abstract String processType(IJavaType jt); 
}
