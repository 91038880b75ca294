/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** A type: primitive, class, array, parameterized type, type variable or wildcard. */
public interface Type {
    /** The unqualified name, without dimension. */
    String typeName();
    /** The qualified name, without dimension. */
    String qualifiedTypeName();
    /** "[]" per array dimension, else "". */
    String dimension();
    /** The qualified form with type arguments and dimension. */
    String toString();
    boolean isPrimitive();
    /** The class of this type (for arrays of the element type), null for primitives. */
    ClassDoc asClassDoc();
    ParameterizedType asParameterizedType();
    TypeVariable asTypeVariable();
}
