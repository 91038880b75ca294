/*
 * Multi-way flow node that keeps its branch Predicates in an ArrayList, in the order
 * addCasePredicate was called; sizeCasePredicates and getCasePredicate index that same list.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

import java.util.ArrayList;

public class SwitchNode extends FlowNode {

    private ArrayList<Predicate> casePredicates;


    public SwitchNode() {
        this.casePredicates = new ArrayList<Predicate>();
    }


    /**
     * Returns the field itself rather than a copy, so additions made through the returned list
     * change this node.
     */
    public ArrayList<Predicate> getCasePredicates() {
        return casePredicates;
    }


    public int sizeCasePredicates() {
        return casePredicates.size();
    }


    /**
     * i must lie in 0 to sizeCasePredicates() minus one, otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public Predicate getCasePredicate(int i) {
        return casePredicates.get(i);
    }


    public void addCasePredicate(Predicate p) {
        casePredicates.add(p);
    }


    @Override
    public void accept(FlowNodeVisitor v) {
        v.visitSwitchNode(this);
    }
}
