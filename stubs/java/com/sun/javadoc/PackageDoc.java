/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** A package. */
public interface PackageDoc extends Doc {
    ClassDoc[] allClasses();
    ClassDoc[] allClasses(boolean filter);
    ClassDoc[] ordinaryClasses();
    ClassDoc[] exceptions();
    ClassDoc[] errors();
    ClassDoc[] enums();
    ClassDoc[] interfaces();
    AnnotationTypeDoc[] annotationTypes();
}
