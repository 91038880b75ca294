/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ParameterizedType;
import com.sun.javadoc.Type;
import com.sun.javadoc.TypeVariable;

import javax.lang.model.type.DeclaredType;

/** A type that is not a plain class: primitive, array, parameterized, type variable, wildcard. */
abstract class TypeImpl implements Type {

    public String qualifiedTypeName() {
        return typeName();
    }

    public String dimension() {
        return "";
    }

    public boolean isPrimitive() {
        return false;
    }

    public ClassDoc asClassDoc() {
        return null;
    }

    public ParameterizedType asParameterizedType() {
        return null;
    }

    public TypeVariable asTypeVariable() {
        return null;
    }

    public String toString() {
        return qualifiedTypeName() + dimension();
    }
}

/** A primitive type or void. */
class PrimitiveTypeImpl extends TypeImpl {

    private final String name;

    PrimitiveTypeImpl(String name) {
        this.name = name;
    }

    public String typeName() {
        return name;
    }

    public boolean isPrimitive() {
        return true;
    }
}

/** An array: the component's view with one more "[]". */
class ArrayTypeImpl extends TypeImpl {

    private final Type component;

    ArrayTypeImpl(Type component) {
        this.component = component;
    }

    public String typeName() {
        return component.typeName();
    }

    public String qualifiedTypeName() {
        return component.qualifiedTypeName();
    }

    public String dimension() {
        return component.dimension() + "[]";
    }

    public boolean isPrimitive() {
        return component.isPrimitive();
    }

    public ClassDoc asClassDoc() {
        return component.asClassDoc();
    }

    public ParameterizedType asParameterizedType() {
        return component.asParameterizedType();
    }

    public TypeVariable asTypeVariable() {
        return component.asTypeVariable();
    }

    public String toString() {
        return component.toString() + "[]";
    }
}

/** A class type with type arguments. */
class ParameterizedTypeImpl extends TypeImpl implements ParameterizedType {

    private final RootDocImpl root;
    private final DeclaredType type;
    private final ClassDoc cd;

    ParameterizedTypeImpl(RootDocImpl root, DeclaredType type, ClassDoc cd) {
        this.root = root;
        this.type = type;
        this.cd = cd;
    }

    public String typeName() {
        return cd.name();
    }

    public String qualifiedTypeName() {
        return cd.qualifiedName();
    }

    public ClassDoc asClassDoc() {
        return cd;
    }

    public ParameterizedType asParameterizedType() {
        return this;
    }

    public Type[] typeArguments() {
        return root.types(type.getTypeArguments());
    }

    public String toString() {
        StringBuilder b = new StringBuilder(qualifiedTypeName()).append('<');
        for (Type t : typeArguments()) {
            b.append(b.charAt(b.length() - 1) == '<' ? "" : ", ").append(t);
        }
        return b.append('>').toString();
    }
}

/** A type variable; its class is that of its erasure. */
class TypeVariableImpl extends TypeImpl implements TypeVariable {

    private final RootDocImpl root;
    private final javax.lang.model.type.TypeVariable type;

    TypeVariableImpl(RootDocImpl root, javax.lang.model.type.TypeVariable type) {
        this.root = root;
        this.type = type;
    }

    public String typeName() {
        return type.asElement().getSimpleName().toString();
    }

    public ClassDoc asClassDoc() {
        Type erasure = root.type(root.types.erasure(type));
        return erasure == null ? null : erasure.asClassDoc();
    }

    public TypeVariable asTypeVariable() {
        return this;
    }
}

/** A wildcard type argument, e.g. "? extends Foo". */
class WildcardTypeImpl extends TypeImpl {

    private final String text;

    WildcardTypeImpl(String text) {
        this.text = text;
    }

    public String typeName() {
        return "?";
    }

    public String toString() {
        return text;
    }
}
