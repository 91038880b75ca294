/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** The language version whose view of the program a doclet wants. */
public enum LanguageVersion {
    JAVA_1_1, JAVA_1_5
}
