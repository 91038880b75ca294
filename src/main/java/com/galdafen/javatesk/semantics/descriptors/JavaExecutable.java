/*
 * Holds the parameters and thrown exception types that constructors and methods share, on top of
 * the type variables from JavaGeneric. Both are kept in internal lists and copied out to new
 * arrays, and toString renders a signature from the type variables, name and parameter types.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java executable descriptor implements
 * {@link com.galdafen.java5.codemodel.IJavaExecutable} interface.
 *
 */
public abstract class JavaExecutable extends JavaGeneric implements IJavaExecutable {
    /**
     * Parameters.
     */
    protected List<IJavaParameter> parameters = new ArrayList<IJavaParameter>();
    /**
     * Exceptions.
     */
    protected List<IJavaTypeWrapper> exceptions =
        new ArrayList<IJavaTypeWrapper>();

    /**
     * Creates descriptor instance.
     */
    public JavaExecutable() {
    }

    /**
     * Creates descriptor instance..
     * @param name Descriptor name.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaExecutable(String name, Node sourceNode) {
        this();
        this.setName(name);
        this.setSourceNode(sourceNode);
    }

    public int parameterCount() {
        return this.parameters.size();
    }

    public IJavaParameter getParameter(int index) {
        return this.parameters.get(index);
    }

    public void addParameter(IJavaParameter parameter) {
        // Each added parameter gets this executable as its parent; exceptions added through
        // addException get no parent.
        this.parameters.add(parameter);
        parameter.setParent(this);
    }

    public IJavaParameter[] getParameters() {
        // Returns a new array on each call, so callers can change it without touching the list.
        IJavaParameter[] res = new IJavaParameter[this.parameters.size()];
        return this.parameters.toArray(res);
    }

    /**
     * Set parameters for this constructors.
     * @param parameters The constructor parameters.
     */
    public void setParameters(IJavaParameter[] parameters) {
        // Clears first, then re-adds through addParameter so each new parameter is reparented; a
        // null array throws after the list has already been cleared.
        this.parameters.clear();
        for (IJavaParameter parameter : parameters)
            this.addParameter(parameter);
    }

    public int exceptionCount() {
        return this.exceptions.size();
    }

    public IJavaTypeWrapper getException(int index) {
        return this.exceptions.get(index);
    }

    public void addException(IJavaTypeWrapper exception) {
        this.exceptions.add(exception);
    }

    public IJavaTypeWrapper[] getExceptions() {
        IJavaTypeWrapper[] res = new IJavaTypeWrapper[this.exceptions.size()];
        return this.exceptions.toArray(res);
    }

    /**
     * Set exceptions for this constructors.
     * @param exceptions The constructor exceptions.
     */
    public void setExceptions(IJavaTypeWrapper[] exceptions) {
        // Replaces the whole list, with exceptions kept in the array's order.
        this.exceptions.clear();
        for (IJavaTypeWrapper exception : exceptions)
            this.addException(exception);
    }

    @Override
    public String toString() {
        String res = "";
        // Type variables are printed only when present, as in <T,U>.
        if (typeVars.size() != 0) {
            res = "<";
            for (int i = 0; i < this.typeVariableCount(); i++) {
                if (i != 0)
                    res += ',';
                res += this.getTypeVariable(i);
            }
            res += '>';
        }
        // The result looks like <T>copy(T,int...).
        res += name + '(';
        for (int i = 0; i < parameterCount(); i++) {
            IJavaParameter p = this.getParameter(i);
            if (i != 0)
                res += ',';
            if (p.isVariableArity()) {
                // For variable arity the type's text is taken to end in two characters, normally
                // [], which are cut and replaced by ..., so String[] prints as String....
                String paramType = p.getType().getType().toString();
                res += paramType.substring(0, paramType.length() - 2) +
                       "...";
            } else
                res += p.getType().getType();
        }
        res += ')';
        return res;
    }
}
