/*
 * Sequential flow node pairing an integer ID with a Formula. IfNode and SwitchNode hold these as
 * their branches, and each path continues from the predicate through its single next node.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;

public class Predicate extends SequentialNode {

    private Formula formula;
    private int ID;


    public Predicate(int ID, Formula formula) {
        this.ID = ID;
        this.formula = formula;
    }


    public Formula getFormula() {
        return formula;
    }


    public int getID() {
        return ID;
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitPredicate(this);
    }
}
