package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaNamed;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaWildcardType;

import java.util.ArrayList;

/**
 * Can print any type. Prints the canonical name for single and array
 * source type instances and parameterized type instance. Prints the canonical name
 * with type parameter arguments
 */
public class ContextualTypePrinter extends TypePrinter
{
	private static final ContextualTypePrinter ctp_instance = new ContextualTypePrinter();
	
	private ContextualTypePrinter()
	{
		super(".");
	}
	
	/**
	 * Returns the only one instance of this type.
	 * @return the only one instance of this type
	 */
	public static ContextualTypePrinter getInstance()
	{
		return ctp_instance;
	}
	
	/**
	 * Prints type variable  as a string.
	 */
	protected void processTypeVariable(IJavaTypeVariable jtv, StringBuffer sb)
	{
		sb.append(jtv.getName());
	}
	
	/**
	 *  Prints parametrized type as a string.
	 */
	protected void processParameterizedType(IJavaParameterizedType jpt, StringBuffer sb)
	{
		// The chain runs from the outermost enclosing type to jpt, so names such as
		// Outer<String>.Inner<Integer> keep the arguments of each level.
		ArrayList<IDescriptor> par_decl_chain = TypeUtils.buildParameterizedTypeDeclChain(jpt);
		int start = sb.length();
		for (int i = 0; i < par_decl_chain.size(); i++)
		{
			IDescriptor desc = par_decl_chain.get(i);
			if (desc.getKind() == IJavaType.PARAMETERIZED)
			{
				IJavaParameterizedType desc_jpt = (IJavaParameterizedType)desc;				
				sb.append(desc_jpt.getGenericClass().getName());
				// A raw type or a type without arguments prints its bare name with no angle
				// brackets.
				if (desc_jpt.actualArgumentCount() > 0 && !desc_jpt.isRawType()) 
				{
					sb.append("<");
					printArrayOfTypes(desc_jpt.getActualArguments(),sb,", ");
					sb.append(">");
				}
			}
			else
				sb.append(((IJavaNamed)desc).getName());
			// A '.' follows every element and the last one is removed below.
			sb.append(".");
		}
		sb.deleteCharAt(sb.length()-1); // remove last separator ('.')
		// The chain starts with the unnamed root package, so this type's text starts with a '.'.
		sb.deleteCharAt(start);
	}
	
	/**
	 * Prints java wildcard type as described in Java Language Specification
	 */
	protected void processWildcardType(IJavaWildcardType jwt, StringBuffer sb) 
	{
		// "? " followed by bounds; a wildcard with no bounds prints as "? " with a trailing space.
		sb.append("? ");
		if (jwt.upperBoundsCount() > 0)
		{
			sb.append("extends ");
			printArrayOfTypes(jwt.getUpperBounds(),sb," & ");			
		}
		if (jwt.lowerBoundsCount() > 0)
		{
			sb.append("super ");
			printArrayOfTypes(jwt.getLowerBounds(),sb," & ");			
		}
	}
	
	/**
	 * Prints java wildcard type as type variable instance
	 */
	protected void processConvertedWildcard(IJavaTypeVariable jvt, StringBuffer sb)
	{
		sb.append("? ");
		if (jvt.upperBoundsCount() > 0)
		{
			sb.append("extends ");
			printArrayOfTypes(jvt.getUpperBounds(),sb," & ");			
		}
		if (jvt.lowerBoundsCount() > 0)
		{
			sb.append("super ");
			printArrayOfTypes(jvt.getLowerBounds(),sb," & ");			
		}
	}
}
