package telrario.lang.coverage;

import telrario.util.StringSet;

/**
 * Map object which maps method signatures (or some other string short method
 * descriptions) to SEOperationInfo objects.
 */
public class OperationMap {
	
	/**
	 * The root node of internal tree storage.
	 */
	OperationMapNode _node = null;
	
	/**
	 * Number of elements in the map.
	 */
	int _size = 0;
	
	/**
	 * Creates new instance of map with no elements in it.
	 */
	public OperationMap() {
	}
	
	/**
	 * Generate string representation of map - comma-separated list of signature-value
	 * pairs in braces.
	 * 
	 * @return String representation of map
	 */
	public String toString() {
		StringBuffer st = new StringBuffer("{");
		// An in-order walk from the minimum yields keys in ascending String.compareTo order. The
		// first pair is written without a leading separator.
		OperationMapNode n = minimum();
		if (n != null) {
			st.append("" + n._key + " : " + n._value);
			n = this.next(n);
		}
		while (n != null) {
			st.append(", ");
			st.append("" + n._key + " : " + n._value);
			n = this.next(n);
		}
		st.append("}");
		return st.toString();
	}
	
	/**
	 * Performs standard balanced tree rotate operation.
	 * 
	 * @param left
	 * @param x node to rotate around
	 */
	void rotate(boolean left, OperationMapNode x) {
		// Left rotation needs a non-null x._right, right rotation a non-null x._left. The key
		// order is kept, and _node is updated when x was the root.
		if (left)
		{          
			OperationMapNode y = x._right;
			
			x._right = y._left;
			if (y._left != null) y._left._parent = x;
			
			y._parent = x._parent;
			if (x._parent != null)
			{
				if (x == x._parent._left)
					x._parent._left = y;
				else
					x._parent._right = y;
			}
			else
			{
				_node = y;
			}
			
			y._left = x;
			x._parent = y;
		}
		else // if (!left)
		{
			OperationMapNode y = x._left;
			
			x._left = y._right;
			if (y._right != null) y._right._parent = x;
			
			y._parent = x._parent;
			if (x._parent != null)
			{
				if (x == x._parent._left)
					x._parent._left = y;
				else
					x._parent._right = y;
			}
			else
			{
				_node = y;
			}
			
			y._right = x;
			x._parent = y;
		}
	}
	
	/**
	 * Checks if the key is in map.
	 * 
	 * @return true, if key is found in map, otherwise false
	 */
	public boolean containsKey(String key) {
		if (_node == null) return false;

		OperationMapNode p = _node;
		for (; ;) {
			// A positive result means the stored key is greater, so the search goes left. A null
			// key throws NullPointerException from compareTo.
			int c = p._key.compareTo(key);
			if ( c == 0) return true;
			if ( c > 0 ) p = p._left;
			else p = p._right;
			if (p == null) return false;
		}
	} 
	
	/**
	 * Checks if the value is in map.
	 * 
	 * @return true, if value is found in map, otherwise false
	 */
	public boolean containsValue(SEOperationInfo val) {
		if (_node == null) return false;
		return _node.containsValue(val);
	}
	
	/**
	 * Return node with minimum key in map.
	 * 
	 * @return node object with minimum key
	 */
	OperationMapNode minimum() {
		if (_node == null) return null;
		return _node.minimum();
	}
	
	/**
	 * Return node with maximum key in map.
	 * 
	 * @return node object with maximum key
	 */
	OperationMapNode maximum() {
		if (_node == null) return null;
		return _node.maximum();
	}
	
	/**
	 * Returns node which follows given node in map.
	 * 
	 * @return next node after given one
	 */
	OperationMapNode next(OperationMapNode p) {
		// Successor is the minimum of the right subtree, otherwise the first ancestor reached from
		// a left child; null after the maximum.
		if (p._right != null) {
			return p._right.minimum();
		}
		while (p._parent != null && p == p._parent._right) {
			p = p._parent;
		}
		return p._parent;
	}
	
