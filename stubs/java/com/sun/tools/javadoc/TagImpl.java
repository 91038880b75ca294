/*
 * Stand-in for the legacy javadoc tool (com.sun.tools.javadoc), which JDK 13+ no longer ship:
 * the part that presented the program to a doclet through the com.sun.javadoc interfaces. Here it
 * wraps what the jdk.javadoc.doclet API gives (elements, types, annotations, doc comments).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;

import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.InlineTagTree;
import com.sun.source.doctree.LinkTree;
import com.sun.source.doctree.LiteralTree;
import com.sun.source.doctree.ParamTree;
import com.sun.source.doctree.ReferenceTree;
import com.sun.source.doctree.SeeTree;
import com.sun.source.doctree.TextTree;
import com.sun.source.doctree.ThrowsTree;
import com.sun.source.util.DocTreePath;
import com.sun.source.util.SimpleDocTreeVisitor;

import java.util.Collections;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;

/**
 * A comment part. Plain text and HTML are "Text" tags; inline and block tags are named with
 * their at sign; {@link} and @see are SeeTags, @param is a ParamTag.
 */
class TagImpl implements Tag {

    final DocImpl holder;
    private final String name;
    private final String text;
    private final Tag[] inlineTags;

    TagImpl(DocImpl holder, String name, String text, Tag[] inlineTags) {
        this.holder = holder;
        this.name = name;
        this.text = text;
        this.inlineTags = inlineTags;
    }

    public String name() {
        return name;
    }

    public String text() {
        return text;
    }

    public Tag[] inlineTags() {
        return inlineTags == null ? new Tag[] { this } : inlineTags;
    }

    public String toString() {
        return name + ":" + text;
    }

    /** The source text of the trees. */
    static String text(List<? extends DocTree> trees) {
        StringBuilder b = new StringBuilder();
        for (DocTree t : trees) {
            b.append(t instanceof TextTree ? ((TextTree) t).getBody() : t.toString());
        }
        return b.toString().trim();
    }

    static Tag[] tags(DocImpl holder, List<? extends DocTree> trees, DocTreePath parent) {
        Tag[] result = new Tag[trees.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tag(holder, trees.get(i), parent);
        }
        return result;
    }

    /** The tag for one tree; parent is the path of the comment, for resolving references. */
    static Tag tag(final DocImpl holder, DocTree tree, final DocTreePath parent) {
        String name = tree instanceof BlockTagTree ? "@" + ((BlockTagTree) tree).getTagName()
                : tree instanceof InlineTagTree ? "@" + ((InlineTagTree) tree).getTagName() : "Text";
        Tag t = new SimpleDocTreeVisitor<Tag, String>() {
            public Tag visitLink(LinkTree node, String name) {
                return new SeeTagImpl(holder, name, node.getReference(), text(node.getLabel()), parent);
            }

            public Tag visitSee(SeeTree node, String name) {
                List<? extends DocTree> ref = node.getReference();
                if (ref.isEmpty() || !(ref.get(0) instanceof ReferenceTree)) {
                    // An @see with a quoted string or an HTML link becomes a plain Tag in this
                    // stub, while the legacy javadoc tool made every @see tag a SeeTag.
                    return new TagImpl(holder, name, text(ref), null);
                }
                return new SeeTagImpl(holder, name, (ReferenceTree) ref.get(0),
                        text(ref.subList(1, ref.size())), parent);
            }

            public Tag visitParam(ParamTree node, String name) {
                return new ParamTagImpl(holder, node, tags(holder, node.getDescription(), parent));
            }

            // @throws and @exception give a plain Tag in this stub, while the legacy javadoc tool
            // gave a ThrowsTag carrying the exception name, comment and type.
            public Tag visitThrows(ThrowsTree node, String name) {
                return new TagImpl(holder, name, node.getExceptionName() + " " + text(node.getDescription()),
                        tags(holder, node.getDescription(), parent));
            }

            public Tag visitLiteral(LiteralTree node, String name) {
                return new TagImpl(holder, name, node.getBody().getBody(), null);
            }

            public Tag visitText(TextTree node, String name) {
                return new TagImpl(holder, name, node.getBody(), null);
            }

            protected Tag defaultAction(DocTree node, String name) {
                List<? extends DocTree> body = body(node);
                if (body == null) {
                    return new TagImpl(holder, name, node.toString(), null);
                }
                return new TagImpl(holder, name, text(body), tags(holder, body, parent));
            }
        }.visit(tree, name);
        return t;
    }

