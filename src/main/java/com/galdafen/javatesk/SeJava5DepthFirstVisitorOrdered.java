/*
 * Depth-first walker that only changes how basic for statements are traversed: they are visited in
 * execution order, between the enterLeaveVisitor's enter and leave callbacks. Both constructors
 * just pass their visitors to SeJava5DepthFirstVisitor.
 */
package com.galdafen.javatesk;

import com.galdafen.java5.Java5;

public class SeJava5DepthFirstVisitorOrdered extends SeJava5DepthFirstVisitor {

	public SeJava5DepthFirstVisitorOrdered(SeJava5.SeJava5Visitor enterVisitor,
			SeJava5.SeJava5Visitor leaveVisitor) {
		super(enterVisitor, leaveVisitor);
	}

	public SeJava5DepthFirstVisitorOrdered(SeJava5DepthFirstVisitor.IEnterLeaveVisitor enterLeaveVisitor) {
		super(enterLeaveVisitor);
	}

	// Walks the parts in execution order: init, condition, body, then update.
	@Override
	public void visitBasicForStatement(Java5.BasicForStatement node) {
		enterLeaveVisitor.enterBasicForStatement(node);
		walk(node.getOptInit());
		walk(node.getOptCondition());
		walk(node.getBody());
		walk(node.getOptForUpdateStatementExpressionList());
		enterLeaveVisitor.leaveBasicForStatement(node);
	}
}
