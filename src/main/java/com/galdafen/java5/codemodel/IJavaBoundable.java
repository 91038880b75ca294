package com.galdafen.java5.codemodel;

/**
 * A type with upper and lower bounds: a type variable or a wildcard type.
 */
public interface IJavaBoundable extends IJavaType {
    /**
     * Bounds are type wrappers, so a bound may still be unresolved, with kind 17 and a null type.
     */
    public int upperBoundsCount();
    public IJavaTypeWrapper getUpperBound(int index);
    public void addUpperBound(IJavaTypeWrapper bound);
    public IJavaTypeWrapper[] getUpperBounds();

    public int lowerBoundsCount();
    public IJavaTypeWrapper getLowerBound(int index);
    public void addLowerBound(IJavaTypeWrapper bound);
    public IJavaTypeWrapper[] getLowerBounds();
}
