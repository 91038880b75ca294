package valid;

import static java.lang.String.*;

/**
 * Type arguments inferred for a variable-arity parameter after others, and per constructor; a
 * static-imported variable-arity method called with nothing for that parameter.
 */
public class Inference {
    <T> Inference(T a, String s) { }
    <U, V> Inference(U a, V b) { }

    static <T> T pick(int n, T... xs) {
        return xs[n];
    }

    int use() {
        Object o = new Inference(1, 2);
        return pick(0, format("x")).length();
    }
}
