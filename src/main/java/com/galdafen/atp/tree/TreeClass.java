package com.galdafen.atp.tree;

import com.galdafen.atp.dynattrs.Attributed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of a tree class: a class whose nested classes are the node classes of one tree.
 */
public class TreeClass {

	public TreeClass() {
	}

	/**
	 * Base of every node. A subclass registers each child after storing it by calling
	 * makeChild with the name of the field; the child (or each element of a child list) then gets
	 * this node as its parent. Nodes also carry dynamic attributes.
	 */
	public abstract static class NodeClass implements Node, Attributed {

		private Node parent;

		private Map<String, Object> attributes;

		public NodeClass() {
		}

		public Node getParent() {
			return parent;
		}

		public abstract int key();

		/**
		 * By default the tree class that encloses the node's class.
		 */
		public Class<?> keyClass() {
			// Walks enclosing classes, not superclasses: node class T.N gives T, and a top-level
			// node class gives null.
			for (Class<?> c = getClass(); c != null; c = c.getEnclosingClass())
				if (TreeClass.class.isAssignableFrom(c))
					return c;
			return null;
		}

		public abstract void accept(Visitor visitor);

		/**
		 * Reads the child stored under fieldName (the field, or else its getter get&lt;Name&gt;) and
		 * makes this node the parent of it, or of every node in it if it is a list. A null value
		 * is allowed and does nothing.
		 */
		protected void makeChild(String fieldName) {
			// A field name that a subclass declares again yields one value per declaration, and
			// every one of them is linked.
			for (Object value : readChild(fieldName)) {
				// Only NodeClass children get a parent. Other Node implementations and list
				// elements that are not nodes are left as they are.
				if (value instanceof NodeClass)
					((NodeClass) value).parent = this;
				else if (value instanceof List) {
					for (Object o : (List<?>) value)
						if (o instanceof NodeClass)
							((NodeClass) o).parent = this;
				}
			}
		}

		private Object[] readChild(String fieldName) {
			Class<?> cls = getClass();
			// Keyed by class name and field name, so each pair is looked up by reflection only
			// once.
			String cacheKey = cls.getName() + '#' + fieldName;
			Object[] members;
			// Lookup and fill happen under the lock of the shared cache. The values are read
			// outside it.
			synchronized (childAccess) {
				members = childAccess.get(cacheKey);
				if (members == null) {
					members = findChild(cls, fieldName);
					childAccess.put(cacheKey, members);
				}
			}
			Object[] values = new Object[members.length];
			try {
				for (int i = 0; i < members.length; i++)
					if (members[i] instanceof Field)
						values[i] = ((Field) members[i]).get(this);
					else
						values[i] = ((Method) members[i]).invoke(this);
			} catch (Exception e) {
				throw new IllegalStateException("cannot read child '" + fieldName + "' of " + cls.getName(), e);
			}
			return values;
		}

		/**
		 * Every field named fieldName in the class and its superclasses (a subclass may declare
		 * a field of the same name as its base), or else the public getter.
		 */
		private static Object[] findChild(Class<?> cls, String fieldName) {
			List<Object> res = new ArrayList<Object>();
			// Collects from the class up to Object, nearest first. setAccessible makes private
			// fields at any level readable.
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(fieldName);
					f.setAccessible(true);
					res.add(f);
				} catch (NoSuchFieldException e) {
					// look in the superclass
				}
			}
			// The getter is tried only when no level declares the field, and it must be public
			// because getMethod is used.
			if (res.isEmpty()) {
				String getter = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
				try {
					Method m = cls.getMethod(getter);
					m.setAccessible(true);
					res.add(m);
				} catch (NoSuchMethodException e) {
					// Nothing is cached for an unknown name, so every call with it throws again.
					throw new IllegalArgumentException("no child '" + fieldName + "' in " + cls.getName());
				}
			}
			return res.toArray();
		}

		// Attributed

		public void addAttribute(String name, Object value) {
			// The map is created on the first add, so nodes without attributes hold no map.
			if (attributes == null)
				attributes = new HashMap<String, Object>();
			attributes.put(name, value);
		}

		public boolean hasAttribute(String name) {
			return attributes != null && attributes.containsKey(name);
		}

		public Object getAttribute(String name) {
			return attributes == null ? null : attributes.get(name);
		}

		/**
		 * Returns the removed value, or null if there was none.
		 */
		public Object removeAttribute(String name) {
			return attributes == null ? null : attributes.remove(name);
		}
	}

	/** Fields or getter per "class#field", found once per node class. */
	private static final Map<String, Object[]> childAccess = new HashMap<String, Object[]>();
}
