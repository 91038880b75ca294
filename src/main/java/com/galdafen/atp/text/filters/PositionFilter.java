package com.galdafen.atp.text.filters;

import com.galdafen.atp.text.location.Position;

/**
 * <p>
 * Text filter that traces input text for line and column.
 * </p>
 * <p>
 * When call to {@link #nl()} method is issued, line value is incremented and column value is set to zero. When call to
 * {@link #txt(String)} method is issued, column value is updated with tab stops every {@link #DEFAULT_TAB_SIZE} columns.
 * </p>
 * <p>
 * Line and column values can be read and modified via {@link #getLine()}, {@link #getColumn()},
 * {@link #setLine(int)}, {@link #setColumn(int)} methods.
 * </p>
 * <p>
 * Line and column can be combined in a {@link Position} object via {@link #getPosition} and {@link #setPosition(Position)} methods.
 * </p>
 * <p>
 * {@link #lineLength(java.lang.String)} function returns number of columns occupied by input string.
 * </p>
 * 
 * 
 */

public class PositionFilter extends Filter {
    /**
     * <p>
     * Constructs position filter with specified client, specified tab size and fixed tabulation flag.
     * </p>
     */

    public PositionFilter(TextReceiver client, int tabSize, boolean fixedTabSize) {
        super(client);
        this.tabSize = tabSize;
        this.fixedTabSize = fixedTabSize;
        // Lines count from 1 and columns from 0.
        line = 1;
        column = 0;
    }

    /**
     * 
     * Constructs position filter with specified client and default parameters.
     */

    public PositionFilter(TextReceiver client) {
        this(client, DEFAULT_TAB_SIZE, DEFAULT_FIXED_TAB_SIZE);
    }

    /**
     * Returns current line position.
     */

    public int getLine() {
        return line;
    }

    /**
     * Sets current line position.
     */

    public void setLine(int l) {
        line = l;
    }

    /**
     * Returns current column position.
     */

    public int getColumn() {
        return column;
    }

    /**
     * Sets current column position.
     */

    public void setColumn(int c) {
        column = c;
    }

    /**
     * Returns current position.
     */

    public Position getPosition() {
        return new Position(line, column);
    }

    /**
     * Sets current position.
     */

    public void setPosition(Position position) {
        line = position.getLine();
        column = position.getColumn();
    }

    /**
     * <p>
     * Return length of the line containing specified string.
     * </p>
     */

    public static int lineLength(final String s) {return updateColumn(0, s);}

    /**
     * For internal use. Update length of the current line with specified <tt>String</tt>.
     */

    public static int updateColumn(int currentColumn, final String s) {
        final int len = s.length();
        // An empty string leaves the column unchanged.
        if (len == 0) return currentColumn;
        int i = 0;
        while (i < len) {
            // Only tabs are special here. Any other character, including a line separator inside
            // s, counts as one column.
            int j = s.indexOf("\t", i);
            if (j < 0) j = len;
            if (i<j) {
                currentColumn += j - i;
                i=j;
            }
            // At the end of the string, continue ends the loop because i equals len.
            if (i == len) continue;
            i++;
            // This moves to the next multiple of DEFAULT_TAB_SIZE: column 3 becomes 8, and 8
            // becomes 16. For example, "ab\tc" from column 0 ends at 9.
            currentColumn += DEFAULT_TAB_SIZE - currentColumn % DEFAULT_TAB_SIZE;
        }
        return currentColumn;
    }

    // Filter

    public void txt(final String s) {
        // The column is updated before forwarding. Only nl advances the line.
        column = updateColumn(column, s); super.txt(s);
    }

    public void nl() {
        column = 0; line++; super.nl();
    }

    /** Default tab size */

    public static final int DEFAULT_TAB_SIZE = 8;

    /** Default value of the fixed tab size flag */

    public static final boolean DEFAULT_FIXED_TAB_SIZE = false;

    /** Tab size */

    protected int tabSize;

    /** Fixed tab size flag */

    protected boolean fixedTabSize;

    /** Current line position */

    private int line;

    /** Current column position */

    private int column;
}
