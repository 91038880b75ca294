/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** A method or constructor. */
public interface ExecutableMemberDoc extends MemberDoc {
    Parameter[] parameters();
    Type[] thrownExceptionTypes();
    /** The parameter types with simple names, e.g. "(String, int)". */
    String flatSignature();
}
