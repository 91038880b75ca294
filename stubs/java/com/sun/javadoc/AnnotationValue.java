/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** The value of an annotation element. */
public interface AnnotationValue {
    /**
     * A Type (class literal), FieldDoc (enum constant), AnnotationDesc (nested annotation),
     * AnnotationValue[] (array), or a boxed primitive or String.
     */
    Object value();
    /** The value as Java source text. */
    String toString();
}
