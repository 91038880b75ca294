package com.galdafen.java5.codemodel;

/**
 * A wildcard type argument: <code>?</code>, <code>? extends T</code> or <code>? super T</code>.
 */
public interface IJavaWildcardType extends IJavaBoundable {
    /**
     * For ? super T the lower bounds hold T; for ? extends T the upper bounds do.
     */
    public void setLowerBounds(IJavaTypeWrapper[] bounds);
    public void setUpperBounds(IJavaTypeWrapper[] bounds);
}
