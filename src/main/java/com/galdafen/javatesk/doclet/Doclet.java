package com.galdafen.javatesk.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.internal.toolkit.util.ClassTree;
import com.galdafen.javatesk.doclet.pages.AbstractIndex;
import com.galdafen.javatesk.doclet.pages.AllClasses;
import com.galdafen.javatesk.doclet.pages.AllPackages;
import com.galdafen.javatesk.doclet.pages.ClassSummary;
import com.galdafen.javatesk.doclet.pages.ClassUse;
import com.galdafen.javatesk.doclet.pages.ConstantValues;
import com.galdafen.javatesk.doclet.pages.Frameset;
import com.galdafen.javatesk.doclet.pages.OverviewSummary;
import com.galdafen.javatesk.doclet.pages.OverviewTree;
import com.galdafen.javatesk.doclet.pages.PackageFrame;
import com.galdafen.javatesk.doclet.pages.PackageList;
import com.galdafen.javatesk.doclet.pages.PackageSummary;
import com.galdafen.javatesk.doclet.pages.PackageTree;
import com.galdafen.javatesk.doclet.pages.PackageUse;
import com.galdafen.javatesk.doclet.pages.SerializedForm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The doclet that documents Java code translated from .sej sources: specification, mediator
 * and scenario classes with their invariants, operations and scenario methods, named as in the
 * source. Entry points of the legacy doclet API (start, optionLength, validOptions).
 */
@SuppressWarnings("restriction")
public class Doclet {

    /** Files copied from the resources into the output: resource name, output path. */
    private static final String[][] RESOURCES = {
        { "resources/stylesheet.css", "stylesheet.css" },
        { "resources/inherit.gif", "image-files/inherit.gif" } };

    /**
     * Writes all pages: the overview tree, the index, a page and a use page per class, the overview
     * summary, the constant values, the frame and list pages, the package pages and, last, the
     * package trees (which replace the global class tree).
     */
    public static boolean start(RootDoc root) {
        Config conf = Config.getInstance();
        // This must come first: the pages read the shared configuration, and it holds the previous
        // run until it is filled again here.
        conf.setRoot(root);
        try {
            copyResources(conf);
            OverviewTree.generateOverviewTree();
            AbstractIndex.generateIndex();
            List<ClassDoc> classes = documentedClasses(conf);
            for (int i = 0; i < classes.size(); i++) {
                // The first class has no previous class and the last has no next one; both links
                // get null.
                ClassSummary.generateClassSummary(classes.get(i), i > 0 ? classes.get(i - 1) : null,
                    i + 1 < classes.size() ? classes.get(i + 1) : null);
                ClassUse.generateClassUse(classes.get(i));
            }
            OverviewSummary.generateOverviewSummary();
            // The list of documented classes is passed on, so the constants page covers the same
            // classes as the class pages.
            ConstantValues.generateConstantValues(classes);
            AllPackages.generateAllPackages();
            AllClasses.generateAllClasses();
            Frameset.generateFrameset();
            PackageList.generatePackageList();
            SerializedForm.generateSerializedForm();
            PackageDoc[] packages = conf.packages;
            for (int i = 0; i < packages.length; i++) {
                PackageDoc prev = i > 0 ? packages[i - 1] : null;
                PackageDoc next = i + 1 < packages.length ? packages[i + 1] : null;
                PackageSummary.generatePackageSummary(packages[i], prev, next);
                PackageFrame.generatePackageFrame(packages[i]);
                PackageUse.generatePackageUse(packages[i], prev, next);
            }
            // Each package tree replaces conf.classTree while it is written; the run's tree is
            // kept here and put back afterwards.
            ClassTree global = conf.classTree;
            for (int i = 0; i < packages.length; i++) {
                PackageTree.generatePackageTree(packages[i], i > 0 ? packages[i - 1] : null,
                    i + 1 < packages.length ? packages[i + 1] : null);
            }
            conf.classTree = global;
        } catch (RuntimeException exc) {
            // Write failures arrive here as RuntimeExceptions from exception(). An exception with
            // no message still names its class through toString.
            root.printError(exc.getMessage() != null ? exc.getMessage() : exc.toString());
            // Returning false tells the javadoc tool that the run failed; pages written so far
            // stay on disk.
            return false;
        }
        return true;
    }

    /** The classes that get a page, sorted: the included ones the configuration generates. */
    private static List<ClassDoc> documentedClasses(Config conf) {
        List<ClassDoc> result = new ArrayList<ClassDoc>();
        ClassDoc[] all = conf.root.classes();
        // The array is sorted by Doc's compareTo, so the prev/next links between class pages
        // follow this order.
        Arrays.sort(all);
        for (ClassDoc cd : all) {
            if (conf.isGeneratedDoc(cd)) {
                result.add(cd);
            }
        }
        return result;
    }

    private static void copyResources(Config conf) {
        for (String[] r : RESOURCES) {
            // With no -d, the files go into the current directory.
            File target = new File(conf.destDirName.length() > 0 ? conf.destDirName : ".", r[1]);
            // Needed for image-files/inherit.gif, whose subdirectory may not exist yet.
            target.getParentFile().mkdirs();
            try (InputStream in = Doclet.class.getResourceAsStream(r[0])) {
                // REPLACE_EXISTING lets a run write over an earlier output. Without it, Files.copy
                // throws if the file is already there.
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException exc) {
                throw exception(exc, r[1]);
            }
        }
    }

    /** The number of words of an option, itself included; 0 if unknown. */
    public static int optionLength(String option) {
        return Config.optionLength(option);
    }

    /** Checks that the output directory can be used. */
    public static boolean validOptions(String[][] options, DocErrorReporter reporter) {
        for (String[] o : options) {
            if (o[0].equals("-d")) {
                File dir = new File(o[1]);
                // A file with the directory's name is refused. A missing directory is created
                // here, before start runs.
                if ((dir.exists() && !dir.isDirectory()) || (!dir.exists() && !dir.mkdirs())) {
                    reporter.printError("cannot use output directory " + o[1]);
                    return false;
                }
            }
        }
        return true;
    }

    /** An unchecked exception naming the page that could not be written. */
    public static RuntimeException exception(IOException exc, String filename) {
        // The IOException is kept as the cause so its stack trace is not lost.
        return new RuntimeException("cannot write " + filename + ": " + exc.getMessage(), exc);
    }
}
