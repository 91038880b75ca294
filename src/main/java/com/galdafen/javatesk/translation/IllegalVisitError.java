/*
 * Error raised when a visitor reaches a node type it does not handle; the message names the
 * visitor class and the node class on separate lines.
 */
package com.galdafen.javatesk.translation;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.atp.tree.Visitor;

public class IllegalVisitError extends Error {

	private static final long serialVersionUID = 5692269876507899815L;

	public IllegalVisitError(Visitor visitor, TreeClass.NodeClass node) {
		super( "illegal visit!\n" +
			   "\tvisitor: " + visitor.getClass().getName() + "\n" +
			   "\tnode type : " + node.getClass().getName());
	}

}
