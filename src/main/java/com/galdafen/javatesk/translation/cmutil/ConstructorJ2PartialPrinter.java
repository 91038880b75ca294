package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.javatesk.translation.common.DebugUtils;

/**
 * A concrete implementation of the constructor printer
 * It prints object of IJavaConstructor using erased reflection style type names
 * ('$' as nested class delimiter).
 */
public class ConstructorJ2PartialPrinter extends ExecutablesPrinter
{
	private static ConstructorJ2PartialPrinter instance = new ConstructorJ2PartialPrinter();
	
	private ConstructorJ2PartialPrinter()
	{
	}
	
	public static ConstructorJ2PartialPrinter getInstance()
	{
		return instance;
	}
	
	/**
	 * Prints java constructor.
	 * Format: <class-name>"("[<parameter-type>[<,><parameter-type>]]")"
	 * For constructors of non-static nested classes the enclosing class name is printed
	 * as the first parameter type:
	 *  <class-name>"("<enclosing-class-name>[<,><parameter-type>]")"
	 * Parameter types are separated by ',' without spaces.
	 */
	protected void print(IJavaExecutable ije, StringBuffer sb)
	{
    	if(!(ije instanceof IJavaConstructor))
    		DebugUtils.error("constructor is expected as an argument of constructor printer");
    	IJavaConstructor ijc = (IJavaConstructor)ije;
    	// The '$' printer gives reflection style names, e.g. an inner class B of a.A prints as
    	// a.A$B.
    	ErasedTypePrinter rept = ErasedTypePrinter.getReflectErasedTP();
    	IJavaClass decl_class = (IJavaClass)ijc.getParent();
    	sb.append(rept.printTypeName(decl_class));
    	sb.append("(");
    	// A non-static nested class gets the enclosing instance as a hidden first argument, so the
    	// enclosing class is printed as the first parameter type.
    	if (decl_class.getParent().getKind() == IDescriptor.CLASS && !decl_class.isStatic())
    	{
    		sb.append(rept.printTypeName((IJavaClass)decl_class.getParent()));
    		// The comma is added only when declared parameters follow, which avoids a trailing
    		// comma such as "a.A$B(a.A,)".
    		if (ijc.parameterCount() > 0)
    			sb.append(",");
    	}
    	// No parentheses and no spaces, because the parentheses are already written here.
    	printParameterTypes(ijc.getParameters(),sb,false,false);
    	sb.append(")");
	}
}
