/*
 * Elementary formula base for comparisons of two Java expressions, keeping each one both as a
 * parsed expression and as a string form. The expressions are protected, so subclasses can use
 * them in printContent; the strings are reached only through getters.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;

public abstract class TwoExpressionElemFormula extends ElementaryFormula {

    protected Java5.Expression leftExpression;
    protected Java5.Expression rightExpression;
    private String leftExpressionStr;
    private String rightExpressionStr;


    public TwoExpressionElemFormula(String slashingStringForm, String leftExpressionStr, String rightExpressionStr,
            Java5.Expression leftExpression, Java5.Expression rightExpression) {
        super(slashingStringForm);
        this.leftExpressionStr = leftExpressionStr;
        this.rightExpressionStr = rightExpressionStr;
        this.leftExpression = leftExpression;
        this.rightExpression = rightExpression;
    }


    public Java5.Expression getLeftExpression() {
        return leftExpression;
    }


    public Java5.Expression getRightExpression() {
        return rightExpression;
    }


    /**
     * Both strings are stored exactly as passed to the constructor, with no check tying them to
     * the expressions.
     */
    public String getLeftExpressionStr() {
        return leftExpressionStr;
    }


    public String getRightExpressionStr() {
        return rightExpressionStr;
    }
}
