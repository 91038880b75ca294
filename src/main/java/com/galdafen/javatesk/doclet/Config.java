package com.galdafen.javatesk.doclet;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.internal.toolkit.Configuration;
import com.sun.tools.doclets.internal.toolkit.util.ClassDocCatalog;
import com.sun.tools.doclets.internal.toolkit.util.ClassTree;
import com.sun.tools.doclets.internal.toolkit.util.ClassUseMapper;
import com.sun.tools.doclets.internal.toolkit.util.IndexBuilder;
import com.sun.tools.doclets.internal.toolkit.util.MetaKeywords;
import com.sun.tools.doclets.internal.toolkit.util.Util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * The settings of a documentation run: the options, the texts, the names of the annotations
 * and runtime types of translated code, and the structures built from the RootDoc.
 * There is one instance for the whole JVM; pages keep it in static fields, so it is filled
 * again for each run, never replaced.
 */
@SuppressWarnings("restriction")
public class Config extends Configuration {

    /**
     * INSTANCE is created before OPTIONS is filled, so the constructor must not touch OPTIONS; it
     * is still null when the constructor runs.
     */
    private static final Config INSTANCE = new Config();

    /** Option names and their lengths (the option itself included). */
    private static final Map<String, Integer> OPTIONS = new LinkedHashMap<String, Integer>();
    static {
        for (String o : new String[] { "-d", "-windowtitle", "-doctitle", "-charset", "-docencoding",
                "-noqualifier" }) {
            // Each of these options takes one value, e.g. "-d out" gives the array {"-d", "out"}.
            OPTIONS.put(o, 2);
        }
        // Flags with no value: the array holds only the option name.
        for (String o : new String[] { "-splitindex", "-noindex", "-notree", "-nocomment", "-nodeprecated" }) {
            OPTIONS.put(o, 1);
        }
    }

    /** Short name to qualified name of the annotations and runtime types of translated code. */
    private final Map<String, String> sejNames = new LinkedHashMap<String, String>();

    /**
     * The bundle is loaded once, with the single instance, and kept for every run.
     */
    private final ResourceBundle texts =
        ResourceBundle.getBundle("com.galdafen.javatesk.doclet.resources.doclet");

    /** File extension of the pages. */
    public String ext = ".html";

    public String windowtitle;
    public String doctitle;
    public String charset;
    /** Output encoding. */
    public String docencoding;
    /** The page shown first in the class frame. */
    public String topFile;
    public boolean createindex;
    public boolean splitindex;
    public boolean createtree;
    /** Packages named by -noqualifier ("all" for every package). */
    private List<String> excludedQualifiers;

    public ClassTree classTree;
    public ClassUseMapper classUseMapper;
    public IndexBuilder indexBuilder;
    /** The package and class of the page being written. */
    public PackageDoc currentPkg;
    public ClassDoc currentClass;

