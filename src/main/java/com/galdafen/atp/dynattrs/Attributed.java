package com.galdafen.atp.dynattrs;

/**
 * An object that carries named attributes besides its fields.
 */
public interface Attributed {
	Object getAttribute(String name);

	/**
	 * Tells an attribute set to null apart from one never set, which getAttribute cannot do.
	 */
	boolean hasAttribute(String name);

	void addAttribute(String name, Object value);

	/**
	 * Returns the removed value, or null if there was none.
	 */
	Object removeAttribute(String name);
}
