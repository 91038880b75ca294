/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.ParameterizedType;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.javadoc.TypeVariable;

import com.sun.source.doctree.DocTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

/**
 * A class, interface or enum, in the 1.5 view of the old API: enums, exceptions and errors are
 * classes; annotation types are not interfaces; a nested class is named "Outer.Inner".
 */
class ClassDocImpl extends ProgramElementDocImpl implements ClassDoc {

    private static final List<String> SERIALIZATION_METHODS = Arrays.asList("readObject", "writeObject",
            "readResolve", "writeReplace", "readObjectNoData", "readExternal", "writeExternal");

    final TypeElement te;

    ClassDocImpl(RootDocImpl root, TypeElement te) {
        super(root, te);
        this.te = te;
    }

    public String name() {
        Element outer = te.getEnclosingElement();
        return outer instanceof TypeElement ? root.classDoc((TypeElement) outer).name() + "." + te.getSimpleName()
                : te.getSimpleName().toString();
    }

    public String qualifiedName() {
        return te.getQualifiedName().toString();
    }

    Set<Modifier> modifierSet() {
        Set<Modifier> m = super.modifierSet();
        if (isInterface() || isAnnotationType()) {
            m.remove(Modifier.ABSTRACT);
        }
        return m;
    }

    /** As the old API: interfaces end with "interface". */
    public String modifiers() {
        String m = super.modifiers();
        return isInterface() || isAnnotationType() ? (m.length() > 0 ? m + " " : "") + "interface" : m;
    }

    public boolean isClass() {
        return te.getKind() == ElementKind.CLASS || te.getKind() == ElementKind.ENUM
                || te.getKind() == ElementKind.RECORD;
    }

    public boolean isInterface() {
        return te.getKind() == ElementKind.INTERFACE;
    }

    public boolean isEnum() {
        return te.getKind() == ElementKind.ENUM;
    }

    public boolean isException() {
        return isClass() && !isEnum() && root.isSubtype(te.asType(), "java.lang.Exception");
    }

    public boolean isError() {
        return isClass() && !isEnum() && root.isSubtype(te.asType(), "java.lang.Error");
    }

    public boolean isSerializable() {
        return root.isSubtype(te.asType(), "java.io.Serializable");
    }

    public ClassDoc superclass() {
        Type t = superclassType();
        return t == null ? null : t.asClassDoc();
    }

    /** Null for interfaces, annotation types and java.lang.Object. */
    public Type superclassType() {
        TypeMirror sup = te.getSuperclass();
        return sup.getKind() == TypeKind.NONE || isInterface() || isAnnotationType() ? null : root.type(sup);
    }

    public ClassDoc[] interfaces() {
        Type[] types = interfaceTypes();
        ClassDoc[] result = new ClassDoc[types.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = types[i].asClassDoc();
        }
        return result;
    }

    public Type[] interfaceTypes() {
        return isAnnotationType() ? new Type[0] : root.types(te.getInterfaces());
    }

    public TypeVariable[] typeParameters() {
        List<? extends TypeParameterElement> params = te.getTypeParameters();
        TypeVariable[] result = new TypeVariable[params.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (TypeVariable) root.type(params.get(i).asType());
        }
        return result;
    }

    public ParamTag[] typeParamTags() {
        List<ParamTag> result = new ArrayList<ParamTag>();
        for (Tag t : blockTags(DocTree.Kind.PARAM)) {
            if (((ParamTag) t).isTypeParameter()) {
                result.add((ParamTag) t);
            }
        }
        return result.toArray(new ParamTag[result.size()]);
    }

    /** The members of the given kinds; only the included ones if filter is set. */
    private <T> List<T> members(boolean filter, Class<T> type, ElementKind... kinds) {
        List<T> result = new ArrayList<T>();
        List<ElementKind> wanted = Arrays.asList(kinds);
        for (Element e : te.getEnclosedElements()) {
            if (wanted.contains(e.getKind()) && (!filter || root.env.isIncluded(e))) {
                result.add(type.cast(root.doc(e)));
            }
        }
        return result;
    }

    public FieldDoc[] fields() {
        return fields(true);
    }

    public FieldDoc[] fields(boolean filter) {
        return members(filter, FieldDoc.class, ElementKind.FIELD).toArray(new FieldDoc[0]);
    }

    public FieldDoc[] enumConstants() {
        return members(true, FieldDoc.class, ElementKind.ENUM_CONSTANT).toArray(new FieldDoc[0]);
    }

    public MethodDoc[] methods() {
        return members(true, MethodDoc.class, ElementKind.METHOD).toArray(new MethodDoc[0]);
    }

    public ConstructorDoc[] constructors() {
        return members(true, ConstructorDoc.class, ElementKind.CONSTRUCTOR).toArray(new ConstructorDoc[0]);
    }

    public ClassDoc[] innerClasses() {
        return members(true, ClassDoc.class, ElementKind.CLASS, ElementKind.INTERFACE, ElementKind.ENUM,
                ElementKind.ANNOTATION_TYPE, ElementKind.RECORD).toArray(new ClassDoc[0]);
    }

    /** The default serializable fields: neither static nor transient. */
    public FieldDoc[] serializableFields() {
        // Only the default rule is applied in this stub: a class that declares
        // serialPersistentFields still gets its non-static, non-transient fields. The legacy
        // javadoc tool instead returned the single serialPersistentFields field, whose
        // @serialField tags describe the serial fields.
        List<FieldDoc> result = new ArrayList<FieldDoc>();
        for (FieldDoc f : fields(false)) {
            Set<Modifier> m = ((FieldDocImpl) f).element.getModifiers();
            if (!m.contains(Modifier.STATIC) && !m.contains(Modifier.TRANSIENT)) {
                result.add(f);
            }
        }
        return result.toArray(new FieldDoc[result.size()]);
    }

    /** readObject, writeObject, readResolve and the like, as declared here. */
    public MethodDoc[] serializationMethods() {
        List<MethodDoc> result = new ArrayList<MethodDoc>();
        for (MethodDoc m : members(false, MethodDoc.class, ElementKind.METHOD)) {
            if (SERIALIZATION_METHODS.contains(m.name())) {
                result.add(m);
            }
        }
        return result.toArray(new MethodDoc[result.size()]);
    }

    // ---- as a Type

    public String typeName() {
        return name();
    }

    public String qualifiedTypeName() {
        return qualifiedName();
    }

    public String dimension() {
        return "";
    }

    public boolean isPrimitive() {
        return false;
    }

    public ClassDoc asClassDoc() {
        return this;
    }

    public ParameterizedType asParameterizedType() {
        return null;
    }

    public TypeVariable asTypeVariable() {
        return null;
    }

    public String toString() {
        return qualifiedName();
    }
}

/** An annotation type. */
class AnnotationTypeDocImpl extends ClassDocImpl implements AnnotationTypeDoc {

    AnnotationTypeDocImpl(RootDocImpl root, TypeElement te) {
        super(root, te);
    }

    public boolean isAnnotationType() {
        return true;
    }
}
