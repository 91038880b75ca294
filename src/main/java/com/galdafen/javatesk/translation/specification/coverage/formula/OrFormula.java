/*
 * Alternation printed inside parentheses by ShortenableFormula: for example, parts a and b give "(
 * a || b )" when isShortForm is true and "( a | b )" otherwise.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

/**
 * Boolean alternation
 * 
 */

public class OrFormula extends ShortenableFormula {

    public OrFormula(boolean isShortForm, Formula leftPart, Formula rightPart) {
        super(isShortForm, leftPart, rightPart);
    }


    @Override
    public String getSign() {
        return isShortForm ? " || " : " | ";
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitOrFormula(this);
    }
}
