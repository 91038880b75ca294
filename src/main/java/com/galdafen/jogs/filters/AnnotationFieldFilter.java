/*
 * Field predicate that holds when a field carries one given annotation; the shared default
 * instance tests for SkipInSnapshot.
 */
package com.galdafen.jogs.filters;

import com.galdafen.utils.predicates.Predicate;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class AnnotationFieldFilter implements Predicate<Field> {
	public static final AnnotationFieldFilter defaultInstance = new AnnotationFieldFilter(SkipInSnapshot.class);

	private Class<? extends Annotation> annotationClass;

	public AnnotationFieldFilter(Class<? extends Annotation> annotationClass) {
		this.annotationClass = annotationClass;
	}

	public boolean holdsOn(Field field) {
		// Reflection only sees annotations retained at runtime, so other annotation classes never
		// match.
		return field.getAnnotation(annotationClass) != null;
	}
}
