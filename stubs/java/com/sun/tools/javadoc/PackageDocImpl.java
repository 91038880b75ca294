/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;

/** A package. */
class PackageDocImpl extends DocImpl implements PackageDoc {

    PackageDocImpl(RootDocImpl root, PackageElement element) {
        super(root, element);
    }

    public String name() {
        return ((PackageElement) element).getQualifiedName().toString();
    }

    /** The included classes of the package, nested ones too. */
    public ClassDoc[] allClasses() {
        return allClasses(true);
    }

    /** The classes of the package, nested ones too; only the included ones if filter is set. */
    public ClassDoc[] allClasses(boolean filter) {
        List<ClassDoc> result = new ArrayList<ClassDoc>();
        add(element, filter, result);
        return result.toArray(new ClassDoc[result.size()]);
    }

    private void add(Element parent, boolean filter, List<ClassDoc> result) {
        for (TypeElement te : ElementFilter.typesIn(parent.getEnclosedElements())) {
            if (!filter || root.env.isIncluded(te)) {
                result.add(root.classDoc(te));
            }
            add(te, filter, result);
        }
    }

    private ClassDoc[] select(String kind) {
        List<ClassDoc> result = new ArrayList<ClassDoc>();
        for (ClassDoc cd : allClasses()) {
            String k = cd.isInterface() ? "interface" : cd.isAnnotationType() ? "annotation"
                    : cd.isEnum() ? "enum" : cd.isException() ? "exception" : cd.isError() ? "error" : "class";
            if (k.equals(kind)) {
                result.add(cd);
            }
        }
        return result.toArray(new ClassDoc[result.size()]);
    }

    public ClassDoc[] ordinaryClasses() {
        return select("class");
    }

    public ClassDoc[] exceptions() {
        return select("exception");
    }

    public ClassDoc[] errors() {
        return select("error");
    }

    public ClassDoc[] enums() {
        return select("enum");
    }

    public ClassDoc[] interfaces() {
        return select("interface");
    }

    public AnnotationTypeDoc[] annotationTypes() {
        ClassDoc[] found = select("annotation");
        AnnotationTypeDoc[] result = new AnnotationTypeDoc[found.length];
        System.arraycopy(found, 0, result, 0, found.length);
        return result;
    }
}
