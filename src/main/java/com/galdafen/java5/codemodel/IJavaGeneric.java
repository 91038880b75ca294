package com.galdafen.java5.codemodel;

import java.util.Collection;

/**
 * An element that may declare type variables: a class, method or constructor.
 */
public interface IJavaGeneric extends IJavaNamed {
    public int typeVariableCount();
    public IJavaTypeVariable getTypeVariable(int index);

    /**
     * @return the type variable with the given name, or null.
     */
    public IJavaTypeVariable getTypeVariable(String name);

    /**
     * Adds a type variable and makes this element its parent.
     */
    public void addTypeVariable(IJavaTypeVariable var);
    public IJavaTypeVariable[] getTypeVariables();
    /**
     * Sets all type variables from a collection, instead of adding them one at a time with
     * addTypeVariable.
     */
    public void setTypeVariables(Collection<IJavaTypeVariable> vars);
}
