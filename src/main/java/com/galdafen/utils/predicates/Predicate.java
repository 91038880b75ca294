package com.galdafen.utils.predicates;

/**
 * A condition on values of some type.
 *
 * @param <T> the type of the values tested
 */
public interface Predicate<T> {

	/**
	 * @param t the value to test
	 * @return {@code true} iff the condition holds on the value
	 */
	boolean holdsOn(T t);
}
