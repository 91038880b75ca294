/*
 * A concrete class with a method returning 0 and an empty method that declares IOException.
 */
package flow;

public class Impl {
    public int get() {
        return 0;
    }

    public void check() throws java.io.IOException {
    }
}
