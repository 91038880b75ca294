/*
 * Declares nested generic types bounded by an interface, Number and raw Comparable, and one method
 * that assigns wildcard, capture, primitive-array and array-typed instantiations of them.
 */
package generics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Valid Java 5 generics: wildcards, capture, primitive arrays as type arguments, lub of arrays. */
public class GenericsOk {
    interface I {}
    interface J extends I { void j(); }
    static class C<T extends J> { T t; }
    static class N<T extends Number> {}
    static class K<T extends Comparable> {}

    static <T> T pick(T x, T y) {
        return x;
    }

    void use(C<? extends I> c, K<? extends Number> k, List<String>[] a, List<Integer>[] b) {
        Map<? extends Object, int[]> m = new HashMap<String, int[]>();
        N<? super Integer> n = new N<Number>();
        K<?> any = k;
        // The type of c.t is a capture bounded by J, so j() resolves even though the wildcard
        // names only I.
        c.t.j();
        // Arrays.asList over two differently typed List arrays infers a common array supertype,
        // which Object[] can hold.
        Object[] first = Arrays.asList(a, b).get(0);
        List[] either = pick(a, b);
    }
}
