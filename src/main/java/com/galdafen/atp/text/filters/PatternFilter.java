package com.galdafen.atp.text.filters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Filter that interprets patterns in the form of string and translates them into a sequence of calls
 * <code>txt()</code> with constant strings and calls of {@link ParameterProcessor#param(java.lang.String)} method with necessary
 * parameters.
 * </p>
 * <p>
 * Default parameters delimiters are <code>${...}</code> but you can define different delimiters through the constructor.
 * </p>
 * <p>
 * Parsed pattern are cached in so that they are parsed only once for each distinct input string.
 * </p>
 * 
 */

public class PatternFilter extends Filter {

    public PatternFilter(TextReceiver client, ParameterProcessor parameter_processor) {
        super(client);
        if (parameter_processor == null) throw new NullPointerException();
        this.parameter_processor = parameter_processor;
    }

    public PatternFilter(TextReceiver client, ParameterProcessor parameter_processor, String parameter_start, String parameter_end) {
        this(client, parameter_processor);
        // Empty delimiters are rejected as well as null ones, and both cases throw
        // NullPointerException.
        if (parameter_start == null || parameter_end == null || parameter_start.length() == 0 || parameter_end.length() == 0) throw new NullPointerException();
        this.parameter_start = parameter_start;
        this.parameter_end = parameter_end;
    }

    /** Pattern representation */

    protected static class Pattern {
        Pattern(String value) {this.value = value;}
        String value;
        boolean isConst() {return false;}
    }

    /** Constant pattern representation */

    protected static class ConstPattern extends Pattern {
        ConstPattern(String value) {super(value);}
        boolean isConst() {return true;}
    }

    /**
     * This interface is used to process pattern parameter value.
     */

    public interface ParameterProcessor {

        /** Process parameter */

        void param(String par);
    }

    /**
     * Parsed pattern descriptions. Patterns are registered in the map upon first demand and cached for all the object
     * lifetime.
     */

    protected Map patternMap = new HashMap();

    /**
     * Temporary collection the caches parsed patterns.
     */

    protected List p = new ArrayList();

    /**
     * Parse pattern. Return cached value if any.
     */

    protected Pattern[] parsePattern(final String str) {
        // The cache is keyed by the whole input string, is never evicted, and grows with every
        // distinct string.
        Pattern[] res = (Pattern[]) patternMap.get(str);
        if (res == null) {
            // p is shared scratch space for every parse, so a single instance must not parse from
            // two threads at once.
            p.clear();
            int len = str.length();
            int i=0;
            while (i < len) {
                // append const prefix
                int j = str.indexOf(parameter_start, i);
                if (j<0) j = len;
                if (i<j) {
                    p.add(new ConstPattern(str.substring(i, j)));
                    i=j;
                }
                if (i==len) break;
                i+=parameter_start.length();
                // The end delimiter is searched for without nesting, so with the defaults
                // "${a${b}" yields the parameter "a${b".
                j = str.indexOf(parameter_end, i);
                // The message holds the offset just past the start delimiter and the pattern.
                // Nothing is cached for a failed parse.
                if (j<0) throw new IllegalArgumentException(new StringBuffer().append(i).append(":").append(str).toString());
                // An empty parameter is an escape. With the defaults, "a${}b" produces the
                // constants "a", "${" and "b".
                if (i==j) p.add(new ConstPattern(parameter_start)); // escape sequence
                else p.add(new Pattern(str.substring(i, j)));
                i = j+parameter_end.length();
            }
            res = new Pattern[p.size()];
            p.toArray(res);
            patternMap.put(str, res);
        }
        return res;
    }

    public void txt(String s) {
        // An empty string parses to no patterns and produces no output.
        Pattern[] p = parsePattern(s);
        for (int i=0; i<p.length; i++)
            if (p[i].isConst()) client.txt(p[i].value);
            else parameter_processor.param(p[i].value);
    }

    private ParameterProcessor parameter_processor;

    /** Parameter delimiters */

    private String parameter_start = "${";
    private String parameter_end = "}";
}
