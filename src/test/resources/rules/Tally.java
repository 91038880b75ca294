package rules;

/** A class-level counter: the implementation of {@code TallySpecification}. */
public class Tally {
    /**
     * Static, so the count is shared by all callers; setCount lets the mediator write it back.
     */
    private static int count;

    public static void add() {
        count++;
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int c) {
        count = c;
    }
}
