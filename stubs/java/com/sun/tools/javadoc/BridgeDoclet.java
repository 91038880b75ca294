/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.source.util.TreePath;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.JavaFileManager;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/**
 * The doclet the JDK's javadoc runs: it offers the options of the legacy doclet
 * com.galdafen.javatesk.doclet.Doclet (asking it their lengths, as the old tool did), wraps the
 * run in a RootDoc and calls the legacy doclet's validOptions and start.
 * <pre>
 * javadoc -doclet com.sun.tools.javadoc.BridgeDoclet -docletpath CLASSES -d OUT [options] files
 * </pre>
 */
public class BridgeDoclet implements Doclet {

    /** Option names the legacy doclet may take; those it gives a length to are offered. */
    private static final List<String> CANDIDATES = Arrays.asList("-d", "-windowtitle", "-doctitle",
            "-charset", "-docencoding", "-splitindex", "-noindex", "-notree", "-nocomment", "-noqualifier",
            "-nodeprecated");

    private Reporter reporter;
    private final List<String[]> given = new ArrayList<String[]>();

    public void init(Locale locale, Reporter reporter) {
        this.reporter = reporter;
    }

    public String getName() {
        return "BridgeDoclet";
    }

    public Set<? extends Option> getSupportedOptions() {
        Set<Option> result = new LinkedHashSet<Option>();
        for (final String name : CANDIDATES) {
            final int length = com.galdafen.javatesk.doclet.Doclet.optionLength(name);
            if (length <= 0) {
                continue;
            }
            result.add(new Option() {
                public int getArgumentCount() {
                    return length - 1;
                }

                public String getDescription() {
                    return "option of the documentation doclet";
                }

                public Kind getKind() {
                    return Kind.STANDARD;
                }

                public List<String> getNames() {
                    return Arrays.asList(name);
                }

                public String getParameters() {
                    return length > 1 ? "<value>" : "";
                }

                public boolean process(String option, List<String> arguments) {
                    List<String> all = new ArrayList<String>();
                    all.add(name);
                    all.addAll(arguments);
                    given.add(all.toArray(new String[all.size()]));
                    return true;
                }
            });
        }
        return result;
    }

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    public boolean run(DocletEnvironment env) {
        List<String[]> options = new ArrayList<String[]>(given);
        // The old tool handed the doclet every option on the command line, including its own such
        // as -private or -encoding. Here only the options offered above reach the doclet, plus
        // this -sourcepath, which also holds the roots found from the documented source files.
        options.add(new String[] { "-sourcepath", sourcepath(env) });
        String[][] opts = options.toArray(new String[options.size()][]);
        RootDocImpl root = new RootDocImpl(env, reporter, opts);
        return com.galdafen.javatesk.doclet.Doclet.validOptions(opts, root)
                && com.galdafen.javatesk.doclet.Doclet.start(root);
    }

    /**
     * The -sourcepath given to javadoc, then the source roots of the included classes (their
     * file's directory less the package path).
     */
    private static String sourcepath(DocletEnvironment env) {
        Set<String> roots = new LinkedHashSet<String>();
        JavaFileManager fm = env.getJavaFileManager();
        if (fm instanceof StandardJavaFileManager) {
            Iterable<? extends File> path = ((StandardJavaFileManager) fm).getLocation(StandardLocation.SOURCE_PATH);
            if (path != null) {
                for (File f : path) {
                    roots.add(f.getPath());
                }
            }
        }
        for (TypeElement te : ElementFilter.typesIn(env.getIncludedElements())) {
            TreePath p = env.getDocTrees().getPath(te);
            if (p == null || !"file".equals(p.getCompilationUnit().getSourceFile().toUri().getScheme())) {
                continue;
            }
            File dir = new File(p.getCompilationUnit().getSourceFile().toUri()).getParentFile();
            String pkg = env.getElementUtils().getPackageOf(te).getQualifiedName().toString();
            for (int i = pkg.isEmpty() ? 0 : pkg.split("\\.").length; i > 0 && dir != null; i--) {
                dir = dir.getParentFile();
            }
            if (dir != null) {
                roots.add(dir.getPath());
            }
        }
        return String.join(File.pathSeparator, roots);
    }
}
