package com.galdafen.javatesk.doclet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.DocumentationTool;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.tools.javadoc.BridgeDoclet;

import telrario.lang.ModelObject;

/**
 * Runs javadoc with the bridge and the doclet on translated-shaped sources (a specification, a
 * mediator, a scenario and an internal helper) and reads the pages.
 */
public class DocletTest {

    private static File out;

    @BeforeClass
    public static void document() throws Exception {
        out = Files.createTempDirectory("doclet").toFile();
        File src = new File(DocletTest.class.getResource("/doclet/bank/Account.java").toURI()).getParentFile();
        // the runtime library: the annotations and base types the sources name
        String runtime = new File(ModelObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        StandardJavaFileManager fm = tool.getStandardFileManager(null, null, null);
        Boolean ok = tool.getTask(null, fm, null, BridgeDoclet.class,
            Arrays.asList("-d", out.getPath(), "-classpath", runtime),
            fm.getJavaFileObjects(src.listFiles())).call();
        assertTrue(ok);
    }

    private static String page(String path) throws IOException {
        return new String(Files.readAllBytes(new File(out, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesThePagesWithTheSourceNames() throws IOException {
        for (String p : new String[] { "index.html", "overview-tree.html", "allclasses-frame.html",
                "bank/package-summary.html", "bank/package-frame.html", "bank/package-tree.html" }) {
            assertTrue(p, new File(out, p).isFile());
        }
        String spec = page("bank/Account.html");
        assertTrue(spec.contains("specification class <strong>Account</strong>"));
        assertTrue(spec.contains("prime invariant"));
        assertTrue(spec.contains("<h3>notNegative</h3>"));
        assertTrue(spec.contains("specification int"));
        String mediator = page("bank/AccountMediator.html");
        assertTrue(mediator.contains("mediator class"));
        assertTrue(mediator.contains("<strong>deposit</strong>(int sum)"));
        assertFalse(mediator.contains("<strong>_ts_implementation_deposit"));
        assertTrue(page("bank/AccountScenario.html").contains("<strong>depositOne</strong>()"));
        String summary = page("bank/package-summary.html");
        assertTrue(summary.contains("Specification Class Summary"));
        assertTrue(summary.contains("Mediator Class Summary"));
        assertTrue(summary.contains("Scenario Class Summary"));
    }

    @Test
    public void leavesOutInternalClasses() throws IOException {
        assertFalse(new File(out, "bank/Helper.html").exists());
        assertFalse(page("allclasses-frame.html").contains("Helper"));
        assertFalse(page("overview-tree.html").contains("Helper"));
    }
}