	/**
	 * Returns node which precedes given node in map.
	 * 
	 * @return previous node before given one
	 */
	OperationMapNode prev(OperationMapNode p) {
		if (p._left != null) {
			return p._left.maximum();
		}
		while (p._parent != null && p == p._parent._left) {
			p = p._parent;
		}
		return p._parent;
	}
	
	/**
	 * Gets value of item stored with given key.
	 * 
	 * @return value of item stored with given key in map
	 */
	public SEOperationInfo get(String key) {
		if (_node == null) return null;
		
		OperationMapNode p = _node;
		for (; ;) {
			int c = p._key.compareTo(key);
			if ( c == 0) return p._value;
			if ( c > 0 ) p = p._left;
			else p = p._right;
			if (p == null) return null;
		}
	}
	
	/**
	 * Adds key-value pair to map or replaces
	 * existing value with the same key with new value.
	 * 
	 * @param key
	 * @param val new value
	 * @return old value which was replaced or null if new key.
	 */
	public SEOperationInfo put(String key, SEOperationInfo val) {
		// The first node becomes the root and is coloured black.
		if (_node == null) {
			_node = new OperationMapNode(key, val);
			_node._red = false;
			++_size;
			
			return null;
		}
		
		OperationMapNode p = _node;
		OperationMapNode q;
		
		for (; ;) {
			q = p;
			int c = p._key.compareTo(key);
			// Replacing the value of an existing key changes neither shape, colours nor size, so
			// no rebalancing is needed.
			if ( c == 0 ) {
				SEOperationInfo res = p._value; 
				p._value = val;
				return res;
			}
			if ( c > 0 ) p = p._left;
			else p = p._right;
			if (p == null) {
				if ( q._key.compareTo(key) > 0)
					q._left = p = new OperationMapNode(key, val);
				else
					q._right = p = new OperationMapNode(key, val);

				p._parent = q;
				// q is the p's parent;
				break;
			}
		}
		++_size;
		// p is the new inserted node
		// q is p parent
		while (q != null && q._red) {
			OperationMapNode r; // r is q's parent's other child
			
			if (q == q._parent._left) {
				// r is p's uncle
				r = q._parent._right;
				// Red uncle: recolouring moves the red-red conflict two levels up, and the loop
				// continues from the grandparent.
				if (r != null && r._red) {
					// color the parent, uncle to black
					q._red = false;
					r._red = false;
					// color the grandparent red
					q._parent._red = true;
					
					p = q._parent; // for balancing
					q = p._parent;
				}
				else {
					// Inner child: an inline left rotation at q swaps the roles of p and q,
					// turning this into the outer-child case.
					if (p == q._right) {
						// p is its parent's right child, left rotate at q
						q._right = p._left;
						if (p._left != null) p._left._parent = q; 
						p._left = q;
						p._parent = q._parent;
						q._parent._left = p;
						q._parent = p;
						
						// switch p with q  for balancing
						p = q;
						q = q._parent;
					}
					// to rotate q's parent, link q to the grandparent's parent
					if (q._parent._parent != null) {
						if (q._parent._parent._left == q._parent)
							q._parent._parent._left = q;
						else
							q._parent._parent._right = q;
					}
					else
						_node = q;
					
					// but first we color q black and its parent red
					
					q._red = false;
					q._parent._red = true;
					
					// then right rotate
					
					// 1. allocate the parent
					q._parent._left = q._right;
					if (q._right != null) q._right._parent = q._parent;
					
					// 2. allocate the sibling
					q._right = q._parent;
					
					// 3. allocate the grandparent
					q._parent = q._parent._parent;
					
					// 4. allocate the new parent
					q._right._parent = q;
					break;
				}
			}
			else {
				// same process as above but with "left" and "right" reversed
				r = q._parent._left;
				if (r != null && r._red) {
					q._red = false;
					r._red = false;
					q._parent._red = true;
					p = q._parent;
					q = p._parent;
				}
				else {
					if (p == q._left) {
						q._left = p._right;
						if (p._right != null) p._right._parent = q;
						p._right = q;
						
						p._parent = q._parent;
						q._parent._right = p;
						
						q._parent = p;
						
						p = q;
						q = q._parent;
					}
					
					if (q._parent._parent != null) {
						if (q._parent._parent._left == q._parent)
							q._parent._parent._left = q;
						else
							q._parent._parent._right = q;
					}
					else
						_node = q;
					
					q._red = false;
					q._parent._red = true;
					q._parent._right = q._left;
					if (q._left != null) q._left._parent = q._parent;
					q._left = q._parent;
					q._parent = q._parent._parent;
					q._left._parent = q;
					break;
				}
			}
		}
		// in case p is the root, make it black
		_node._red = false;
		return null;
	}
	
