package com.galdafen.java5.codemodel;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;

/**
 * An element of the Java code model: a compilation unit, package, import, class, member, variable,
 * label or type. Its kind is a fixed number that callers compare with literals:
 * <ul>
 * <li>1 compilation unit, 2 import, 3 package, 4 class, 5 field, 6 constructor, 7 method,
 * 8 parameter, 9 local variable, 10 label;</li>
 * <li>11 built-in type (the eight primitive types and <code>void</code>), 12 type variable,
 * 13 array type, 14 parameterized type, 15 wildcard type, 16 the null type;</li>
 * <li>17 is used only by type wrappers whose type is not resolved yet.</li>
 * </ul>
 */
public interface IDescriptor {
    /**
     * Kind of a class descriptor.
     */
    static public final byte CLASS = 4;
    /**
     * Kind of a type variable descriptor.
     */
    static public final byte TYPE_VARIABLE = 12;

    /**
     * @return the kind number of this element (see the list above).
     */
    public byte getKind();

    /**
     * @return the element that contains this one, or null.
     */
    public IDescriptor getParent();
    /**
     * Built-in types ignore this call, because one instance is shared by every use, so their
     * getParent still returns null.
     */
    public void setParent(IDescriptor parent);

    /**
     * @return parse node of the source that declares this element, or null.
     */
    public Node getSourceNode();
    /**
     * Built-in types ignore this as well, so their getSourceNode and getPosition always return
     * null.
     */
    public void setSourceNode(Node sourceNode);

    /**
     * @return start position of the source node, or null if there is no source node.
     */
    public Position getPosition();

    /**
     * Marks this element and its children as not translatable.
     */
    public void setUnableForTranslate();
}
