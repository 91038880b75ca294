/*
 * Drives the command-line compiler end to end. Each test passes jtsc-style arguments to
 * parseOptionsAndCreateCompiler and swaps in a message receiver that prints errors and warnings
 * into one UTF-8 buffer. It then compiles and splits the printed text into lines kept in a field,
 * which the assertions compare exactly or match by suffix. Output goes to a fresh temporary folder
 * per test, and the runtime location, found once when the class loads, is passed as the class
 * path. Sources come from the account example in the working directory or from /jtsc resources on
 * the test class path.
 */
package com.galdafen.javatesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdafen.atp.messages.Message;
import com.galdafen.atp.messages.PrintStreamMessageReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.ParseException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the compiler as jtsc does ({@link SEJavacMain#parseOptionsAndCreateCompiler} and
 * {@link SEJavac#compile()}) on the account example and on small sources in /jtsc, and the
 * parser starter on an example file.
 */
public class SEJavacMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The error and warning lines the last compile printed. */
    private final List<String> lines = new ArrayList<String>();

    /** The runtime classes the compiler and javac need, as jtsc's -classpath. */
    private static final String RUNTIME;

    static {
        try {
            // The folder or jar from which FormalScenario was loaded, turned into a file path
            // through its URI.
            RUNTIME = new File(telrario.lang.FormalScenario.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (URISyntaxException e) {
            // A static final field must be assigned or the initializer must throw, so the checked
            // URI error is rethrown unchecked and class loading fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Relative, so it is resolved against the working directory the tests run in.
     */
    private static final File ACCOUNT = new File("examples/account");

    private static String resource(String name) throws Exception {
        // The resource is turned into a file path because the compiler is given files; printed
        // error lines then begin with this same path, which the exact comparisons with the path
        // prefix rely on.
        return new File(SEJavacMainTest.class.getResource("/jtsc/" + name).toURI()).getPath();
    }

    private static String account(String name) {
        return new File(ACCOUNT, name).getPath();
    }

    /** Parses the options as jtsc does, compiles and keeps the printed error and warning lines. */
    private SEJavac compile(String... args) throws Exception {
        SEJavac compiler = SEJavacMain.parseOptionsAndCreateCompiler(args);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only errors and warnings are mapped, both to this one stream, so the captured text holds
        // those two severities in the order they were reported.
        PrintStream stream = new PrintStream(out, true, "UTF-8");
        Map<Message.Severity, PrintStream> streams = new HashMap<Message.Severity, PrintStream>();
        streams.put(Message.ERROR, stream);
        streams.put(Message.WARNING, stream);
        compiler.setMessageBox(new PrintStreamMessageReceiver(streams));
        compiler.compile();
        // Cleared only after compiling, so a test that compiles twice sees just the second run's
        // lines.
        lines.clear();
        // Trimmed and length-checked because splitting an empty text would yield one empty line;
        // silent output thus leaves the list empty.
        String text = out.toString("UTF-8").trim();
        if (text.length() > 0) {
            // The pattern accepts both \n and \r\n line ends.
            lines.addAll(Arrays.asList(text.split("\\r?\\n")));
        }
        return compiler;
    }

    /**
     * Lines start with a source path that depends on the machine, so a line is matched by its
     * ending only, and the first match is enough.
     */
    private void assertLine(String suffix) {
        for (String line : lines) {
            if (line.endsWith(suffix)) {
                return;
            }
        }
        fail("no line ending with \"" + suffix + "\" in " + lines);
    }

    @Test
    public void checksTranslatesAndCompilesTheExample() throws Exception {
        // -d receives the generated Java and -dd the class files.
        File gen = new File(tmp.getRoot(), "gen"), cls = new File(tmp.getRoot(), "cls");
        SEJavac compiler = compile("-d", gen.getPath(), "-dd", cls.getPath(), "-classpath", RUNTIME,
                account("AccountSpecification.sej"), account("AccountMediator.sej"),
                account("AccountScenario.sej"), account("Account.java"));
        assertEquals(Collections.emptyList(), lines);
        assertTrue(compiler.isLastCompileWasSuccessful());
        String spec = new String(Files.readAllBytes(new File(gen, "account/AccountSpecification.java").toPath()), "UTF-8");
        // Coverage info for disjuncts is generated unless --nodisjuncts is given, as the next test
        // checks.
        assertTrue(spec.contains("new telrario.lang.coverage.DisjunctInfo("));
        for (String name : new String[] {"AccountSpecification", "AccountMediator", "AccountScenario", "Account"}) {
            assertTrue(name, new File(cls, "account/" + name + ".class").isFile());
        }
        // The plain Java source leaves no class file in the generated-source folder.
        assertFalse(new File(gen, "account/Account.class").exists());
    }

    @Test
    public void translateOnlyWithoutDisjunctsWritesJavaOnly() throws Exception {
        File gen = tmp.getRoot();
        // -t stops after translation, so nothing is compiled and the package folder holds only the
        // one translated file.
        compile("-t", "--nodisjuncts", "-d", gen.getPath(), "-classpath", RUNTIME, account("AccountSpecification.sej"));
        assertEquals(Collections.emptyList(), lines);
        String spec = new String(Files.readAllBytes(new File(gen, "account/AccountSpecification.java").toPath()), "UTF-8");
        assertFalse(spec.contains("new telrario.lang.coverage.DisjunctInfo("));
        assertEquals(1, new File(gen, "account").list().length);
    }

    @Test
    public void argumentFileAndDebugLines() throws Exception {
        File out = new File(tmp.getRoot(), "out dir"), args = tmp.newFile("args");
        FileWriter writer = new FileWriter(args);
        // The argument file mixes leading spaces, an empty line and a quoted path containing a
        // space, and all three must be accepted for the class file to appear in "out dir".
        writer.write("-g:lines\n  -d \"" + out.getPath() + "\"\n\n-classpath \"" + RUNTIME + "\" " + resource("ok/Ok.sej") + "\n");
        writer.close();
        compile("@" + args.getPath());
        // Read as ISO-8859-1 so each byte maps to one char and attribute names stored in the class
        // file can be searched as text.
        String classFile = new String(Files.readAllBytes(new File(out, "ok/Ok.class").toPath()), "ISO-8859-1");
        // -g:lines keeps the line number table but no local variable table.
        assertTrue(classFile.contains("LineNumberTable"));
        assertFalse(classFile.contains("LocalVariableTable"));
    }

    @Test
    public void nowarnDropsTheUnusedImportWarning() throws Exception {
        String ok = resource("ok/Ok.sej");
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, ok);
        assertEquals(Arrays.asList(ok + ":3:1: warning: import java.util.List is never used"), lines);
        compile("-t", "-nowarn", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, ok);
        // -nowarn leaves nothing printed for the same source.
        assertEquals(Collections.emptyList(), lines);
    }

    @Test
    public void findsTheLibraryOfThisJdk() throws Exception {
        // The source must resolve against the library of the running JDK with no error or warning.
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, resource("ok/Lib.java"));
        assertEquals(Collections.emptyList(), lines);
    }

    @Test
    public void infersTypeArgumentsAndFoldsLongCasts() throws Exception {
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME,
                resource("valid/Inference.java"), resource("valid/LongTimeout.sej"));
        assertEquals(Collections.emptyList(), lines);
    }

    @Test
    public void genericsAreCheckedAsInJava5() throws Exception {
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, resource("generics/GenericsOk.java"));
        assertEquals(Collections.emptyList(), lines);
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, resource("generics/GenericsBad.java"));
        // Each expected error is matched by suffix, so extra printed lines do not fail this test.
        assertLine("GenericsBad.java:7:36: error: trepeated interface in the \"implements\" clause: java.lang.Runnable");
        assertLine("GenericsBad.java:10:30: error: incompatible types: java.util.ArrayList<java.lang.String[]>, java.util.List<java.lang.String[][]>");
        assertLine("GenericsBad.java:14:35: error: incompatible types: java.util.ArrayList<java.lang.String>, java.util.List<? super java.lang.Integer>");
    }

    @Test
    public void source14RejectsAnnotations() throws Exception {
        compile("-t", "-source", "1.4", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME,
                account("Account.java"), account("FaultyAccount.java"));
        assertLine("FaultyAccount.java:13:5: error: annotation not supported in Java 4");
    }

    @Test
    public void badOptionsAreRejected() throws Exception {
        File file = tmp.newFile("plain");
        // Each set must be rejected: an unknown option, a -g value not accepted, a source level
        // not accepted, -d naming a plain file instead of a folder, and an argument file that does
        // not exist.
        String[][] bad = {{"-foo"}, {"-g:lines,fast"}, {"-source", "1.6"}, {"-d", file.getPath()}, {"@" + file.getPath() + "-missing"}};
        for (String[] args : bad) {
            try {
                SEJavacMain.parseOptionArgs(new SEJavac(), args);
                fail(Arrays.toString(args));
            } catch (ParseException e) {
                // expected: main prints the message and the usage and exits with 1
            }
        }
        // -help gives no compiler instead of throwing.
        assertNull(SEJavacMain.parseOptionsAndCreateCompiler(new String[] {"-help"}));
    }

    @Test
    public void errorsAreReportedWithPlaceAndNothingIsCompiledForThem() throws Exception {
        File out = tmp.getRoot();
        SEJavac compiler = compile("-d", out.getPath(), "-classpath", RUNTIME,
                resource("bad/Bad.sej"), resource("bad/Syntax.sej"), resource("ok/Ok.sej"));
        // All three files go through one run; errors are reported per file with line and column.
        assertLine("Bad.sej:8:13: error: branch statement is allowed only in a post-condition");
        assertLine("Bad.sej:13:38: error: invalid operator arguments: +, int, boolean");
        assertLine("Bad.sej:20:31: error: field not found: amont");
        assertLine("Bad.sej:21:13: error: unreachable statement detected");
        assertLine("Bad.sej:26:9: error: irrelevant statement is allowed only in a specification operation, its pre- or post-condition");
        assertLine("Syntax.sej:5:27: error: unexpected token: {");
        assertFalse(compiler.isLastCompileWasSuccessful());
        // No output is written for the package with errors, yet the correct file in the same run
        // is compiled.
        assertFalse(new File(out, "bad").exists());
        assertTrue(new File(out, "ok/Ok.class").isFile());
    }

    /** A type argument that is itself parameterized, and a call of variable arity on a wildcard type, give Java that compiles. */
    @Test
    public void genericTypesOfAMediatorGiveJavaThatCompiles() throws Exception {
        File out = tmp.getRoot();
        SEJavac compiler = compile("-d", out.getPath(), "-classpath", RUNTIME, resource("generic/Box.java"),
                resource("generic/BoxSpecification.sej"), resource("generic/BoxMediator.sej"));
        assertEquals(Collections.emptyList(), lines);
        assertTrue(compiler.isLastCompileWasSuccessful());
        assertTrue(new File(out, "generic/BoxMediator.class").isFile());
    }

    @Test
    public void aSyntaxErrorAloneFailsTheCompile() throws Exception {
        // A parse error alone, with no checker errors, still marks the compile as failed.
        assertFalse(compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, resource("bad/Syntax.sej")).isLastCompileWasSuccessful());
    }

    @Test
    public void postConditionPathWithoutBranchIsReported() throws Exception {
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, resource("nobranch/NoBranch.sej"));
        // The count check ensures this error is the only line printed.
        assertEquals(1, lines.size());
        assertLine("NoBranch.sej:7:14: error: missing branch statement");
    }

    @Test
    public void definiteAssignmentAfterLoopsChoicesExpectsAndInitializers() throws Exception {
        String flow = resource("flow/Flow.sej");
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, resource("flow/FlowReactions.sej"),
                resource("flow/FlowSpec.sej"), resource("flow/Impl.java"), flow);
        // Exact list: only these two reads of x are flagged, so every other use after the loops,
        // choices, expects and initializers counts as assigned.
        assertEquals(Arrays.asList(flow + ":17:28: error: uninitialized variable: x",
                flow + ":27:17: error: uninitialized variable: x"), lines);
    }

    @Test
    public void implementationAfterUpdateThroughLabelsCatchesAndFinally() throws Exception {
        String spec = resource("flow/FlowSpec.sej"), impl = resource("flow/Impl.java");
        String med = resource("flow/FlowMed.sej"), fin = resource("flow/FinallyMed.sej");
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, spec, impl, med);
        // The same spec and implementation are compiled with each mediator in turn, so each run
        // reports only that mediator's one error.
        assertEquals(Arrays.asList(med + ":34:9: error: implementation statements must be located before update block"), lines);
        compile("-t", "-d", tmp.getRoot().getPath(), "-classpath", RUNTIME, spec, impl, fin);
        assertEquals(Arrays.asList(fin + ":9:13: error: implementation statements must be located before update block"), lines);
    }

    @Test
    public void parserStarterPrintsTheSourceBack() throws Exception {
        File copy = new File(tmp.getRoot(), "AccountSpecification.sej");
        Files.copy(new File(ACCOUNT, "AccountSpecification.sej").toPath(), copy.toPath());
        // The starter parses the file and writes it back under the same path with .out appended;
        // working on a copy keeps that output out of the example folder.
        SeJava5ParserStarter.main(new String[] {copy.getPath()});
        String printed = new String(Files.readAllBytes(new File(copy.getPath() + ".out").toPath()), "UTF-8");
        assertTrue(printed, printed.contains("specification class AccountSpecification"));
        // Checks both a declaration and an expression using pre, so the printout covers the
        // language's own constructs and not only plain Java.
        assertTrue(printed, printed.contains("return withdraw && balance == pre balance - amount;"));
    }
}
