/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

/** A class or member. */
abstract class ProgramElementDocImpl extends DocImpl implements ProgramElementDoc {

    ProgramElementDocImpl(RootDocImpl root, Element element) {
        super(root, element);
    }

    public ClassDoc containingClass() {
        Element e = element.getEnclosingElement();
        return e instanceof TypeElement ? root.classDoc((TypeElement) e) : null;
    }

    public PackageDoc containingPackage() {
        return root.packageDoc(root.elements.getPackageOf(element));
    }

    public String qualifiedName() {
        return containingClass().qualifiedName() + "." + name();
    }

    String sortKey() {
        return qualifiedName();
    }

    Set<Modifier> modifierSet() {
        Set<Modifier> m = EnumSet.noneOf(Modifier.class);
        m.addAll(element.getModifiers());
        return m;
    }

    /** The modifiers in their usual order, e.g. "public static final". */
    public String modifiers() {
        StringBuilder b = new StringBuilder();
        for (Modifier m : modifierSet()) {
            b.append(b.length() > 0 ? " " : "").append(m);
        }
        return b.toString();
    }

    public boolean isPublic() {
        return element.getModifiers().contains(Modifier.PUBLIC);
    }

    public boolean isProtected() {
        return element.getModifiers().contains(Modifier.PROTECTED);
    }

    public boolean isPrivate() {
        return element.getModifiers().contains(Modifier.PRIVATE);
    }

    public boolean isStatic() {
        return element.getModifiers().contains(Modifier.STATIC);
    }

    /** The annotations as written, in source order. */
    public AnnotationDesc[] annotations() {
        List<? extends AnnotationMirror> mirrors = element.getAnnotationMirrors();
        AnnotationDesc[] result = new AnnotationDesc[mirrors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new AnnotationDescImpl(root, mirrors.get(i));
        }
        return result;
    }
}
