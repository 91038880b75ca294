package com.galdafen.java5.codemodel;

/**
 * A field, parameter or local variable.
 */
public interface IJavaVariable extends IJavaNamed {
    /**
     * A wrapper, so getType().getType() is null until the type is resolved.
     */
    public IJavaTypeWrapper getType();
    public void setType(IJavaTypeWrapper type);
    public boolean isFinal();
    public void setFinal(boolean finalFlag);
}
