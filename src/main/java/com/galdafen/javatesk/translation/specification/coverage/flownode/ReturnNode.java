/*
 * Sequential flow node holding a verdict Formula and dispatching to visitReturnNode. Like every
 * SequentialNode, it can still be given one successor through setNext.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;

public class ReturnNode extends SequentialNode {

    private Formula verdict;


    public Formula getVerdict() {
        return verdict;
    }


    public ReturnNode(Formula verdict) {
        this.verdict = verdict;
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitReturnNode(this);
    }
}
