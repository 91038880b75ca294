package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.common.DebugUtils;

public class PrimitiveWrapperFunction extends TypeFunction
{
	private static PrimitiveWrapperFunction inst = new PrimitiveWrapperFunction();
	private PrimitiveWrapperFunction(){}
	public static PrimitiveWrapperFunction getInstance(){ return inst; }
	
	/**
	 * Returns a name of the wrapper class for given primitive type.
	 * If arg is not a primitive type, then it is an "unexpected situation" reported as an error.
	 * @param prim_type a primitive type
	 * @return a name of the wrapper class.
	 */
	public String processType(IJavaType prim_type)
	{
		if (prim_type == IJavaType.BOOLEAN)
			return "Boolean";
		else if (prim_type == IJavaType.BYTE)
			return "Byte";
		else if (prim_type == IJavaType.SHORT)
			return "Short";
		else if (prim_type == IJavaType.INT)
			return "Integer";
		else if (prim_type == IJavaType.LONG)
			return "Long";
		else if (prim_type == IJavaType.CHAR)
			return "Character";
		else if (prim_type == IJavaType.FLOAT)
			return "Float";
		else if (prim_type == IJavaType.DOUBLE)
			return "Double";
		else if (prim_type == IJavaType.VOID)
			return "Void";
		else
		{
			DebugUtils.error("unexpected primitive type:"+prim_type.toString());
			// Only reached when the error report returns; the generator would then be given null.
			return null;
		}
	}
}
