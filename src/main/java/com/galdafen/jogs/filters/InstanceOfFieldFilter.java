/*
 * Field predicate that matches a field's declared type against a list of classes, either exactly
 * or by assignability.
 */
package com.galdafen.jogs.filters;

import com.galdafen.utils.predicates.Predicate;

import java.lang.reflect.Field;

public class InstanceOfFieldFilter implements Predicate<Field> {
	private boolean exact = false;
	private Class<?>[] classes;

	public InstanceOfFieldFilter(boolean exact, Class<?>... classes) {
		this.exact = exact;
		this.classes = classes;
	}

	@Override
	public boolean holdsOn(Field field) {
		Class<?> f_type = field.getType();
		for (Class<?> cls : classes) {
			if (exact) {
				if (cls == f_type) {
					return true;
				}
			} else {
				// Non-exact mode also accepts subtypes: given List, an ArrayList field passes.
				if (cls.isAssignableFrom(f_type)) {
					return true;
				}
			}
		}
		// With an empty class list, nothing matches.
		return false;
	}
}
