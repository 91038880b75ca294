/*
 * Double-dispatch interface over the flow node types, with one method per concrete node class,
 * called from that node's accept so visitors need no instanceof checks.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

public interface FlowNodeVisitor {

    public void visitBranchNode(BranchNode bn);

    public void visitIfNode(IfNode ifn);

    public void visitMarkNode(MarkNode mn);

    public void visitPredicate(Predicate p);

    public void visitReturnNode(ReturnNode rn);

    public void visitSwitchNode(SwitchNode swn);

    public void visitTransientNode(TransientNode tn);
}
