package com.galdafen.atp.dynattrs;

import java.util.Map;

/**
 * Attributes kept in a given map; changes go straight to that map.
 */
public class MapAttributed implements Attributed {

	/**
	 * The map is shared, not copied: changes made on either side show on the other.
	 */
	public MapAttributed(Map map) {
		if (map == null)
			throw new NullPointerException();
		this.map = map;
	}

	public Object getAttribute(String name) {
		return map.get(name);
	}

	public boolean hasAttribute(String name) {
		return map.containsKey(name);
	}

	public void addAttribute(String name, Object value) {
		map.put(name, value);
	}

	public Object removeAttribute(String name) {
		return map.remove(name);
	}

	private Map map;
}
