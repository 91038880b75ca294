/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.AnnotationTypeElementDoc;
import com.sun.javadoc.AnnotationValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

/** An annotation on an element, with its explicit values in source order. */
class AnnotationDescImpl implements AnnotationDesc {

    private final RootDocImpl root;
    private final AnnotationMirror mirror;

    AnnotationDescImpl(RootDocImpl root, AnnotationMirror mirror) {
        this.root = root;
        this.mirror = mirror;
    }

    public AnnotationTypeDoc annotationType() {
        return (AnnotationTypeDoc) root.classDoc((TypeElement) mirror.getAnnotationType().asElement());
    }

    public ElementValuePair[] elementValues() {
        List<ElementValuePair> result = new ArrayList<ElementValuePair>();
        for (Map.Entry<? extends ExecutableElement, ? extends javax.lang.model.element.AnnotationValue> e
                : mirror.getElementValues().entrySet()) {
            final AnnotationTypeElementDoc element = (AnnotationTypeElementDoc) root.doc(e.getKey());
            final AnnotationValue value = new AnnotationValueImpl(root, e.getValue());
            result.add(new ElementValuePair() {
                public AnnotationTypeElementDoc element() {
                    return element;
                }

                public AnnotationValue value() {
                    return value;
                }
            });
        }
        return result.toArray(new ElementValuePair[result.size()]);
    }

    public String toString() {
        return mirror.toString();
    }
}

/** The value of an annotation element. */
class AnnotationValueImpl implements AnnotationValue {

    private final RootDocImpl root;
    private final javax.lang.model.element.AnnotationValue value;

    AnnotationValueImpl(RootDocImpl root, javax.lang.model.element.AnnotationValue value) {
        this.root = root;
        this.value = value;
    }

    /** Type, FieldDoc, AnnotationDesc, AnnotationValue[], or the boxed constant or String. */
    public Object value() {
        Object v = value.getValue();
        if (v instanceof TypeMirror) {
            return root.type((TypeMirror) v);
        } else if (v instanceof VariableElement) {
            return root.doc((VariableElement) v);
        } else if (v instanceof AnnotationMirror) {
            return new AnnotationDescImpl(root, (AnnotationMirror) v);
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            AnnotationValue[] result = new AnnotationValue[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = new AnnotationValueImpl(root, (javax.lang.model.element.AnnotationValue) list.get(i));
            }
            return result;
        }
        return v;
    }

    public String toString() {
        return value.toString();
    }
}