	/**
	 * Removes key-value pair from map with given key.
	 * 
	 * @param key Key to remove
	 * @return old value which was stored before removal
	 */
	public SEOperationInfo remove(String key) {
		if (_node == null) return null;
		
		OperationMapNode p = _node;
		for (; ;) {
			int c = p._key.compareTo(key);
			if ( c > 0 ) p = p._left;
			else if ( c < 0 ) p = p._right;
			else break;
			
			if (p == null) return null;
		}
		
		if (p == null) return null;
		SEOperationInfo res = p._value;
		
		// isLeft records the side the removed node hung on, because the replacing child may be
		// null and so cannot be compared with the parent's links in fixup.
		boolean isLeft;
		if (p._left == null) {
			if (p._parent == null) {
				_node = p._right;
				isLeft = true;
			}
			else {
				if (p == p._parent._left) {
					p._parent._left = p._right;
					isLeft = true;
				}
				else {
					p._parent._right = p._right;
					isLeft = false;
				}
			}
			if (p._right != null) p._right._parent = p._parent;
			
			// Only removing a black node shortens the black height of one path; removing a red
			// node needs no repair.
			if (!p._red)
				fixup(p._parent, p._right, isLeft);
		}
		else if (p._right == null) {	  
			if (p._parent == null) {
				_node = p._left;
				isLeft = true;
			}
			else {
				if (p == p._parent._left) {
					p._parent._left = p._left;
					isLeft = true;
				}
				else {
					p._parent._right = p._left;
					isLeft = false;
				}
			}

			p._left._parent = p._parent;
			
			if (!p._red)
				fixup(p._parent, p._left, isLeft);
		}
		else {
			// With two children, the successor's key and value move into p and the successor node
			// is unlinked instead. It has no left child, so it is spliced out like the one-child
			// case.
			OperationMapNode q = next(p);
			p._key = q._key;
			p._value = q._value;
			
			if (q._parent == null) {
				_node = q._right;
				isLeft = true;
			}
			else {
				if (q == q._parent._left) {
					q._parent._left = q._right;
					isLeft = true;
				}
				else {
					q._parent._right = q._right;
					isLeft = false;
				}
			}
			if (q._right != null) q._right._parent = q._parent;
			
			if (!q._red)
				fixup(q._parent, q._right, isLeft);
		}
		--_size;
		
		return res;
	}
	
