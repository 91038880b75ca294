package com.galdafen.java5.codemodel;

import com.galdafen.atp.tree.Node;

/**
 * A use of a type in the source: the type (once resolved), the node that names it and a kind.
 * The kind is the type's kind, or 17 while the type is not resolved. A wrapper is not a
 * descriptor.
 */
public interface IJavaTypeWrapper {
    public byte getKind();
    /**
     * Set this together with setType: 17 while unresolved, then the kind of the resolved type.
     */
    public void setKind(byte kind);

    /**
     * @return the wrapped type, or null if it is not resolved.
     */
    public IJavaType getType();
    public void setType(IJavaType type);

    public Node getSourceNode();
    public void setSourceNode(Node sourceNode);
}
