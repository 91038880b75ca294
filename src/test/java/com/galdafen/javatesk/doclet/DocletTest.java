/*
 * Builds the documentation once and then checks the pages javadoc writes. The account example is
 * compiled with -t into a temporary gen directory. Its hand-written .java files and the generated
 * files in gen/account are then documented with the bridge doclet into a doc directory. The tests
 * share the static out, runtime and sources set up by the @BeforeClass method. They check SE
 * keywords and class-kind summaries on the pages, the absence of ClassModel and _ts_ members, and
 * that every href and src link resolves to a file and anchor.
 */
package com.galdafen.javatesk.doclet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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

    /**
     * This is the doc directory. page() reads relative to it, and the link test makes its other
     * output directories beside it.
     */
    private static File out;
    /**
     * The class path of both the compiler and javadoc, so each can resolve the types that the
     * generated code names.
     */
    private static String runtime;
    /**
     * The example's hand-written Java plus the generated sources. The link test reuses this list.
     */
    private static List<File> sources = new ArrayList<File>();

    @BeforeClass
    public static void document() throws Exception {
        // The temporary directory is created here and is not deleted by the test.
        File tmp = Files.createTempDirectory("doclet").toFile();
        File gen = new File(tmp, "gen");
        out = new File(tmp, "doc");
        // the runtime library: the annotations and base types the generated code names
        runtime = new File(ModelObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<String> args = new ArrayList<String>(Arrays.asList("-t", "-d", gen.getPath(), "-classpath", runtime));
        // Every file of the example goes to the compiler, but only the .java files go straight to
        // javadoc. The other files reach javadoc as generated Java. The relative path resolves
        // against the working directory.
        for (File f : new File("examples/account").listFiles()) {
            args.add(f.getPath());
            if (f.getName().endsWith(".java")) {
                sources.add(f);
            }
        }
        SEJavacMain.parseOptionsAndCreateCompiler(args.toArray(new String[args.size()])).compile();
        // The generated files sit under gen/account, matching their package.
        sources.addAll(Arrays.asList(new File(gen, "account").listFiles()));
        javadoc(out, sources);
    }

    /**
     * Extra options, such as -noindex, come after the fixed ones. The assertion fails the run when
     * javadoc does not succeed.
     */
    private static void javadoc(File dir, List<File> files, String... options) {
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        // The nulls give the default diagnostic listener, locale and charset.
        StandardJavaFileManager fm = tool.getStandardFileManager(null, null, null);
        List<String> opts = new ArrayList<String>(Arrays.asList("-d", dir.getPath(), "-classpath", runtime));
        opts.addAll(Arrays.asList(options));
        assertTrue(tool.getTask(null, fm, null, BridgeDoclet.class, opts, fm.getJavaFileObjects(files.toArray(new File[0]))).call());
    }

    /**
     * Reads a page as UTF-8, relative to the doc directory.
     */
    private static String page(String path) throws IOException {
        return new String(Files.readAllBytes(new File(out, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesThePagesWithTheSejNames() throws IOException {
        // The top-level pages and the pages of the account package must all be written.
        for (String p : new String[] { "index.html", "overview-tree.html", "allclasses-frame.html", "index-all.html",
                "account/package-summary.html", "account/package-frame.html", "account/package-tree.html" }) {
            assertTrue(p, new File(out, p).isFile());
        }
        String spec = page("account/AccountSpecification.html");
        // These expectations are literal HTML, including the double spaces. Any change in how the
        // doclet spaces its output breaks them.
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
            // ">_ts_" in a page would mean that a generated member name showed up as text or as a
            // link label.
            assertFalse(p, page(p).contains(">_ts_"));
        }
        String summary = page("account/package-summary.html");
        // The package summary groups classes under one heading for each SE class kind.
        assertTrue(summary.contains("Specification Class Summary"));
        assertTrue(summary.contains("Mediator Class Summary"));
        assertTrue(summary.contains("Scenario Class Summary"));
    }

    @Test
    public void leavesOutInternalClassesAndMembers() throws IOException {
        // The nested ClassModel type gets no page of its own, and it is not named in any list,
        // tree or index.
        assertFalse(new File(out, "account/AccountSpecification.ClassModel.html").exists());
        for (String p : new String[] { "allclasses-frame.html", "overview-tree.html", "account/package-frame.html",
                "account/package-use.html", "index-all.html" }) {
            assertFalse(p, page(p).contains("ClassModel"));
        }
        assertFalse(page("index-all.html").contains("_ts_checkInvariants"));
    }

    @Test
    public void everyLinkNamesAWrittenPageAndAnchor() throws IOException {
        // a second package with a constant and a use of an account class
        File branch = new File(out.getParentFile(), "src/bank/Branch.java");
        // Branch goes under the temporary directory's src/bank, outside every doc directory.
        branch.getParentFile().mkdirs();
        Files.write(branch.toPath(), ("package bank;\n/** A branch. */\npublic class Branch {\n"
            + "    /** Its code. */\n    public static final int CODE = 7;\n    /** Its account. */\n"
            + "    public account.Account account;\n}\n").getBytes(StandardCharsets.UTF_8));
        // Adding Branch gives a second package, bank. It uses account.Account as a field type and
        // declares a constant.
        List<File> two = new ArrayList<File>(sources);
        two.add(branch);
        // There are four outputs: the first run, the same sources with -noindex, and the
        // two-package sources with and without -noindex. The names are out's path plus a suffix,
        // such as doc-noindex.
        File[] dirs = { out, new File(out + "-noindex"), new File(out + "-two"), new File(out + "-two-noindex") };
        javadoc(dirs[1], sources, "-noindex");
        javadoc(dirs[2], two);
        javadoc(dirs[3], two, "-noindex");
        // Group 1 takes the path up to the first quote, '#' or '?', and any query is skipped.
        // Group 2 takes the fragment. For example, href="../account/Account.html#deposit(int)"
        // gives "../account/Account.html" and "deposit(int)", while href="#top" gives an empty
        // path.
        Pattern link = Pattern.compile("(?:href|src)=\"([^\"#?]*)[^\"#]*(?:#([^\"]*))?\"");
        for (File dir : dirs) {
            for (Path p : Files.walk(dir.toPath()).filter(p -> p.toString().endsWith(".html")).collect(Collectors.toList())) {
                Matcher m = link.matcher(Files.readString(p));
                while (m.find()) {
                    // An empty path is an anchor on the same page. Any other path is resolved
                    // against the page's own directory.
                    Path target = m.group(1).isEmpty() ? p : p.resolveSibling(m.group(1)).normalize();
                    assertTrue(p + ": " + m.group(), Files.isRegularFile(target));
                    // The anchor must appear as id="…" in the target page. An anchor written only
                    // with name= fails.
                    assertTrue(p + ": " + m.group(), m.group(2) == null || Files.readString(target).contains("id=\"" + m.group(2) + "\""));
                }
            }
        }
        // With two packages, index.html must frame the overview summary page.
        assertTrue(Files.readString(new File(dirs[2], "index.html").toPath()).contains("src=\"overview-summary.html\""));
    }
}
