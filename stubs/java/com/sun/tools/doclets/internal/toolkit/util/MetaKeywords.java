/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.ClassDoc;

/** The meta keywords of a class page. */
public class MetaKeywords {

    /** The class keyword: its qualified name and kind, e.g. "a.b.Foo class". */
    public String[] getMetaKeywords(ClassDoc cd) {
        // The toolkit returns none without -keywords.
        return new String[] { cd.qualifiedName() + (cd.isInterface() ? " interface" : " class") };
    }
}
