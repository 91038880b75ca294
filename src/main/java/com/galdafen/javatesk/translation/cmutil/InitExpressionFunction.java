package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaType;

/**
 * Prints language specific default initial value which 
 * depends on source type: false for boolean, '\0' for char,
 * null for reference types and 0 otherwise.
 * @pre 1)should be an instance of IJavaType or instance containing it (e.g., IJavaParameter) and 
 * 2)not null.
 * @return a string corresponding to default init value of a given type.
 */
public class InitExpressionFunction extends TypeFunction
{
	private static InitExpressionFunction inst = new InitExpressionFunction();
	private InitExpressionFunction(){}
	public static InitExpressionFunction getInstance()
	{
		return inst;
	}
	/**
	 * Primitive types are compared by identity with the shared IJavaType constants.
	 */
	@Override
	public String processType(IJavaType type)
	{
		if (type == IJavaType.BOOLEAN)
			return "false";
		if (type == IJavaType.CHAR)
			return "'\\0'";
		if (TypeUtils.isReferenceType(type))
			return "null";
		// Covers the numeric primitives: byte, short, int, long, float and double.
		return "0";
	}
}
