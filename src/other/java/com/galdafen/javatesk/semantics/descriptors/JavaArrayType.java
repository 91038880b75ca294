/*
 * Models an array type as a component type plus a dimension count. It also keeps static caches of
 * the array's synthetic length field and clone method, so array types that compare equal share one
 * member object. The caches are keyed through equals and hashCode, which compare only component
 * type and dimension. reset empties both caches.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;

import java.util.Hashtable;

public class JavaArrayType extends Descriptor implements IJavaArrayType {

  /**
   * Keyed by structural equality, so two separate JavaArrayType objects for int[][] reach the same
   * entry.
   */
  private static Hashtable<IJavaArrayType, IJavaField> lengthFields = new Hashtable<IJavaArrayType, IJavaField>();
  private static Hashtable<IJavaArrayType, IJavaMethod> cloneMethods = new Hashtable<IJavaArrayType, IJavaMethod>();

  private IJavaType componentType;
  private int dimension;

  public JavaArrayType() {
  }

  public JavaArrayType(IJavaType componentType, int dimension) {
    this.setComponentType(componentType);
    this.setDimension(dimension);
  }

  public static IJavaField getLengthField(IJavaArrayType array) {
    IJavaField res = lengthFields.get(array);
    if (res != null) return res;
    // Created lazily on the first request as a final int field with no source node, parented to
    // the array it belongs to.
    res = new JavaField("length", null);
    res.setFinal(true);
    res.setType(new JavaTypeWrapper(IJavaType.INT));
    res.setParent(array);
    lengthFields.put(array, res);
    return res;
  }

  public static IJavaMethod getCloneMethod(IJavaArrayType array) {
    IJavaMethod res = cloneMethods.get(array);
    if (res != null) return res;
    res = new JavaMethod("clone", null);
    // The clone method's return type is the array type itself, and it is flagged as not declared.
    res.setReturnType(new JavaTypeWrapper(array));
    res.setDeclared(false);
    res.setParent(array);
    cloneMethods.put(array, res);
    return res;
  }

  /**
   * After clearing, the next request builds new member objects, which are not identical to any
   * handed out before.
   */
  public static void reset() {
    lengthFields.clear();
    cloneMethods.clear();
  }

  @Override
  public byte getKind() {
    return 13;
  }

  public IJavaType getComponentType() {
    return componentType;
  }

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
    if (!(obj instanceof IJavaArrayType)) return false;
    IJavaArrayType array = (IJavaArrayType) obj;
    // componentType must be non-null here, or the call throws NullPointerException.
    return componentType.equals(array.getComponentType()) && dimension == array.getDimension();
  }

  @Override
  public int hashCode() {
    // XORing the dimension into the component hash keeps hashing consistent with equals.
    return componentType.hashCode() ^ dimension;
  }

  @Override
  public String toString() {
    String res = componentType.toString();
    // Appends one pair of brackets per dimension, e.g. component int with dimension 2 gives
    // "int[][]".
    for (int i = 0; i < dimension; i++) res += "[]";
    return res;
  }
  
}
