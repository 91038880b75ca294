package generic;

/** A box with a method of variable arity over its type parameter. */
public class Box<T> {
    /**
     * items is a T[] built at the call site, and a call with no arguments gives 0.
     */
    public int count(T... items) {
        return items.length;
    }
}
