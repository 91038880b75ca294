/*
 * A generic abstract class that runs through Java 5 syntax: an enum with a constant-specific body,
 * an annotation type with defaults, declarators with brackets after the name, initializer blocks,
 * chained constructors, and many statement and expression forms in one static method. It also has
 * an explicitly typed generic call and inner-class creation through an outer instance.
 */
package parser.sample;

import java.util.*;
import static java.lang.Math.max;

/**
 * Java 5 constructs; the SE words are plain identifiers here.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class Plain<T extends Comparable<T> & java.io.Serializable> extends Object implements Iterable<T> {

    enum Kind { A, B(2) { int size() { return 3; } }; Kind() { } Kind(int n) { } int size() { return 1; } }

    @interface Note { String value() default "x"; int[] order() default { 1, 2 }; }

    private static final Map<String, List<Map<String, Integer>>> table = new HashMap<String, List<Map<String, Integer>>>();
    // mark puts its brackets after the name, so it is an int[] while state in the same declaration
    // stays int.
    protected int state = 0, mark[] = new int[3];
    transient volatile long post = 0xFFL;

    static { state(); }

    { int pre = 1; }

    Plain(int... values) {
        // The varargs constructor hands its int... argument on as the int[] of the two-argument
        // constructor.
        this(values, "x");
    }

    Plain(int[] values, String s) {
        super();
    }

    @Deprecated
    public <E extends T> E first(List<? extends E> list, Class<? super E> cls) throws IllegalStateException, java.io.IOException {
        return list.isEmpty() ? null : list.get(0);
    }

    static int state() {
        int event = 1, filter = 2;
        double d = 1.5e3 + .5 - 3f * (double) event / 2;
        char c = '\'';
        String s = "a\"b\\" + c + '\u0041' + (Object) "x";
        boolean b = !(event > filter) && filter >= 2 || event << 2 != 4 & (event ^ 1) == 0 | ~event < 0 && s instanceof String;
        // Compound assignment groups to the right: filter becomes 2 >> 1 = 1 first, then event
        // becomes 1 + 1 = 2, and the next line shifts it back to 1.
        event += filter >>= 1;
        event >>>= 1;
        int[][] grid = new int[2][];
        int[] row = { 1, 2, };
        grid[0] = new int[] { 1, 2 };
        outer:
        for (int i = 0, j = 10; i < j; i++, j--) {
            for (int x : row) {
                // continue outer drops the rest of row and runs i++ and j-- before the next test;
                // break outer leaves both loops at once.
                if (x == i) continue outer; else if (x > j) break outer; else { event--; }
            }
        }
        while (event > 0) event--;
        do { event++; } while (event < 3);
        switch (event) {
            case 1:
            case 2:
                event = 0;
                break;
            default:
        }
        synchronized (table) {
            try {
                throw new RuntimeException("x");
            } catch (RuntimeException e) {
                assert e != null : "never";
            } finally {
                event = -event;
            }
        }
        Runnable r = new Runnable() { public void run() { } };
        Class<?> k = int[].class;
        k = String.class;
        k = void.class;
        Plain.Kind kind = Plain.Kind.valueOf("A");
        // The explicit type argument in Plain.<Integer>identity needs a qualifier before the dot;
        // max then takes the larger of event and the size of constant A.
        return max(event, Plain.<Integer>identity(kind.size())) + table.size() + grid.length + new int[3].length;
    }

    static <X> X identity(X x) { return x; }

    class Inner { Inner() { Plain.this.post++; } }

    // Inner needs an enclosing instance, so outer.super() passes the given Plain in as the
    // Plain.this that Inner's constructor updates.
    class Sub extends Inner { Sub(Plain outer) { outer.super(); } }

    abstract native void nothing();
}
