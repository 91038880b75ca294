/*
 * Exclusive or of two formulas, printed as left, " ^ ", right without parentheses; for example,
 * parts a and b give "a ^ b".
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

/**
 * Boolean exclusive alternation
 * 
 */

public class XorFormula extends TwoPartFormula {

    public XorFormula(Formula leftPart, Formula rightPart) {
        super(leftPart, rightPart);
    }


    @Override
    public String getSign() {
        return " ^ ";
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitXorFormula(this);
    }
}
