/*
 * Flow node holding two integer identifiers, its own ID and a mark ID. It has no successor field
 * of its own and dispatches to visitBranchNode.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

public class BranchNode extends FlowNode {
    
    private int ID;
    private int asMarkID;

    
    public BranchNode(int ID, int asMarkID) {
        this.ID = ID;
        this.asMarkID = asMarkID;
    }


    public int getID() {
        return ID;
    }


    public int getAsMarkID() {
        return asMarkID;
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitBranchNode(this);
    }
}
