package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaNamed;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.common.DebugUtils;

import java.util.ArrayList;

/**
 * Produces the print form of types as they are represented in the code model.
 * There are two ways of referencing class types: 
 * <ul>
 * <li>by a qualified name with '.' used to separate all name elements 
 * (Java source form); 
 * <li>by a qualified name with '$' used to separate the names of nested 
 * classes (reflection form).
 * </ul>
 */

public abstract class TypePrinter extends TypeFunction{
	/**
	 * The string representing 'Java-source' form of namespace separator.
	 */
	public static final String SOURCE_NCS = ".";

	/**
	 * The string representing 'Reflect' form of namespace separator.
	 */
	public static final String REFLECT_NCS = "$";

	/**
	 * Namespace separator (ncs stands for Name Component Separator); either 
	 * '.'(source form for class names and package names) or '$'(reflective model, 
	 * only classes are separated).
	 */
	protected String ncs;

	/**
	 * @param ncs - namespace separator; either '.' for Java source language
	 *  syntax, or '$' for reflection model.  
	 */
	protected TypePrinter(String ncs){
		// Any value other than SOURCE_NCS selects the chain-walking path in processClass, where it
		// separates nested class names only.
		this.ncs = ncs;
	}
	
	/**
	 * Convenience form that prints into a fresh buffer.
	 */
	public String printTypeName(IJavaType type){
		StringBuffer sb = new StringBuffer();
		return printTypeName(type, sb).toString();
	}
	
	public StringBuffer printTypeName(IJavaTypeWrapper ijtw, StringBuffer sb){
		return printTypeName(ijtw.getType(),sb);
	}
	
	/**
	 * The main method, producing textual representation of a Java type within 
	 * the context of the functor; the text is appended to the given buffer.
	 */
	public StringBuffer printTypeName(IJavaType type, StringBuffer sb){
		// Appends to the given buffer and returns that same buffer so calls can be chained;
		// unexpected kinds end in DebugUtils.error, which throws an Error instead of appending.
		switch(type.getKind()){
		case IDescriptor.CLASS:{
			processClass((IJavaClass)type,sb);
			break;
		}
		case IDescriptor.TYPE_VARIABLE:{
			IJavaTypeVariable itv = (IJavaTypeVariable)type;
			/* a converted wildcard is recognized by the name prefix 
			 * given to it by the code model */
			if(itv.getName().startsWith("capture#")){
				processConvertedWildcard(itv,sb);
			} else{
				processTypeVariable(itv,sb);
			}
			break;
		}
		case IJavaType.ARRAY:{
			IJavaArrayType jat = (IJavaArrayType)type;
			// The component is printed first, then one "[]" per dimension, e.g. component String
			// with dimension 2 in source form gives "java.lang.String[][]".
			printTypeName(jat.getComponentType(), sb);
			for(int i=0;i<jat.getDimension();i++){
				sb.append("[]");
			}
			break;
		}
		case IJavaType.PARAMETERIZED:{
			processParameterizedType((IJavaParameterizedType)type, sb);
			break;
		}
		case IJavaType.WILDCARD:{
			processWildcardType((IJavaWildcardType)type, sb);
			break;
		}
		case 17:{ 
			DebugUtils.error("unexpected kind of 'IJavaType' object: "+type.getKind());
			break;
		}  
		case IJavaType.PRIMITIVE:{  
			/* primitive types are printed in their 'toString' form */
			sb.append(type.toString());
			break;
		}
		case 16:{
			DebugUtils.error("unexpected <null> type obtained");
			break;
		}	
		default: DebugUtils.error("unexpected kind of 'IJavaType' object: "+type.getKind());
		}
		return sb;
	}
	
	protected void processClass(IJavaClass clazz, StringBuffer sb){
		// In source form the full name uses '.' throughout, so a nested class appears as
		// "a.b.Outer.Inner".
		if(ncs.equals(SOURCE_NCS)){
			sb.append(clazz.getFullName().toString("."));
			return;
		}
		ArrayList<IDescriptor> decl_chain = TypeUtils.buildClassDeclChain(clazz);
		for(int i=0;i<decl_chain.size();i++){
			IJavaNamed ijn = (IJavaNamed)decl_chain.get(i);
			IDescriptor idesc = decl_chain.get(i);
			String separator = null;
			// The separator follows the kind of the current element: after a package it is always
			// '.', after a class it is ncs, so reflection form gives "a.b.Outer$Inner".
			if(idesc.getKind() == 3){
				// Skipping with continue also skips the separator, so the name starts at the first
				// real package.
				if(idesc==Storage.getRoot()) continue;  /* pass by artificial root package */
				sb.append(ijn.getName());
				separator = SOURCE_NCS;
			} else if(idesc.getKind()==IDescriptor.CLASS){
				sb.append(ijn.getName());
				separator = this.ncs;
			}
			// No separator is written after the last element.
			if(i!=decl_chain.size()-1) sb.append(separator); // insert separator char
		}
	}
	
	
	protected abstract void processConvertedWildcard(IJavaTypeVariable itv, StringBuffer sb);
	
	protected abstract  void processTypeVariable(IJavaTypeVariable itv, StringBuffer sb);
	
	protected abstract void processParameterizedType(IJavaParameterizedType ijpt, StringBuffer sb);
	
	protected abstract void processWildcardType(IJavaWildcardType ijwt, StringBuffer sb);
	
	/**
	 * An utility method, prints an array of types into the string buffer.
	 * 
	 * @param type_array - an array of processed types
	 * @param sb - the string buffer the types are printed to
	 * @param par_separator - separation sequence, that will be printed between 
	 * 						types.
	 */
	protected void printArrayOfTypes(IJavaType[] type_array, 
			StringBuffer sb, String par_separator){
		// Expects a non-empty array; with zero elements the final access at index -1 throws. The
		// separator goes only between types, e.g. {A,B,C} with ", " gives "A, B, C".
		for(int i=0;i<type_array.length-1;i++){
			printTypeName(type_array[i],sb);
			sb.append(par_separator);
		}
		printTypeName(type_array[type_array.length-1],sb);
	}
	
	protected void printArrayOfTypes(IJavaTypeWrapper[] type_wrapper_array, 
			StringBuffer sb, String par_separator){
		// Unwraps each element and delegates, so the same non-empty rule applies.
		IJavaType[] type_array = new IJavaType[type_wrapper_array.length];
		for(int i=0;i<type_array.length;i++){
			type_array[i] = type_wrapper_array[i].getType(); 
		}
		printArrayOfTypes(type_array,sb,par_separator);
	}
	
	
	@Override
	public String processType(IJavaType type){
		return printTypeName(type);
	}
}
