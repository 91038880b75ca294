package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.SearchEngine;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.Utils;

import java.util.ArrayList;

/**
 * A collection of utility methods that could be useful in operating with types 
 * within javatesk context. 
 */
public class TypeUtils{
	
	public static IJavaClass getRawSuperClass(IJavaClass clazz){
		// Unwraps the superclass type and reduces it to its raw class through TypeManager.
		return getRawClass(clazz.getSuperClass());
	}
	
	public static IJavaClass getRawClass(IJavaTypeWrapper type_wrap){
		return TypeManager.getRawClass(type_wrap.getType());
	}
	
	/**
	 * Builds the chain of namespace entries enclosing 'clazz', that is used 
	 * to print the class in its source code form. 
	 * 
	 * @param clazz - search base
	 * @return the list of namespace entries [ie packages and classlike 
	 * entities] represented as descriptors. The elements are ordered 
	 * 'from left to right', ie the outermost entry is placed to the left, 
	 * and the class itself to the right. 
	 */
	public static ArrayList<IDescriptor> buildClassDeclChain(IJavaClass clazz){
		// Walks parent links up to a null parent, inserting at the front so the outermost entry
		// ends at index 0; the root returned by the model is included, which is why processClass
		// filters it out.
		ArrayList<IDescriptor> res = new ArrayList<IDescriptor>();
		for(IDescriptor desc = clazz; 
					desc!=null;
					desc = desc.getParent()){
			res.add(0,desc); 
		}
		return res;
	}
	
	public static ArrayList<IDescriptor> buildParameterizedTypeDeclChain(IJavaParameterizedType ijpt){
		ArrayList<IDescriptor> res = new ArrayList<IDescriptor>();
		IDescriptor parent;
		// Same front-insertion walk as buildClassDeclChain.
		for(IDescriptor desc = ijpt; desc!=null; desc = parent){
			res.add(0,desc); 
			parent = desc.getParent();
			/* if there is <null> parent, and the given descriptor is a parameterized 
			 * type, continue with the parent of its generic class */
			if(parent==null && desc.getKind()==IJavaType.PARAMETERIZED){
				// The generic class itself is not added; the parameterized type stands in its
				// place and the walk resumes at the class's enclosing entry.
				parent = ((IJavaParameterizedType)desc).getGenericClass().getParent();
			}
		}
		return res;
	}
	
	public static boolean isReferenceType(IJavaType type){
		// Every kind except the one tested here counts as a reference type, so arrays and type
		// variables are included.
		return type.getKind()!=IJavaType.PRIMITIVE;
	}
	
	/**
	 * True when the class has a constructor without parameters (an implicit 
	 * default one or a declared one).
	 * 
	 * @param ijc
	 * @return
	 */
	public static boolean hasCtorWithNoPars(IJavaClass ijc){
		IJavaConstructor[] ctors = ijc.getConstructors();
		/* once there is no ctors at all - default ctor is assumed */ 
		if(ctors.length == 0) return true;
		for(int i=0;i<ctors.length;i++){
			if(ctors[i].parameterCount()==0){
				/*
				 * for a class without source any no-pars constructor counts; 
				 * for a class from source only a constructor with source counts 
				 * */
				if(ijc.getSourceNode()==null) return true; 
				if(ctors[i].getSourceNode()!=null)return true;
			}
		}
		return false;		
	}
	
	/**
	 * Tells whether the type can be printed as is; wildcards and converted 
	 * wildcards (also as array components) cannot.
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isTopLevelPrintableType(IJavaType type){
		/* if it's wilcard */
		if(type.getKind()==IJavaType.WILDCARD)
			return false;
		/* if it's array, check its component type */
		if(type.getKind()==IJavaType.ARRAY)
			return isTopLevelPrintableType(((IJavaArrayType)type).getComponentType());
		/* if it's converted wilcard */ 		
		if(isConvertedWilcard(type))
			return false;
		return true;
	}
	
	public static boolean isConvertedWilcard(IJavaType type){
		// Same "capture#" prefix test that TypePrinter uses to route converted wildcards; the two
		// must stay in step.
		return type.getKind() == IDescriptor.TYPE_VARIABLE 
						&& ((IJavaTypeVariable)type).getName().startsWith("capture#"); 
	}
	
	/**
	 * Creates an array type; an array element type is replaced by its 
	 * component type and its dimensions are added.
	 * 
	 * @param elem_type
	 * @param dims
	 * @return
	 */
	public static IJavaArrayType createArray(IJavaType elem_type, int dims){
		// dims must be positive, otherwise an Error is thrown.
		DebugUtils.checkTrue(dims>0, "array dims are supposed to be ");
		// An array element type is flattened so nested arrays are never built: element int[][]
		// with dims 1 yields int with dimension 3.
		if(elem_type.getKind() == IJavaType.ARRAY){
			IJavaArrayType elem_array = (IJavaArrayType)elem_type;
			elem_type = elem_array.getComponentType();
			dims = elem_array.getDimension() + dims;
		}
		return new JavaArrayType(elem_type,dims);
	}
	
	
	public static IJavaType getIteratorType(IJavaType collection){
		IJavaMethod iterator_method = null;
		try{
			// Looks up a no-argument "iterator" method on the given type; its declared return type
			// is the result.
			iterator_method = 
						SearchEngine.findMethod(collection, 
																		"iterator", 
																		null, 
																		Utils.EmptyList, 
																		null, 
																		null, 
																		null);
		} catch(Messages.CheckerMessage cm){
			// DebugUtils.error throws, so a search failure never reaches the return below.
			DebugUtils.error("searching for 'iterator' method" + 
												" raised an exception: " + cm.toString());
				}
		return iterator_method.getReturnType().getType();
	}
	
	//TODO: is there a way of avoiding these ugly comparisons? 
	public static boolean isBoolean(IJavaType type){
		// Identity comparison against the canonical descriptors; both the primitive and the boxed
		// class match.
		return type == IJavaType.BOOLEAN || type == Storage.java_lang_Boolean;
	}
	public static boolean isFloat(IJavaType type){
		return type == IJavaType.FLOAT || type == Storage.java_lang_Float;
	 }
	
	public static boolean isDouble(IJavaType type){
		return type==IJavaType.DOUBLE || type==Storage.java_lang_Double;	
	}
	
	public static boolean isMedOrSpecType(IJavaType type){
		return TypeManager.isSubType(type, Storage.telrario_lang_FormalModelObject);
	}
	
	
	/**
	 * Returns the class name followed by its own type variables, 
	 * e.g. "Name<T,U>".
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getTrivialActualization(IJavaClass clazz){
		// Uses the simple name, not the full name; a null or empty type variable array yields the
		// name alone, e.g. "Map<K,V>" or "Foo".
		StringBuffer sb = new StringBuffer();
		/* class name */
		sb.append(clazz.getName());
		/* type variables, if there are any */
		IJavaTypeVariable[] type_vars = clazz.getTypeVariables();
		if(type_vars!=null && type_vars.length>0){
			sb.append("<");
			for(int i=0;i<type_vars.length;i++){
				if(i!=0) sb.append(",");
				sb.append(type_vars[i].getName());
			}
			sb.append(">");
		}
		return sb.toString();
	}
	
	
	
	/**
	 * Static members only; no instances.
	 */
	private TypeUtils(){
	}
	
}
