package com.galdafen.atp.text.filters;

import java.util.Stack;

/**
 * <p>
 * Filter that indents each output string with specified amount of space characters.
 * </p>
 * <p>
 * Each call to {@link #txt(String)} with non-empty string indents output with current indentation string. Any other calls leave string unmodified.
 * </p>
 * <p>
 * Current indentation string is peeked from indentation stack. Push new indentation string onto stack with
 * {@link #incIndent()} or {@link #decIndent()} methods. Return to previous indentation by removing indentation string from stack with {@link #popIndent()}
 * method. Initial indentation is zero.
 * </p>
 * 
 * 
 */

public class IndentFilter extends Filter {

    /**
     * Default indentation step
     */

    public static final int DEFAULT_INDENT_STEP = 4;

    /**
     * Create object with initial indentation value.
     */

    public IndentFilter(TextReceiver client) {
        super(client);
        // The stack always starts with this zero entry, so getIndent works before any push.
        // Popping it empties the stack, and then the next getIndent or indented txt throws
        // EmptyStackException.
        indent_stack.push(new Integer(0));
    }

    /**
     * <p>
     * Create object with initial indentation value.
     * </p>
     * <p>
     * The second parameter is an indentation step. It is the count of spaces added or removed by
     * {@link #incIndent()} and {@link #decIndent()} methods.
     * </p>
     */

    public IndentFilter(TextReceiver client, int indent_step) {
        this(client);
        if (indent_step <= 0) throw new IllegalArgumentException(Integer.toString(indent_step));
        this.indent_step = indent_step;
    }

    /**
     * Return indentation step.
     */

    public int getIndentStep() {
        return indent_step;
    }

    /**
     * Push specified indentation value on the top of the stack.
     */

    public void pushIndent(int indent) {
        // A rejected value pushes nothing, so the stack and its depth stay as they were.
        if (indent < 0) throw new IllegalArgumentException(Integer.toString(indent));
        indent_stack.push(new Integer(indent));
    }

    /**
     * Increment current indentation level.
     */

    public void incIndent() {
        pushIndent(getIndent() + indent_step);
    }

    /**
     * Decrement current indentation level.
     */

    public void decIndent() {
        // Decrementing below zero throws IllegalArgumentException from pushIndent and leaves the
        // stack unchanged.
        pushIndent(getIndent() - indent_step);
    }

    /**
     * Return current indentation level.
     */

    public int getIndent() {
        // The indent is read only when a line starts, so a change in mid-line takes effect on the
        // next line.
        return ((Integer)indent_stack.peek()).intValue();
    }

    /**
     * Restore previous indentation level.
     */

    public void popIndent() {
        indent_stack.pop();
    }

    // To avoid garbage within <code>int</code> requirements indentation level is hold as majority powers of two and its sums.
    // Majority powers are combined from big to small with length approach in halves.

    /**
     * Indentation strings with length of power of two.
     */

    protected static final String[] indents = {" ", "  ", "    ", "        ", "                ", "                                "};

    /**
     * Max indent index for majority powers indentation method
     */

    protected static final int maxIndex = indents.length - 1;

    /**
     * Max indent length for majority powers indentation method
     */

    protected static final int maxIndent = indents[maxIndex].length();

    public void txt(String str) {
        // An empty string returns before any indentation is written, so the line-start flag stays
        // set.
        if (str.length() == 0) return;
        if (is_line_start) {
            // write indent
            int indent = ((Integer) indent_stack.peek()).intValue();
            // The indent is written greedily from the largest string down. For example, 37 becomes
            // 32 + 4 + 1, and 70 becomes 32 + 32 + 4 + 2.
            int index = maxIndex;
            int value = maxIndent;
            while (indent > 0) {
                while (indent >= value) {
                    client.txt(indents[index]);
                    indent -= value;
                }
                // value reaches 1 at index 0, which brings indent to 0, so index never goes below
                // zero.
                index--; value/=2;
            }
            // Only the first non-empty txt after nl receives the indentation.
            is_line_start = false;
        }
        client.txt(str);
    }

    public void nl() {
        client.nl();
        is_line_start = true;
    }

    /** True at the start of the line */
    public boolean isLineStart() {
        return is_line_start;
    }

    /** Return string of specified length filled with specified character */

    public static String fill(char c, int l) {
        // A length of zero returns an empty string, and a negative length makes the StringBuffer
        // constructor throw.
        StringBuffer sb = new StringBuffer(l);
        while (l-- > 0) sb.append(c);
        return sb.toString();
    }

    private boolean is_line_start = true;
    private Stack indent_stack = new Stack();
    private int indent_step = DEFAULT_INDENT_STEP;
}
