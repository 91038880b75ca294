package com.galdafen.java5.codemodel;

/**
 * An array type: a component type that is not an array, and a dimension (int[][] is int with
 * dimension 2).
 */
public interface IJavaArrayType extends IJavaType {
    /**
     * This is never itself an array type; the nesting is held in getDimension.
     */
    public IJavaType getComponentType();
    public int getDimension();
    public void setDimension(int dimension);
}
