package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;

import java.util.Hashtable;

/**
 * This class implements {@link IJavaArrayType} interface.
 * This class has additional static methods that generate
 * clone method and length field to the given array.
 */
public class JavaArrayType extends Descriptor implements IJavaArrayType {   
    /**
     * Mapping from descriptors to pseudo-fields they have.
     */
    private static Hashtable<IJavaArrayType, IJavaField> lengthFields = new Hashtable<IJavaArrayType, IJavaField>();
    
    /**
     * Mapping from descriptors to clone methods they have.
     */
    private static Hashtable<IJavaArrayType, IJavaMethod> cloneMethods = new Hashtable<IJavaArrayType, IJavaMethod>();
    
    /**
     * Type of components that this array contains.
     */
    private IJavaType componentType;

    /**
     * Dimension of this array.
     */
    private int dimension;

    /**
     * Creates new JavaArrayType.
     */
    public JavaArrayType() {
    }

    /**
     * Creates array with specified component type and dimension.
     * @param componentType component type for array
     * @param dimension array dimension
     */
    public JavaArrayType(IJavaType componentType, int dimension) {
        setComponentType(componentType);
        setDimension(dimension);
    }

    /**
     * Returns length pseudo-field of the given array.
     * The same field is returned for all equal arrays
     * (arrays with the same component type and dimension).
     * @param array the array to get length for.
     * @return length pseudo-field of the array.
     */
    public static IJavaField getLengthField(IJavaArrayType array) {
        // The cache is keyed by equals and hashCode, so two distinct JavaArrayType objects with
        // equal component type and dimension share one length field.
        IJavaField res = lengthFields.get(array);
        if (res != null) {
            return res;
        }
        // The pseudo-field has no source node, so its getPosition returns null. It is final and of
        // type int, and its parent is the first array instance that requested it.
        res = new JavaField("length", null);
        res.setFinal(true);
        res.setType(new JavaTypeWrapper(IJavaType.INT));
        res.setParent(array);
        // These static tables are shared by all callers and grow until reset() is called.
        lengthFields.put(array, res);
        return res;
    }

    /**
     * Returns "clone" method for the given array.
     * The same method is returned for all equal arrays
     * (arrays with the same component type and dimension).
     * @param array the array to get "clone" method for.
     * @return "clone" method of the array.
     */
    public static IJavaMethod getCloneMethod(IJavaArrayType array) {
        IJavaMethod res = cloneMethods.get(array);
        if (res != null) {
            return res;
        }
        // The clone method returns the array type itself and is marked as not declared in source.
        res = new JavaMethod("clone", null);
        res.setReturnType(new JavaTypeWrapper(array));
        res.setDeclared(false);
        res.setParent(array);
        cloneMethods.put(array, res);
        return res;
    }

    /**
     * Clears information about loaded arrays.
     */
    public static void reset() {
        // This discards the cached pseudo-members, so later calls create new objects that are not
        // identical to the ones handed out earlier.
        lengthFields.clear();
        cloneMethods.clear();
    }

    @Override
    public byte getKind() {
        return ARRAY;
    }

    public IJavaType getComponentType() {
        return componentType;
    }

    /**
     * Changes the type that elements of the array represents.
     * @param componentType new component type for this array.
     * @see #getComponentType() 
     */
    public void setComponentType(IJavaType componentType) {
        this.componentType = componentType;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IJavaArrayType)) {
            return false;
        }
        IJavaArrayType array = (IJavaArrayType) obj;
        // This assumes a non-null componentType; an instance built by the no-argument constructor
        // and not yet configured would throw here.
        return componentType.equals(array.getComponentType()) && dimension == array.getDimension();
    }

    @Override
    public int hashCode() {
        // Combines the component type hash with the dimension so that it stays consistent with
        // equals, for example the same component type with dimension 1 and dimension 2 differ by
        // the low bits.
        return componentType.hashCode() ^ dimension;
    }

    @Override
    public String toString() {
        String res = componentType.toString();
        // Appends one "[]" per dimension, so int with dimension 2 prints as int[][].
        for (int i = 0; i < dimension; i++) {
            res += "[]";
        }
        return res;
    }
}
