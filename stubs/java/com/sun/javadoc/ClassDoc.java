/*
 * Stand-in for the legacy javadoc doclet API type of the same name (com.sun.javadoc), which
 * JDK 13+ no longer ship. Only the members the doclet calls. Implemented by the bridge in
 * com.sun.tools.javadoc over the jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

/** A class, interface, enum or annotation type; also a Type. */
public interface ClassDoc extends ProgramElementDoc, Type {
    boolean isSerializable();
    ClassDoc superclass();
    Type superclassType();
    ClassDoc[] interfaces();
    Type[] interfaceTypes();
    TypeVariable[] typeParameters();
    ParamTag[] typeParamTags();
    FieldDoc[] fields();
    FieldDoc[] fields(boolean filter);
    FieldDoc[] enumConstants();
    MethodDoc[] methods();
    ConstructorDoc[] constructors();
    ClassDoc[] innerClasses();
    FieldDoc[] serializableFields();
    MethodDoc[] serializationMethods();
}
