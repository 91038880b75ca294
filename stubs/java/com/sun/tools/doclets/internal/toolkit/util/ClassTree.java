/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.internal.toolkit.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class hierarchy of a set of classes: roots and direct subtypes of classes, interfaces,
 * enums and annotation types, and the classes implementing each interface. Superclasses outside
 * the set are part of the tree up to java.lang.Object.
 */
public class ClassTree {

    private final List<ClassDoc> baseclasses = new ArrayList<ClassDoc>();
    private final List<ClassDoc> baseinterfaces = new ArrayList<ClassDoc>();
    private final List<ClassDoc> baseEnums = new ArrayList<ClassDoc>();
    private final List<ClassDoc> baseAnnotationTypes = new ArrayList<ClassDoc>();
    private final Map<ClassDoc, List<ClassDoc>> subclasses = new HashMap<ClassDoc, List<ClassDoc>>();
    private final Map<ClassDoc, List<ClassDoc>> subinterfaces = new HashMap<ClassDoc, List<ClassDoc>>();
    private final Map<ClassDoc, List<ClassDoc>> subEnums = new HashMap<ClassDoc, List<ClassDoc>>();
    private final Map<ClassDoc, List<ClassDoc>> implementingclasses = new HashMap<ClassDoc, List<ClassDoc>>();

    /** Builds the tree of the given classes, less those the configuration does not generate. */
    public ClassTree(ClassDoc[] classes, Configuration conf) {
        for (ClassDoc cd : classes) {
            // Unlike the toolkit, which also skips deprecated classes when -nodeprecated is set,
            // this stub never reads conf.nodeprecated.
            if (!conf.isGeneratedDoc(cd)) {
                continue;
            }
            if (cd.isEnum()) {
                processType(cd, conf, baseEnums, subEnums);
            } else if (cd.isClass()) {
                processType(cd, conf, baseclasses, subclasses);
            } else if (cd.isInterface()) {
                processInterface(cd);
            } else if (cd.isAnnotationType()) {
                add(baseAnnotationTypes, cd);
            }
        }
        sort(baseclasses, baseinterfaces, baseEnums, baseAnnotationTypes);
        for (Map<ClassDoc, List<ClassDoc>> m : Arrays.asList(subclasses, subinterfaces, subEnums, implementingclasses)) {
            for (List<ClassDoc> l : m.values()) {
                Collections.sort(l);
            }
        }
    }

    private void processType(ClassDoc cd, Configuration conf, List<ClassDoc> bases,
            Map<ClassDoc, List<ClassDoc>> subs) {
        Type sup = Util.getFirstVisibleSuperClass(cd, conf);
        if (sup == null) {
            add(bases, cd);
        } else {
            ClassDoc supDoc = sup.asClassDoc();
            if (!get(subs, supDoc).contains(cd)) {
                get(subs, supDoc).add(cd);
                processType(supDoc, conf, bases, subs);
            }
        }
        for (Object t : Util.getAllInterfaces(cd, conf)) {
            add(get(implementingclasses, ((Type) t).asClassDoc()), cd);
        }
    }

    private void processInterface(ClassDoc cd) {
        ClassDoc[] sups = cd.interfaces();
        if (sups.length == 0) {
            add(baseinterfaces, cd);
        }
        for (ClassDoc sup : sups) {
            if (!get(subinterfaces, sup).contains(cd)) {
                get(subinterfaces, sup).add(cd);
                processInterface(sup);
            }
        }
    }

    private static void add(List<ClassDoc> list, ClassDoc cd) {
        if (!list.contains(cd)) {
            list.add(cd);
        }
    }

    private static List<ClassDoc> get(Map<ClassDoc, List<ClassDoc>> map, ClassDoc cd) {
        List<ClassDoc> list = map.get(cd);
        if (list == null) {
            list = new ArrayList<ClassDoc>();
            map.put(cd, list);
        }
        return list;
    }

    @SafeVarargs
    private static void sort(List<ClassDoc>... lists) {
        for (List<ClassDoc> l : lists) {
            Collections.sort(l);
        }
    }

    /** Root classes (normally java.lang.Object). */
    public List baseclasses() {
        return baseclasses;
    }

    /** Interfaces with no superinterface. */
    public List baseinterfaces() {
        return baseinterfaces;
    }

    /** Root of the enum hierarchy. */
    public List baseEnums() {
        return baseEnums;
    }

    /** Annotation types. */
    public List baseAnnotationTypes() {
        return baseAnnotationTypes;
    }

    /** Direct subclasses, subinterfaces or (isEnum) sub-enums. */
    public List subs(ClassDoc cd, boolean isEnum) {
        if (isEnum) {
            return get(subEnums, cd);
        }
        return get(cd.isInterface() ? subinterfaces : subclasses, cd);
    }

    /** All subtypes, transitively, sorted. */
    public List allSubs(ClassDoc cd, boolean isEnum) {
        List<ClassDoc> result = new ArrayList<ClassDoc>();
        for (int i = -1; i < result.size(); i++) {
            for (Object sub : subs(i < 0 ? cd : result.get(i), isEnum)) {
                add(result, (ClassDoc) sub);
            }
        }
        Collections.sort(result);
        return result;
    }

    /** Classes implementing the interface or one of its subinterfaces, sorted. */
    public List implementingclasses(ClassDoc cd) {
        List<ClassDoc> result = new ArrayList<ClassDoc>(get(implementingclasses, cd));
        for (Object sub : allSubs(cd, false)) {
            for (ClassDoc impl : get(implementingclasses, (ClassDoc) sub)) {
                add(result, impl);
            }
        }
        Collections.sort(result);
        return result;
    }
}
