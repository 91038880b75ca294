/*
 * Exercises SEJavac in two settings: as an Ant task declared in a generated build file, and as an
 * object configured by hand. In the second setting it is compiled with a listener, a message
 * receiver and an input provider. The first two tests copy the account example into the temporary
 * folder so the compiler works on copies. The Ant test follows the up-to-date check across runs, a
 * failing source and an unsupported attribute. The embedded test stops the compile from its
 * listener and then reuses the same compiler, and a last test checks a source in a non-UTF-8
 * encoding.
 */
package com.galdafen.javatesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdafen.atp.messages.Message;
import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.javatesk.events.CompilationUnitCheckEvent;
import com.galdafen.javatesk.events.ICompileEvent;
import com.galdafen.javatesk.events.ICompileListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.types.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the compiler on the account example as an Ant task and embedded in a caller.
 */
public class SEJavacTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Copies examples/account to src/account under the temporary folder. */
    private File[] copyExample() throws Exception {
        File dir = new File(tmp.getRoot(), "src/account");
        dir.mkdirs();
        // The originals are listed and each array slot is then replaced by its copy, so the
        // returned files point into the temporary folder.
        File[] sources = new File("examples/account").listFiles();
        for (int i = 0; i < sources.length; i++) {
            // Files.copy without options fails if the target exists; the temporary folder is fresh
            // for each test, so it does not.
            sources[i] = Files.copy(sources[i].toPath(), new File(dir, sources[i].getName()).toPath()).toFile();
        }
        return sources;
    }

    /** The folder or jar holding the runtime that translated code needs. */
    private String runtime() throws Exception {
        return new File(telrario.lang.FormalScenario.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    @Test
    public void antTaskCompilesOnlyChangedSources() throws Exception {
        copyExample();
        File buildFile = tmp.newFile("build.xml");
        FileWriter w = new FileWriter(buildFile);
        // The compile target reads and writes inside the temporary folder through the project base
        // dir; the second target sets the target attribute, which the task refuses.
        w.write("<project default='compile'><taskdef name='sejavac' classname='" + SEJavac.class.getName() + "'/>"
                + "<target name='compile'><sejavac srcdir='src' sourcepath='src' destdir='out' classdestdir='out'"
                + " classpath='" + runtime() + "' includeantruntime='false'/></target>"
                + "<target name='target'><sejavac srcdir='src' target='1.5'/></target></project>");
        w.close();
        Project project = new Project();
        project.init();
        project.setBasedir(tmp.getRoot().getPath());
        ProjectHelper.configureProject(project, buildFile);
        final List<String> log = new ArrayList<String>();
        // Keeps only messages starting with Compiling, prefixed with the task name and with the
        // destination cut off, so the log holds one entry per stage that compiled something.
        project.addBuildListener(new DefaultLogger() {
            public void messageLogged(BuildEvent e) {
                if (e.getMessage().startsWith("Compiling")) {
                    log.add(e.getTask().getTaskName() + ": " + e.getMessage().replaceAll(" to .*", ""));
                }
            }
        });

        project.executeTarget("compile");
        File scenario = new File(tmp.getRoot(), "out/account/AccountScenario.class");
        assertTrue(scenario.exists() && new File(tmp.getRoot(), "out/account/Account.class").exists());
        // The second run finds every class up to date and logs nothing, so the log shows the first
        // run alone: both the sejavac and javac stages compiled all six example files.
        project.executeTarget("compile");
        assertEquals("[sejavac: Compiling 6 source files, javac: Compiling 6 source files]", log.toString());

        // A second task in this JVM compiles the changed file alone, without "duplicate class" errors.
        log.clear();
        // Dated two seconds after its class file so that it counts as newer even where file times
        // have coarse resolution.
        new File(tmp.getRoot(), "src/account/AccountScenario.sej").setLastModified(scenario.lastModified() + 2000);
        project.executeTarget("compile");
        // Only the changed source goes through both stages.
        assertEquals("[sejavac: Compiling 1 source file, javac: Compiling 1 source file]", log.toString());

        // Errors found by the checker fail the build.
        FileWriter bad = new FileWriter(new File(tmp.getRoot(), "src/account/Bad.java"));
        // Refers to a type that does not exist, so checking reports an error.
        bad.write("package account; class Bad { Missing m; }");
        bad.close();
        try {
            project.executeTarget("compile");
            fail();
        } catch (BuildException e) {
            // The task turns checker errors into a build failure whose message starts with Compile
            // failed.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Compile failed"));
        }

        try {
            project.executeTarget("target");
            fail();
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("doesn't support the \"target\" attribute"));
        }
    }

    @Test
    public void embeddedCompileReportsEventsAndStopsAfterChecking() throws Exception {
        final File[] sources = copyExample();
        final SEJavac compiler = new SEJavac();
        final Map<String, Set<CompilationUnitCheckEvent.Status>> events = new HashMap<String, Set<CompilationUnitCheckEvent.Status>>();
        // Records, per source file name, every status its check events reach; once each copied
        // source has reached BODYCHECKING_COMPLETE it asks the compiler to stop, so the run ends
        // after checking.
        ICompileListener listener = new ICompileListener() {
            public void processEvent(ICompileEvent<?> event) {
                if (event.getKind() != ICompileEvent.EventKind.COMPILATIONUNIT_CHECK) {
                    return;
                }
                String name = ((CompilationUnitCheckEvent) event).getCompilationUnit().getFile().getName();
                if (!events.containsKey(name)) {
                    events.put(name, EnumSet.noneOf(CompilationUnitCheckEvent.Status.class));
                }
                events.get(name).add((CompilationUnitCheckEvent.Status) event.getStatus());
                // Recounted on every event: the number of files whose status set holds the
                // body-check status.
                int bodies = 0;
                for (Set<CompilationUnitCheckEvent.Status> s : events.values()) {
                    bodies += s.contains(CompilationUnitCheckEvent.Status.BODYCHECKING_COMPLETE) ? 1 : 0;
                }
                if (bodies == sources.length) {
                    compiler.terminate();
                }
            }
        };
        final List<Message> messages = new ArrayList<Message>();
        compiler.setMessageBox(new MessageReceiver() {
            // Keeps only Message objects; anything else put into the box is ignored.
            public void put(Object m) {
                if (m instanceof Message) {
                    messages.add((Message) m);
                }
            }
        });
        final List<String> read = new ArrayList<String>();
        // Logs every file the compiler opens and serves altered text for Account.java, adding an
        // import of FaultyAccount that the source never uses, so the expected warning can only
        // come from the provided text.
        IInputStreamProvider provider = new IInputStreamProvider() {
            public InputStream getInputStream(File file) throws java.io.IOException {
                read.add(file.getName());
                if (!file.getName().equals("Account.java")) {
                    return new FileInputStream(file);
                }
                String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                return new ByteArrayInputStream(text.replace("package account;", "package account; import account.FaultyAccount;").getBytes("UTF-8"));
            }
        };
        File out = tmp.newFolder("out");
        compiler.setProject(new Project());
        compiler.setCompileList(sources);
        compiler.setDestdir(out);
        compiler.setClasspath(new Path(compiler.getProject(), runtime()));
        // Listeners are registered statically, so removing this one in finally keeps it from
        // seeing compiles run by other tests.
        SEJavac.addListener(listener);
        try {
            compiler.compile(provider);
        } finally {
            SEJavac.removeListener(listener);
        }

        // Stopping through terminate still counts as a successful compile.
        assertTrue(compiler.isLastCompileWasSuccessful());
        // Each source is read exactly once, through the provider.
        assertEquals(sources.length, read.size());
        assertEquals(sources.length, events.size());
        for (Set<CompilationUnitCheckEvent.Status> s : events.values()) {
            // Each file reached every check status before the stop.
            assertEquals(EnumSet.allOf(CompilationUnitCheckEvent.Status.class), s);
        }
        // The unused import exists only in the text the provider gave.
        boolean warned = false;
        for (Message m : messages) {
            warned |= m.getSeverity() == Message.WARNING && m.getFile().getName().equals("Account.java");
        }
        assertTrue(messages.toString(), warned);
        // Stopped after checking, so no translation was written.
        assertFalse(new File(out, "account/AccountScenario.java").exists());
        // The next compile with the same compiler runs whole.
        compiler.setTranslateOnly(true);
        // The earlier terminate does not carry over: this translate-only compile runs through and
        // writes the Java.
        compiler.compile(provider);
        assertTrue(new File(out, "account/AccountScenario.java").exists());
    }

    @Test
    public void markTextOfANonUtf8SourceReachesTheClassIntact() throws Exception {
        // Contains non-ASCII letters; the source below is encoded as ISO-8859-1, so reading it as
        // UTF-8 would corrupt them.
        String mark = "remis \u00e0 z\u00e9ro";
        File source = new File(tmp.newFolder("p"), "S.sej");
        Files.write(source.toPath(), ("package p; specification class S { int n; specification void reset() {"
                + " post { mark \"" + mark + "\"; return n == 0; } } }").getBytes("ISO-8859-1"));
        SEJavac compiler = new SEJavac();
        compiler.setProject(new Project());
        compiler.setCompileList(new File[] { source });
        compiler.setDestdir(tmp.getRoot());
        compiler.setClassDestdir(tmp.getRoot());
        // Tells the compiler how to decode the source bytes.
        compiler.setEncoding("ISO-8859-1");
        compiler.setClasspath(new Path(compiler.getProject(), runtime()));
        compiler.compile(null);
        assertTrue(compiler.isLastCompileWasSuccessful());
        // A class file keeps its string constants in (modified) UTF-8.
        assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "p/S.class").toPath()), "UTF-8").contains(mark));
    }
}
