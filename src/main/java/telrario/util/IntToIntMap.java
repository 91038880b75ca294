package telrario.util;

import java.util.HashMap;

/**
 * Map from ints to ints.
 */
public class IntToIntMap {

	HashMap<Integer, Integer> _map = new HashMap<Integer, Integer>();

	/**
	 * Creates new empty map.
	 */
	public IntToIntMap() {
	}

	/**
	 * Checks if the key is in map.
	 */
	public boolean containsKey(int key) {
		return _map.containsKey(key);
	}

	/**
	 * Adds key-value pair to map or replaces the value stored with the key.
	 */
	public void put(int key, int value) {
		_map.put(key, value);
	}

	/**
	 * Gets value stored with given key.
	 * 
	 * @return the value, or 0 if the key is not in map.
	 */
	public int get(int key) {
		Integer value = _map.get(key);
		// A missing key and a key stored with 0 both give 0; use containsKey to tell them apart.
		return value == null ? 0 : value;
	}
}
