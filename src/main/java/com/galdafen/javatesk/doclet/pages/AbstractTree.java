package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.internal.toolkit.util.ClassTree;
import com.galdafen.javatesk.doclet.AbstractPageWriter;

import java.io.IOException;
import java.util.List;

/**
 * A hierarchy page: the class, interface, annotation type and enum trees of CONF.classTree,
 * whichever tree is set there when the page is written.
 */
@SuppressWarnings("restriction")
public abstract class AbstractTree extends AbstractPageWriter {

    /** The packages of the run. */
    protected PackageDoc[] packages;

    /** Whether no package is documented, only classes. */
    protected boolean classesOnly;

    protected AbstractTree(String filename) throws IOException {
        this(filename, "");
    }

    protected AbstractTree(String filename, String pathToFile) throws IOException {
        super(filename, pathToFile);
        packages = CONF.packages;
        // Documented classes with no package give an empty package array.
        classesOnly = packages.length == 0;
    }

    /** Writes one section per non-empty hierarchy. */
    protected void printMemberSubgroups() {
        // The tree is read when the page is written, so a package tree page gets the tree set for
        // that package.
        ClassTree tree = CONF.classTree;
        printTree(tree.baseclasses(), "Class_Hierarchy", false);
        printTree(tree.baseinterfaces(), "Interface_Hierarchy", false);
        printTree(tree.baseAnnotationTypes(), "Annotation_Type_Hierarchy", false);
        // Only enums pass true to subs, which then lists their subtypes as enums.
        printTree(tree.baseEnums(), "Enum_Hierarchy", true);
    }

    private void printTree(List roots, String key, boolean isEnum) {
        if (roots.isEmpty()) {
            return;
        }
        String heading = CONF.propertyText(key);
        // The id is the heading with spaces turned into hyphens, e.g. "Class Hierarchy" becomes
        // "Class-Hierarchy"; the closing comment uses the same id.
        println(openDivWithID(heading.replace(' ', '-')));
        println(open("h2") + heading + close("h2"));
        printLevel(roots, isEnum);
        println(close("div") + getComment(heading.replace(' ', '-')));
    }

    /** A nested list: each class linked with its qualified name, its subtypes below it. */
    private void printLevel(List classes, boolean isEnum) {
        if (classes.isEmpty()) {
            return;
        }
        println(open("ul"));
        for (Object o : classes) {
            ClassDoc cd = (ClassDoc) o;
            println(open("li") + linkToClass(cd, true) + typeParameters(cd));
            // The recursion stops at a class with no subtypes, since an empty list prints nothing.
            printLevel(CONF.classTree.subs(cd, isEnum), isEnum);
            println(close("li"));
        }
        println(close("ul"));
    }
}
