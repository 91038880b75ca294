package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.SeJava5ParserStarter;

import java.io.StringWriter;

/**
 * Wrapper for Java types.
 *
 */
public class JavaTypeWrapper implements IJavaTypeWrapper {
	private byte kind;
	private IJavaType type;
	private Node sourceNode;
	private String stringForm;

	public JavaTypeWrapper(byte kind, Node sourceNode) {
		setSourceNode(sourceNode);
		setKind(kind);
	}

	public JavaTypeWrapper(IJavaType type) {
		// a missing type gets kind 17
		kind = type == null ? (byte) 17 : type.getKind();
		if (type != null) {
			setSourceNode(type.getSourceNode());
			setType(type);
			// The string form is fixed here, so later changes to the type's toString are not seen.
			setStringForm(type.toString());
		}
	}

	public JavaTypeWrapper(IJavaType type, Node sourceNode) {
		this(type);
		// An explicit source node overrides the type's own. Null keeps the type's node.
		if (sourceNode != null)
			setSourceNode(sourceNode);
	}

	/**
	 * Returns kind of type.
	 *
	 * @return kind of type.
	 */
	public byte getKind() {
		return kind;
	}

	/**
	 * Sets kind for this type
	 *
	 * @param kind
	 *            kind to set.
	 */
	public void setKind(byte kind) {
		this.kind = kind;
	}

	/**
	 * Returns java type.
	 *
	 * @return java type.
	 */
	public IJavaType getType() {
		return type;
	}

	public void setType(IJavaType type) {
		this.type = type;
	}

	/**
	 * Returns source node.
	 *
	 * @return source node for this type, or null if there is none.
	 */
	public Node getSourceNode() {
		return sourceNode;
	}

	/**
	 * Sets source node for this wrapper.
	 *
	 * @param sourceNode
	 *            source node to set.
	 */
	public void setSourceNode(Node sourceNode) {
		this.sourceNode = sourceNode;
	}

	/**
	 * Returns string representation. If a string form was set it is returned,
	 * otherwise the source node is printed and the result is cached. Returns
	 * null if there is neither a string form nor a source node.
	 *
	 * @return string representation of type.
	 */
	@Override
	public String toString() {
		// Once a string form exists, later setSourceNode calls do not change the output.
		if (stringForm != null)
			return stringForm;
		if (sourceNode == null)
			return null;
		StringWriter writer = new StringWriter();
		SeJava5ParserStarter.printSeJava5(sourceNode, writer, null);
		stringForm = writer.toString();
		return stringForm;
	}

	public void setStringForm(String form) {
		stringForm = form;
	}

	/**
	 * Shallow copy of the type wrapper.
	 *
	 * @return copy of type wrapper.
	 */
	@Override
	public Object clone() {
		// The string form is not copied. The clone prints from its source node, or returns null
		// when there is none, even if the original had a string form.
		IJavaTypeWrapper res = new JavaTypeWrapper(kind, sourceNode);
		res.setType(type);
		return res;
	}
}
