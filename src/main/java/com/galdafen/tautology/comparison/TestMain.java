/*
 * Runs test scripts against the tautology checker: each relation line adds two term vertices and
 * an edge to a Graph, and each verdict line runs the check on the graph built since the previous
 * verdict. The result is compared with the expected text. Afterwards the graph is replaced so the
 * next test starts empty. The method returns the number of mismatches.
 */
package com.galdafen.tautology.comparison;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Application to manually test and run the library.
 */
public class TestMain {

    public static void main(String[] args) throws IOException {
        processInputFile(new File(args[0]));
    }

    public static int processInputFile(File file) throws IOException {
        final LineNumberReader r = new LineNumberReader(new FileReader(file));
        Graph g = new Graph();
        int num = 0;
        int error = 0;
        while (r.ready()) {
            String descr = r.readLine();
            // Blank lines and lines starting with # are skipped.
            if (descr.length() == 0 || descr.startsWith("#"))
                continue;

            if (descr.startsWith("OK") || descr.startsWith("FAIL") ||
                descr.startsWith("?")) {
                num++;
                BitSet t = g.checkTautologies(new TestValueManager());
                // A null result means no failure; otherwise the verdict shows the bit set and its
                // highest set index, e.g. t = {2, 5} gives "FAIL {2, 5} => 5", since length() is
                // that index plus one.
                String verdict = t == null ? "OK" : "FAIL " + t + " => " +
                                                    (t.length() - 1);
                g = new Graph();
                // Lines starting with "?" only print the verdict; they count toward num but never
                // toward error.
                if (descr.startsWith("?")) {
                    System.out.println("--- Verdict ---");
                    System.out.println(verdict);
                } else if (descr.equals(verdict))
                    System.out.println("--- Passed ---");
                else {
                    error++;
                    System.out.println("--- Error! ---");
                    System.out.println("  Verdict : " + verdict);
                    System.out.println("  Expected: " + descr);
                }
                System.out.println("--------------");
                System.out.println();
            } else {
                // id l_term rel r_term
                //  0    1    2    3
                String[] s = descr.split(" +");
                int id = Integer.parseInt(s[0]);

                String l_term = s[1];
                String[] l_s = l_term.split(":");
                l_term = l_s[0];
                // A term like "x:5" yields value "5"; a plain "x" yields null, and so does any
                // term with more than one colon.
                String l_value = l_s.length == 2 ? l_s[1] : null;

                String rel = s[2];

                String r_term = s[3];
                String[] r_s = r_term.split(":");
                r_term = r_s[0];
                String r_value = r_s.length == 2 ? r_s[1] : null;

                System.out.println(id + ": '" + l_term + (l_value == null ? "" : "=" + l_value) + "'" + " " + rel + " '" + r_term + (r_value == null ? "" : "=" + r_value) + "'");

                // Terms whose names start with "i" are flagged as integer vertices.
                int l_id = g.addVertex(l_term, l_value, l_term.startsWith("i"));
                int r_id = g.addVertex(r_term, r_value, r_term.startsWith("i"));

                // rel must be one of the six symbols in rel_kind, or the map lookup yields null.
                switch (rel_kind.get(rel)) {
                case EQ: g.addEq(l_id,  r_id, id);  break;
                case NE: g.addNeq(l_id, r_id, id);  break;
                case GT: g.addGt(l_id,  r_id, id);  break;
                case GE: g.addGeq(l_id, r_id, id);  break;
                // LT and LE reuse the GT and GEQ edges with the operands swapped, so "a < b" is
                // stored as b > a.
                case LT: g.addGt(r_id,  l_id, id);  break;
                case LE: g.addGeq(r_id, l_id, id);  break;
                }
            }
        }
        r.close();

        System.out.println();
        System.out.println(file.getPath() + ": " + num + " tests; " + error + " errors.");

        return error;
    }
    
    
    static public class TestValueManager implements ValueManager {

        @Override
        public long subtract(Object minuend, Object subtrahend) {
            // Values must be decimal strings that fit in a long; otherwise parseLong throws, and
            // the difference wraps on overflow.
            long m = Long.parseLong((String) minuend);
            long s = Long.parseLong((String) subtrahend);
            return m - s;
        }

    }

    
    enum RelKind { EQ, NE, LT, GT, LE, GE }
    
    private static Map<String, RelKind> rel_kind = new HashMap<String, RelKind>();
    static {
        rel_kind.put("==", RelKind.EQ);
        rel_kind.put("!=", RelKind.NE);
        rel_kind.put(  "<", RelKind.LT);
        rel_kind.put(  ">", RelKind.GT);
        rel_kind.put( "<=", RelKind.LE);
        rel_kind.put( ">=", RelKind.GE);
    }

}
