package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * One numbered occurence of an elementary formula in a predicate; it
 * carries the value the coverage calculation assigns to it
 * 
 */

public class EFOccurence extends Formula {

    /**
     * Matches the index in the builder's occurrence list, and can change after construction when
     * an isNaN guard is renumbered.
     */
    private int number;

    private ElementaryFormula elementaryFormula;

    /**
     * false until setValue is called.
     */
    private boolean value;


    /**
     * Registers the occurence with its formula, so that the formula lists
     * all its occurences.
     */
    public EFOccurence(int number, ElementaryFormula elementaryFormula) {
        this.number = number;
        this.elementaryFormula = elementaryFormula;
        elementaryFormula.addOccurence(this);
    }


    public int getNumber() {
        return number;
    }


    public void setNumber(int number) {
        this.number = number;
    }


    public boolean getValue() {
        return value;
    }


    public void setValue(boolean value) {
        this.value = value;
    }


    @Override
    public void print(SpecificationTranslator tr) {
        // Prints the shared formula, so all occurrences of one formula print alike.
        elementaryFormula.print(tr);
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitEFOccurence(this);
    }
}