    /** The description of a block tag, or null for trees that have none. */
    private static List<? extends DocTree> body(DocTree node) {
        switch (node.getKind()) {
        case RETURN: return ((com.sun.source.doctree.ReturnTree) node).getDescription();
        case DEPRECATED: return ((com.sun.source.doctree.DeprecatedTree) node).getBody();
        case SINCE: return ((com.sun.source.doctree.SinceTree) node).getBody();
        case AUTHOR: return ((com.sun.source.doctree.AuthorTree) node).getName();
        case VERSION: return ((com.sun.source.doctree.VersionTree) node).getBody();
        case SERIAL: return ((com.sun.source.doctree.SerialTree) node).getDescription();
        case UNKNOWN_BLOCK_TAG: return ((com.sun.source.doctree.UnknownBlockTagTree) node).getContent();
        // Other block tags, such as @serialField or @serialData, get empty text here. The legacy
        // javadoc tool kept the text after the tag name and made @serialField a SerialFieldTag.
        default: return node instanceof BlockTagTree ? Collections.<DocTree>emptyList() : null;
        }
    }
}

/** An @param tag. */
class ParamTagImpl extends TagImpl implements ParamTag {

    private final ParamTree tree;

    ParamTagImpl(DocImpl holder, ParamTree tree, Tag[] description) {
        super(holder, "@param", tree.getName() + " " + text(tree.getDescription()), description);
        this.tree = tree;
    }

    public String parameterName() {
        return tree.getName().getName().toString();
    }

    public String parameterComment() {
        return text(tree.getDescription());
    }

    public boolean isTypeParameter() {
        return tree.isTypeParameter();
    }
}

/** An @see tag or a {@link}/{@linkplain} tag, its reference resolved against the program. */
class SeeTagImpl extends TagImpl implements SeeTag {

    private final String label;
    private final String reference;
    private final Element target;

    SeeTagImpl(DocImpl holder, String name, ReferenceTree ref, String label, DocTreePath parent) {
        super(holder, name, ref.getSignature() + (label.length() > 0 ? " " + label : ""), null);
        this.label = label;
        this.reference = ref.getSignature();
        Element e = null;
        if (parent != null) {
            try {
                e = holder.root.trees.getElement(new DocTreePath(parent, ref));
            } catch (RuntimeException ex) {
                e = null; // unresolved: shown as text
            }
        }
        this.target = e;
    }

    public String label() {
        return label;
    }

    public String referencedClassName() {
        // This gives the whole reference, member part included: for String#length() it is that
        // whole string. The legacy javadoc tool gave only the class part before the #.
        return reference;
    }

    public ClassDoc referencedClass() {
        if (target instanceof TypeElement) {
            return holder.root.classDoc((TypeElement) target);
        }
        return target != null && target.getEnclosingElement() instanceof TypeElement
                ? holder.root.classDoc((TypeElement) target.getEnclosingElement()) : null;
    }

    public MemberDoc referencedMember() {
        if (target == null || target instanceof TypeElement || target instanceof PackageElement) {
            return null;
        }
        Object d = holder.root.doc(target);
        return d instanceof MemberDoc ? (MemberDoc) d : null;
    }

    public PackageDoc referencedPackage() {
        return target instanceof PackageElement ? holder.root.packageDoc((PackageElement) target) : null;
    }
}
