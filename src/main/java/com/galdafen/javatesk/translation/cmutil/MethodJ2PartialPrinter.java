package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.common.DebugUtils;

/**
 * This class is passed as functional object as an argument in order to 
 * perform conversion of an instance of IJavaMethod to a partial name: <br>
 * ["static "]<return-type><' '><method's parent's fully-qualified-name><'.'><method's name>"("<parameter-types>")". 
 * Example:<br>
 * public static List<Book> myLibrary.Shop.findAll(List<String> titles)<br>
 * The corresponding generated string looks like<br>
 * static java.util.List myLibrary.Shop.findAll(java.util.List)<br>
 * @invariant 
 * 1)returns a java reflection style name (canonical name for array types and and canonical name <br>
 * with nested types delimiters "$" instead of "." and without parameterization) <br>
 * for parameter types, <br>
 * 2)prints return type and name for top-level and nested types.
 */
public class MethodJ2PartialPrinter extends ExecutablesPrinter
{
	// implementation follows the design pattern 'singletone'
	private static final MethodJ2PartialPrinter instance = new MethodJ2PartialPrinter();
	
	public static MethodJ2PartialPrinter getInstance()
	{
		return instance;
	}
	
	private MethodJ2PartialPrinter()
	{
	}
	
	protected void print(IJavaExecutable ije,StringBuffer sb)
	{
		if (!(ije instanceof IJavaMethod))
			DebugUtils.error("method is expected as an argument of method printer");
		IJavaMethod ijm = (IJavaMethod)ije;
		ErasedTypePrinter retp = ErasedTypePrinter.getReflectErasedTP();
		// With '$' names the result looks like "static java.util.List a.Shop$Inner.find(int)".
		if (ijm.isStatic()) 
			sb.append("static ");
		// The return type is erased, so List<Book> prints as java.util.List.
		retp.printTypeName(ijm.getReturnType().getType(),sb).append(" ");
        DebugUtils.checkTrue(ijm.getParent() instanceof IJavaType, "method's parent is not a type or just null");
        retp.printTypeName((IJavaType)ijm.getParent(),sb);
        sb.append(".").append(ijm.getName());
        // Braces on and spaces off, giving "(int,long)".
        printParameterTypes(ijm.getParameters(),sb,true,false);
	}
}
