package telrario.util;

import telrario.lang.InsufficientAccessibilityError;
import telrario.lang.TranslationError;
import telrario.lang.synchronization.TestManager;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Utils {
  /** platform-dependent end-of-line marker. */
  public static String endl = System.getProperty("line.separator");

  /**
   * Returns a string representing <code>o</code>. It does not call
   * <code>toString()</code> on it. Thus the output is shorter and does not
   * depend on the quality of the <code>toString()</code> implementation for
   * <code>o.getClass()</code>. For instance, the type of objects, the
   * dimensionality of arrays and the hash code are returned but not the array
   * elements themselves. Returns <code>"null"</code> if o is <code>null</code>.
   */
  public static String getSimpleString(Object o) {
    if (o == null)
      return "null";

    StringBuffer buf = new StringBuffer();
    // Identity hash is used below so that an overridden hashCode() cannot change the output or
    // throw.
    Class t = o.getClass();

    /* Construct the representation up to the dimensionality of the array */
    while (t.isArray()) {
      // Each array level adds "[]" after the element name, so an int[][] shows as "int[][]@...".
      buf.append("[]");
      t = t.getComponentType();
    }

    /* Prepend with the type of the array and append the hash code */
    buf.insert(0, t.getName());
    buf.append('@');

    /* System.identityHashCode() is used to deal with identity
     * hash codes overriden. */
    buf.append(Integer.toHexString(System.identityHashCode(o)));

    /* Form the result String */
    return buf.toString();
  }

  /**
   * Returns <code>Boolean.toString(o)</code>.
   */
  public static String getSimpleString(boolean o) {
    return Boolean.toString(o);
  }

  /**
   * Returns <code>Character.toString(o)</code>.
   */
  public static String getSimpleString(char o) {
    return Character.toString(o);
  }

  /**
   * Returns <code>Byte.toString(o)</code>.
   */
  public static String getSimpleString(byte o) {
    return Byte.toString(o);
  }

  /**
   * Returns <code>Short.toString(o)</code>.
   */
  public static String getSimpleString(short o) {
    return Short.toString(o);
  }

  /**
   * Returns <code>Integer.toString(o)</code>.
   */
  public static String getSimpleString(int o) {
    return Integer.toString(o);
  }

  /**
   * Returns <code>Long.toString(o)</code>.
   */
  public static String getSimpleString(long o) {
    return Long.toString(o);
  }

  /**
   * Returns <code>Float.toString(o)</code>.
   */
  public static String getSimpleString(float o) {
    return Float.toString(o);
  }

  /**
   * Returns <code>Double.toString(o)</code>.
   */
  public static String getSimpleString(double o) {
    return Double.toString(o);
  }

  /**
   * Returns a string with the <code>simple representation</code> of the
   * contents of the array. Every object is represented as an unknown
   * type in this method, so the list is comma-separated. No other fields and
   * base classes except the real contents are shown. The brackets "[" and "]"
   * are used. Returns <code>"null"</code> if o is <code>null</code>.
   *
   * @param o
   *            an array of any type.
   * @return the string representing the data in an array or "null". It does not
   *         provide additional info on every element of the array, if there are
   *         any arrays, lists etc in the initial array. I.e. the output doesn't
   *         depend on quality of classes in which data is elements of the
   *         array.
   */
  public static String getArraySimpleString(Object[] o) {
    if (o == null)
      return "null";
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
   * Returns a string representing <code>o</code> including all its fields
   * and base classes. Arrays, lists, maps, collections and classes are
   * handled specially. For other objects whose class does not override
   * <code>toString()</code> the non-static fields of the class and all its
   * base classes are listed; otherwise the result of <code>toString()</code>
   * is appended.
   *
   * @param o
   *            an object, whose fields should be put into the string.
   * @return the string with the fields from object and all its base classes. If
   *         some class contains a lot of data (multidimensional arrays, lists
   *         etc) the output may be significantly longer then expected because
   *         all that data is included in the resulting string.
   */
  public static String getFieldsString(Object o) {

    /* Prepare a buffer for the result, initially it contains the "simple
     * string" representation of the object. */
    StringBuffer buf = new StringBuffer(getSimpleString(o));

    /* Get the basic class */
    Class c = o.getClass();

    // The branches are ordered so that the List and Map views take precedence over the general
    // Collection view. Arrays and Class objects are handled before any toString() lookup.
    if (c.isArray()){
      buf.append(":");
      appendFieldsStringWithArray(o, c, buf);
    } else {
      if (o instanceof List) {
        buf.append(":");
        appendFieldsStringWithList((List) o, buf);
      } else {
        if (o instanceof Map) {
          buf.append(":");
          appendFieldsStringWithMap((Map) o, buf);
        } else {
          if(o instanceof Collection) {
            buf.append(":");
            appendFieldsStringWithCollection((Collection) o, buf);
          } else {
            if (o instanceof Class) {
              buf.append(":");
              appendFieldsStringWithClass((Class)o, buf);
            } else {
              Class[] cls = new Class[0];
              Method mth1 = null;
              Method mth2 = null;
              try {
                // toString() is compared with Object's version, so fields are listed only when the
                // class does not override it.
                mth1 = c.getMethod("toString", cls);
                mth2 = Class.forName("java.lang.Object").getMethod("toString", cls);
              } catch (Throwable e) { }
              if (mth2.equals(mth1)) {
                buf.append(':');
                appendFieldsStringWithFields(o, c, buf);
              } else {
                buf.append(':');
                buf.append(o.toString());
              }
            }
          }
        }
      }
    }
    /* Form the result String */
    return buf.toString();
  }

  /* Does the real work for generating of contents in array objects
   * for getFieldsString */
  private static void appendFieldsStringWithArray(Object o,
                                                  Class c,
                                                  StringBuffer s) {
    /* If the object is <code>null</code> just add the reference to null in
     * the output buffer. */
    if (o == null) {
      s.append("null");
      return;
    }
    /* Obtain the length of the array */
    int l = Array.getLength(o);

    /* Go through inner objects */
    int j = 0;

    /* Copy array localization characters into the buffer */
    s.append("[ ");

    // Only one-dimensional arrays print elements directly. Deeper arrays recurse once per level,
    // producing nested "[ ... ]".
    if (!c.getComponentType().isArray()) {
      c = c.getComponentType();
      if (c.isPrimitive()) {
        if(c.equals(Boolean.TYPE)) {
          for (; j < l; j++) {
            if (j != 0)
              s.append(", ");
            s.append(Array.getBoolean(o, j));
          }
        }else {
          if(c.equals(Character.TYPE)) {
            for (; j < l; j++) {
              if (j != 0)
                s.append(", ");
              s.append(Array.getChar(o, j));
            }
          } else {
            if(c.equals(Byte.TYPE)) {
              for (; j < l; j++) {
                if (j != 0)
                  s.append(", ");
                s.append(Array.getByte(o, j));
              }
            } else {
              if(c.equals(Short.TYPE)) {
                for (; j < l; j++) {
                  if (j != 0)
                    s.append(", ");
                  s.append(Array.getShort(o, j));
                }
              } else {
                if(c.equals(Integer.TYPE)) {
                  for (; j < l; j++) {
                    if (j != 0)
                      s.append(", ");
                    s.append(Array.getInt(o, j));
                  }
                } else {
                  if(c.equals(Long.TYPE)) {
                    for (; j < l; j++) {
                      if (j != 0)
                        s.append(", ");
                      s.append(Array.getLong(o, j));
                    }
                  } else {
                    if(c.equals(Float.TYPE)) {
                      for (; j < l; j++) {
                        if (j != 0)
                          s.append(", ");
                        s.append(Array.getFloat(o, j));
                      }
                    } else {
                      if(c.equals(Double.TYPE)) {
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
                    }
                  }
                }
              }
            }
          }
        }
      } else {
        // Reference elements are shown only in simple form, type@hash, so element contents are not
        // expanded and cycles through the array cannot recurse.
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

    /* Copy array localization characters into the buffer */
    s.append(" ]");
  }

  /* Does the real job for generating of contents in list objects
   * for getFieldsString */
  private static void appendFieldsStringWithList(List l,
                                                 StringBuffer s){
    s.append("[ ");
    for(int i = 0; i < l.size(); i++){
      if (i > 0)
        s.append(", ");
      s.append(getSimpleString(l.get(i)));
    }
    s.append(" ]");
  }

  /* Does the real job for generating of contents in Map objects
   * for getFieldsString */
  private static void appendFieldsStringWithMap(Map m,
                                                StringBuffer s){
    s.append("{ ");
    boolean first = true;
    for(Iterator i = m.keySet().iterator(); i.hasNext();){
      Object k = i.next();
      if (!first)
        s.append(", ");
      first = false;
      s.append("( ").append(getSimpleString(k)).append(" : ");
      s.append(getSimpleString(m.get(k))).append(" )");
    }
    // This closing brace carries a trailing space, which the Collection form does not.
    s.append(" } ");
  }

  /* Does the real job for generating of contents in Collection objects
   * for getFieldsString */
  private static void appendFieldsStringWithCollection(Collection c,
                                                       StringBuffer s){
    s.append("{ ");
    boolean first = true;
    for(Iterator i = c.iterator(); i.hasNext();){
      if (!first)
        s.append(", ");
      first = false;
      s.append(getSimpleString(i.next()));
    }
    s.append(" }");
  }

  private static void appendFieldsStringWithClass(Class t,
                                                  StringBuffer s) {
    // l marks where the class text starts, so the name can be inserted there after the "[]"
    // suffixes have been appended.
    int l = s.length();
    /* Construct the representation up to the dimensionality of the array */
    while (t.isArray()) {
      s.append("[]");
      t = t.getComponentType();
    }

    /* Prepend with the type of the array */
    s.insert(l, t.getName());
  }

  /* Does the real work for generating of contents in fields objects
   * for getFieldsString */
  private static void appendFieldsStringWithFields(Object o,
                                                   Class c,
                                                   StringBuffer s) {
    s.append("{ ");
    boolean flag = false;
    try {
      // Walks from the runtime class up through every superclass, so inherited fields are listed
      // after the subclass's own fields.
      for (; c != null; c = c.getSuperclass()) {
        Field[] ff = c.getDeclaredFields();
        for (int i = 0; i < ff.length; i++) {
          if (!Modifier.isStatic(ff[i].getModifiers())) {
            // Private fields can be read only after this call. Any failure here or in get() ends
            // the walk silently and still closes the braces.
            ff[i].setAccessible(true);
            if (flag)
              s.append(", ");
            flag = true;
            s.append(ff[i].getName()).append(" = ");
            Class t = ff[i].getType();
            Object fv = ff[i].get(o);

            // Primitive fields are printed by value; reference fields print their simple form, and
            // arrays and collections also show their elements one level deep.
            if (t.isPrimitive()) {
              s.append(fv);
            }else {
              s.append(getSimpleString(fv));

              if (t.isArray()) {
                s.append(":");
                appendFieldsStringWithArray(fv, t, s);
              } else {
                if (fv instanceof List) {
                  s.append(":");
                  appendFieldsStringWithList((List) fv, s);
                } else {
                  if (fv instanceof Map){
                    s.append(":");
                    appendFieldsStringWithMap((Map) fv, s);
                  } else {
                    if (fv instanceof Collection) {
                      s.append(":");
                      appendFieldsStringWithCollection((Collection) fv, s);
                    }
                  }
                }
              }
            }

          }
        }
      }
    } catch (Throwable th) {}
    s.append(" }");
  }

  /**
   * Returns <code>Boolean.toString(o)</code>.
   */
  public static String getFieldsString(boolean o) {
    return Boolean.toString(o);
  }

  /**
   * Returns <code>Character.toString(o)</code>.
   */
  public static String getFieldsString(char o) {
    return Character.toString(o);
  }

  /**
   * Returns <code>Byte.toString(o)</code>.
   */
  public static String getFieldsString(byte o) {
    return Byte.toString(o);
  }

  /**
   * Returns <code>Short.toString(o)</code>.
   */
  public static String getFieldsString(short o) {
    return Short.toString(o);
  }

  /**
   * Returns <code>Integer.toString(o)</code>.
   */
  public static String getFieldsString(int o) {
    return Integer.toString(o);
  }

  /**
   * Returns <code>Long.toString(o)</code>.
   */
  public static String getFieldsString(long o) {
    return Long.toString(o);
  }

  /**
   * Returns <code>Float.toString(o)</code>.
   */
  public static String getFieldsString(float o) {
    return Float.toString(o);
  }

  /**
   * Returns <code>Double.toString(o)</code>.
   */
  public static String getFieldsString(double o) {
    return Double.toString(o);
  }

  /**
   * Get a hash code of the object. If the object is <code>null</code>, returns
   * zero.
   */
  public static int hash(Object o) { return (o == null)? 0 : o.hashCode(); }

  /**
   * Checks if two objects are 'equal'. I.e., the method returns
   * <code>true</code>, if both objects are <code>null</code> or if the first
   * object is not <code>null</code> and the result of call to
   * <code>o1.equals(o2)</code> is <code>true</code>.
   *
   * @return <code>true</code> if both objects are <code>null</code> or <code>o1</code> is not <code>null</code>
   * and <code>o1.equals(o2)</code> returns <code>true</code>
   */
  public static boolean equalObjects(Object o1, Object o2) {
    // A null o1 with a non-null o2 yields false without calling equals().
    return ( o1 == null && o2 == null ) || ( o1 != null && o1.equals(o2) );
  }

  /**
   * Returns the hash code value for an object regardless if the object
   * overrides the hashCode() method.
   */
  public static int identityHash(Object o) {
    return System.identityHashCode(o);
  }

  /**
   * Checks if two objects are 'same' without using
   * the <code>.equals()</code> operator. I.e., the method returns <code>true</code>, if
   * <code>o1 == o2</code>.
   *
   * @return <code>true</code> if <code>o1 == o2</code>
   */
  public static boolean sameObjects(Object o1, Object o2) {
    return (o1 == o2);
  }

  /**
   * Converts the wrapped Integer object to int
   */
  public static final int toInteger(Object o) {
    // Throws ClassCastException unless o is exactly an Integer, and NullPointerException for null;
    // the same holds for the other toX methods.
    return ((Integer) o).intValue();
  }
  /**
   * Converts the wrapped Byte object to byte
   */
  public static final byte toByte(Object o) {
    return ((Byte) o).byteValue();
  }
  /**
   * Converts the wrapped Character object to char
   */
  public static final char toCharacter(Object o) {
    return ((Character) o).charValue();
  }
  /**
   * Converts the wrapped Short object to short
   */
  public static final short toShort(Object o) {
    return ((Short) o).shortValue();
  }
  /**
   * Converts the wrapped Long object to long
   */
  public static final long toLong(Object o) {
    return ((Long)o).longValue();
  }
  /**
   * Converts the wrapped Boolean object to boolean
   */
  public static final boolean toBoolean(Object o) {
    return ((Boolean) o).booleanValue();
  }
  /**
   * Converts the wrapped Float object to float
   */
  public static final float toFloat(Object o) {
    return ((Float)o).floatValue();
  }
  /**
   * Converts the wrapped Double object to double
   */
  public static final double toDouble(Object o) {
    return ((Double)o).doubleValue();
  }

  /**
   * Makes Integer object for the value given
   */
  public static final Object toObject(int v) {
    // A new wrapper is created on each call, so results are never identical under ==.
    return new Integer(v);
  }

  /**
   * Makes Boolean object for the value given
   */
  public static final Object toObject(boolean v) {
    return new Boolean(v);
  }

  /**
   * Makes Byte object for the value given
   */
  public static final Object toObject(byte v) {
    return new Byte(v);
  }

  /**
   * Makes Short object for the value given
   */
  public static final Object toObject(short v) {
    return new Short(v);
  }

  /**
   * Makes Character object for the value given
   */
  public static final Object toObject(char v) {
    return new Character(v);
  }

  /**
   * Makes Long object for the value given
   */
  public static final Object toObject(long v) {
    return new Long(v);
  }

  /**
   * Makes Float object for the value given
   */
  public static final Object toObject(float v) {
    return new Float(v);
  }

  /**
   * Makes Double object for the value given
   */
  public static final Object toObject(double v) {
    return new Double(v);
  }

  /**
   * Resolves a String representation of a method in <code>java.lang.Method</code> representation.
   * All arguments and return type must be fully-qualified, and the method name must be
   * qualified with the name of the class in which the method is defined, which is loaded
   * to look the method up.
   *
   * @param mth the method in string given
   * @return <code>null</code> if the method has not been found, <code>Method</code> object
   * otherwise.
   */
  public static final Method getMethodByStringPrefix(String mth) {

    String class_name = getClassFromMethodSignature(mth);
    Class<?> clazz = null;
    try {
      clazz = Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      // An unloadable declaring class is reported as a TranslationError rather than a null result.
      throw new TranslationError("Invalid method signature: no declaring class",
                                 new String[] { "method signature" },
                                 new String[] { mth });
    }
    return getMethodByStringPrefix(clazz, mth);
  }

  /**
   * Looks for a method declared in <code>cls</code> whose
   * <code>java.lang.Method.toString()</code> representation matches the given
   * String from the qualified method name up to the closing bracket of the
   * parameter list. All the arguments must be fully-qualified.
   *
   * @param cls the declaring class
   * @param mth the part of the real method signature to resolve
   * @return <code>null</code> in the case the method <code>mth</code> has not been found in <code>cls</code>
   * or the <code>Method</code> object reflecting the method instance found.
   */
  public static final Method getMethodByStringPrefix(Class cls, String mth) {
    Method[] mths = null;
    // s is the last space before the opening bracket, so s + 1 is where the qualified method name
    // starts; modifiers and the return type before it are skipped.
    int s = mth.lastIndexOf(' ', mth.indexOf('('));
    int p = 0;
    // l counts from that space to the closing bracket, so the comparison covers
    // "pkg.Cls.name(params" and stops just before ')'; the return type and throws clause never
    // take part.
    int l = mth.indexOf(')') - s;
    String m = null;
    try {
      // Only methods declared in cls itself are searched, not inherited ones.
      mths = cls.getDeclaredMethods();
    } catch(SecurityException ex){
      throw new InsufficientAccessibilityError(
          "Insufficient rights to find a method through reflection",
          ex,
          new String[] { "class", "method" },
          new String[] { cls.getName(), mth });
    }
    for (int i = 0; i < mths.length; i++) {
      m = mths[i].toString();
      // The same space search is run on each candidate's toString(), so both strings are aligned
      // at the qualified name regardless of their modifiers.
      p = m.lastIndexOf(' ', m.indexOf('('));
      // This is a prefix match of length l. The first declared method whose name and parameter
      // text agree wins, so the order of getDeclaredMethods() decides which one is returned when
      // several match.
      if (m.regionMatches(p + 1, mth, s + 1, l)) {
        return mths[i];
      }
    }
    return null;
  }

  /**
   * Given a partial constructor signature <code>ps</code> containing the
   * declaring class name and the parameter types, this method returns the
   * constructor with exactly these parameter types.
   *
   * @param ps the part of the signature of the constructor to resolve
   * @return <code>null</code> if nothing has been found, a <code>Constructor</code> object
   * for the <code>ps</code> specified.
   */
  public static final Constructor<?> getConstructorByPartialSignature(String ps) {
    // The declaring class name is taken as the word just before '(' once modifiers have been
    // stripped.
    String class_name = getDeclaringClassName(ps);
    // Parameter text runs from the first '(' to the last ')'. For "a.B(int,java.lang.String)" it
    // is "int,java.lang.String", and it must match toString() output exactly, with no spaces after
    // commas.
    String par_types = ps.substring(ps.indexOf('(') + 1, ps.lastIndexOf(')'));
    Class clazz = null;
    try {
      clazz = Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new TranslationError("Invalid constructor signature: no declaring class",
                                 new String[] { "ctor signature" },
                                 new String[] { ps });
    }
    Constructor[] ctors = null;
    try {
      ctors = clazz.getDeclaredConstructors();
    } catch(SecurityException ex){
      throw new InsufficientAccessibilityError(
          "Insufficient rights to find a constructor through reflection",
          ex,
          new String[] { "class", "constructor" },
          new String[] { class_name, ps });
    }
    for (int i = 0; i < ctors.length; i++) {
      Constructor ctor = ctors[i];
      String ctor_str = ctor.toString();
      // The constructor's parameter list is cut out the same way as par_types, so the comparison
      // is an exact string comparison of the two lists.
      String ctor_par_types = ctor_str.substring(ctor_str.indexOf('(') + 1,
          ctor_str.lastIndexOf(')'));
      if (ctor_par_types.equals(par_types)){
        return ctor;
      }
    }
    return null;
  }

  /**
   * Holds the eight primitive type names matched by isPrimitiveType; "void" is deliberately
   * excluded here and is checked separately by isVoidType.
   */
  private static final StringSet _primeTypes = new StringSet();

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

  public static final Object printingMonitor = new Object();

  /* Used to avoid simultaneous printing requests that can be issued
   * from different threads. */
  public static final String getDeepString(Object obj) {
    String res;
    // The value printer is shared and its writer is swapped per call, so setting the writer,
    // printing and reading the result must all happen under one lock. Otherwise threads would
    // capture each other's output.
    synchronized(printingMonitor){
      StringWriter sw = new StringWriter();
      TestManager.getRegistrar().getTest().getValuePrinter().setWriter(sw);
      TestManager.getRegistrar().getTest().getSnapshotServices().printAsNew(obj);
      res = sw.toString();
    }
    return res;
  }

  /**
   * Used to determine, whether the type name is any of
   * eight primitive types.
   *
   * @param type the type name.
   * @return <code>true</code> in the case the type name specified
   * is a fully-qualified primitive type of Java; <code>false</code> otherwise.
   */
  public static final boolean isPrimitiveType(String type) {
    return _primeTypes.contains(type);
  }

  /**
   * Used to determine whether the type name given is <i>'void'</i>.
   *
   * @param type the type name.
   * @return <code>true</code> if the type specified is the type of
   * <i>void</i>; <code>false</code> otherwise.
   */
  public static final boolean isVoidType(String type) {
    return "void".equals(type);
  }

  /**
   * Should be applied on the <code>java.lang.Method.toString()</code> partial
   * representation to obtain the result type. The modifiers in the prefix
   * might still be present.
   *
   * @param sig the method signature String of form "Result Method(Parameters)".
   * @return resulting type of the method specified.
   */
  public static final String getResultType(String sig) {
    int i = sig.lastIndexOf(' ', sig.indexOf('('));
    // i is the space before the method name; the result type is the word between the previous
    // space and i. For "public int a.B.f(long)" this gives "int". If no modifiers are present,
    // lastIndexOf returns -1 and the substring starts at 0.
    return sig.substring(sig.lastIndexOf(' ', i - 1) + 1, i);
  }

  /**
   * Obtains the result type of the constructor signature specified.
   *
   * @param sig constructor signature.
   * @return result type of the specified constructor signature.
   */
  public static final String getConstructorResultType(String sig) {
    int i = sig.indexOf('(');
    // For a constructor the word right before '(' is the declaring class name, which serves as the
    // result type.
    return sig.substring(sig.lastIndexOf(' ', i - 1) + 1, i);
  }

  /**
   * Returns parameter types of the method as an array of Strings. No spaces
   * between the types may be present.
   *
   * @param sig java.lang.Method.toString()-like String representation of the
   *          method.
   * @return an array of Strings for every fully-qualified type specified.
   */
  public static final String[] getParameterTypes(String sig){
    int opening_brace = sig.indexOf('(');
    // A sig ending in "()" has its '(' at length - 2, meaning no parameters; split would otherwise
    // return a single empty string.
    if(opening_brace == sig.length() - 2)
      return new String[0];
    // This assumes sig ends exactly with ')'. Anything after it, such as a throws clause, would
    // break the slicing.
    String parstring = sig.substring(opening_brace + 1, sig.length() - 1);
    return parstring.split(",");
  }

  /**
   * Requires to know the number of parameters beforehand, but does not use
   * regular expressions.
   *
   * @param n number of parameters of the method represented in the string specified.
   * @param sig the method signature in string.
   *
   * @return A String[] array containing the String description of each parameter
   * type. If some arguments are missing from the signature, remaining
   * elements in the array are <code>null</code>s.
   */
  public static final String[] getParameterTypes(int n, String sig) {
    String[] res = new String[n];
    int k = sig.indexOf('(');
    for (int i = 0; i < n; i++) {
      // l is the next comma after k and m is the closing bracket. If no comma comes before m, the
      // last parameter ends at the bracket.
      int l = sig.indexOf(',', k + 1);
      int m = sig.indexOf(')', k);
      if (l == -1 || l > m) {
        l = m;
      }
      // If no ')' is found the signature is cut short, so the entries filled so far are returned
      // and the rest stay null.
      if (m == -1 || m == k) {
        return res;
      }
      // k always points at the delimiter before the current parameter: first the '(' and then each
      // ','.
      res[i] = sig.substring(k + 1, l);
      k = l;
    }
    return res;
  }

  /**
   * Every <code>java.lang.Constructor.toString()</code> and <code>java.lang.Method.toString()</code>
   * contain a bracket form of the signature. This method takes the name
   * standing before the opening bracket, after any modifiers, which for a
   * constructor is the name of the declaring class.
   *
   * @param sig constructor or method representation string.
   * @return name of the declaring class.
   */
  public static final String getDeclaringClassName(String sig) {
    sig = cropModifiers(sig);
    int opening_brace = sig.indexOf('(');
    int last_space = sig.lastIndexOf(' ', opening_brace);
    // With no space before '(', the whole text up to the bracket is the name.
    if (last_space == -1)
      return sig.substring(0, opening_brace);
    else
      return sig.substring(last_space + 1, opening_brace);
  }

  /* Obtains the (full) name of a class by a <code>Method.toString()</code>
   * representation specified. */
  public static final String getClassFromMethodSignature(String sig) {
    sig = cropModifiers(sig);
    int opening_brace = sig.indexOf('(');
    int last_space = sig.lastIndexOf(' ', opening_brace);
    // Keeps only the qualified method name, e.g. "a.B.f". The part before its last dot, "a.B", is
    // the class. A name containing no dot makes substring(0, -1) throw.
    sig = sig.substring(last_space + 1, opening_brace);
    int last_dot = sig.lastIndexOf('.');
    return sig.substring(0, last_dot);
  }

  /**
   * Extracts name of the method from Java signature (or a call which is
   * basically the same).
   *
   * @param sig A call or signature without modifiers, not ending with
   *          a semicolon and without throws.
   */
  public static final String getMethodName(String sig) {
    int i = sig.indexOf('(');
    // The method name is what lies between the last dot before '(' and the bracket. If there is no
    // dot, lastIndexOf gives -1 and the whole prefix is taken.
    return sig.substring(sig.lastIndexOf('.', i - 1) + 1, i);
  }

  /**
   * Replaces the fully-qualified declaring class name in the method invocation
   * or <code>java.lang.Method.toString()</code>-like signature specified with
   * class name <code>cls</code> provided.
   *
   * @param cls this class will be placed in the result
   * @param mth the method <code>java.lang.Method.toString()</code>-based
   * representation to modify.
   */
  public static final String glueClassAndMethod(String cls, String mth) {
    StringBuffer s = new StringBuffer(mth);
    // i is the dot before the method name and j the start of the qualified name. The span j..i,
    // the old class, is replaced by cls, while the return type and parameters stay as they are.
    int i = mth.lastIndexOf('.', mth.indexOf('('));
    int j = mth.lastIndexOf(' ', i - 1) + 1;
    s.replace(j, i, cls);
    return s.toString();
  }

  public static final String cropModifiers(String sig) {
    // Leading words are stripped while a space occurs no later than the first '('. Stripping stops
    // at the first word that is not a modifier, which is normally the return type or the name.
    for (int bracepos = sig.indexOf('('), spacepos = sig.indexOf(' ');
         spacepos != -1 && spacepos <= bracepos;
         bracepos = sig.indexOf('('),
         spacepos = sig.indexOf(' ')) {
      // Each pass removes exactly one leading modifier; both indexes are recomputed because sig is
      // shortened.
      String word = sig.substring(0, spacepos);
      if (!("public".equals(word) ||
            "protected".equals(word) ||
            "private".equals(word) ||
            "abstract".equals(word) ||
            "static".equals(word) ||
            "final".equals(word) ||
            "synchronized".equals(word) ||
            "native".equals(word) ||
            "strictfp".equals(word))) {
        return sig;
      } else {
        sig = sig.substring(spacepos + 1);
      }
    }
    return sig;
  }

  /**
   * Replaces '$' symbols in class and interface names, which
   * usually mean a nested structure of the class, with point
   * symbol.
   *
   * @param cls the class requiring symbols replacement.
   * @return the replaced name of the class.
   */
  public static final String prettifyClass(Class<?> cls) {
    // getCanonicalName() is null for local and anonymous classes, so the binary name is used
    // instead.
    String class_name = cls.getCanonicalName();
    if(class_name == null)
      class_name = cls.getName();
    return prettifyClass(class_name);
  }

  /**
   * Replaces all '$' symbols with '.'
   */
  public static final String prettifyClass(String clazz_name) {
    return clazz_name.replace('$', '.');
  }

  /**
   * Joins original <code>info</code> string with a comment <code>comment</code>
   * for a failure, separated by a colon and a line separator.
   *
   * @param info original failure description.
   * @param comment addditional comment to the <code>info</code>.
   * @return decorated comment.
   */
  public static String appendCommentToFailure(String info, String comment){
    // A colon and a platform line separator join the two parts, e.g. "info:\ncomment" on Unix.
    return info + ":" + Utils.endl + comment;
  }
}
