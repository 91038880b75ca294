package valid;

/** Type arguments inferred for a variable-arity parameter after others, and per constructor. */
public class Inference {
    <T> Inference(T a, String s) { }
    <U, V> Inference(U a, V b) { }

    static <T> T pick(int n, T... xs) {
        return xs[n];
    }

    int use() {
        // Two ints fit only the <U, V> constructor, because the other one needs a String.
        Object o = new Inference(1, 2);
        return pick(0, "x").length();
    }
}
