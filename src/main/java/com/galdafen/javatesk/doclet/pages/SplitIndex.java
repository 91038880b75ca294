/*
 * Writes one index page per letter into the "index-files" directory. generateSplitIndexPages walks
 * the index letters in order and sets the static curLetter, prevLetter and nextLetter before
 * building each page. The constructor and both navigation overrides read these statics, so a
 * page's output is right only while they hold that page's letters. Any IOException is rethrown
 * through Doclet.exception, naming the file being written.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Generate separate index files, for each Unicode character, listing all the
 * members starting with that character.
 * 
 */
public final class SplitIndex extends AbstractIndex {

    /**
     * Letter of the page being built; set by generateSplitIndexPages before each constructor call.
     */
    private static Character curLetter;

    /**
     * Null on the first page, which makes the "previous" entry plain text.
     */
    private static Character prevLetter;

    /**
     * Null on the last page, which makes the "next" entry plain text.
     */
    private static Character nextLetter;
    
    private static String prevLabel;

    private static String nextLabel;

    static {
        // Labels are read once, when the class is initialized, and shared by every page.
        prevLabel = CONF.propertyText("PrevLetter");
        nextLabel = CONF.propertyText("NextLetter");
    }
    
    /**
     * Constructor.
     * @param filename the file to be generated.
     * @throws IOException
     */
    private SplitIndex(String filename, String pathToFile) throws IOException {
        super(filename, pathToFile);
        windowTitle = CONF.windowtitle.length() > 0 ?
                      CONF.windowtitle :
                      CONF.propertyText("Index", curLetter.toString());
        printXhtmlHeader();
        characterList(curLetter, CONF.indexBuilder.getMemberList(curLetter));
        printXhtmlFooter();
        close();
    }

    /**
     * Generate separate index files, for each Unicode character.
     */
    public static void generateSplitIndexPages() {
        // Holds the current page's file name so the exception can report it.
        String filename = null;
        String pathToFile = "index-files" + SLASH;
        try {
            Object[] indexLetters = CONF.indexBuilder.elements();
            System.out.println(CONF.propertyText("doclet.index"));
            for (int i = 0; i < indexLetters.length; i++) {
                // With letters [A, B, C]: at i=1, prev=A, cur=B, next=C; at i=2, prev=B, cur=C,
                // next=null.
                prevLetter = curLetter;
                curLetter = (Character) indexLetters[i];
                nextLetter =  i + 1 < indexLetters.length ?
                              (Character) indexLetters[i + 1] :
                               null;
                // The name "index-B" plus the extension must match the link targets built in
                // navPreviousNext and navWithinPage.
                filename = "index-" + curLetter + CONF.ext;
                new SplitIndex(filename, pathToFile);
            }
        } catch (IOException exc) {
            throw Doclet.exception(exc, filename);
        }
    }

    /**
     * Print the links "Prev Letter" and "Next Letter".
     */
    @Override
    protected void navPreviousNext() {
        println(openULWithID("PreviousNext"));
        // Without a neighbour letter, the label is shown unlinked.
        String prevLink = prevLetter == null ?
                prevLabel
              : linkToLabelHref(prevLabel, "index-" + prevLetter + CONF.ext);
        String nextLink = nextLetter == null ?
                 nextLabel
               : linkToLabelHref(nextLabel, "index-" + nextLetter + CONF.ext);
        println(listItem(prevLink) + listItemLast(nextLink));
        println(close("ul"));
    }
    
    @Override
    protected void navWithinPage() {
        List<String> letters = new Vector<String>();
        for (Object obj : CONF.indexBuilder.elements()) {
            // The current page's own letter is shown as plain text; every other letter links to
            // its own page.
            String letterLink = curLetter.equals(obj) ?
                                  obj.toString() :
                                  linkToLabelHref(obj.toString(), "index-" + obj + CONF.ext);
            letters.add(letterLink);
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
