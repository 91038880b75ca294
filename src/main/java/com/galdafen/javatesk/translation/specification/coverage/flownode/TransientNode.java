/*
 * Sequential flow node that carries only a comment string, read through getComment, and dispatches
 * to visitTransientNode.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

public class TransientNode extends SequentialNode {

    private String comment;


    public TransientNode(String comment) {
        this.comment = comment;
    }


    public String getComment() {
        return comment;
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitTransientNode(this);
    }
}
