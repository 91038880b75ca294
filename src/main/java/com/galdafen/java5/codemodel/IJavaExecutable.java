package com.galdafen.java5.codemodel;

/**
 * A method or constructor: its parameters and declared exceptions.
 */
public interface IJavaExecutable extends IJavaGeneric {
    /**
     * Parameters follow declaration order; only the last one may be variable arity.
     */
    public int parameterCount();
    public IJavaParameter getParameter(int index);

    /**
     * Adds a parameter and makes this executable its parent.
     */
    public void addParameter(IJavaParameter parameter);
    public IJavaParameter[] getParameters();
    public void setParameters(IJavaParameter[] parameters);

    public int exceptionCount();
    public IJavaTypeWrapper getException(int index);
    /**
     * Exceptions are type wrappers and may still be unresolved (kind 17).
     */
    public void addException(IJavaTypeWrapper exception);
    public IJavaTypeWrapper[] getExceptions();
    public void setExceptions(IJavaTypeWrapper[] exceptions);
}
