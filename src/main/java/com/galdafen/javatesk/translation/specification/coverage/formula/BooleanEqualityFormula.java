/*
 * Compares two boolean formulas through TwoPartFormula.print, which emits left, " == " and right
 * with no parentheses; for example, parts a and b print as "a == b".
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

/**
 * Equality between two boolean-valued formulas
 * 
 */

public class BooleanEqualityFormula extends TwoPartFormula {

    public BooleanEqualityFormula(Formula leftPart, Formula rightPart) {
        super(leftPart, rightPart);
    }


    @Override
    protected String getSign() {
        return " == ";
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitBooleanEqualityFormula(this);
    }
}
