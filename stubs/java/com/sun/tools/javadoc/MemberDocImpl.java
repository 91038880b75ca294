/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationTypeElementDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Type;


import java.util.List;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.VariableElement;

/** A method or constructor. */
abstract class ExecutableMemberDocImpl extends ProgramElementDocImpl implements ExecutableMemberDoc {

    final ExecutableElement ee;

    ExecutableMemberDocImpl(RootDocImpl root, ExecutableElement ee) {
        super(root, ee);
        this.ee = ee;
    }

    public Parameter[] parameters() {
        List<? extends VariableElement> params = ee.getParameters();
        Parameter[] result = new Parameter[params.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new ParameterImpl(params.get(i).getSimpleName().toString(),
                    root.type(params.get(i).asType()));
        }
        return result;
    }

    public Type[] thrownExceptionTypes() {
        return root.types(ee.getThrownTypes());
    }

    private String signature(boolean qualified) {
        StringBuilder b = new StringBuilder("(");
        for (Parameter p : parameters()) {
            b.append(b.length() > 1 ? ", " : "")
                    .append(qualified ? p.type().toString() : p.type().typeName() + p.type().dimension());
        }
        return b.append(')').toString();
    }

    public String flatSignature() {
        return signature(false);
    }

    String sortKey() {
        return qualifiedName() + signature(true);
    }
}

/** A method. */
class MethodDocImpl extends ExecutableMemberDocImpl implements MethodDoc {

    MethodDocImpl(RootDocImpl root, ExecutableElement ee) {
        super(root, ee);
    }

    public Type returnType() {
        return root.type(ee.getReturnType());
    }
}

/** An element of an annotation type. */
class AnnotationTypeElementDocImpl extends MethodDocImpl implements AnnotationTypeElementDoc {

    AnnotationTypeElementDocImpl(RootDocImpl root, ExecutableElement ee) {
        super(root, ee);
    }
}

/** A constructor; its name is the simple name of its class. */
class ConstructorDocImpl extends ExecutableMemberDocImpl implements ConstructorDoc {

    ConstructorDocImpl(RootDocImpl root, ExecutableElement ee) {
        super(root, ee);
    }

    public String name() {
        return ee.getEnclosingElement().getSimpleName().toString();
    }
}

/** A field or enum constant. */
class FieldDocImpl extends ProgramElementDocImpl implements FieldDoc {

    FieldDocImpl(RootDocImpl root, VariableElement ve) {
        super(root, ve);
    }

    public Type type() {
        return root.type(element.asType());
    }

    public String constantValueExpression() {
        Object value = ((VariableElement) element).getConstantValue();
        return value == null ? null : root.elements.getConstantExpression(value);
    }
}

/** A parameter. */
class ParameterImpl implements Parameter {

    private final String name;
    private final Type type;

    ParameterImpl(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String name() {
        return name;
    }

    public Type type() {
        return type;
    }

    public String toString() {
        return type + " " + name;
    }
}
