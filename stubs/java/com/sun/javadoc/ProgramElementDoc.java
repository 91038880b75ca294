/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** A class or member. */
public interface ProgramElementDoc extends Doc {
    ClassDoc containingClass();
    PackageDoc containingPackage();
    String qualifiedName();
    /** The modifiers as source text, e.g. "public static final". */
    String modifiers();
    boolean isPublic();
    boolean isProtected();
    boolean isPrivate();
    boolean isStatic();
    AnnotationDesc[] annotations();
}