	/**
	 * Restores balance after a black node was removed below p. q carries the missing black and may
	 * be null; isLeft tells which child of p it is. The sibling w is never null here, because its
	 * side must hold at least one black node.
	 */
	void fixup(OperationMapNode p, OperationMapNode q, boolean isLeft) {
		
		while (p != null
				&& (q == null || !q._red)) {
			OperationMapNode w; // w is q's sibling
			OperationMapNode v;
			if (isLeft) {
				w = p._right;
				// Red sibling: rotate at p so that q gets a black sibling, then fall through to
				// the remaining cases.
				if (w._red) {
					w._red = false;
					p._red = true;
					rotate(true, p);
					
					w = p._right;
				}
				v = w._left;
				// Far nephew red: one rotation at p finishes the repair. Setting q to the root and
				// p to null ends the loop, and the root is then made black.
				if ((w._right != null && w._right._red)) {
					w._red = p._red;
					p._red = false;
					if (w._right != null) w._right._red = false;
					rotate(true, p);
					q = _node;
					p = null;
				}
				else if ((v != null && v._red)) {
					w._red = true;
					v._red = false;
					rotate(false, w);
					
					w = v;
					v = v._left;
					
					w._red = p._red;
					p._red = false;
					if (w._right != null) w._right._red = false;
					rotate(true, p);
					q = _node;
					p = null;
				}
				else {
					// both children of the sibling are black: move up
					w._red = true;
					q = p;
					p = p._parent;
				}
			}
			else {
				w = p._left;
				if (w._red) {
					w._red = false;
					p._red = true;
					rotate(false, p);
					
					w = p._left;
				}
				v = w._right;
				if ((w._left != null && w._left._red)) {
					w._red = p._red;
					p._red = false;
					if (w._left != null) w._left._red = false;
					rotate(false, p);
					q = _node;
					p = null;
				}
				else if ((v != null && v._red)) {
					w._red = true;
					v._red = false;
					rotate(true, w);
					
					w = v;
					v = v._right;
					
					w._red = p._red;
					p._red = false;
					if (w._left != null) w._left._red = false;
					rotate(false, p);
					q = _node;
					p = null;
				}
				else {
					w._red = true;
					q = p;
					p = p._parent;
				}
			}
			
			isLeft = (p == null ? true : (q == p._left));
		}
		// A red q absorbs the missing black by turning black; when q is the root, this also keeps
		// the root black.
		if (q != null) {
			q._red = false;
		}
	}
	
	/**
	 * Nodes are simply dropped; enumerators still holding a node keep walking the old tree.
	 */
	public void clear() {
		_node = null;
		_size = 0;
	}
	
	public boolean isEmpty() {
		return _node == null;
	}

	/**
	 * Determines if two maps have same contents.
	 * Compares keys and values on all corresponding nodes.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof OperationMap)) {
			return false;
		}
		
		OperationMap r = (OperationMap)o;
		
		// Equal sizes guarantee that both in-order walks end together, so q is never null while p
		// is not.
		if (_size != r._size) {
			return false;
		}
		if (r == this) {
			return true;
		}

		OperationMapNode p = minimum();
		OperationMapNode q = r.minimum();
		
		while (p != null) {
			// Keys are compared with equals, but values by reference, so equal-looking infos in
			// distinct objects make the maps unequal.
			if ( !p._key.equals(q._key)
					|| (p._value != q._value)) {
				return false;
			}
			
			p = next(p);
			q = r.next(q);
		}

		return true;
	}
	
	/**
	 * Generates hash code for the map.
	 */
	public int hashCode() {
		int res = 0;
		
		for (OperationMapNode p = minimum(); p != null; p = next(p)) {
			// Sum over entries, so the result does not depend on tree shape and may overflow
			// silently. A null value throws NullPointerException.
			res += p._key.hashCode() + 3 * p._value.hashCode();
		}

		return res;
	}
	
	/**
	 * Returns number of items in map.
	 */
	public int size() {
		return _size;
	}
	
	/**
	 * Returns set of strings of all keys in map.
	 */
	public StringSet keys() {
		StringSet res = new StringSet();
		if (_node != null) {
			// Keys are added in pre-order, not sorted order.
			_node.appendKeySet(res);
		}
		
		return res;
	}
	
	/**
	 * Creates new instance of map with exact contents copied from another map.
	 * 
	 * @param r Other map.
	 */
	public OperationMap(OperationMap r) {
		// New nodes are created with the same shape and colours, but keys and values are shared
		// with r.
		_size = r._size;
		
		if(r._node != null) {
			_node = new OperationMapNode(null, null);
			r._node.nodeClone(_node);
		}
	}
	
