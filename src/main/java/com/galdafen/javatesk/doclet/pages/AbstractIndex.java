/*
 * Writes index pages that list packages, classes, fields and executable members, grouped by
 * initial letter. generateIndex reads the configuration and hands off to either the split or the
 * single-page index generator. Subclasses call characterList once per letter. It writes a heading
 * and a definition list, then sends each entry, by its runtime type, to one of the
 * printDescription overloads. Each overload writes a dt with a link and a CSS class that show the
 * element's kind, visibility and deprecation, followed by a dd with the element's comment summary.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("restriction")
public abstract class AbstractIndex extends AbstractPageWriter {
	
	/**
	 * Nothing is written unless index creation is enabled; the splitindex flag then picks the
	 * split generator over the single-page one.
	 */
	public static void generateIndex() {
		if (CONF.createindex) {
			if (CONF.splitindex) {
				SplitIndex.generateSplitIndexPages();
			} else {
				SingleIndex.generateSingleIndexPage();
			}
		}
	}

    protected AbstractIndex(String filename) throws IOException {
        this(filename, "");
    }

    protected AbstractIndex(String filename, String pathToFile)
            throws IOException {
        super(filename, pathToFile);
        pageType = "INDEX";
    }

    /**
     * The letter is also used as the heading's id, so each section gets an anchor such as #A.
     * memberlist is a raw list whose entries are all cast to Doc. Entries that match none of the
     * four tested types are skipped without any output.
     */
    protected void characterList(Character unicode, List memberlist) {
        String letter = unicode.toString();
        println(new AbstractXhtmlWriter.TagBuilder("h2")
            .add("id", letter)
            .getOpenTextClose(letter));
        println(open("dl"));
        for (int i = 0; i < memberlist.size(); i++) {
            Doc element = (Doc) memberlist.get(i);
            // ExecutableMemberDoc is tested first, so methods, constructors and annotation
            // elements all go to the same overload.
            if (element instanceof ExecutableMemberDoc) {
                printDescription((ExecutableMemberDoc)element);
            } else if (element instanceof FieldDoc) {
                printDescription((FieldDoc)element);
            } else if (element instanceof ClassDoc) {
                printDescription((ClassDoc)element);
            } else if (element instanceof PackageDoc) {
                printDescription((PackageDoc)element);
            }
        }
        println(close("dl"));
    }



    /**
     * hrefToDoc gives the package's path, and package-summary plus the configured extension is
     * appended to it to form the link.
     */
    private void printDescription(PackageDoc pkg) {
        printDTWithClass(
            linkToLabelHrefTargetTitle(
                    pkg.name(), 
                    hrefToDoc(pkg) + "package-summary" + CONF.ext, 
                    null, 
                    "Package " + pkg.name()),
            "package");
        printDD(getCommentSummary(pkg));
    }

    
    /**
     * The class attribute joins visibility, class flavor and the optional deprecation marker. A
     * deprecated type therefore ends with the flavor followed by " deprecated".
     */
    private void printDescription(ClassDoc cd) {
        printDTWithClass(
            linkToLabelHrefTargetTitle(
                cd.name(),
                hrefToDoc(cd),
                null,
                classFlavor(cd, false) + " in package " + cd.containingPackage()),
            visibilityModifier(cd) + classFlavor(cd, true) + deprecationTag(cd));
        printDD(getCommentSummary(cd));
    }

    /**
     * Any executable member that is neither a method nor a constructor is labelled as an
     * annotation type element. For a method, the title reads "Method in " plus the container
     * description, and the CSS class contains "method". The label is the name followed by the
     * joined parameter list.
     */
    private void printDescription(ExecutableMemberDoc doc) {
        String linkTitle = doc instanceof MethodDoc ? "Method"
                : (doc instanceof ConstructorDoc ? "Constructor"
                        : "Annotation type");
        linkTitle += " in " + containerTypeAndName(doc);
        String linkClass = doc instanceof MethodDoc ? "method"
                : (doc instanceof ConstructorDoc ? "constructor"
                        : "annotation_type_element");
        printDTWithClass(
            linkToLabelHrefTargetTitle(
                doc.name() + getJoinedParameters(doc, false, false, false),
                hrefToDoc(doc),
                null,
                linkTitle),
            visibilityModifier(doc) + linkClass + deprecationTag(doc));
        printDD(getCommentSummary(doc));
    }

    private void printDescription(FieldDoc doc) {
        // special characters in the name are turned into html-code
        String name = doc instanceof ExecutableMemberDoc ? doc.name()
        + ((ExecutableMemberDoc) doc).flatSignature() : doc.name();

        if (name.indexOf("<") != -1 || name.indexOf(">") != -1)
            name = Util.escapeHtmlChars(name);

        printDTWithClass(
            linkToLabelHrefTargetTitle(
                    doc.name(), 
                    hrefToDoc(doc), 
                    null, 
                    "Field in " + containerTypeAndName(doc)),
            visibilityModifier(doc) + "field" + deprecationTag(doc));
        printDD(getCommentSummary(doc));
    }
    
    /**
     * The leading space lets the result be appended directly to a CSS class list; a member that is
     * not deprecated adds nothing.
     */
    private String deprecationTag(ProgramElementDoc doc) {
        return Util.isDeprecated(doc) ? " deprecated" : "";
    }
    
    /**
     * Builds the container's flavor, a space, then the container's toString form. Member link
     * titles use it after "in".
     */
    private String containerTypeAndName(MemberDoc doc) {
        ClassDoc container = doc.containingClass();
        return classFlavor(container, true) + " " + container.toString();
    }

    /**
     * Shows the Index entry as the current item in the navigation bar.
     */
    @Override
    protected void navLinkIndex() {
        println(
            listItemCurrent(
                CONF.propertyText("Index")));
    }



}
