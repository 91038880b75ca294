/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.Doc;
import com.sun.javadoc.Tag;

import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.util.DocTreePath;
import com.sun.source.util.TreePath;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;

/**
 * Base of all docs: the wrapped element and its doc comment, turned into tags on first use.
 * One instance per element (see RootDocImpl), so identity is equality.
 */
abstract class DocImpl implements Doc {

    final RootDocImpl root;
    final Element element;
    private boolean commentRead;
    private DocCommentTree comment;
    private DocTreePath commentPath;

    DocImpl(RootDocImpl root, Element element) {
        this.root = root;
        this.element = element;
    }

    private DocCommentTree comment() {
        if (!commentRead) {
            commentRead = true;
            try {
                TreePath path = element == null ? null : root.trees.getPath(element);
                comment = path == null ? null : root.trees.getDocCommentTree(path);
                commentPath = comment == null ? null : new DocTreePath(path, comment);
            } catch (RuntimeException e) {
                comment = null; // elements read from class files have no comment
            }
        }
        return comment;
    }

    public String name() {
        return element.getSimpleName().toString();
    }

    public String commentText() {
        return comment() == null ? "" : TagImpl.text(comment.getFullBody());
    }

    public Tag[] tags() {
        return comment() == null ? new Tag[0] : TagImpl.tags(this, comment.getBlockTags(), commentPath);
    }

    public Tag[] tags(String tagname) {
        String name = tagname.startsWith("@") ? tagname : "@" + tagname;
        List<Tag> result = new ArrayList<Tag>();
        for (Tag t : tags()) {
            if (t.name().equals(name)) {
                result.add(t);
            }
        }
        return result.toArray(new Tag[result.size()]);
    }

    public Tag[] inlineTags() {
        return comment() == null ? new Tag[0] : TagImpl.tags(this, comment.getFullBody(), commentPath);
    }

    public Tag[] firstSentenceTags() {
        return comment() == null ? new Tag[0] : TagImpl.tags(this, comment.getFirstSentence(), commentPath);
    }

    /** Tags of the given kind, e.g. DocTree.Kind.PARAM. */
    List<Tag> blockTags(DocTree.Kind kind) {
        List<Tag> result = new ArrayList<Tag>();
        if (comment() != null) {
            for (DocTree t : comment.getBlockTags()) {
                if (t.getKind() == kind) {
                    result.add(TagImpl.tag(this, t, commentPath));
                }
            }
        }
        return result;
    }

    public boolean isClass() {
        return false;
    }

    public boolean isInterface() {
        return false;
    }

    public boolean isEnum() {
        return false;
    }

    public boolean isError() {
        return false;
    }

    public boolean isException() {
        return false;
    }

    public boolean isAnnotationType() {
        return false;
    }

    public boolean isIncluded() {
        return element != null && root.env.isIncluded(element);
    }

    /** A second key after the name: the qualified name, and for executables the signature. */
    String sortKey() {
        return name();
    }

    /** By name ignoring case, then by name, then by sortKey. */
    public int compareTo(Object o) {
        Doc d = (Doc) o;
        int c = name().compareToIgnoreCase(d.name());
        if (c == 0) {
            c = name().compareTo(d.name());
        }
        if (c == 0 && d instanceof DocImpl) {
            c = sortKey().compareTo(((DocImpl) d).sortKey());
        }
        return c;
    }

    public String toString() {
        return sortKey();
    }
}
