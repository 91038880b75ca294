package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.javatesk.translation.common.DebugUtils;

/**
 * This class is passed as a function object as an argument in order to 
 * perform conversion of an instance of IJavaConstructor to a readable name: 
 * erased name of the declaring class with '.' as nested types delimiter, followed by
 * parameter types separated by ", " in parentheses; when there are parameters, they are
 * surrounded by spaces inside the parentheses, e.g.: <br>
 * <code>base.A()</code><br>
 * <code>base.A( int, long )</code><br>
 */
public class PrettyConstructorJ2Printer extends ExecutablesPrinter
{
	private static PrettyConstructorJ2Printer instance = new PrettyConstructorJ2Printer();
	
	private PrettyConstructorJ2Printer()
	{
	}
	
	public static PrettyConstructorJ2Printer getInstance()
	{
		return instance;
	}
	
	/**
	 * For constructors of nested non-static types the enclosing class is printed as the first parameter type.
	 */
	protected void print(IJavaExecutable ije,StringBuffer sb)
	{	         	
    	if(!(ije instanceof IJavaConstructor))
    		DebugUtils.error("constructor is expected as an argument of constructor printer");
    	IJavaConstructor ijc = (IJavaConstructor)ije;
    	ErasedTypePrinter sept = ErasedTypePrinter.getSourceErasedTP();    	
    	IJavaClass decl_class = (IJavaClass)ijc.getParent(); 
    	sb.append(sept.printTypeName(decl_class));
    	sb.append("(");
    	boolean was_arg = false;
    	// Inner classes show the enclosing class first, e.g. "a.A.B( a.A, int )".
    	if (decl_class.getParent().getKind() == IDescriptor.CLASS && !decl_class.isStatic())
    	{
    		was_arg = true;    		
    		sb.append(" ");
    		sb.append(sept.printTypeName((IJavaClass)decl_class.getParent()));
    		if (ijc.parameterCount() > 0)
    			sb.append(", ");
    	}
    	if (!was_arg && ijc.getParameters().length > 0)
    		sb.append(" ");
    	// With braces off, printParameterTypes adds no padding, so the spaces are added here.
    	printParameterTypes(ijc.getParameters(),sb,false,true);
    	// The closing space is added when anything was printed, to match the opening space.
    	was_arg |= ijc.getParameters().length > 0;
    	if (was_arg)
			sb.append(" ");
    	sb.append(")");
	}
}
