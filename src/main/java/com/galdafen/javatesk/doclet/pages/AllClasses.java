/*
 * Writes the two all-classes list pages: one whose links target the classFrame frame and one whose
 * links have no target. The static generator puts every class from the root into a sorted set held
 * in a static field. Both page constructors read that field, so it must be filled before either
 * page is built. Each class gets a link whose CSS class shows its visibility and kind. Classes
 * that carry the configured internal annotation are left out.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("restriction")
public final class AllClasses extends AbstractPageWriter{
    /**
     * Ordered by ClassDoc's natural ordering; entries that compare as equal collapse into one.
     */
    private static Set<ClassDoc> includedClasses;
    
    public static void generateAllClasses() {
        ClassDoc[] classes = CONF.root.classes();

        includedClasses = new TreeSet<ClassDoc>(Arrays.asList(classes));
        // Holds the name of the file being written, so a failure on either page is reported with
        // that file's name.
        String filename = null;
        try {
            filename = "allclasses-frame" + CONF.ext;
            new AllClasses(filename, true);
            filename = "allclasses-noframe" + CONF.ext;
            new AllClasses(filename, false);
        } catch (IOException exc) {
            throw Doclet.exception(exc, filename);
        }
    }
    
    @Override
    public ClassDoc getClassDoc() {
        return null;
    }    

    private AllClasses(String filename, boolean includeFrameTargets) throws IOException {
        super(filename);
        pageType = "ALL_CLASSES";
        windowTitle = "All Classes";
        printXhtmlHeader(null, false);
        println(new AbstractXhtmlWriter.TagBuilder("h3").getOpenTextClose("All Classes"));
        // The no-frames page passes a null target.
        AbstractXhtmlWriter.TagBuilder linkTag = new AbstractXhtmlWriter.TagBuilder("a")
            .add("target", includeFrameTargets ? "classFrame" : null);
            
        // The loop label lets the annotation check below skip the whole class, not just the
        // current annotation.
        l1:	for (ClassDoc cd : includedClasses) {
            String type = classFlavor(cd, true);
            AnnotationDesc[] annotationDesc = cd.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
            	if (annotationDesc[i].annotationType().qualifiedName().equals
            			(CONF.getSejNamesMap().get("JTSInternal"))) continue l1;
            }
            linkTag.add("href", hrefToDoc(cd));
            AnnotationDesc[] ad = cd.annotations();
            // Each later matching annotation overwrites type. If a class carries several of the
            // four mapped annotations, the last one in annotation order decides the label. With
            // none of them, the flavor from classFlavor stays.
            for (AnnotationDesc annotation : ad) {
            	if (annotation.annotationType().qualifiedName().equals
            			(CONF.getSejNamesMap().get("ScenarioClass")))
            		type = ("scenario");
            	if (annotation.annotationType().qualifiedName().equals
            			(CONF.getSejNamesMap().get("MediatorClass")))
            		type = ("mediator");
            	if (annotation.annotationType().qualifiedName().equals
            			(CONF.getSejNamesMap().get("ReactionMediatorClass")))
            		type = ("reaction-mediator");
            	if (annotation.annotationType().qualifiedName().equals
            			(CONF.getSejNamesMap().get("SpecificationClass")))
            		type = ("specification");
            }
            linkTag.add("class", visibilityModifier(cd) + " Hello " + type);
            // The title reads the class flavor, then " in " and the package name.
            linkTag.add("title", classFlavor(cd, false) + " in " + cd.containingPackage().name());
            println(linkTag.getOpenTextClose(cd.name()) + empty("br"));
        }
        printXhtmlFooter();
        close();
    }
}
