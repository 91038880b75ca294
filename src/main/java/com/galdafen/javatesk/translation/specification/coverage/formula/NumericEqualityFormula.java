/*
 * Elementary formula comparing two Java expressions for numeric equality. printContent processes
 * the left expression, writes " == ", then processes the right one.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

public class NumericEqualityFormula extends TwoExpressionElemFormula {

    public NumericEqualityFormula(String slashingStringForm, String leftExpressionStr, String rightExpressionStr,
            Java5.Expression leftExpression, Java5.Expression rightExpression) {
        super(slashingStringForm, leftExpressionStr, rightExpressionStr, leftExpression, rightExpression);
    }


    @Override
    protected void printContent(SpecificationTranslator tr) {
        // No parentheses are added, so expressions x and 0 give "x == 0". ElementaryFormula.print
        // then places this inside its mode-specific call.
        tr.process(leftExpression);
        tr.txtAsIs(" == ");
        tr.process(rightExpression);
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitNumericEqualityFormula(this);
    }
}
