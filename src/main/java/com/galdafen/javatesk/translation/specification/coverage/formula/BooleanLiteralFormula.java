/*
 * Constant formula whose print writes the word true or false according to its value. Unlike
 * ElementaryFormula, its print does not consult the translator mode.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Boolean literal "true" or "false".
 * 
 */

public class BooleanLiteralFormula extends Formula {

    /**
     * Set once in the constructor; the class has no setter.
     */
    private boolean value;


    public BooleanLiteralFormula(boolean value) {
        this.value = value;
    }


    public boolean getValue() {
        return value;
    }


    @Override
    public void print(SpecificationTranslator tr) {
        tr.txtif(value, "true", "false");
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitBooleanLiteralFormula(this);
    }
}
