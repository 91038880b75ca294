package com.galdafen.javatesk.doclet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes one XHTML file under the output directory and builds its markup.
 * The markup methods return text; the print methods write it.
 */
public abstract class AbstractXhtmlWriter {

    /**
     * Builds one element. Attributes keep the order they were first added in; adding a name again
     * replaces its value, and a null value leaves the attribute out.
     */
    public static class TagBuilder {
        private final String name;
        /**
         * A LinkedHashMap keeps attributes in first-added order. Adding a name again replaces its
         * value in place.
         */
        private final Map<String, String> attributes = new LinkedHashMap<String, String>();

        public TagBuilder(String name) {
            this.name = name;
        }

        public TagBuilder add(String attribute, String value) {
            attributes.put(attribute, value);
            return this;
        }

        private String start() {
            StringBuilder b = new StringBuilder("<").append(name);
            for (Map.Entry<String, String> a : attributes.entrySet()) {
                // Attributes with null values are left out. Values are written as given, so
                // callers must pass text already valid inside double quotes.
                if (a.getValue() != null) {
                    b.append(' ').append(a.getKey()).append("=\"").append(a.getValue()).append('"');
                }
            }
            return b.toString();
        }

        /** {@code <name a="v">} */
        public String getOpen() {
            return start() + ">";
        }

        /** {@code <name a="v" />} */
        public String getEmpty() {
            return start() + " />";
        }

        /** {@code <name a="v">text</name>} */
        public String getOpenTextClose(String text) {
            // The text is inserted unescaped, so it may contain markup.
            return getOpen() + text + "</" + name + ">";
        }
    }

    /** The separator of URL paths. */
    protected static final String SLASH = "/";

    /** The name of the file written. */
    protected String filename;

    private final PrintWriter out;

    /**
     * Opens filename in the directory pathToFile (relative to the output directory, with or
     * without a trailing slash), creating the directories.
     */
    protected AbstractXhtmlWriter(String filename, String pathToFile) throws IOException {
        Config conf = Config.getInstance();
        // An empty destination directory setting means the current directory.
        File dir = new File(conf.destDirName.length() > 0 ? conf.destDirName : ".", pathToFile);
        // An existing directory is used as it is. Only a failure to create a missing one aborts
        // with an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
        this.filename = filename;
        // A PrintWriter reports no IOException on write. Text sits in the buffer until close, so a
        // writer that is never closed can leave its file incomplete.
        out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
            new FileOutputStream(new File(dir, filename)), conf.docencoding)));
    }

    public void print(String s) {
        out.print(s);
    }

    public void println(String s) {
        out.println(s);
    }

    public void println() {
        out.println();
    }

    /** Flushes and closes the file. */
    public void close() {
        // This must be called once the page is done, otherwise buffered output may never reach the
        // file.
        out.close();
    }

    /** The start tag; the argument may carry attributes, e.g. {@code td id="x"}. */
    protected String open(String tag) {
        // The argument is written as given, so it may carry attributes but is not escaped.
        return "<" + tag + ">";
    }

    protected String close(String tag) {
        return "</" + tag + ">";
    }

    protected String empty(String tag) {
        return "<" + tag + " />";
    }

    protected String bold(String text) {
        return "<strong>" + text + "</strong>";
    }

    /** An HTML comment, used to mark the end of a block. */
    protected String getComment(String text) {
        return "<!-- " + text + " -->";
    }

    protected String openDivWithID(String id) {
        return new TagBuilder("div").add("id", id).getOpen();
    }

    protected String openDivWithClass(String cssClass) {
        return new TagBuilder("div").add("class", cssClass).getOpen();
    }

    protected String openULWithID(String id) {
        return new TagBuilder("ul").add("id", id).getOpen();
    }

    protected String listItem(String s) {
        return "<li>" + s + "</li>";
    }

    /** The last item of a horizontal list. */
    protected String listItemLast(String s) {
        return "<li class=\"last\">" + s + "</li>";
    }

    /** The navigation item of the page itself: highlighted, not linked. */
    protected String listItemCurrent(String s) {
        return "<li class=\"current\">" + s + "</li>";
    }

    /** A list whose last item is marked as last; nothing for an empty list. */
    protected void printUnorderedListWithLast(List<String> items) {
        if (items.isEmpty()) {
            return;
        }
        print(open("ul"));
        for (int i = 0; i < items.size(); i++) {
            // Only the final item is marked as last. A single item is therefore only last.
            print(i < items.size() - 1 ? listItem(items.get(i)) : listItemLast(items.get(i)));
        }
        println(close("ul"));
    }

    protected void printTH(String s) {
        println(open("th") + s + close("th"));
    }

    protected void printTD(String s) {
        println(open("td") + s + close("td"));
    }

    protected void printDT(String s) {
        println(open("dt") + s + close("dt"));
    }

    protected void printDD(String s) {
        println(open("dd") + s + close("dd"));
    }

    protected void printDTWithClass(String content, String cssClass) {
        println(new TagBuilder("dt").add("class", cssClass).getOpenTextClose(content));
    }

    protected String definitionList(String term, String description) {
        return open("dl") + open("dt") + term + close("dt") + open("dd") + description + close("dd")
            + close("dl");
    }

    /** count spaces, as {@code &nbsp;} if nonBreaking; none for a count below 1. */
    protected String spaces(int count, boolean nonBreaking) {
        StringBuilder b = new StringBuilder();
        // A count of zero or below gives "".
        for (int i = 0; i < count; i++) {
            b.append(nonBreaking ? "&nbsp;" : " ");
        }
        return b.toString();
    }

    /** Escapes &lt;, &gt; and &amp;. */
    protected String escapeHTML(String text) {
        // The ampersand is replaced first so that the entities made by the later replacements are
        // not escaped again. Quotes are left as they are.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    protected String imgSrcAlt(String src, String alt) {
        return new TagBuilder("img").add("src", src).add("alt", alt).getEmpty();
    }

    protected String scriptOpenJavascript() {
        return new TagBuilder("script").add("type", "text/javascript").getOpen();
    }

    protected void printTimeStamp() {
        // The current time is written, so the same input gives different files on each run.
        println(getComment("Generated by " + Doclet.class.getName() + " on " + new Date()));
    }

    /** A link; a null or empty href gives the label alone. */
    protected String linkToLabelHref(String label, String href) {
        return linkToLabelHrefTargetTitle(label, href, null, null);
    }

    protected String linkToLabelHrefTarget(String label, String href, String target) {
        return linkToLabelHrefTargetTitle(label, href, target, null);
    }

    protected String linkToLabelHrefTitle(String label, String href, String title) {
        return linkToLabelHrefTargetTitle(label, href, null, title);
    }

    /** A link; null target or title are left out, a null or empty href gives the label alone. */
    protected String linkToLabelHrefTargetTitle(String label, String href, String target, String title) {
        // A null or empty href gives the plain label. This is how unlinkable targets from
        // hrefToDoc end up as text.
        if (href == null || href.length() == 0) {
            return label;
        }
        return new TagBuilder("a").add("href", href).add("target", target).add("title", title)
            .getOpenTextClose(label);
    }
}
