package telrario.lang.coverage;

import telrario.util.IntSet;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Map object which maps disjunct ids to DisjunctInfo objects; enumerates them in ascending
 * order of ids.
 */
public class DisjunctsMap {

	/**
	 * A TreeMap keeps the ids sorted, so keys() and the enumerator both go in ascending id order.
	 */
	TreeMap<Integer, DisjunctInfo> _map = new TreeMap<Integer, DisjunctInfo>();

	/**
	 * Creates new instance of map with no elements in it.
	 */
	public DisjunctsMap() {
	}

	/**
	 * Adds key-value pair to map or replaces existing value with the same key with new value.
	 * 
	 * @return old value which was replaced or null if new key.
	 */
	public DisjunctInfo put(int key, DisjunctInfo val) {
		return _map.put(key, val);
	}

	/**
	 * Gets value of item stored with given key.
	 * 
	 * @return value of item stored with given key, or null.
	 */
	public DisjunctInfo get(int key) {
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
		// Builds a new set on each call, so changing it leaves the map as it is.
		IntSet res = new IntSet();
		for (Integer key : _map.keySet()) {
			res.add(key);
		}
		return res;
	}

	/**
	 * Class representing one entry (pair key-value) in map.
	 */
	public class Entry {
		/** Key of element item. */
		public int key;
		/** Value of item for given key. */
		public DisjunctInfo value = null;

		public Entry(int key, DisjunctInfo val) {
			this.key = key;
			this.value = val;
		}
	}

	/**
	 * Object to support enumerator's pattern interface.
	 */
	public class DisjunctMapEnumerator {
		/**
		 * The iterator is taken when the enumerator is made; changing the map afterwards makes the
		 * next moveNext throw ConcurrentModificationException.
		 */
		Iterator<Map.Entry<Integer, DisjunctInfo>> _base = _map.entrySet().iterator();
		Map.Entry<Integer, DisjunctInfo> _current = null;

		/**
		 * Return item at current view of enumerator; moveNext must have returned true.
		 */
		public Entry current() {
			// Builds a new Entry on each call, so changing its fields does not change the map.
			// Before the first moveNext, or after one that returned false, _current is null and
			// this throws NullPointerException.
			return new Entry(_current.getKey(), _current.getValue());
		}

		/**
		 * Move an enumerator one step forward.
		 * 
		 * @return true, if it stands on an item.
		 */
		public boolean moveNext() {
			// Once the end is reached, every further call also returns false.
			_current = _base.hasNext() ? _base.next() : null;
			return _current != null;
		}
	}

	/**
	 * Returns new instance of object which allows to access this map as enumeration.
	 */
	public DisjunctMapEnumerator getEnumerator() {
		return new DisjunctMapEnumerator();
	}
}
