package telrario.util;

import telrario.iterators.lang.IIntegerIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/**
 * Set of ints, enumerated in ascending order.
 */
public class IntSet {

	TreeSet<Integer> _elements = new TreeSet<Integer>();

	/**
	 * Creates new empty set.
	 */
	public IntSet() {
	}

	/**
	 * Adds the value to the set.
	 * 
	 * @return true, if the value was not in the set.
	 */
	public boolean add(int value) {
		return _elements.add(value);
	}

	/**
	 * Checks if the value is in the set.
	 */
	public boolean contains(int value) {
		return _elements.contains(value);
	}

	/**
	 * Returns cursor over the elements in ascending order, standing on the least one.
	 */
	public IIntegerIterator iterator() {
		// Each call gives a new cursor already on the least element. For an empty set, hasNext is
		// false from the start.
		return new IntSetIterator(_elements.iterator());
	}

	static class IntSetIterator implements IIntegerIterator {
		Iterator<Integer> _base;
		/**
		 * _valid tells whether _current holds an element; hasNext reports this flag, not the base
		 * iterator.
		 */
		boolean _valid;
		int _current;

		IntSetIterator(Iterator<Integer> base) {
			_base = base;
			// Steps onto the first element at once, so value works before any shift.
			shift();
		}

		public boolean hasNext() {
			return _valid;
		}

		public int value() {
			if (!_valid) throw new NoSuchElementException();
			return _current;
		}

		/**
		 * For {2, 5}: value gives 2; after a shift, 5; after another shift, hasNext is false and
		 * value throws.
		 */
		public void shift() {
			_valid = _base.hasNext();
			if (_valid) _current = _base.next();
		}
	}
}
