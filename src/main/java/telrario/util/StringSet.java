package telrario.util;

import java.util.HashSet;

/**
 * Set of strings.
 */
public class StringSet {

	/**
	 * HashSet allows one null element, so add(null) and contains(null) work without throwing.
	 */
	HashSet<String> _elements = new HashSet<String>();

	/**
	 * Creates new empty set.
	 */
	public StringSet() {
	}

	/**
	 * Adds the string to the set.
	 * 
	 * @return true, if the string was not in the set.
	 */
	public boolean add(String s) {
		return _elements.add(s);
	}

	/**
	 * Checks if the string is in the set.
	 */
	public boolean contains(String s) {
		return _elements.contains(s);
	}
}
