/*
 * Writes the overview frame page: a heading link to the overview summary, then one link per
 * package that opens that package's summary in classFrame. The constructor does all of the
 * writing. generateAllPackages only picks the file name and turns an IOException into the doclet's
 * exception.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Arrays;

@SuppressWarnings("restriction")
public final class AllPackages extends AbstractPageWriter {

    public static void generateAllPackages() {
        String filename = "overview-frame" + CONF.ext;
        try {
            new AllPackages(filename);
        } catch (IOException exc) {
            throw Doclet.exception(exc, filename);
        }
    }  
    
    @Override
    public ClassDoc getClassDoc() {
        return null;
    }
    
    private PackageDoc[] packages;
    
    private AllPackages(String filename) throws IOException {
        super(filename);
        pageType = "ALL_PACKAGES";
        // This is the same array the configuration holds, so the sort below reorders CONF.packages
        // itself.
        packages = CONF.packages;
        windowTitle = CONF.propertyText("OverviewTitle");
        String[] metakeywords = new String[] { windowTitle };
        // When a document title is set, the single keyword becomes the window title, a comma and
        // space, then the document title.
        if (CONF.doctitle.length() > 0) {
            metakeywords[0] = metakeywords[0] + ", " + CONF.doctitle;
        }
        printXhtmlHeader(metakeywords, false, null);
        println(open("h3") +
                linkToLabelHrefTarget(
                    CONF.propertyText("AllPackages"),
                    "overview-summary" + CONF.ext,
                    "classFrame") + 
                close("h3"));
        
        println(openDivWithClass("packages"));
        if (packages.length > 0) {
            Arrays.sort(packages);
            for (PackageDoc pkg : packages) {
                if (pkg != null) {
                    // The unnamed package has an empty name. Its summary link therefore has no
                    // directory prefix, and its label is the HTML-escaped text <unnamed package>.
                    String href = (pkg.name().length() > 0 ?
                                    pathToPackageFile(pkg, "")
                                    : "") + "package-summary" + CONF.ext;
                    String label = pkg.name().length() > 0 ?
                                    pkg.name()
                                    : "&lt;unnamed package&gt;";
                    println(linkToLabelHrefTarget(label, href, "classFrame") + 
                            empty("br"));
                }
            }
        }
        println(close("div") + getComment("packages"));
        printXhtmlFooter();
        close();
    }
    
}
