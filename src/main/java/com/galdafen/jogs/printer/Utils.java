package com.galdafen.jogs.printer;

public class Utils {

    /**
     * Platform line separator, such as "\n" or "\r\n".
     */
    public static String endl = System.getProperty("line.separator");

    public static String typeFromInstanceIdSeparator = "@";

    /**
     * short annotation for class
     *
     * @param clazz an actual class of the object
     * @return the binary name for classes without a canonical name, W[] for array of W, the canonical name otherwise
     */
    public static String getPrettyClassName(Class<?> clazz) {
        // For a nested class Outer.Inner the canonical name is already dotted; arrays of anonymous
        // classes have no canonical name and fall to getName.
        String canonical_name = clazz.getCanonicalName();
        if (canonical_name == null) // anonymous, local or arrays of them
            return clazz.getName();
        if (clazz.isArray())
            return getPrettyClassName(clazz.getComponentType()) + "[]";
        if (clazz.getDeclaringClass() != null) return canonical_name.replace('$', '.');
        else return canonical_name;
    }

    /**
     * Gives class name plus identity hash in hex, e.g. "java.lang.Object@1b6d3586", so distinct
     * objects print distinctly whatever their toString.
     */
    public static String getTrivialToString(Object o) {
        if (o == null) {
            return null + "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(getPrettyClassName(o.getClass()));
        sb.append(typeFromInstanceIdSeparator);
        sb.append(Integer.toHexString(System.identityHashCode(o)));
        return sb.toString();
    }


}
