/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.PackageDoc;

/** Output paths of packages. */
public class DirectoryManager {

    private DirectoryManager() {
    }

    /** The directory of a package relative to the output root, "a/b/c"; "" for the unnamed package. */
    public static String getDirectoryPath(PackageDoc pkg) {
        if (pkg == null || pkg.name().length() == 0) {
            return "";
        }
        return pkg.name().replace('.', '/');
    }
}
