package com.galdafen.atp.tree;

/**
 * A node of a syntax tree.
 */
public interface Node {
	/**
	 * The node that holds this one as a child, or as an element of a child list. The root has
	 * no parent and returns null.
	 */
	Node getParent();

	/**
	 * The number of the node's class, read against the numbering of keyClass().
	 */
	int key();

	/**
	 * The tree class whose numbering key() belongs to.
	 */
	Class<?> keyClass();

	/**
	 * Calls the visit method of visitor that belongs to the node's class.
	 */
	void accept(Visitor visitor);
}
