/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** A documented item: a package, class or member, with its comment. */
public interface Doc extends Comparable<Object> {
    String name();
    /** The main description as written, inline tags unexpanded. */
    String commentText();
    Tag[] tags();
    Tag[] tags(String tagname);
    Tag[] inlineTags();
    Tag[] firstSentenceTags();
    boolean isClass();
    boolean isInterface();
    boolean isEnum();
    boolean isError();
    boolean isException();
    boolean isAnnotationType();
    boolean isIncluded();
}
