/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.internal.toolkit.Configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the doclet toolkit. */
public class Util {

    /** The label of the unnamed package. */
    public static final String DEFAULT_PACKAGE_NAME = "&lt;Unnamed&gt;";

    private Util() {
    }

    /** Escapes &lt;, &gt; and &amp;. */
    public static String escapeHtmlChars(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '&': b.append("&amp;"); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }

    /** Whether the doc has a deprecated tag or, for a program element, the Deprecated annotation. */
    public static boolean isDeprecated(Doc doc) {
        if (doc.tags("deprecated").length > 0) {
            return true;
        }
        if (doc instanceof ProgramElementDoc) {
            for (AnnotationDesc a : ((ProgramElementDoc) doc).annotations()) {
                if (a.annotationType().qualifiedName().equals("java.lang.Deprecated")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Replaces every occurrence of oldStr. */
    public static String replaceText(String text, String oldStr, String newStr) {
        if (oldStr == null || newStr == null || oldStr.equals(newStr)) {
            return text;
        }
        return text.replace(oldStr, newStr);
    }

    /** Whether the class gets a page of its own in this run. */
    public static boolean isLinkable(ClassDoc cd, Configuration conf) {
        // Unlike the toolkit, classes of linked external documentation (-link) are never linkable
        // here.
        return cd.isIncluded() && conf.isGeneratedDoc(cd);
    }

    /**
     * The nearest superclass that is public or linkable, as a Type; null for interfaces,
     * annotation types and java.lang.Object.
     */
    public static Type getFirstVisibleSuperClass(ClassDoc cd, Configuration conf) {
        if (cd == null) {
            return null;
        }
        Type sup = cd.superclassType();
        ClassDoc supDoc = cd.superclass();
        while (sup != null && !(supDoc.isPublic() || isLinkable(supDoc, conf))) {
            sup = supDoc.superclassType();
            supDoc = supDoc.superclass();
        }
        return sup;
    }

    /**
     * All interfaces of a type, the inherited ones included, that are public or linkable; each
     * once, nearest first. A raw List of Type.
     */
    public static List getAllInterfaces(Type type, Configuration conf) {
        Map<String, Type> found = new LinkedHashMap<String, Type>();
        ClassDoc cd = type.asClassDoc();
        while (cd != null) {
            addInterfaces(cd, conf, found);
            cd = cd.superclass();
        }
        // The toolkit sorts this list; here it stays in the order found.
        return new ArrayList<Type>(found.values());
    }

    private static void addInterfaces(ClassDoc cd, Configuration conf, Map<String, Type> found) {
        for (Type t : cd.interfaceTypes()) {
            ClassDoc i = t.asClassDoc();
            if ((i.isPublic() || isLinkable(i, conf)) && !found.containsKey(i.qualifiedName())) {
                found.put(i.qualifiedName(), t);
            }
            addInterfaces(i, conf, found);
        }
    }

    /** Whether the annotation type is itself annotated with java.lang.annotation.Documented. */
    public static boolean isDocumentedAnnotation(AnnotationTypeDoc annotationDoc) {
        for (AnnotationDesc a : annotationDoc.annotations()) {
            if (a.annotationType().qualifiedName().equals("java.lang.annotation.Documented")) {
                return true;
            }
        }
        return false;
    }

    /** The package name, or a label for the unnamed package. */
    public static String getPackageName(PackageDoc pkg) {
        return pkg == null || pkg.name().length() == 0 ? DEFAULT_PACKAGE_NAME : pkg.name();
    }

    /** Whether the class is top-level or nested only in public classes. */
    public static boolean isCoreClass(ClassDoc cd) {
        ClassDoc outer = cd.containingClass();
        return outer == null || (outer.isPublic() && isCoreClass(outer));
    }

    /**
     * Copies the directory dir (relative, e.g. "a/b/doc-files") from the source root path to the
     * same place under the output directory, with its subdirectories. Nothing happens if it is
     * not there.
     */
    public static void copyDocFiles(Configuration conf, String path, String dir, boolean overwrite)
            throws IOException {
        if (path == null || path.length() == 0) {
            return;
        }
        copyDir(new File(path, dir), new File(conf.destDirName, dir), overwrite);
    }

    private static void copyDir(File from, File to, boolean overwrite) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                // Subdirectories are always copied here. The toolkit copies them only under
                // -docfilessubdirs, less those named by -excludedocfilessubdir.
                copyDir(f, target, overwrite);
            } else if (overwrite || !target.exists()) {
                Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The source path entry holding the package's directory, with a trailing separator; "" if none. */
    public static String getPackageSourcePath(Configuration conf, PackageDoc pkg) {
        String dir = DirectoryManager.getDirectoryPath(pkg);
        for (String entry : conf.sourcepath.split(File.pathSeparator)) {
            if (entry.length() > 0 && new File(entry, dir).isDirectory()) {
                return entry + File.separator;
            }
        }
        return "";
    }
}
