package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.translation.common.DebugUtils;

public abstract class ExecutablesPrinter extends CodeModelPrinter
{
    public StringBuffer appendAccess(JavaAccess access,StringBuffer sb)
    {
    	// package access prints nothing
    	if (access == JavaAccess.PUBLIC)
    		sb.append("public ");
    	else if (access == JavaAccess.PROTECTED)
    		sb.append("protected ");
    	else if (access == JavaAccess.PRIVATE)
    		sb.append("private ");
    	return sb;
    }
	
	/**
	 * A helper method.
	 * It prints list of method's parameter types.
	 */
	public void printParameterTypes(IJavaParameter[] pars,StringBuffer sb,boolean printBraces,boolean spaces_in_args_list)
    {
    	// Parameter types are always printed with the '$' separator, even by the printers that use
    	// '.' for other names.
    	ErasedTypePrinter retp = ErasedTypePrinter.getReflectErasedTP();
    	if (printBraces)
    		sb.append("(");
    	if(pars.length>0)
    	{
    		// With braces and spaces, e.g. "( int, long )"; with no parameters only "()" is
    		// printed.
    		if (printBraces && spaces_in_args_list) // not required by the grammar of just java method decl, but looks fine
    			sb.append(" ");
    		retp.printTypeName(pars[0].getType().getType(),sb);
    		for(int i=1;i<pars.length;i++)
    		{
    			sb.append(",");
    			if (spaces_in_args_list) sb.append(" ");
    			retp.printTypeName(pars[i].getType().getType(),sb);
    		}
    		if (printBraces && spaces_in_args_list) // not required by the grammar of just java method decl, but looks fine
    			sb.append(" ");
    	}
    	if (printBraces)
    		sb.append(")");
    }
	
	/**
	 * public entry for printing java executable designator
	 * @param ije executable to print
	 * @return the designator placed in quotation marks
	 */
	public String print(IJavaExecutable ije)
	{
		StringBuffer sb = new StringBuffer();
		// The designator is wrapped in double quotes so the generator emits it as a string
		// literal.
		sb.append("\"");
		print(ije,sb);
		sb.append("\"");
		return sb.toString();
	}
	
	/**
	 * Exposed printing facility for descendants
	 * @param ije executable to print
	 * @param sb buffer to print to
	 */
	protected abstract void print(IJavaExecutable ije,StringBuffer sb);
    
    /**
    * Prints an instance of IJavaExecutable as a String constant through the generator.
    *   Note: the String is placed in quotation marks.
    * @pre arg should be an instance of IJavaExecutable
    * @pre arg isn't null  
    */
	public final void process(Object arg) 
	{
		// If the error report returns, the cast below throws ClassCastException for a wrong
		// argument.
		if(!(arg instanceof IJavaExecutable))
			DebugUtils.error("java executable is expected as an 'arg' of constructor printer");
		gen.txtAsIs(this.print((IJavaExecutable)arg));
	}
}
