/*
 * Keeps an ordered list of type variables for classes and executables, and setting the owner as
 * parent of each variable added through addTypeVariable.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.IJavaGeneric;
import com.galdafen.java5.codemodel.IJavaTypeVariable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Descriptors that may contain type variables implements
 * {@link com.galdafen.java5.codemodel.IJavaGeneric}.
 */
public abstract class JavaGeneric extends JavaNamed implements IJavaGeneric {
    /**
     * Type variables.
     */
    protected ArrayList<IJavaTypeVariable> typeVars =
        new ArrayList<IJavaTypeVariable>();
    
    public int typeVariableCount() {
        return this.typeVars.size();
    }

    public IJavaTypeVariable getTypeVariable(int index) {
        return this.typeVars.get(index);
    }

    /**
     * Linear search in which the first variable with that name wins; null means none.
     */
    public IJavaTypeVariable getTypeVariable(String name) {
        for (IJavaTypeVariable var : this.typeVars)
            if (var.getName().equals(name))
                return var;
        return null;
    }

    public void addTypeVariable(IJavaTypeVariable var) {
        this.typeVars.add(var);
        var.setParent(this);
    }

    public IJavaTypeVariable[] getTypeVariables() {
        IJavaTypeVariable[] res =
            new IJavaTypeVariable[this.typeVars.size()];
        // Returns a new array on each call.
        return this.typeVars.toArray(res);
    }

    /**
     * Sets type variables array for this class.
     */
    public void setTypeVariables(Collection<IJavaTypeVariable> vars) {
        // Copies the collection into a new list that replaces the old one; unlike addTypeVariable,
        // it leaves the variables' parents unchanged.
        this.typeVars = new ArrayList<IJavaTypeVariable>(vars);
    }
}
