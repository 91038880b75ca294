package com.galdafen.javatesk.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.ParameterizedType;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.javadoc.TypeVariable;
import com.sun.tools.doclets.internal.toolkit.util.DirectoryManager;
import com.sun.tools.doclets.internal.toolkit.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A documentation page: the XHTML frame with navigation bars, and the links, names, signatures
 * and comments the pages show. The navigation bar calls the navLink and nav hooks, which pages
 * override to link or highlight their own items.
 */
@SuppressWarnings("restriction")
public abstract class AbstractPageWriter extends AbstractXhtmlWriter {

    protected static final Config CONF = Config.getInstance();

    /** Navigation labels. */
    protected String PACKAGE = CONF.propertyText("navbar.Package");
    protected String CLASS = CONF.propertyText("navbar.Class");
    protected String USE = CONF.propertyText("navbar.Use");
    protected String TREE = CONF.propertyText("navbar.Tree");
    protected String PREV_PKG = CONF.propertyText("navbar.Prev_Package");
    protected String NEXT_PKG = CONF.propertyText("navbar.Next_Package");
    protected String PREV_CLASS = CONF.propertyText("navbar.Prev_Class");
    protected String NEXT_CLASS = CONF.propertyText("navbar.Next_Class");
    protected String SUMMARY = CONF.propertyText("navbar.Summary");
    protected String DETAIL = CONF.propertyText("navbar.Detail");

    /** The kind of page, e.g. "CLASS"; the class of the body element. */
    protected String pageType;

    /** The title of the page. */
    protected String windowTitle;

    /** The relative path from this page to the output root: "" or ending with a slash. */
    protected String pathToDocRoot;

    /** The directory of this page relative to the output root: "" or ending with a slash. */
    private final String pathToFile;

    /** Whether the page has navigation bars (set by printXhtmlHeader). */
    private boolean navigation;

    /** A page in the output root. */
    protected AbstractPageWriter(String filename) throws IOException {
        this(filename, "");
    }

    /** A page in pathToFile, e.g. "a/b", "index-files/" or "". */
    protected AbstractPageWriter(String filename, String pathToFile) throws IOException {
        super(filename, pathToFile);
        // Ending the directory with a slash makes each slash one level to climb. For example,
        // "a/b" becomes "a/b/" and gives "../../", "index-files/" gives "../", and "" gives "", so
        // pathToDocRoot is always "" or ends with a slash.
        String dir = pathToFile.length() == 0 || pathToFile.endsWith(SLASH) ? pathToFile : pathToFile + SLASH;
        this.pathToFile = dir;
        StringBuilder up = new StringBuilder();
        for (int i = 0; i < dir.length(); i++) {
            if (dir.charAt(i) == '/') {
                up.append("../");
            }
        }
        pathToDocRoot = up.toString();
    }

    /** The class the page documents; null for other pages. */
    public abstract ClassDoc getClassDoc();

    // ---------------------------------------------------------------- page frame

    protected void printXhtmlHeader() {
        printXhtmlHeader(null, true, null);
    }

    protected void printXhtmlHeader(String[] metakeywords, boolean navigation) {
        printXhtmlHeader(metakeywords, navigation, null);
    }

