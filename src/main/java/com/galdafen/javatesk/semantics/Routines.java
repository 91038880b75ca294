package com.galdafen.javatesk.semantics;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaVariable;

/**
 * Auxiliary class that facilitates work with some Java5 types.
 * Each method throws SemanticException.ERROR when the requested 
 * information is unavailable.
 */
public abstract class Routines {
	
    /**
     * Method returns concrete generic argument of a given parameterized type.
     */
    public static IJavaType getActualTypeArgument(IJavaParameterizedType pt, int index) {
        // A missing argument, including one dropped by a failed conversion, ends in
        // SemanticException instead of a null result.
        IJavaType res = pt.getActualArgument(index);
        if (res == null)
            throw SemanticException.ERROR;
        return res;
    }	
	
	/**
	 * Method actualizes super class using all actual arguments from given sample.
	 */
	public static IJavaType getActualizedSuperClass(IJavaClass cls, IJavaType sample) {
        // Super class type actualized with the arguments of sample, for example the super type of
        // a class under a given parameterization.
        return Cloner.actualize(getSuperClass(cls), sample);
	}

    /**
     * Method returns actualized given super interface.
     */
    public static IJavaType getActualizedSuperInterface(IJavaClass cls, int index,
        IJavaType sample) {
        return Cloner.actualize(getSuperInterface(cls, index), sample);
    }

    /**
     * Method returns current upper bound of given type variable.
     */
    public static IJavaType getBound(IJavaTypeVariable var, int index) {
    	// Bounds of a class's type variables are filled in by the inheritance check, so it runs
    	// first; other parents are not checked.
    	if (var.getParent() != null && var.getParent().getKind() == IDescriptor.CLASS) {
    		InheritanceChecker.check((IJavaClass)var.getParent());
    	}
        IJavaType res = var.getUpperBound(index).getType();
        if (res == null)
            throw SemanticException.ERROR;
        return res;
    }

    /**
     * Method returns current return type of given method.
     */
    public static IJavaType getReturnType(IJavaMethod m) {
    	// Return types are set by the interface check of the declaring class, which must run
    	// before reading them.
    	if (m.getParent() != null && m.getParent().getKind() == IDescriptor.CLASS) {
    		InterfaceChecker.check((IJavaClass)m.getParent());
    	}
        IJavaType res = m.getReturnType().getType();
        if (res == null)
            throw SemanticException.ERROR;
        return res;
    }

    /**
     * Method returns current super class of given class.  
     */
    public static IJavaType getSuperClass(IJavaClass cls) {
        // Throws when the class has no super class wrapper, as for java.lang.Object or interfaces.
        InheritanceChecker.check(cls);
		if (cls.getSuperClass() == null) 
			throw SemanticException.ERROR;
		IJavaType res = cls.getSuperClass().getType();
		if (res == null)
			throw SemanticException.ERROR;
		return res;
    }

    /**
     * Method returns current super interface of given class and index. 
     */
    public static IJavaType getSuperInterface(IJavaClass cls, int index) {
        InheritanceChecker.check(cls);
        IJavaType res = cls.getSuperInterface(index).getType();
        if (res == null) 
        	throw SemanticException.ERROR;
        return res;
    }

    /**
     * Method returns current type of given variable. 
     */
    public static IJavaType getType(IJavaVariable var) {
        IJavaType res = var.getType().getType();
		if (res == null)
			throw SemanticException.ERROR;
		return res;
    }

    /**
     * Method returns current type of given field.
     */
    public static IJavaType getType(IJavaField field) {
    	// Field types of class members are filled in by the interface check, which must run before
    	// the type is read.
    	if (field.getParent() != null && field.getParent().getKind() == IDescriptor.CLASS) {
    		InterfaceChecker.check((IJavaClass)field.getParent());
    	}
        IJavaType res = field.getType().getType();
        if (res == null)
            throw SemanticException.ERROR;
        return res;
    }

    /**
     * Method returns current type of given expression.
     */
    public static IJavaType getType(Java5.Expression expr) {
        IJavaType res = expr.getExpressionType();
        if (res == null) 
			throw SemanticException.ERROR;			
		return res;
    }
    
    /**
     * Method returns current type of given element value.
     */
    public static IJavaType getType(Java5.ElementValue elemValue) {
    	IJavaType res = elemValue.getElementValueType();
    	if (res == null)
    		throw SemanticException.ERROR;
    	return res;
    }
    
    /**
     * Method returns the descriptor of given optional type.
     */
    public static IJavaType getType(Java5.OptionalType type) {
    	IJavaType res = type.getDescriptor();
    	if (res == null)
    		throw SemanticException.ERROR;
    	return res;
    }
}
