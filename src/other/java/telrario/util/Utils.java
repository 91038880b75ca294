/*
 * Reflection and string helpers for the tracer. They render values for trace output, either as a
 * short identity string or with their contents and fields. They box and unbox primitives, and
 * parse signature strings to pull out the result type, class, method name and parameters. They
 * resolve such signatures to reflective Method and Constructor objects by comparing them with the
 * text those objects give from toString. Class names are prettified by turning '$' into '.'.
 */
package telrario.util;

import telrario.lang.InsufficientAccessibilityError;
import telrario.lang.TranslationError;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Utils {

	/**
	 * Platform line separator; appendCommentToFailure puts it between a failure's info and its
	 * comment.
	 */
	public static String endl = System.getProperty("line.separator");

	/**
	 * Gives the class name plus one "[]" per array dimension, then '@' and the identity hash in
	 * hex. An int[][] yields "int[][]@" followed by hex digits. The object's own toString and
	 * hashCode are never called.
	 */
	public static String getSimpleString(Object o) {
		if (o == null)
			return "null";
		StringBuffer buf = new StringBuffer();
		Class t = o.getClass();
		while (t.isArray()) {
			buf.append("[]");
			t = t.getComponentType();
		}
		// Inserted at the front after the loop so the innermost component name precedes the
		// brackets it collected.
		buf.insert(0, t.getName());
		buf.append('@');
		buf.append(Integer.toHexString(System.identityHashCode(o)));
		return buf.toString();
	}

	public static String getSimpleString(boolean o) {
		return Boolean.toString(o);
	}

	public static String getSimpleString(char o) {
		return Character.toString(o);
	}

	public static String getSimpleString(byte o) {
		return Byte.toString(o);
	}

	public static String getSimpleString(short o) {
		return Short.toString(o);
	}

	public static String getSimpleString(int o) {
		return Integer.toString(o);
	}

	public static String getSimpleString(long o) {
		return Long.toString(o);
	}

	public static String getSimpleString(float o) {
		return Float.toString(o);
	}

	public static String getSimpleString(double o) {
		return Double.toString(o);
	}

	/**
	 * @param o
	 * @return string representation of o (no substructures)
	 */
	public static String getArraySimpleString(Object[] o) {
		if (o == null)
			return "null";
		// Each element is shown only as its identity string, so nested arrays and collections are
		// not expanded.
		StringBuffer s = new StringBuffer("[");
		for (int i = 0; i < o.length; i++) {
			if (i > 0)
				s.append(", ");
			s.append(getSimpleString(o[i]));
		}
		s.append(']');
		return s.toString();
	}

	/**
	 * Renders the identity string, a colon and then the contents. o must not be null, since
	 * o.getClass() would throw NullPointerException. List is checked before Collection so lists
	 * keep index order with "[ ]", and Map gets its own branch because it is not a Collection.
	 */
	public static String getFieldsString(Object o) {
		StringBuffer buf = new StringBuffer(getSimpleString(o));
		Class c = o.getClass();
		if (c.isArray()) {
			buf.append(":");
			appendFieldsStringWithArray(o, c, buf);
		} else if (o instanceof List) {
			buf.append(":");
			appendFieldsStringWithList((List) o, buf);
		} else if (o instanceof java.util.Map) {
			buf.append(":");
			appendFieldsStringWithMap((java.util.Map) o, buf);
		} else if (o instanceof Collection) {
			buf.append(":");
			appendFieldsStringWithCollection((Collection) o, buf);
		} else if (o instanceof Class) {
			buf.append(":");
			appendFieldsStringWithClass((Class) o, buf);
		} else {
			// Compares the public toString that resolves for the class with Object's own. If they
			// are the same method, the class has no toString of its own, and its fields are listed
			// instead.
			Class[] cls = new Class[0];
			Method mth1 = null;
			Method mth2 = null;
			try {
				mth1 = c.getMethod("toString", cls);
				mth2 = Class.forName("java.lang.Object").getMethod("toString", cls);
			} catch (Throwable e) {
				// do nothing
			}
			if (mth2.equals(mth1)) { // not specific toString()
				buf.append(':');
				appendFieldsStringWithFields(o, c, buf);
			} else {
				// class with specific toString: primitive wrappers, String, etc.
				buf.append(':');
				buf.append(o.toString());
			}
		}
		return buf.toString();
	}

	/**
	 * Recurses one dimension at a time. For example, int[][]{{1,2},{3}} renders as "[ [ 1, 2 ], [
	 * 3 ] ]": the outer level sees an array component and recurses on each row with
	 * c.getComponentType(), and each row uses the typed int getter. A null row prints "null", and
	 * an empty array prints "[  ]".
	 */
	private static void appendFieldsStringWithArray(Object o, Class c, StringBuffer s) {
		if (o == null) {
			s.append("null");
			return;
		}
		int l = Array.getLength(o);
		int j = 0;
		s.append("[ ");
		if (!c.getComponentType().isArray()) {
			c = c.getComponentType();
			// Typed Array getters read primitive elements, so each element is appended as its
			// plain value with no identity string.
			if (c.isPrimitive()) {
				if (c.equals(boolean.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getBoolean(o, j));
					}
				} else if (c.equals(char.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getChar(o, j));
					}
				} else if (c.equals(byte.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getByte(o, j));
					}
				} else if (c.equals(short.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getShort(o, j));
					}
				} else if (c.equals(int.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getInt(o, j));
					}
				} else if (c.equals(long.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getLong(o, j));
					}
				} else if (c.equals(float.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getFloat(o, j));
					}
				} else if (c.equals(double.class)) {
					for (; j < l; j++) {
						if (j != 0)
							s.append(", ");
						s.append(Array.getDouble(o, j));
					}
				} else {
					for (; j < l; j++) {
						if (j != 0)
							s.append(',');
					}
				}
			} else {
				// Reference elements show only their identity strings, without their fields.
				for (; j < l; j++) {
					if (j != 0)
						s.append(", ");
					s.append(getSimpleString(Array.get(o, j)));
				}
			}
		} else {
			for (; j < l; j++) {
				if (j != 0)
					s.append(", ");
				appendFieldsStringWithArray(Array.get(o, j), c.getComponentType(), s);
			}
		}
		s.append(" ]");
	}

	/**
	 * Accessed by index through get(i), giving "[ a, b ]" with each element as an identity string.
	 */
	private static void appendFieldsStringWithList(List l, StringBuffer s) {
		s.append("[ ");
		for (int i = 0; i < l.size(); i++) {
			if (i > 0)
				s.append(", ");
			s.append(getSimpleString(l.get(i)));
		}
		s.append(" ]");
	}

	/**
	 * Produces "{ ( k : v ), ( k2 : v2 ) } ", with the trailing space. Values are looked up
	 * through m.get(k), and the order follows the key set's iterator.
	 */
	private static void appendFieldsStringWithMap(java.util.Map m, StringBuffer s) {
		s.append("{ ");
		boolean first = true;
		for (Iterator i = m.keySet().iterator(); i.hasNext();) {
			Object k = i.next();
			if (!first)
				s.append(", ");
			first = false;
			s.append("( ");
			s.append(Utils.getSimpleString(k));
			s.append(" : ");
			s.append(getSimpleString(m.get(k)));
			s.append(" )");
		}
		s.append(" } ");
	}

	/**
	 * Order follows the collection's iterator, giving "{ a, b }".
	 */
	private static void appendFieldsStringWithCollection(Collection c, StringBuffer s) {
		s.append("{ ");
		boolean first = true;
		for (Iterator i = c.iterator(); i.hasNext();) {
			if (!first)
				s.append(", ");
			first = false;
			s.append(getSimpleString(i.next()));
		}
		s.append(" }");
	}

	/**
	 * Brackets are appended first and the base name is then inserted before them at the saved
	 * position, so String[][].class yields "java.lang.String[][]".
	 */
	private static void appendFieldsStringWithClass(Class t, StringBuffer s) {
		int l = s.length();

		while (t.isArray()) {
			s.append("[]");
			t = t.getComponentType();
		}
		s.insert(l, t.getName());
	}

	/**
	 * Walks the class and then each superclass up to Object, listing every instance field as "name
	 * = value". flag carries the comma separator across class levels. Reference fields get their
	 * identity string plus one level of container contents; objects held in fields are not
	 * expanded further.
	 */
	private static void appendFieldsStringWithFields(Object o, Class c, StringBuffer s) {
		s.append("{ ");
		boolean flag = false;
		try {
			while (c != null) {
				Field[] ff = c.getDeclaredFields();
				for (int i = 0; i < ff.length; i++) {
					if (Modifier.isStatic(ff[i].getModifiers()))
						continue;
					// Makes private fields readable. If this or the read throws, the catch ends
					// the listing early, but the closing " }" is still appended.
					ff[i].setAccessible(true);
					if (flag)
						s.append(", ");
					flag = true;
					s.append(ff[i].getName()).append(" = ");
					Class t = ff[i].getType();
					Object fv = ff[i].get(o);
					// A primitive field's value comes back boxed from get, so its own toString
					// prints the plain value.
					if (t.isPrimitive())
						s.append(fv);
					else {
						s.append(getSimpleString(fv));
						if (t.isArray()) {
							s.append(":");
							Utils.appendFieldsStringWithArray(fv, t, s);
						} else if (fv instanceof List) {
							s.append(":");
							Utils.appendFieldsStringWithList((List) fv, s);
						} else if (fv instanceof java.util.Map) {
							s.append(":");
							Utils.appendFieldsStringWithMap((java.util.Map) fv, s);
						} else if (fv instanceof Collection) {
							s.append(":");
							Utils.appendFieldsStringWithCollection((Collection) fv, s);
						}
					}
				}
				c = c.getSuperclass();
			}
		}
		catch (Throwable e) {
			// stop listing fields on a reflection failure
		}
		s.append(" }");
	}

	public static String getFieldsString(boolean o) {
		return Boolean.toString(o);
	}

	public static String getFieldsString(char o) {
		return Character.toString(o);
	}

	public static String getFieldsString(byte o) {
		return Byte.toString(o);
	}

	public static String getFieldsString(short o) {
		return Short.toString(o);
	}

	public static String getFieldsString(int o) {
		return Integer.toString(o);
	}

	public static String getFieldsString(long o) {
		return Long.toString(o);
	}

	public static String getFieldsString(float o) {
		return Float.toString(o);
	}

	public static String getFieldsString(double o) {
		return Double.toString(o);
	}

	/**
	 * Null-tolerant hash: null gives 0, and anything else gives its own hashCode.
	 */
	public static int hash(Object o) {
		if (o == null)
			return 0;
		else
			return o.hashCode();
	}

	public static boolean equalObjects(Object o1, Object o2) {
		// True when both are null, or when o1 is non-null and equal to o2; a null o1 with a
		// non-null o2 gives false.
		return o1 == null && o2 == null || o1 != null && o1.equals(o2);
	}

	public static int identityHash(Object o) {
		return System.identityHashCode(o);
	}

	public static boolean sameObjects(Object o1, Object o2) {
		return o1 == o2;
	}

	/**
	 * Unboxes by casting: the wrong wrapper type throws ClassCastException and null throws
	 * NullPointerException. The other toX methods below behave the same way.
	 */
	public static final int toInteger(Object o) {
		return ((Integer) o).intValue();
	}

	public static final byte toByte(Object o) {
		return ((Byte) o).byteValue();
	}

	public static final char toCharacter(Object o) {
		return ((Character) o).charValue();
	}

	public static final short toShort(Object o) {
		return ((Short) o).shortValue();
	}

	public static final long toLong(Object o) {
		return ((Long) o).longValue();
	}

	public static final boolean toBoolean(Object o) {
		return ((Boolean) o).booleanValue();
	}

	public static final float toFloat(Object o) {
		return ((Float) o).floatValue();
	}

	public static final double toDouble(Object o) {
		return ((Double) o).doubleValue();
	}

	public static final Object toObject(int v) {
		// Uses new, so each call creates a distinct wrapper instance; the other toObject overloads
		// do the same.
		return new Integer(v);
	}

	public static final Object toObject(boolean v) {
		return new Boolean(v);
	}

	public static final Object toObject(byte v) {
		return new Byte(v);
	}

	public static final Object toObject(short v) {
		return new Short(v);
	}

	public static final Object toObject(char v) {
		return new Character(v);
	}

	public static final Object toObject(long v) {
		return new Long(v);
	}

	public static final Object toObject(float v) {
		return new Float(v);
	}

	public static final Object toObject(double v) {
		return new Double(v);
	}

	/**
	 * @pre mth.length() > 0;
	 */
	public static final Method getMethodByStringPrefix(String mth) {

		// The class name is the qualified name before '(' with its last dot segment removed. A
		// class that cannot be loaded becomes a TranslationError.
		String class_name = getClassFromMethodSignature(mth);
		Class<?> clazz = null;
		try {
			clazz = Class.forName(class_name);
		} catch (ClassNotFoundException e) {
			throw new TranslationError("Invalid method signature: no declaring class",
					new String[] { "method signature" }, new String[] { mth });
		}

		return getMethodByStringPrefix(clazz, mth);
	}

	/**
	 * Only methods declared directly on cls are searched, and the first match is returned, or null
	 * if none matches. For mth "int a.B.f(int,int)": s is 3, and l runs from that space to ')',
	 * which is 14. The 14 characters after the space before each method's qualified name in its
	 * toString, such as "public int a.B.f(int,int)", are compared with "a.B.f(int,int)". With no
	 * space in mth, s is -1 and the comparison starts at index 0.
	 */
	public static final Method getMethodByStringPrefix(Class cls, String mth) {
		Method[] mths = null;
		int s = mth.lastIndexOf(' ', mth.indexOf('('));
		int p = 0;
		int l = mth.indexOf(')') - s;
		String m = null;

		try {
			mths = cls.getDeclaredMethods();
		} catch (SecurityException ex) {
			throw new InsufficientAccessibilityError(
					"Insufficient rights to find a method through reflection", ex, new String[] {
							"class", "method" }, new String[] { cls.getName(), mth });
		}
		for (int i = 0; i < mths.length; i++) {
			m = mths[i].toString();
			p = m.lastIndexOf(' ', m.indexOf('('));
			if (m.regionMatches(p + 1, mth, s + 1, l)) {
				return mths[i];
			}
		}
		return null;
	}

	/**
	 * @pre ps != null;
	 */
	public static final Constructor<?> getConstructorByPartialSignature(String ps) {
		// Matches on the exact text between the parentheses: "a.B(int,java.lang.String)" compares
		// "int,java.lang.String" with the same span of each declared constructor's toString. It
		// returns null if none match.
		String class_name = getDeclaringClassName(ps);
		String par_types = ps.substring(ps.indexOf('(') + 1, ps.lastIndexOf(')'));

		Class<?> clazz = null;
		try {
			clazz = Class.forName(class_name);
		} catch (ClassNotFoundException e) {
			throw new TranslationError("Invalid constructor signature: no declaring class",
					new String[] { "ctor signature" }, new String[] { ps });
		}

		Constructor<?>[] ctors = null;
		try {
			ctors = clazz.getDeclaredConstructors();
		} catch (SecurityException ex) {
			throw new InsufficientAccessibilityError(
					"Insufficient rights to find a constructor through reflection", ex,
					new String[] { "class", "constructor" }, new String[] { class_name, ps });
		}
		for (int i = 0; i < ctors.length; i++) {
			Constructor<?> ctor = ctors[i];
			String ctor_str = ctor.toString();
			String ctor_par_types = ctor_str.substring(ctor_str.indexOf('(') + 1, ctor_str
					.lastIndexOf(')'));
			if (ctor_par_types.equals(par_types))
				return ctor;
		}

		return null;
	}

	/**
	 * The eight primitive type names; "void" is not among them and is checked by isVoidType
	 * instead.
	 */
	private final static StringSet _primeTypes = new StringSet();

	static {
		_primeTypes.add("boolean");
		_primeTypes.add("byte");
		_primeTypes.add("short");
		_primeTypes.add("char");
		_primeTypes.add("int");
		_primeTypes.add("long");
		_primeTypes.add("float");
		_primeTypes.add("double");
	}

	public static final boolean isPrimitiveType(String type) {
		return _primeTypes.contains(type);
	}

	public static final boolean isVoidType(String type) {
		return "void".equals(type);
	}

	/**
	 * Returns the result type of the signature <code>sig</code>
	 * 
	 * @pre sig != null;
	 */
	public static final String getResultType(String sig) {
		// Takes the word just before the qualified name. "public static int a.B.f(int)" yields
		// "int", and without modifiers lastIndexOf returns -1, so the substring starts at 0.
		int i = sig.lastIndexOf(' ', sig.indexOf('('));
		return sig.substring(sig.lastIndexOf(' ', i - 1) + 1, i);
	}

	/**
	 * 
	 * @param sig
	 *            :constructor signature
	 * @return returns result type for constructor
	 */
	public static final String getConstructorResultType(String sig) {
		// A constructor's result type is its qualified name before '(', so "public a.B(int)"
		// yields "a.B".
		int i = sig.indexOf('(');
		return sig.substring(sig.lastIndexOf(' ', i - 1) + 1, i);
	}

	/**
	 * 
	 * @pre sig != null
	 * @pre sig.length() > 0
	 * @pre sig.indexOf('(') > 0
	 * @pre sig.lastIndexOf(')') > 0
	 */
	public static final String[] getParameterTypes(String sig) {
		int opening_brace = sig.indexOf('(');
		// sig must end with ')': "f()" gives an empty array and "f(int,long)" gives
		// ["int","long"]. Spaces after commas are not trimmed.
		if (opening_brace == sig.length() - 2)
			return new String[0];
		String parstring = sig.substring(opening_brace + 1, sig.length() - 1);
		return parstring.split(",");
	}

	/**
	 * Returns the first n parameter types of the signature <code>sig</code>
	 * 
	 * @pre sig != null
	 */
	public static final String[] getParameterTypes(int n, String sig) {
		// Slots past the last parameter stay null. Tracing n = 3 with "f(int,long)": k = 1, res[0]
		// = "int" and k = 5; then res[1] = "long" and k = 10; at the third step m equals k, so the
		// method returns with res[2] still null.
		String[] res = new String[n];
		int k = sig.indexOf('(');
		for (int i = 0; i < n; i++) {
			int l = sig.indexOf(',', k + 1);
			int m = sig.indexOf(')', k);
			if (l == -1 || l > m)
				l = m;
			if (m == -1 || m == k) // no closing brace, or no parameter left
				return res;
			res[i] = sig.substring(k + 1, l);
			k = l;
		}
		return res;
	}

	/**
	 * @pre sig != null
	 */
	public static final String getDeclaringClassName(String sig) {
		// Gives the token before '' once modifiers are removed, which is the class for a
		// constructor signature: "public a.B(int)" yields "a.B".
		sig = cropModifiers(sig);
		int opening_brace = sig.indexOf('(');
		int last_space = sig.lastIndexOf(' ', opening_brace);
		if (last_space == -1)
			return sig.substring(0, opening_brace);
		else
			return sig.substring(last_space + 1, opening_brace);
	}

	/**
	 * Returns the class corresponding to method, i.e. determined by the
	 * signature <code>sig</code>
	 * 
	 * @pre sig != null
	 */
	public static final String getClassFromMethodSignature(String sig) {
		// "public int a.B.f(int)" crops to "int a.B.f(int)", takes "a.B.f" and drops the last
		// segment to give "a.B". The qualified name must contain a dot, or substring(0, -1)
		// throws.
		sig = cropModifiers(sig);
		int opening_brace = sig.indexOf('(');
		int last_space = sig.lastIndexOf(' ', opening_brace);
		sig = sig.substring(last_space + 1, opening_brace);
		int last_dot = sig.lastIndexOf('.');
		return sig.substring(0, last_dot);
	}

	/**
	 * Returns the name of the method corresponding to signature
	 * <code>sig</code>
	 * 
	 * @pre sig != null
	 */
	public static final String getMethodName(String sig) {
		// The name between the last dot and '(': "int a.B.f(int)" yields "f".
		int i = sig.indexOf('(');
		return sig.substring(sig.lastIndexOf('.', i - 1) + 1, i);
	}

	/**
	 * Replaces the class qualifying the method name in the signature @mth
	 * with @cls
	 * 
	 * @pre cls != null
	 * @pre mth != null
	 */
	public static final String glueClassAndMethod(String cls, String mth) {
		// In "int a.B.f(int)", i is 7 at the dot before f and j is 4 after the space, so replacing
		// [4, 7) with "c.D" gives "int c.D.f(int)".
		StringBuffer s = new StringBuffer(mth);
		int i = mth.lastIndexOf('.', mth.indexOf('('));
		int j = mth.lastIndexOf(' ', i - 1) + 1;
		s.replace(j, i, cls);
		return s.toString();
	}

	/**
	 * 
	 * @pre sig != null
	 * @return sig without modifiers
	 */
	public final static String cropModifiers(String sig) {
		// Drops leading modifier words one at a time, so "public static int a.B.f(int)" becomes
		// "int a.B.f(int)". It stops at the first other word, when there is no space, or when the
		// first space comes after '('.
		int bracepos = sig.indexOf('('), spacepos = sig.indexOf(' ');
		if (spacepos == -1 || spacepos > bracepos)
			return sig;
		String word = sig.substring(0, spacepos);
		if ("public".equals(word) || "protected".equals(word) || "private".equals(word)
				|| "abstract".equals(word) || "static".equals(word) || "final".equals(word)
				|| "synchronized".equals(word) || "native".equals(word) || "strictfp".equals(word)) {
			return cropModifiers(sig.substring(spacepos + 1));
		}
		return sig;
	}

	/**
	 * This method converts Java internal representation of a class to a pretty
	 * user-friendly string (e.g. "nested.List" instead of "nested$List").
	 * 
	 * @param clazz :
	 *            class to process
	 * @return pretty string for class
	 */
	public static final String prettifyClass(Class<?> clazz) {
		// getCanonicalName is null for local and anonymous classes, so their binary name is used,
		// and '$' is then turned into '.'.
		String class_name = clazz.getCanonicalName();
		if (class_name == null)
			class_name = clazz.getName();
		return prettifyClass(class_name);
	}

	/**
	 * This method converts Java internal representation of a class name to a
	 * human readable string (e.g. "nested.List" instead of "nested$List").
	 * 
	 * @param clazz_name
	 *            : (non-pretty) class name to process
	 * @return pretty string for class name
	 */
	public static final String prettifyClass(String clazz_name) {
		return clazz_name.replace('$', '.');
	}

	/**
	 * Appends a comment to failure info on a new line
	 * 
	 */
	public static String appendCommentToFailure(String info, String comment) {
		// Joins the info, a colon, the platform line separator and the comment.
		return info + ":" + endl + comment;
	}

}
