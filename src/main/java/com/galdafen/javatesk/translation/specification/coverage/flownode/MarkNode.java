/*
 * Sequential flow node carrying an integer ID and a mark string, dispatching to visitMarkNode. Its
 * successor is attached through SequentialNode.setNext.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

public class MarkNode extends SequentialNode {

    private int ID;
    private String markStr;


    public MarkNode(int ID, String markStr) {
        this.ID = ID;
        this.markStr = markStr;
    }


    public int getID() {
        return ID;
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitMarkNode(this);
    }
}
