/*
 * Stand-in for the legacy doclet toolkit's com.sun.tools.doclets.internal.toolkit.Configuration,
 * which JDK 13+ no longer ship: only the settings that the toolkit util stand-ins and the doclet
 * read. The doclet's own configuration extends it and fills it.
 */
package com.sun.tools.doclets.internal.toolkit;

import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.internal.toolkit.util.ClassDocCatalog;
import com.sun.tools.doclets.internal.toolkit.util.MetaKeywords;

/**
 * The settings of one doclet run.
 */
public abstract class Configuration {

    /** The run. */
    public RootDoc root;

    /** The packages to document, sorted. */
    public PackageDoc[] packages;

    /** Output directory (-d); "" means the current directory. */
    public String destDirName = "";

    /** The source path, for doc-files; entries separated by File.pathSeparator. */
    public String sourcepath = "";

    /** -nocomment: leave out descriptions. */
    public boolean nocomment;

    /** -nodeprecated: leave out deprecated items. */
    public boolean nodeprecated;

    /** All classes by package and kind. */
    public ClassDocCatalog classDocCatalog;

    /** Meta keywords of class pages. */
    public MetaKeywords metakeywords;

    /** Whether names in this package are shown unqualified (-noqualifier). */
    public abstract boolean shouldExcludeQualifier(String pkgName);

    /** Whether a page, list, use or index entry is written for this class or member. */
    public abstract boolean isGeneratedDoc(ProgramElementDoc doc);
}
