package telrario.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * Set which compares its elements by identity; enumerates them in the order they were added.
 */
public class IdentitySet implements Iterable<Object> {

	IdentityHashMap<Object, Boolean> _members = new IdentityHashMap<Object, Boolean>();
	ArrayList<Object> _order = new ArrayList<Object>();

	/**
	 * Creates new empty set.
	 */
	public IdentitySet() {
	}

	/**
	 * Adds the object to the set.
	 * 
	 * @return true, if this very object was not in the set.
	 */
	public boolean add(Object o) {
		// put returns non-null only if this very object was already there, so equal but distinct
		// objects are both kept. A null element is added once.
		if (_members.put(o, Boolean.TRUE) != null) {
			return false;
		}
		// Each object enters _order once, so iteration never repeats an element.
		_order.add(o);
		return true;
	}

	/**
	 * Returns iterator over the elements in the order they were added.
	 */
	public Iterator<Object> iterator() {
		return _order.iterator();
	}
}
