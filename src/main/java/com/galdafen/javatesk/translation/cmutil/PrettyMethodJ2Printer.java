package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.common.DebugUtils;

/**
 * PrettyMethodJ2Printer can print a view of an IJavaMethod object
 * which closely corresponds to java member method declaration identifier
 * write style. 
 * Example:
 * <code>static java.util.List pkg1.Shop.findAll( java.util.List, int )</code>
 * 
 * @invariant 
 * 1)prints erased types
 * 2)prints return type and method's name together with parent canonical name
 * 3)prints 'static' for static methods
 * 4)prints parameter types separated by ", " with spaces inside the parentheses
 * 
 */
public class PrettyMethodJ2Printer extends ExecutablesPrinter
{
	private static final PrettyMethodJ2Printer instance = new PrettyMethodJ2Printer();
	
	public static PrettyMethodJ2Printer getInstance()
	{
		return instance;
	}
	
	private PrettyMethodJ2Printer()
	{
	}
	
	protected void print(IJavaExecutable ije,StringBuffer sb)
	{
		if (!(ije instanceof IJavaMethod))
			DebugUtils.error("method is expected as an argument of method printer");
		IJavaMethod ijm = (IJavaMethod)ije;
		ErasedTypePrinter setp = ErasedTypePrinter.getSourceErasedTP();
		if (ijm.isStatic()) 
			sb.append("static ");
		setp.printTypeName(ijm.getReturnType().getType(),sb).append(" ");
        DebugUtils.checkTrue(ijm.getParent() instanceof IJavaType, "method's parent is not a type or just null");
        setp.printTypeName((IJavaType)ijm.getParent(),sb);
        sb.append(".").append(ijm.getName());
        // Braces with spaces give "( java.util.List, int )", but names inside the parentheses keep
        // '$' separators.
        printParameterTypes(ijm.getParameters(),sb,true,true);
	}
}
