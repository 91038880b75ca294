/*
 * Elementary formula for a strict less-than comparison of two Java expressions, printed through
 * the translator.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Strict less-than comparison of two expressions
 * 
 */

public class LessThenFormula extends TwoExpressionElemFormula {

    public LessThenFormula(String slashingStringForm, String leftExpressionStr, String rightExpressionStr,
            Java5.Expression leftExpression, Java5.Expression rightExpression) {
        super(slashingStringForm, leftExpressionStr, rightExpressionStr, leftExpression, rightExpression);
    }


    @Override
    protected void printContent(SpecificationTranslator tr) {
        // Adds no parentheses of its own, so expressions a and b give the content "a < b".
        // ElementaryFormula.print then wraps this in the mode-specific call or leaves it bare in
        // PRE_COND mode.
        tr.process(leftExpression);
        tr.txtAsIs(" < ");
        tr.process(rightExpression);
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitLessThenFormula(this);
    }
}