    /**
     * Writes the document head (title, keywords, stylesheet, the given script), opens the body
     * and, if navigation is set, writes the top navigation bar.
     */
    protected void printXhtmlHeader(String[] metakeywords, boolean navigation, String script) {
        // Kept so that the footer writes the bottom bar only when the header wrote the top one.
        // printXhtmlFooter must therefore follow printXhtmlHeader.
        this.navigation = navigation;
        println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" "
            + "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">");
        println("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">");
        println(open("head"));
        // A null windowTitle gives an empty title element rather than the text "null".
        println(open("title") + (windowTitle == null ? "" : windowTitle) + close("title"));
        printTimeStamp();
        println(new TagBuilder("meta").add("http-equiv", "Content-Type")
            .add("content", "text/html;charset=" + (CONF.charset.length() > 0 ? CONF.charset : "utf-8"))
            .getEmpty());
        if (metakeywords != null) {
            for (String keyword : metakeywords) {
                println(new TagBuilder("meta").add("name", "keywords").add("content", keyword).getEmpty());
            }
        }
        println(new TagBuilder("link").add("rel", "stylesheet").add("type", "text/css")
            .add("href", pathToDocRoot + "stylesheet.css").add("title", "Style").getEmpty());
        if (script != null) {
            println(scriptOpenJavascript());
            println(script);
            println(close("script"));
        }
        println(close("head"));
        // A null pageType leaves the class attribute out, because TagBuilder skips null values.
        println(new TagBuilder("body").add("class", pageType).getOpen());
        if (navigation) {
            printNavigation("NavBarTop");
        }
    }

    /** The bottom navigation bar (if the page has navigation), then the end of the document. */
    protected void printXhtmlFooter() {
        if (navigation) {
            printNavigation("NavBarBottom");
        }
        println(close("body"));
        println(close("html"));
    }

    /**
     * A navigation bar: a table whose first row holds the main items and what navWithinPage
     * adds, and whose second row holds previous/next and the frame links.
     */
    private void printNavigation(String id) {
        println(new TagBuilder("table").add("id", id).add("class", "NavBar").getOpen());
        println(open("tr"));
        println(open("td"));
        println(open("ul"));
        navLinkPackage();
        navLinkClass();
        navLinkUse();
        navLinkTree();
        navLinkIndex();
        println(close("ul"));
        println(close("td"));
        navWithinPage();
        println(close("tr"));
        println(open("tr"));
        println(open("td"));
        navPreviousNext();
        println(close("td"));
        println(open("td"));
        // The frames link opens the index with this page's path from the root as its query. For
        // example, pathToFile "a/b/" and "C.html" give "../../index.html?a/b/C.html". The
        // no-frames link is the bare filename because it points at this same file.
        println(openULWithID("Frames") + listItem(linkToLabelHrefTarget(CONF.propertyText("navbar.Frames"),
            pathToDocRoot + "index" + CONF.ext + "?" + pathToFile + filename, "_top"))
            + listItemLast(linkToLabelHrefTarget(CONF.propertyText("navbar.No_Frames"), filename, "_top"))
            + close("ul"));
        println(close("td"));
        println(close("tr"));
        println(close("table"));
    }

    /** The item "Index", linked to the index if there is one. */
    protected void navLinkIndex() {
        String label = CONF.propertyText("Index");
        Object[] letters = CONF.indexBuilder.elements();
        // The index item stays unlinked when indexing is off or has no letters. A split index
        // links to the file of its first letter, e.g. "index-files/index-1.html" style names built
        // from letters[0].
        if (!CONF.createindex || letters.length == 0) {
            println(listItem(label));
        } else if (CONF.splitindex) {
            println(listItem(linkToLabelHref(label,
                pathToDocRoot + "index-files" + SLASH + "index-" + letters[0] + CONF.ext)));
        } else {
            println(listItem(linkToLabelHref(label, pathToDocRoot + "index-all" + CONF.ext)));
        }
    }

    /** The item "Package", not linked. */
    protected void navLinkPackage() {
        println(listItem(PACKAGE));
    }

    /** The item "Class", not linked. */
    protected void navLinkClass() {
        println(listItem(CLASS));
    }

    /** The item "Use", not linked. */
    protected void navLinkUse() {
        println(listItem(USE));
    }

    /** The item "Tree", linked to the overview tree (highlighted on tree pages). */
    protected void navLinkTree() {
        // On the tree pages the item is highlighted and not linked, even when tree output is off.
        if ("OVERVIEW_TREE".equals(pageType) || "PACKAGE_TREE".equals(pageType)) {
            println(listItemCurrent(TREE));
        } else if (CONF.createtree) {
            println(listItem(linkToLabelHref(TREE, pathToDocRoot + "overview-tree" + CONF.ext)));
        } else {
            println(listItem(TREE));
        }
    }

    /** Cells with links into the page itself; by default one empty cell. */
    protected void navWithinPage() {
        // This is written inside the first row after the item cell, so an override must write
        // whole td elements. One empty cell by default keeps that row at two cells, like the
        // second row.
        println(open("td id=\"WithinPage\"") + close("td"));
    }

    /** Links to the previous and next page; by default none. */
    protected void navPreviousNext() {
    }

    /** The heading of a package page: the caption and the package name. */
    protected void printEntityCaption(PackageDoc pkg, String caption) {
        println(open("h1") + caption + " " + Util.getPackageName(pkg) + close("h1"));
    }

    /** The heading of a class page: the package name, then the kind and the class name. */
    protected void printEntityCaptionPackage(ClassDoc cd, String caption, String pkgName) {
        println(new TagBuilder("p").add("class", "package")
            .getOpenTextClose(pkgName.length() > 0 ? pkgName : Util.DEFAULT_PACKAGE_NAME));
        println(open("h1") + caption + " " + cd.name() + typeParameters(cd) + close("h1"));
    }

    // ---------------------------------------------------------------- links

    /** The directory of the package from here, ending with a slash ("" or pathToDocRoot for none). */
    private String pathToPackage(PackageDoc pkg) {
        String dir = DirectoryManager.getDirectoryPath(pkg);
        // A package with an empty directory path, the unnamed one, resolves to the output root
        // itself.
        return pathToDocRoot + (dir.length() > 0 ? dir + SLASH : "");
    }

    /**
     * The URL of a doc from this page: a package's directory (with a trailing slash), a class's
     * page, a member's anchor on its class page; "" for null, null for classes without a page.
     */
    protected String hrefToDoc(Doc doc) {
        if (doc == null) {
            return "";
        }
        if (doc instanceof PackageDoc) {
            return pathToPackage((PackageDoc) doc);
        }
        if (doc instanceof ClassDoc) {
            ClassDoc cd = (ClassDoc) doc;
            // A class without a page gives null, not "". Members of that class also give null.
            // linkToLabelHref then writes the label alone.
            return Util.isLinkable(cd, CONF) ? pathToPackage(cd.containingPackage()) + cd.name() + CONF.ext : null;
        }
        // Anything that is not a package or a class must be a member. Any other kind of Doc fails
        // this cast.
        MemberDoc member = (MemberDoc) doc;
        String page = hrefToDoc(member.containingClass());
        if (page == null) {
            return null;
        }
        // Methods and constructors are addressed by their signature anchor, fields and other
        // members by their plain name.
        return page + "#" + (member instanceof ExecutableMemberDoc
            ? memberAnchor((ExecutableMemberDoc) member) : member.name());
    }

    /** The path from here to a file in the package's directory. */
    protected String pathToPackageFile(PackageDoc pkg, String filename) {
        return pathToPackage(pkg) + filename;
    }

    /** A link to the package's summary page. */
    protected String getPackageLink(PackageDoc pkg, String label, boolean strong) {
        return linkToLabelHref(strong ? bold(label) : label, hrefToDoc(pkg) + "package-summary" + CONF.ext);
    }

    /** A link to a member; context is the link context of the standard doclet and not used. */
    protected String getDocLink(int context, MemberDoc doc, String label, boolean strong) {
        return linkToLabelHref(strong ? bold(label) : label, hrefToDoc(doc));
    }

    protected String linkToClass(ClassDoc cd) {
        return linkToClass(cd, false);
    }

    /** A link to the class page, labelled with the qualified or simple name; the name alone if no page. */
    protected String linkToClass(ClassDoc cd, boolean qualified) {
        return linkToLabelHrefTitle(qualified ? cd.qualifiedName() : cd.name(), hrefToDoc(cd),
            classFlavor(cd, false) + " in " + cd.containingPackage().name());
    }

    /** The linked result type of a method, or the linked type of a field. */
    protected String linkToType(ProgramElementDoc doc) {
        if (doc instanceof MethodDoc) {
            return linkToType(((MethodDoc) doc).returnType());
        }
        if (doc instanceof FieldDoc) {
            return linkToType(((FieldDoc) doc).type());
        }
        return "";
    }

    /** A type with its classes linked, type arguments and dimension included. */
    protected String linkToType(Type type) {
        return typeString(type, true, false);
    }

    /**
     * A type as text: class names simple or qualified, linked or not, with type arguments and
     * dimension; HTML-escaped.
     */
    private String typeString(Type type, boolean link, boolean qualified) {
        if (type == null) {
            return "";
        }
        ClassDoc cd = type.asClassDoc();
        String base;
        if (type.isPrimitive() || type.asTypeVariable() != null || cd == null) {
            // typeName leaves out the dimension, which is added once at the end. It is used for
            // arrays so the dimension is not written twice, and for type variables. Other types
            // without a class page use toString.
            base = escapeHTML(type.dimension().length() > 0 || type.asTypeVariable() != null
                ? type.typeName() : type.toString());
        } else {
            String name = qualified ? cd.qualifiedName() : cd.name();
            base = link ? linkToLabelHrefTitle(name, hrefToDoc(cd), classFlavor(cd, false) + " in "
                + cd.containingPackage().name()) : name;
            ParameterizedType pt = type.asParameterizedType();
            if (pt != null) {
                List<String> args = new ArrayList<String>();
                for (Type arg : pt.typeArguments()) {
                    args.add(typeString(arg, link, qualified));
                }
                // Type arguments are rendered recursively with the same link and qualified
                // settings. The angle brackets are written as entities because the result is HTML.
                base += "&lt;" + getJoinedStrings(args, ", ") + "&gt;";
            }
        }
        return base + type.dimension();
    }

    /** The method name linked to its detail. */
    protected String signatureLink(MethodDoc m) {
        return linkToLabelHref(m.name(), hrefToDoc(m));
    }

    /** The anchor of a method or constructor: name and parameter types, e.g. "foo-int-java.lang.String-". */
    protected String memberAnchor(ExecutableMemberDoc m) {
        StringBuilder b = new StringBuilder(m.name()).append('-');
        for (Parameter p : m.parameters()) {
            // Each "[]" of the dimension becomes ":A", so foo(int, String[]) gives
            // "foo-int-java.lang.String:A-" and foo() gives "foo-". hrefToDoc links every method
            // and constructor by this form, so anchors written for them must match it exactly.
            b.append(p.type().qualifiedTypeName()).append(p.type().dimension().replace("[]", ":A")).append('-');
        }
        return b.toString();
    }

    /** The type parameters, e.g. "&lt;T, U&gt;"; "" for none. */
    protected String typeParameters(ClassDoc cd) {
        if (cd == null || cd.typeParameters().length == 0) {
            return "";
        }
        List<String> names = new ArrayList<String>();
        for (TypeVariable t : cd.typeParameters()) {
            names.add(t.typeName());
        }
        return "&lt;" + getJoinedStrings(names, ", ") + "&gt;";
    }

    // ---------------------------------------------------------------- names and signatures

    /** "Class", "Interface", "Enum", ... or, lowerCase, "class", "interface", "annotation_type", ... */
    protected String classFlavor(ClassDoc cd, boolean lowerCase) {
        String key = cd.isInterface() ? "Interface" : cd.isAnnotationType() ? "Annotation_Type"
            : cd.isEnum() ? "Enum" : cd.isException() ? "Exception" : cd.isError() ? "Error" : "Class";
        // The lower-case form is the key itself, not the property text, so an annotation type
        // gives "annotation_type" whatever the properties say.
        return lowerCase ? key.toLowerCase() : CONF.propertyText(key);
    }

    /** "public ", "protected ", "private " or "". */
    protected String visibilityModifier(ProgramElementDoc doc) {
        return doc.isPublic() ? "public " : doc.isProtected() ? "protected " : doc.isPrivate() ? "private " : "";
    }

    /** The modifiers for a summary column, without "public" and "interface"; a trailing space if any. */
    protected String modifiersString(ProgramElementDoc doc) {
        StringBuilder b = new StringBuilder();
        // Splitting on single spaces can give empty pieces, which are skipped. For example,
        // "public static final" gives "static final ".
        for (String m : doc.modifiers().split(" ")) {
            if (m.length() > 0 && !m.equals("public") && !m.equals("interface")) {
                b.append(m).append(' ');
            }
        }
        return b.toString();
    }

    /** All modifiers as in the declaration, with a trailing space if any. */
    protected String modifiersString(ProgramElementDoc doc, boolean detail) {
        if (!detail) {
            return modifiersString(doc);
        }
        String m = doc.modifiers();
        return m.length() > 0 ? m + " " : "";
    }

    /** The result type of a method, linked or not, with simple or qualified names. */
    protected String getTypeString(MethodDoc m, boolean link, boolean qualified) {
        return typeString(m.returnType(), link, qualified);
    }

    protected String getJoinedParameters(ExecutableMemberDoc m, boolean link, boolean qualified, boolean names) {
        return getJoinedParameters(m, link, qualified, names, ", ");
    }

    /** "(int a, String b)": the types linked or not, with or without names, joined by separator. */
    protected String getJoinedParameters(ExecutableMemberDoc m, boolean link, boolean qualified,
                                         boolean names, String separator) {
        List<String> params = new ArrayList<String>();
        for (Parameter p : m.parameters()) {
            params.add(typeString(p.type(), link, qualified) + (names ? " " + p.name() : ""));
        }
        // getJoinedStrings gives null for no items, so the empty case is handled here to give "()"
        // instead of "(null)".
        return "(" + (params.isEmpty() ? "" : getJoinedStrings(params, separator)) + ")";
    }

    /** The thrown types, linked or not. */
    protected List<String> getExceptionStrings(ExecutableMemberDoc m, boolean link) {
        List<String> result = new ArrayList<String>();
        for (Type t : m.thrownExceptionTypes()) {
            result.add(typeString(t, link, false));
        }
        return result;
    }

    /** The strings joined by separator; null for none. */
    protected String getJoinedStrings(List<String> strings, String separator) {
        // Callers that concatenate the result must handle the empty case themselves.
        if (strings.isEmpty()) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (String s : strings) {
            b.append(b.length() > 0 ? separator : "").append(s);
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- comments

    /** The first sentence of the comment as HTML. */
    protected String getCommentSummary(Doc doc) {
        return commentTagsToString(null, doc, doc.firstSentenceTags(), true);
    }

    /** The whole main description as HTML. */
    protected String inlineComment(Doc doc) {
        return commentTagsToString(null, doc, doc.inlineTags(), false);
    }

    /** The tags as HTML. */
    protected String getCommentTagsString(Doc doc, Tag[] tags, boolean depr, boolean first) {
        return commentTagsToString(null, doc, tags, first);
    }

    /**
     * Comment parts as HTML: text as written, links resolved, {@code code} and
     * {@code literal} escaped, {@code docRoot} as the path to the output root.
     */
    protected String commentTagsToString(Tag holder, Doc doc, Tag[] tags, boolean first) {
        StringBuilder b = new StringBuilder();
        for (Tag t : tags) {
            String name = t.name();
            if (t instanceof SeeTag) {
                // @link and @see are set in code font. Only @linkplain keeps the label as plain
                // text.
                b.append(seeTagToString((SeeTag) t, !name.equals("@linkplain")));
            } else if (name.equals("@code")) {
                b.append(open("code")).append(escapeHTML(t.text())).append(close("code"));
            } else if (name.equals("@literal")) {
                b.append(escapeHTML(t.text()));
            } else if (name.equals("@docRoot")) {
                // {@docRoot} is pathToDocRoot without its trailing slash, and "." at the root. For
                // example, "../../" gives "../..", so a following "/x.html" in the comment still
                // resolves.
                b.append(pathToDocRoot.length() > 0 ? pathToDocRoot.substring(0, pathToDocRoot.length() - 1) : ".");
            } else if (!name.equals("@inheritDoc")) {
                b.append(t.text());
            }
        }
        return b.toString();
    }

    /** A link for an @see or {@link} tag; the plain label if the target has no page. */
    private String seeTagToString(SeeTag tag, boolean code) {
        String ref = tag.referencedClassName();
        // Without an explicit label, a reference to a member of the same class loses its leading
        // "#", and "List#add" shows as "List.add".
        String label = tag.label().length() > 0 ? tag.label()
            : ref.startsWith("#") ? ref.substring(1) : ref.replace('#', '.');
        if (code) {
            label = open("code") + label + close("code");
        }
        String href;
        // The most specific target found wins. A reference resolving to nothing gets a null href
        // and so shows as the label alone.
        if (tag.referencedMember() != null) {
            href = hrefToDoc(tag.referencedMember());
        } else if (tag.referencedClass() != null) {
            href = hrefToDoc(tag.referencedClass());
        } else if (tag.referencedPackage() != null) {
            href = hrefToDoc(tag.referencedPackage()) + "package-summary" + CONF.ext;
        } else {
            href = null;
        }
        return linkToLabelHref(label, href);
    }

    /**
     * Writes the block tags of doc into writer as definition terms and descriptions, grouped by
     * tag (parameters, result, exceptions, see also, since, author, version, others). For a class
     * they go into the enclosing list of the class heading; for members into a list of their own.
     * Deprecation and serial tags, and the type parameters of a class, are left to the pages.
     */
    protected void printTagsInfoAt(AbstractPageWriter writer, Doc doc) {
        // The standard groups are put in first, in this order, so the output always follows it.
        // Tags of other names are added after them in the order first seen, and groups left empty
        // are skipped when printing.
        Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
        for (String key : new String[] { "@param", "@return", "@throws", "@see", "@since", "@author", "@version" }) {
            groups.put(key, new ArrayList<String>());
        }
        for (Tag t : doc.tags()) {
            // @exception is treated as @throws, so both land in one group under one label.
            String name = t.name().equals("@exception") ? "@throws" : t.name();
            // These tags are dropped here: @deprecated, every @serial variant, and, on a class
            // only, @param tags naming type parameters.
            if (name.equals("@deprecated") || name.startsWith("@serial")
                || (doc instanceof ClassDoc && t instanceof ParamTag && ((ParamTag) t).isTypeParameter())) {
                continue;
            }
            String text;
            if (t instanceof ParamTag) {
                ParamTag p = (ParamTag) t;
                text = open("code") + p.parameterName() + close("code") + " - "
                    + commentTagsToString(t, doc, t.inlineTags(), false);
            } else if (t instanceof SeeTag) {
                text = seeTagToString((SeeTag) t, true);
            } else if (name.equals("@throws")) {
                // The first word is taken as the exception name and the rest as the description.
                // For example, "IOException if it fails" gives "<code>IOException</code> - if it
                // fails". The name is not resolved into a link.
                String[] words = t.text().split("\\s+", 2);
                text = open("code") + words[0] + close("code") + (words.length > 1 ? " - " + words[1] : "");
            } else {
                text = commentTagsToString(t, doc, t.inlineTags(), false);
            }
            if (!groups.containsKey(name)) {
                groups.put(name, new ArrayList<String>());
            }
            groups.get(name).add(text);
        }
        // A class's terms go straight into the list already open around its heading. A member gets
        // its own list, which is opened at the first non-empty group only, so a member without
        // tags gets no empty list.
        boolean inList = doc instanceof ClassDoc;
        boolean any = false;
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            if (group.getValue().isEmpty()) {
                continue;
            }
            if (!any && !inList) {
                writer.println(open("dl"));
            }
            any = true;
            // For example, "@param" looks up "tag.param". If propertyText gives the key back
            // unchanged, there is no label for it, and the tag name is shown instead, e.g.
            // "param:".
            String key = "tag" + group.getKey().replace('@', '.');
            String label = CONF.propertyText(key);
            writer.printDT(label.equals(key) ? group.getKey().substring(1) + ":" : label);
            for (String text : group.getValue()) {
                writer.printDD(text);
            }
        }
        if (any && !inList) {
            writer.println(close("dl"));
        }
    }
}
