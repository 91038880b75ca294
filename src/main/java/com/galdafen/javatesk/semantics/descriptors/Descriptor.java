package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IDescriptor;

/**
 * Base class for all java codemodel descriptors.
 */
public abstract class Descriptor implements IDescriptor {
    /**
     * Containing another descriptor.
     */
    protected IDescriptor parent;

    /**
     * Parse node for the source code that contains this element.
     */
    protected Node sourceNode;

    /**
     * Information about translation abilities of this element <b>and its childs</b>.
     */
    protected boolean isAbleToTranslate = true;

    /**
     * Creates new instance.
     */
    public Descriptor() {}

    /**
     * Creates new instance of Descriptor with given source node.
     * @param sourceNode parse node for the source of the described element.
     */
    public Descriptor(Node sourceNode) {
        setSourceNode(sourceNode);
    }

    public IDescriptor getParent() {
        return parent;
    }

    public void setParent(IDescriptor parent) {
        this.parent = parent;
    }

    public Node getSourceNode() {
        return sourceNode;
    }

    /**
     * Sets new parse node for the source code of the element.
     * @param sourceNode the parse node for new source code.
     */
    public void setSourceNode(Node sourceNode) {
        this.sourceNode = sourceNode;
    }

    public Position getPosition() {
        // No source node means no position, so descriptors built here without a node, such as the
        // array pseudo-members, report null.
        return (sourceNode == null) ? null : Storage.getClassLoader()
                .getStartVisitor().getStartPosition(sourceNode);
    }

    /**
     * Whether this element (and its children) is able to be translated.  
     * @return true if this element is able to be translated, false in other case.
     */
    public boolean isAbleToTranslate() {
        return isAbleToTranslate;
    }

    /**
     * Marks this descriptor (and, consequently, its children - since they cannot be translated without this descriptor)
     * as unable to be translated.
     */
    public void setUnableForTranslate() {
        // Translation ability can only be turned off, never restored, and the flag stands for the
        // whole subtree.
        isAbleToTranslate = false;
    }
}
