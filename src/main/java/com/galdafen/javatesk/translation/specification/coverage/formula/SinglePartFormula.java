/*
 * Holds a single inner formula, kept protected so subclasses such as NegationFormula print it
 * directly.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

/**
 * Formula built on a single inner formula
 * 
 */

public abstract class SinglePartFormula extends Formula {

    protected Formula innerPart;


    public SinglePartFormula(Formula innerPart) {
        this.innerPart = innerPart;
    }


    public Formula getInnerPart() {
        return innerPart;
    }
}
