package telrario.util;

import java.util.TreeMap;

/**
 * Map from ints to strings.
 */
public class IntToStringMap {

	/**
	 * Keys stay in ascending order in the TreeMap.
	 */
	TreeMap<Integer, String> _map = new TreeMap<Integer, String>();

	/**
	 * Creates new empty map.
	 */
	public IntToStringMap() {
	}

	/**
	 * Adds key-value pair to map or replaces the value stored with the key.
	 */
	public void put(int key, String value) {
		_map.put(key, value);
	}

	/**
	 * Gets value stored with given key.
	 * 
	 * @return the value, or null if the key is not in map.
	 */
	public String get(int key) {
		// A key stored with a null value also returns null here, so this result cannot tell that
		// key from an absent one.
		return _map.get(key);
	}

	/**
	 * Returns number of items in map.
	 */
	public int size() {
		return _map.size();
	}

	/**
	 * Returns set of all keys in map.
	 */
	public IntSet keys() {
		IntSet res = new IntSet();
		res._elements.addAll(_map.keySet());
		return res;
	}
}