    private Config() {
        String lang = "telrario.lang.";
        String ann = lang + "annotation.";
        for (String name : new String[] { "JTSInternal", "ScenarioClass", "MediatorClass",
                "ReactionMediatorClass", "SpecificationClass", "ScenarioMethod", "StateBlock",
                "MediatorMethod", "ImplementationField", "UpdateBlock", "ImplementationInitializer",
                "Invariant", "MethodSpecification", "ReactionSpecification", "ReactionMediatorMethod",
                "ReactionMethod" }) {
            sejNames.put(name, ann + name);
        }
        for (String name : new String[] { "TestingModel", "ModelObject", "MediatorInterface" }) {
            sejNames.put(name, lang + name);
        }
        // The constructor fills the fields the same way setRoot does, so they are never null
        // before the first run.
        reset();
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    /** The number of words an option takes, itself included; 0 for an unknown option. */
    public static int optionLength(String option) {
        Integer n = OPTIONS.get(option);
        return n == null ? 0 : n.intValue();
    }

    private void reset() {
        // reset is needed because the one instance is reused; without it, options from an earlier
        // run would carry over into the next.
        destDirName = "";
        sourcepath = "";
        windowtitle = "";
        doctitle = "";
        charset = "";
        docencoding = "UTF-8";
        createindex = true;
        splitindex = false;
        createtree = true;
        nocomment = false;
        nodeprecated = false;
        // A new list is made so that -noqualifier values do not pile up across runs.
        excludedQualifiers = new ArrayList<String>();
        currentPkg = null;
        currentClass = null;
    }

    /**
     * Takes the options of the run and builds the package list, class catalog, class tree, use
     * map and index. Called once per run, before any page class is loaded.
     */
    public void setRoot(RootDoc root) {
        // Defaults come first, so an option missing from this run falls back to its default and
        // not to the value from the last run.
        reset();
        this.root = root;
        for (String[] o : root.options()) {
            String name = o[0];
            if (name.equals("-d")) {
                destDirName = o[1];
            } else if (name.equals("-windowtitle")) {
                windowtitle = o[1];
            } else if (name.equals("-doctitle")) {
                doctitle = o[1];
            } else if (name.equals("-charset")) {
                charset = o[1];
            } else if (name.equals("-docencoding")) {
                docencoding = o[1];
            } else if (name.equals("-sourcepath")) { // passed on by the javadoc tool
                sourcepath = o[1];
            } else if (name.equals("-noqualifier")) {
                // Several packages are separated by colons, so "java.*:org.x" adds two entries;
                // the values of repeated options are all added.
                excludedQualifiers.addAll(Arrays.asList(o[1].split(":")));
            } else if (name.equals("-splitindex")) {
                splitindex = true;
            } else if (name.equals("-noindex")) {
                createindex = false;
            } else if (name.equals("-notree")) {
                createtree = false;
            } else if (name.equals("-nocomment")) {
                nocomment = true;
            } else if (name.equals("-nodeprecated")) {
                nodeprecated = true;
            }
        }
        // Without -charset, a docencoding other than UTF-8 becomes the page charset, e.g.
        // ISO-8859-1. With UTF-8, charset stays empty and pages write a fixed utf-8 type.
        if (charset.length() == 0 && !docencoding.equalsIgnoreCase("UTF-8")) {
            charset = docencoding;
        }
        // The packages of the included classes and the specified packages, sorted by name.
        TreeSet<PackageDoc> pkgs = new TreeSet<PackageDoc>(Arrays.asList(root.specifiedPackages()));
        for (ClassDoc cd : root.classes()) {
            pkgs.add(cd.containingPackage());
        }
        packages = pkgs.toArray(new PackageDoc[pkgs.size()]);
        // With exactly one package its summary opens first, e.g. "a/b/package-summary.html"; with
        // none or several, the overview opens first.
        topFile = packages.length == 1 ? pathTo(packages[0], "package-summary" + ext) : "overview-summary" + ext;
        // These structures are built after packages and options are set, since they are handed
        // this configuration.
        classDocCatalog = new ClassDocCatalog(root.classes());
        classTree = new ClassTree(root.classes(), this);
        classUseMapper = new ClassUseMapper(this, classTree);
        indexBuilder = new IndexBuilder(this, nodeprecated);
        metakeywords = new MetaKeywords();
    }

    private static String pathTo(PackageDoc pkg, String file) {
        // The unnamed package has an empty name, so its files sit at the top of the output; "a.b"
        // becomes "a/b/".
        return pkg.name().length() == 0 ? file : pkg.name().replace('.', '/') + "/" + file;
    }

    /** The text of the key, with {0}, {1}... filled in; missing arguments are left empty. */
    public String propertyText(String key, Object... args) {
        String text;
        try {
            text = texts.getString(key);
        } catch (MissingResourceException exc) {
            // A missing key shows up as the key itself instead of failing the page.
            return key;
        }
        // Texts without a placeholder skip MessageFormat, so their apostrophes stay as written and
        // are not read as quotes.
        if (text.indexOf('{') < 0) {
            return text;
        }
        return MessageFormat.format(text, args.length > 0 ? args : new Object[] { "" }).trim();
    }

    /** Short name to qualified name of the annotations and runtime types of translated code. */
    public Map getSejNamesMap() {
        return sejNames;
    }

    public boolean shouldExcludeQualifier(String pkgName) {
        for (String q : excludedQualifiers) {
            // "all" matches every package. "java.*" is cut to the prefix "java.", which matches
            // "java.util" but not "java" or "javax.swing".
            if (q.equals("all") || q.equals(pkgName)
                || (q.endsWith(".*") && pkgName.startsWith(q.substring(0, q.length() - 1)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the class gets a page, or the member an entry: not for annotation types
     * (ClassSummary needs a superclass), classes and members marked JTSInternal, nor under
     * -nodeprecated for a deprecated one or one in a deprecated package.
     */
    public boolean isGeneratedDoc(ProgramElementDoc doc) {
        if (doc instanceof ClassDoc && ((ClassDoc) doc).isAnnotationType()) {
            return false;
        }
        for (AnnotationDesc a : doc.annotations()) {
            // The match is on the qualified name, so only telrario.lang.annotation.JTSInternal
            // counts, not another annotation with the same short name.
            if (a.annotationType().qualifiedName().equals(sejNames.get("JTSInternal"))) {
                return false;
            }
        }
        // Without -nodeprecated, deprecated elements still get pages.
        return !nodeprecated || !(Util.isDeprecated(doc) || Util.isDeprecated(doc.containingPackage()));
    }
}
