/*
 * Two-way flow node whose branches are Predicate nodes, one for the then path and one for the else
 * path. Since Predicate is a SequentialNode, each path continues from its predicate through that
 * predicate's single next node.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

public class IfNode extends FlowNode {

    private Predicate thenPath;
    private Predicate elsePath;


    public IfNode(Predicate thenPath, Predicate elsePath) {
        this.thenPath = thenPath;
        this.elsePath = elsePath;
    }


    public Predicate getElsePath() {
        return elsePath;
    }


    public Predicate getThenPath() {
        return thenPath;
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitIfNode(this);
    }
}
