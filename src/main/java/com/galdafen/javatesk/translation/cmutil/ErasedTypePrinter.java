package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.atp.text.generation.Function;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaWildcardType;

/**
 * ErasedTypePrinter can print canonical names of any IJavaType objects. <br>
 * In case parameterized types ErasedTypePrinter prints canonical names without 
 * parameter arguments<br>
 * In case of wildcard types ErasedTypePrinter prints the canonical name of the first 
 * upper bound without nonwildcard-parameterized types arguments (if they present). If 
 * there is no upper bound defined for the wildcard, then java.lang.Object is printed.<br>
 * In case of regular type variable ErasedTypePrinter prints canonical name of 
 * the first upper bound without parameter arguments, or java.lang.Object if there is none. 
 * Example:
 *  To print the type ( Type t = ((List<String>)args.get(1)).get(0) )  
 *  the string 'java.lang.String' is expected.
 * @pre input types should be not null
 * @invariant returns canonical name of a given type without parameter arguments
 */
public class ErasedTypePrinter extends TypePrinter implements Function
{
	/**
	 * Both singletons differ only in the nested class separator passed to TypePrinter.
	 */
	private static final ErasedTypePrinter source_erased_tp = new ErasedTypePrinter(".");
	private static final ErasedTypePrinter reflect_erased_tp = new ErasedTypePrinter("$" );
	
	/**
	 * Returns an instance of erased type printer that uses 'dot' delimiters instead of nest 
	 * class delimiters
	 * @return erased type printer that uses 'dot' delimiters instead of nest 
	 * class delimiters
	 */
	public static ErasedTypePrinter getSourceErasedTP()
	{
		return source_erased_tp; 		
	}
	
	/**
	 * Returns an instance of erased type printer that uses '$' as nested class delimiter
	 * (the kind of name used in java reflection package)
	 * @return an instance of erased type printer that uses '$' as nested class delimiter
	 */
	public static ErasedTypePrinter getReflectErasedTP()
	{
		return reflect_erased_tp;
	}
	
	private ErasedTypePrinter(String ncs)
	{
		super(ncs);
	}
	
	/**
	 * Prints canonical name for either explicitly or implicitly defined father for 
	 * the declaration of the given type variable. 
	 */
	protected void processTypeVariable(IJavaTypeVariable jtv,StringBuffer sb)
	{
		// An unbounded type variable erases to java.lang.Object; otherwise only the first bound
		// counts, as in erasure.
		if (jtv.upperBoundsCount() == 0)
			sb.append("java.lang.Object");
		else
			printTypeName(jtv.getUpperBound(0).getType(),sb);
	}
	
	/**
	 * Prints canonical name of the generic type without parameter parts
	 */
	protected void processParameterizedType(IJavaParameterizedType jpt,StringBuffer sb)
	{
		// Type arguments are dropped, e.g. List<String> prints as java.util.List.
		processClass(jpt.getGenericClass(),sb);
	}
	
	/**
	 * Prints canonical name of the first upper bound of a wildcard. If the wildcard has no upper bound,
	 * then java.lang.Object is printed.
	 */
	protected void processWildcardType(IJavaWildcardType jwt,StringBuffer sb)
	{
		if (jwt.getUpperBounds().length == 0)
			sb.append("java.lang.Object");			
		else
			printTypeName(jwt.getUpperBound(0),sb);
	}
	
	/**
	 * Prints java.lang.Object if a converted wildcard has no upper bound, otherwise
	 * the name of its first upper bound
	 */
	protected void processConvertedWildcard(IJavaTypeVariable ijv, StringBuffer sb)
	{
		// The check reads the upper bound count and the printing uses the first upper bound.
		if (ijv.upperBoundsCount() == 0)
			sb.append("java.lang.Object");
		else
			printTypeName(ijv.getUpperBound(0).getType(),sb);
	}
}
