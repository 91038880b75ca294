/*
 * Parses source text into a compilation unit and prints it back through the SE printer. The se
 * flag picks either the SE grammar or the plain Java grammar, and the version argument picks the
 * language level. Every diagnostic from parsing and printing lands in the shared messages list, so
 * tests assert on its size, severity, file and position. A parse that fails returns null, as the
 * error tests expect.
 */
package com.galdafen.javatesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdafen.atp.messages.Message;
import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5ParserStarter;
import com.galdafen.java5.MessageReceiverExceptionHandler;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Parses .sej and .java sources and prints them back through the SE printer.
 */
public class SeJava5ParserTest {

    /**
     * Fills up across all parses of one test. JUnit builds a new instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<Message> messages = new ArrayList<Message>();

    /**
     * Handed to both parser starters and to the printer's handler. It casts each object to
     * Message.
     */
    private final MessageReceiver receiver = new MessageReceiver() {
        public void put(Object m) {
            messages.add((Message) m);
        }
    };

    /**
     * The file name is only what messages report: the syntax error test expects "Test.java". Both
     * starters get the same position visitors.
     */
    private Java5.CompilationUnit parse(Reader reader, boolean se, int version) {
        File file = new File(se ? "Test.sej" : "Test.java");
        if (se) {
            return SeJava5ParserStarter.parseCompilationUnit(reader, version, receiver, file,
                    new SeJava5StartPositionVisitor(), new SeJava5EndPositionVisitor());
        }
        return Java5ParserStarter.parseCompilationUnit(reader, version, receiver, file,
                new SeJava5StartPositionVisitor(), new SeJava5EndPositionVisitor());
    }

    /**
     * Always uses the SE printer, even for a unit that the plain Java parser built.
     */
    private String print(Java5.CompilationUnit unit) {
        StringWriter writer = new StringWriter();
        SeJava5ParserStarter.printSeJava5(unit, writer, new MessageReceiverExceptionHandler(receiver, null));
        return writer.toString();
    }

    /**
     * Parses a resource, prints it, parses the text printed and prints that again. The resource
     * is correct, so the context check reports nothing either.
     */
    private void assertPrintsBack(String resource, boolean se) throws Exception {
        Java5.CompilationUnit unit = parse(new InputStreamReader(getClass().getResourceAsStream(resource), "UTF-8"), se, 5);
        // Passing the messages as the assertion text makes a failure show the diagnostics.
        assertNotNull(messages.toString(), unit);
        assertTrue(messages.toString(), messages.isEmpty());
        String printed = print(unit);
        // The second round parses the printed text, not the resource. So the check below asks that
        // printing is stable after one round, not that it keeps the resource's layout.
        Java5.CompilationUnit again = parse(new StringReader(printed), se, 5);
        assertNotNull(messages + "\n" + printed, again);
        assertEquals(printed, print(again));
    }

    @Test
    public void everySeConstructPrintsAndParsesBack() throws Exception {
        assertPrintsBack("/parser/AllConstructs.sej", true);
    }

    @Test
    public void updateWithReactionCallAndRefinementsKeepTheirTokens() {
        // Comparing with all whitespace removed checks that every token survives, while the layout
        // may change.
        String source = "specification class S { int level; specification int step(int x)"
                + " refines down { level = 1; }, refines S up { level = 2; } { post { return true; } } }"
                + " reaction class R { reaction void changed(int x) { update [ int r = step(1) ] : level = r; } }";
        String printed = print(parse(new StringReader(source), true, 5));
        assertEquals(source.replaceAll("\\s", ""), printed.replaceAll("\\s", ""));
        assertEquals(printed, print(parse(new StringReader(printed), true, 5)));
        assertTrue(messages.toString(), messages.isEmpty());
    }

    @Test
    public void plainJavaPrintsAndParsesBack() throws Exception {
        assertPrintsBack("/parser/Plain.java", false);
    }

    @Test
    public void syntaxErrorIsReportedWithFileLineAndColumn() {
        assertNull(parse(new StringReader("class A {\n\tint x = ;\n}\n"), false, 5));
        assertEquals(1, messages.size());
        Message m = messages.get(0);
        assertEquals(Message.ERROR, m.getSeverity());
        // Column 13 is traced as follows: the tab fills columns 1 to 4, "int x = " fills 5 to 12,
        // and the ';' that has no expression before it sits at 13.
        assertEquals("Test.java", m.getFile().getName());
        // the tab counts 4 columns, columns start at 1
        assertEquals(new Position(2, 13), m.getStart());
    }

    @Test
    public void misplacedConstructIsReportedByTheContextCheck() {
        parse(new StringReader("mediator class M {\n  invariant I() { return true; }\n}\n"), true, 5);
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0).getContent() instanceof Messages.OnlyInSpecificationClass);
        assertEquals(2, ((Position) messages.get(0).getStart()).getLine());
    }

    @Test
    public void lexicalErrorIsReported() {
        // A char literal with two characters is a lexical error, and it too yields null and
        // exactly one message.
        assertNull(parse(new StringReader("class A {\n  char c = 'ab';\n}\n"), false, 5));
        assertEquals(1, messages.size());
        assertEquals(2, ((Position) messages.get(0).getStart()).getLine());
    }

    @Test
    public void seKeywordsAreReservedOnlyInSeFiles() {
        // The same text is accepted as Java but rejected as SE source, because one of its
        // identifiers is reserved only in SE files.
        String source = "class A { int state; void f() { mark = state; } int mark; }";
        assertNotNull(parse(new StringReader(source), false, 5));
        assertNull(parse(new StringReader(source), true, 5));
    }

    @Test
    public void olderVersionsLackJava5Constructs() {
        // Level 4 still allows enum as an identifier next to an assert statement, and level 3
        // allows assert as an identifier.
        assertNotNull(parse(new StringReader("class A { int enum; void f() { assert enum > 0; } }"), false, 4));
        assertNotNull(parse(new StringReader("class A { int assert; }"), false, 3));
        // Each source uses one feature that only level 5 accepts: generics, varargs, an
        // annotation, an enhanced for loop and a static import.
        String[] java5 = {
            "class A { java.util.List<String> l; }",
            "class A { void f(int... a) { } }",
            "@Deprecated class A { }",
            "class A { void f(int[] a) { for (int i : a) { } } }",
            "import static java.lang.Math.max; class A { }",
        };
        for (String source : java5) {
            assertNotNull(source, parse(new StringReader(source), false, 5));
            // Clearing here makes the count below hold only the level 4 failure.
            messages.clear();
            assertNull(source, parse(new StringReader(source), false, 4));
            assertEquals(source, 1, messages.size());
        }
    }

    @Test
    public void javadocIsKeptForDeclarations() {
        // The line comment between the javadoc and the class must not become part of the kept
        // javadoc.
        Java5.CompilationUnit unit = parse(new StringReader("/** A class. */\n// note\npublic class A { }"), false, 5);
        assertEquals("/** A class. */", ((Java5.ClassDeclaration) unit.getOptTypeDeclarationList(0)).getJavadoc());
        assertTrue(messages.isEmpty());
    }
}
