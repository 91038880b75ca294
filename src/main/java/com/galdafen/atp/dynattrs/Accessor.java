package com.galdafen.atp.dynattrs;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/**
 * Reads values by path, as the <code>${...}</code> parameters of the text generators name them.
 * <p>
 * A path is a list of segments separated by dots: <code>a.b[i].c</code>. Each segment names a
 * value of the current object: the entry of a {@link Map} or {@link MapAttributed}, the attribute
 * of another {@link Attributed} that has it, or else the JavaBean property read by the public
 * getter <code>getName()</code> or <code>isName()</code>. A segment may be followed by one or more indexes <code>[n]</code> into a
 * {@link List} or an array; an index is an int literal or the name of a variable whose value is
 * a number. The lookup yields null as soon as a step yields null.
 * </p>
 */
public class Accessor {

	private Accessor() {
	}

	/**
	 * Resolves path against base. variables resolves the variable names used as indexes and may
	 * be null when no such names occur.
	 * 
	 * @throws IllegalArgumentException if the path is malformed or names a property that a
	 *             (non-map) object does not have.
	 */
	public static Object getAttribute(Object base, String path, Attributed variables) {
		Object cur = base;
		int len = path.length();
		int i = 0;
		// An empty path yields base itself. For "a.b[1].c", a is read from base, then b, then
		// element 1 of b, then c of that element.
		while (i < len) {
			if (cur == null)
				return null;
			// name
			int j = i;
			while (j < len && path.charAt(j) != '.' && path.charAt(j) != '[')
				j++;
			// A segment made only of indexes, such as "[0]" at the start, indexes the current
			// object itself. An empty name before a dot throws.
			if (j > i)
				cur = getProperty(cur, path.substring(i, j), path);
			else if (j < len && path.charAt(j) == '.')
				throw new IllegalArgumentException("empty name in path: " + path);
			// indexes
			while (j < len && path.charAt(j) == '[') {
				int end = path.indexOf(']', j);
				if (end < 0)
					throw new IllegalArgumentException("missing ']' in path: " + path);
				// A null reached through an index also ends the lookup, but only after the closing
				// bracket has been found.
				if (cur == null)
					return null;
				cur = getElement(cur, index(path.substring(j + 1, end).trim(), variables, path), path);
				j = end + 1;
			}
			// After the indexes only a dot followed by more text may come. A trailing dot, or
			// "a[0]b", is rejected.
			if (j < len) {
				if (path.charAt(j) != '.' || j + 1 == len)
					throw new IllegalArgumentException("bad path: " + path);
				j++;
			}
			i = j;
		}
		return cur;
	}

	/**
	 * True if id is a Java identifier.
	 */
	public static boolean isID(String id) {
		if (id == null || id.length() == 0 || !Character.isJavaIdentifierStart(id.charAt(0)))
			return false;
		for (int i = 1; i < id.length(); i++)
			if (!Character.isJavaIdentifierPart(id.charAt(i)))
				return false;
		return true;
	}

	private static Object getProperty(Object obj, String name, String path) {
		// Maps are checked first, so an entry wins over any getter of the map class: "size" reads
		// the entry, not size().
		if (obj instanceof Map)
			return ((Map) obj).get(name);
		// a variable map holds nothing but its entries
		if (obj instanceof MapAttributed)
			return ((MapAttributed) obj).getAttribute(name);
		// Other Attributed objects fall back to getters only when they lack the attribute.
		if (obj instanceof Attributed && ((Attributed) obj).hasAttribute(name))
			return ((Attributed) obj).getAttribute(name);
		// Only the first character is capitalized: "name" gives getName, then isName.
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		Method m = getter(obj.getClass(), "get" + cap);
		if (m == null)
			m = getter(obj.getClass(), "is" + cap);
		if (m == null) {
			// an attribute that is not set reads as null
			if (obj instanceof Attributed)
				return null;
			throw new IllegalArgumentException("no property '" + name + "' in " + obj.getClass().getName() + " (path " + path + ")");
		}
		try {
			return m.invoke(obj);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read '" + name + "' of " + obj.getClass().getName() + " (path " + path + ")", e);
		}
	}

	private static Method getter(Class<?> cls, String name) {
		Method m;
		try {
			m = cls.getMethod(name);
		} catch (NoSuchMethodException e) {
			return null;
		}
		// A void method with a getter's name is not a property.
		if (m.getReturnType() == void.class)
			return null;
		// a public method of a class that is not public itself can be invoked only through a
		// public type that declares it, or after being made accessible
		if (!Modifier.isPublic(m.getDeclaringClass().getModifiers()) && !m.trySetAccessible()) {
			// Searches upward for a public class or interface that declares the method. If none is
			// found, the method is returned anyway, and invoking it throws, which is reported as
			// "cannot read".
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				Method pm = publicDeclaration(c, name);
				if (pm != null)
					return pm;
			}
		}
		return m;
	}

	/**
	 * A public type answers through getMethod. A non-public one is searched through its
	 * interfaces, depth first.
	 */
	private static Method publicDeclaration(Class<?> c, String name) {
		if (Modifier.isPublic(c.getModifiers())) {
			try {
				return c.getMethod(name);
			} catch (NoSuchMethodException e) {
				return null;
			}
		}
		for (Class<?> i : c.getInterfaces()) {
			Method m = publicDeclaration(i, name);
			if (m != null)
				return m;
		}
		return null;
	}

	private static int index(String idx, Attributed variables, String path) {
		// A leading digit means a literal, so "1x" throws NumberFormatException. A name that is
		// unbound or not bound to a Number throws.
		if (idx.length() > 0 && Character.isDigit(idx.charAt(0)))
			return Integer.parseInt(idx);
		Object v = variables == null ? null : variables.getAttribute(idx);
		if (!(v instanceof Number))
			throw new IllegalArgumentException("index '" + idx + "' is not a number (path " + path + ")");
		// Fractions are cut off: 2.7 indexes element 2.
		return ((Number) v).intValue();
	}

	private static Object getElement(Object obj, int i, String path) {
		if (obj instanceof List)
			return ((List) obj).get(i);
		if (obj.getClass().isArray())
			return Array.get(obj, i);
		throw new IllegalArgumentException(obj.getClass().getName() + " cannot be indexed (path " + path + ")");
	}
}
