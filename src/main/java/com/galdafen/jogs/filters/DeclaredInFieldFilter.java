/*
 * Field predicate that holds only for fields declared directly by one given class.
 */
package com.galdafen.jogs.filters;

import com.galdafen.utils.predicates.Predicate;

import java.lang.reflect.Field;

public class DeclaredInFieldFilter implements Predicate<Field> {
	private Class<?> clazz;

	public DeclaredInFieldFilter(Class<?> clazz) {
		this.clazz = clazz;
	}

	@Override
	public boolean holdsOn(Field field) {
		// Compares by identity, so inherited fields fail.
		return field.getDeclaringClass() == clazz;
	}
}
