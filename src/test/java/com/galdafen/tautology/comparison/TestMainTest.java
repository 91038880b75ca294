package com.galdafen.tautology.comparison;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

public class TestMainTest {

    /**
     * Writes the text to a temporary file and returns what processInputFile gives; each test
     * expects it to be the number of chains whose verdict differs from their expected line.
     */
    private static int run(String text) throws IOException {
        File f = File.createTempFile("chains", ".txt");
        f.deleteOnExit();
        // The writer is closed before the file is read, so all of the text has been flushed.
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return TestMain.processInputFile(f);
    }

    @Test
    public void verdictsMatchExpectedLines() throws IOException {
        // a cycle of strict relations fails on its two edges; a >= chain with != holds
        assertEquals(0, run("1 x > y\n2 y > x\nFAIL {1, 2} => 2\n"
                          + "1 a >= b\n2 b >= c\n3 a != c\nOK\n"));
    }

    @Test
    public void wrongExpectationCountsAsError() throws IOException {
        // equality merges a, b, c, so c != a contradicts: expecting OK is an error
        assertEquals(1, run("1 a == b\n2 b == c\n3 c != a\nOK\n"));
    }

    @Test
    public void integerChainWithoutRoomFails() throws IOException {
        // no integer lies strictly between 1 and 2, but a real number does
        assertEquals(0, run("1 i:1 < ia\n2 ia < i2:2\nFAIL {1, 2} => 2\n"
                          + "1 x:1 < y\n2 y < x2:2\nOK\n"));
    }
}
