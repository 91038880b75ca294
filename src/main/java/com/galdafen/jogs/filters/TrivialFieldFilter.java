/*
 * Field predicate that holds for static or transient fields; being final alone does not make it
 * hold. Its private constructor leaves the shared instance as the only one.
 */
package com.galdafen.jogs.filters;

import com.galdafen.utils.predicates.Predicate;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class TrivialFieldFilter implements Predicate<Field> {
	public static final TrivialFieldFilter instance = new TrivialFieldFilter();
	
	private TrivialFieldFilter() {}
	
	public static boolean isStatic(Field field) {
		// Modifiers form a bit mask; a nonzero AND with the flag means it is set.
		return (field.getModifiers() & Modifier.STATIC)!=0;
	}

	public static boolean isFinal(Field field) {
		return (field.getModifiers() & Modifier.FINAL)!=0;
	}

	public static boolean isTransient(Field field) {
		return (field.getModifiers() & Modifier.TRANSIENT)!=0;
	}
	
	public boolean holdsOn(Field field) {
		// Skip static fields
		// (final fields allowed)
		if (isStatic(field))
			return true;
		
		// Skip transient fields
		if (isTransient(field))
			return true;
		
		return false;
	}
}
