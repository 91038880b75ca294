/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

/** Constants shared by doclets. */
public interface DocletConstants {

    /** The line separator. */
    String NL = System.getProperty("line.separator");
}