	/**
	 * Creates new shallow copy of map.
	 */
	public Object clone() {
		return new OperationMap(this);
	}
	
	/**
	 * Class representing one entry (pair key-value) in map's tree.
	 */
	public class Entry {
		/** Key of element item. */
		public String key = null;
		/** Value of item for given key. */
		public SEOperationInfo value = null;
		
		/**
		 * Creates new instance of pair describer with given key and value.
		 * 
		 * @param key Key of map element
		 * @param val Value of element
		 */
		public Entry(String key, SEOperationInfo val) {
			this.key = key;
			this.value = val;
		}
	}
	
	/**
	 * Object to support enumerator's pattern interface.
	 */
	public class OperationMapEnumerator {
		/** The map on which we support enumeration. */
		OperationMap _base = null;
		/** The current view of enumeration. */
		OperationMapNode _current = null;
		
		/**
		 * Create new instance of object with given map as base enumeration object.
		 */
		public OperationMapEnumerator(OperationMap s) {
			_base = s;
		}
		
		/**
		 * Return item at current view of enumerator.
		 */
		public Entry current() {
			// Each call makes a new Entry, so changing it does not change the map. Calling before
			// the first moveNext or after it returned false throws NullPointerException.
			return new Entry(_current._key, _current._value);
		}
		
		/**
		 * Move an enumerator one step forward.
		 * Returns true if there are more items left to enumerate.
		 * 
		 * @return true, if other items left.
		 */
		public boolean moveNext() {
			OperationMapNode q = null;
			if ((_current == null)
					&& (_base._node == null)) {
				return false;
			}
			// After moveNext has returned false, _current is null again, so the next call restarts
			// from the minimum.
			if (_current == null) {
				_current = _base.minimum();
				return true;
			}

			if ( (q = _base.next(_current)) == null ) {
				_current = null;
				return false;
			}
			
			_current = q;
			return true;
		}
	}
	
	/**
	 * Returns new instance of object which allows to access this map as enumeration.
	 */
	public OperationMapEnumerator GetEnumerator() {
		return new OperationMapEnumerator(this);
	}
	
	protected class OperationMapNode {
		public OperationMapNode _left = null;
		public OperationMapNode _right = null;
		public OperationMapNode _parent = null;
		public String _key = null;
		public SEOperationInfo _value = null;
		
		/**
		 * New nodes start red; put relies on this for a freshly inserted node.
		 */
		public boolean _red = true;
		
		public OperationMapNode(String key, SEOperationInfo val) {
			_key = key;
			_value = val;
		}
		
		public OperationMapNode minimum() {
			OperationMapNode p;
			for (p = this; p._left != null; p = p._left);
			return p;
		}
		
		public OperationMapNode maximum() {
			OperationMapNode p;
			for (p = this; p._right != null; p = p._right);
			return p;
		}
		
		public void appendKeySet(StringSet s) {
			s.add(_key);
			if (_left != null) _left.appendKeySet(s);
			if (_right != null) _right.appendKeySet(s);
		}
		
		public boolean containsValue(SEOperationInfo val) {
			if (_value == val) return true;
			if ((_left != null) && _left.containsValue(val)) return true;
			if ((_right != null) && _right.containsValue(val)) return true;
			
			return false;
		}
		
		/**
		 * Creates copy of tree structure in given node n.
		 * Allocates all needed nodes and copies the structure
		 * with references to existing keys and values.
		 *  
		 * @param n Destination node to make copy into
		 */
		public void nodeClone(OperationMapNode n) {
			// The parent link of n is set by the caller, so n must already be attached or be the
			// new root.
			n._key = _key;
			n._value = _value;
			n._red = _red;
			
			if (_left != null) {
				n._left = new OperationMapNode(null, null);
				n._left._parent = n;
				_left.nodeClone(n._left);
			}
			if (_right != null) {
				n._right = new OperationMapNode(null, null);
				n._right._parent = n;
				_right.nodeClone(n._right);
			}
		}
	}
}
