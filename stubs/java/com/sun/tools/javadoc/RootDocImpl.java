/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;

import com.sun.source.util.DocTrees;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/**
 * The run: the included classes and the options. Holds the one wrapper per element.
 */
class RootDocImpl extends DocImpl implements RootDoc {

    final DocletEnvironment env;
    final DocTrees trees;
    final Elements elements;
    final Types types;
    private final Reporter reporter;
    private final String[][] options;
    private final Map<Element, DocImpl> docs = new HashMap<Element, DocImpl>();

    RootDocImpl(DocletEnvironment env, Reporter reporter, String[][] options) {
        super(null, null);
        this.env = env;
        this.trees = env.getDocTrees();
        this.elements = env.getElementUtils();
        this.types = env.getTypeUtils();
        this.reporter = reporter;
        this.options = options;
    }

    // ---- wrappers

    /** The doc of a package, class, method, constructor or field. */
    DocImpl doc(Element e) {
        DocImpl d = docs.get(e);
        if (d == null) {
            RootDocImpl r = this;
            switch (e.getKind()) {
            case PACKAGE: d = new PackageDocImpl(r, (PackageElement) e); break;
            case ANNOTATION_TYPE: d = new AnnotationTypeDocImpl(r, (TypeElement) e); break;
            case CLASS: case INTERFACE: case ENUM: case RECORD: d = new ClassDocImpl(r, (TypeElement) e); break;
            case METHOD:
                d = e.getEnclosingElement().getKind() == ElementKind.ANNOTATION_TYPE
                        ? new AnnotationTypeElementDocImpl(r, (ExecutableElement) e)
                        : new MethodDocImpl(r, (ExecutableElement) e);
                break;
            case CONSTRUCTOR: d = new ConstructorDocImpl(r, (ExecutableElement) e); break;
            case FIELD: case ENUM_CONSTANT: d = new FieldDocImpl(r, (VariableElement) e); break;
            default: return null;
            }
            docs.put(e, d);
        }
        return d;
    }

    ClassDocImpl classDoc(TypeElement e) {
        return (ClassDocImpl) doc(e);
    }

    PackageDocImpl packageDoc(PackageElement e) {
        return (PackageDocImpl) doc(e);
    }

    /** The Type for a type mirror; a class type without type arguments is its ClassDoc. */
    Type type(TypeMirror t) {
        switch (t.getKind()) {
        case DECLARED:
        case ERROR:
            DeclaredType dt = (DeclaredType) t;
            ClassDocImpl cd = classDoc((TypeElement) dt.asElement());
            return dt.getTypeArguments().isEmpty() ? cd : new ParameterizedTypeImpl(this, dt, cd);
        case ARRAY:
            return new ArrayTypeImpl(type(((ArrayType) t).getComponentType()));
        case TYPEVAR:
            return new TypeVariableImpl(this, (javax.lang.model.type.TypeVariable) t);
        case WILDCARD:
            return new WildcardTypeImpl(t.toString());
        case NONE:
            return null;
        default:
            return new PrimitiveTypeImpl(t.toString());
        }
    }

    Type[] types(List<? extends TypeMirror> mirrors) {
        Type[] result = new Type[mirrors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = type(mirrors.get(i));
        }
        return result;
    }

    /** Whether the type is a subtype of the named class (erasures compared). */
    boolean isSubtype(TypeMirror t, String qualifiedName) {
        TypeElement sup = elements.getTypeElement(qualifiedName);
        return sup != null && t.getKind() != TypeKind.NONE
                && types.isSubtype(types.erasure(t), types.erasure(sup.asType()));
    }

    // ---- RootDoc

    public String name() {
        // This stub gives an empty name, while the legacy javadoc RootDoc gave the fixed text
        // "*RootDocImpl*".
        return "";
    }

    String sortKey() {
        return "";
    }

    public String[][] options() {
        return options;
    }

    /** All included classes and interfaces, nested ones too. */
    public ClassDoc[] classes() {
        List<ClassDoc> result = new ArrayList<ClassDoc>();
        for (TypeElement te : ElementFilter.typesIn(env.getIncludedElements())) {
            result.add(classDoc(te));
        }
        return result.toArray(new ClassDoc[result.size()]);
    }

    public PackageDoc[] specifiedPackages() {
        List<PackageDoc> result = new ArrayList<PackageDoc>();
        for (PackageElement pe : ElementFilter.packagesIn(env.getSpecifiedElements())) {
            result.add(packageDoc(pe));
        }
        return result.toArray(new PackageDoc[result.size()]);
    }

    /** The package of that name; for the name of any package of an included class, never null. */
    public PackageDoc packageNamed(String name) {
        for (ClassDoc cd : classes()) {
            if (cd.containingPackage().name().equals(name)) {
                return cd.containingPackage();
            }
        }
        PackageElement pe = elements.getPackageElement(name);
        return pe == null ? null : packageDoc(pe);
    }

    public void printError(String msg) {
        reporter.print(Diagnostic.Kind.ERROR, msg);
    }
}
