/*
 * Writes a single index page, "index-all" plus the configured extension, that holds the entries
 * for every index letter. generateSingleIndexPage is the entry point: it prints a progress message
 * and runs the constructor, which sets the window title, writes the header, then each letter's
 * member list in the order given by CONF.indexBuilder.elements(), then the footer, and closes the
 * file. navWithinPage links each letter to an anchor on this same page.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Generate only one index file for all the Unicode characters.
 * 
 */
public final class SingleIndex extends AbstractIndex {

    /**
     * Constructor.
     * @param filename the file to be generated.
     * @throws IOException
     */
    private SingleIndex(String filename) throws IOException {
        super(filename);
        // An empty configured window title falls back to the localized "IndexSingle" text.
        windowTitle = CONF.windowtitle.length() > 0 ?
                      CONF.windowtitle :
                      CONF.propertyText("IndexSingle");
        printXhtmlHeader();
        for (Object obj : CONF.indexBuilder.elements()) {
            // Each element must be a Character, or this cast throws ClassCastException.
            Character curLetter = (Character) obj;
            characterList(curLetter, CONF.indexBuilder.getMemberList(curLetter));
        }
        printXhtmlFooter();
        close();
    }

    /**
     * Generate a single index file.
     */
    public static void generateSingleIndexPage() {
        String filename = "index-all" + CONF.ext;
        try {
            System.out.println(CONF.propertyText("doclet.index"));
            new SingleIndex(filename);
        } catch (IOException exc) {
            throw Doclet.exception(exc, filename);
        }
    }

    @Override
    protected void navWithinPage() {
        List<String> letters = new Vector<String>();
        for (Object obj : CONF.indexBuilder.elements()) {
            // Links are same-page anchors, so letter A becomes "#A".
            letters.add(linkToLabelHref(obj.toString(), "#" + obj));
        }
        print(open("td id=\"WithinPage\""));
        printUnorderedListWithLast(letters);
        println(close("td"));
    }


    @Override
    public ClassDoc getClassDoc() {
        return null;
    }
}
