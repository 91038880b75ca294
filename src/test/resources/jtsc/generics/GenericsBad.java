/*
 * Holds a method with a bound that names Runnable twice, and two list assignments whose type
 * arguments differ from their declarations.
 */
package generics;

import java.util.ArrayList;
import java.util.List;

public class GenericsBad {
    <T extends Object & Runnable & Runnable> void repeated(T t) {}

    void arrays() {
        List<String[][]> x = new ArrayList<String[]>();
    }

    void lower() {
        List<? super Integer> s = new ArrayList<String>();
    }
}
