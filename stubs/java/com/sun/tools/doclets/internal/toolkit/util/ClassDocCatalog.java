/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All classes of a run by package and kind, for packages that are not included themselves.
 * Keyed by Util.getPackageName; "" is taken for the unnamed package too.
 */
public class ClassDocCatalog {

    private final Map<String, List<ClassDoc>> allClasses = new HashMap<String, List<ClassDoc>>();
    private final Map<String, List<ClassDoc>> ordinaryClasses = new HashMap<String, List<ClassDoc>>();
    private final Map<String, List<ClassDoc>> exceptions = new HashMap<String, List<ClassDoc>>();
    private final Map<String, List<ClassDoc>> errors = new HashMap<String, List<ClassDoc>>();
    private final Map<String, List<ClassDoc>> enums = new HashMap<String, List<ClassDoc>>();
    private final Map<String, List<ClassDoc>> annotationTypes = new HashMap<String, List<ClassDoc>>();
    private final Map<String, List<ClassDoc>> interfaces = new HashMap<String, List<ClassDoc>>();

    public ClassDocCatalog(ClassDoc[] classes) {
        for (ClassDoc cd : classes) {
            // Unlike the toolkit, classes of included packages, and under -nodeprecated of
            // deprecated packages, are catalogued here too.
            add(allClasses, cd);
            if (cd.isInterface()) {
                add(interfaces, cd);
            } else if (cd.isAnnotationType()) {
                add(annotationTypes, cd);
            } else if (cd.isEnum()) {
                add(enums, cd);
            } else if (cd.isException()) {
                add(exceptions, cd);
            } else if (cd.isError()) {
                add(errors, cd);
            } else {
                add(ordinaryClasses, cd);
            }
        }
    }

    private static void add(Map<String, List<ClassDoc>> map, ClassDoc cd) {
        String key = Util.getPackageName(cd.containingPackage());
        List<ClassDoc> list = map.get(key);
        if (list == null) {
            list = new ArrayList<ClassDoc>();
            map.put(key, list);
        }
        list.add(cd);
    }

    private static ClassDoc[] get(Map<String, List<ClassDoc>> map, String pkgName) {
        List<ClassDoc> list = map.get(pkgName.length() == 0 ? Util.DEFAULT_PACKAGE_NAME : pkgName);
        return list == null ? new ClassDoc[0] : list.toArray(new ClassDoc[list.size()]);
    }

    /** All classes of the package: its own list if it is included, else the catalogued ones. */
    public ClassDoc[] allClasses(PackageDoc pkg) {
        return pkg.isIncluded() ? pkg.allClasses() : get(allClasses, Util.getPackageName(pkg));
    }

    public ClassDoc[] ordinaryClasses(String pkgName) {
        return get(ordinaryClasses, pkgName);
    }

    public ClassDoc[] exceptions(String pkgName) {
        return get(exceptions, pkgName);
    }

    public ClassDoc[] errors(String pkgName) {
        return get(errors, pkgName);
    }

    public ClassDoc[] enums(String pkgName) {
        return get(enums, pkgName);
    }

    public ClassDoc[] annotationTypes(String pkgName) {
        return get(annotationTypes, pkgName);
    }

    public ClassDoc[] interfaces(String pkgName) {
        return get(interfaces, pkgName);
    }
}
