package com.galdafen.atp.text.filters;

/**
 * <p>
 * Filter that splits string into a line list.
 * </p>
 * <p>
 * Each call to {@link #txt(String)} with non-empty string is translated into a sequence of
 * <code>txt</code> calls for the line parts and <code>nl</code> calls for each
 * platform-specific line separator found.
 * </p>
 * <p>
 * Calls of <code>txt</code> with empty string produce no output.
 * </p>
 * 
 */

public class LineSplitFilter extends Filter {

    /** Constructs filter with specified client. */

    public LineSplitFilter(TextReceiver client) {
        super(client);
    }

    public void txt(String s) {
        // Note that nl() method will be called when line separator is found
        int l = s.length();
        int i = 0;
        while (i < l) {
            int j = s.indexOf(endl, i);
            // With no separator left, the rest of the string goes out as one txt call.
            if (j < 0) j = l;
            if (i < j) {
                client.txt(s.substring(i, j));
                i = j;
            }
            else {
                // line separator at current position - call nl()
                client.nl();
                // Only the whole platform separator is matched. On a platform that uses "\r\n", a
                // lone "\n" stays inside the txt text. An empty string produces no calls.
                i += endl.length();
            }
        }
    }

    private static final String endl = System.getProperty("line.separator");
}
