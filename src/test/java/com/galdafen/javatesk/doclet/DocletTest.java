package com.galdafen.javatesk.doclet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.DocumentationTool;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import com.galdafen.javatesk.SEJavacMain;
import com.sun.tools.javadoc.BridgeDoclet;

import telrario.lang.ModelObject;

/**
 * Translates examples/account with the compiler (-t), runs javadoc with the bridge doclet on the
 * generated Java and the example's implementation classes, as the README does, and reads the pages.
 */
public class DocletTest {

    private static File out;

    @BeforeClass
    public static void document() throws Exception {
        File tmp = Files.createTempDirectory("doclet").toFile();
        File gen = new File(tmp, "gen");
        out = new File(tmp, "doc");
        // the runtime library: the annotations and base types the generated code names
        String runtime = new File(ModelObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<String> args = new ArrayList<String>(Arrays.asList("-t", "-d", gen.getPath(), "-classpath", runtime));
        List<File> sources = new ArrayList<File>();
        for (File f : new File("examples/account").listFiles()) {
            args.add(f.getPath());
            if (f.getName().endsWith(".java")) {
                sources.add(f);
            }
        }
        SEJavacMain.parseOptionsAndCreateCompiler(args.toArray(new String[args.size()])).compile();
        sources.addAll(Arrays.asList(new File(gen, "account").listFiles()));
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        StandardJavaFileManager fm = tool.getStandardFileManager(null, null, null);
        Boolean ok = tool.getTask(null, fm, null, BridgeDoclet.class,
            Arrays.asList("-d", out.getPath(), "-classpath", runtime), fm.getJavaFileObjects(sources.toArray(new File[0]))).call();
        assertTrue(ok);
    }

    private static String page(String path) throws IOException {
        return new String(Files.readAllBytes(new File(out, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesThePagesWithTheSejNames() throws IOException {
        for (String p : new String[] { "index.html", "overview-tree.html", "allclasses-frame.html", "index-all.html",
                "account/package-summary.html", "account/package-frame.html", "account/package-tree.html" }) {
            assertTrue(p, new File(out, p).isFile());
        }
        String spec = page("account/AccountSpecification.html");
        assertTrue(spec.contains("specification class <strong>AccountSpecification</strong>"));
        assertTrue(spec.contains("invariant  <strong>NonNegativeBalance</strong>()"));
        assertTrue(spec.contains("specification void <strong>deposit</strong>(int amount)"));
        assertTrue(spec.contains("specification boolean <strong>withdraw</strong>(int amount)"));
        String mediator = page("account/AccountMediator.html");
        assertTrue(mediator.contains("mediator class <strong>AccountMediator</strong>"));
        assertTrue(mediator.contains("mediator void <strong>deposit</strong>(int amount)"));
        assertTrue(mediator.contains("<h3>update</h3>"));
        String scenario = page("account/AccountScenario.html");
        assertTrue(scenario.contains("scenario class <strong>AccountScenario</strong>"));
        assertTrue(scenario.contains("scenario  <strong>deposits</strong>()"));
        assertTrue(scenario.contains("scenario  <strong>withdrawals</strong>()"));
        assertTrue(page("account/FaultyAccountScenario.html").contains("scenario class <strong>FaultyAccountScenario</strong>"));
        for (String p : new String[] { "account/AccountSpecification.html", "account/AccountMediator.html",
                "account/AccountScenario.html" }) {
            assertFalse(p, page(p).contains(">_ts_"));
        }
        String summary = page("account/package-summary.html");
        assertTrue(summary.contains("Specification Class Summary"));
        assertTrue(summary.contains("Mediator Class Summary"));
        assertTrue(summary.contains("Scenario Class Summary"));
    }

    @Test
    public void leavesOutInternalClassesAndMembers() throws IOException {
        assertFalse(new File(out, "account/AccountSpecification.ClassModel.html").exists());
        for (String p : new String[] { "allclasses-frame.html", "overview-tree.html", "account/package-frame.html",
                "account/package-use.html", "index-all.html" }) {
            assertFalse(p, page(p).contains("ClassModel"));
        }
        assertFalse(page("index-all.html").contains("_ts_checkInvariants"));
    }
}
