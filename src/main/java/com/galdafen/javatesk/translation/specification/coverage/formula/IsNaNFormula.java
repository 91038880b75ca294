/*
 * Elementary formula that prints its expression inside Float.isNaN or Double.isNaN, chosen by
 * isFloat. The separate exprStr string is stored and returned by getExprStr, while printContent
 * uses the expression itself.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Checks whether a float or double expression is NaN.
 * 
 */

public class IsNaNFormula extends SingleExpressionElemFormula {

    private boolean isFloat;
    private String exprStr;
    private String isNaN_prefix;


    public IsNaNFormula(String slashingStringForm, String exprStr, Java5.Expression innerExpression, boolean isFloat) {
        super(slashingStringForm, innerExpression);
        this.isFloat = isFloat;
        this.exprStr = exprStr;
        // With isFloat true and expression x, printContent yields "Float.isNaN( x )". With isFloat
        // false, it yields "Double.isNaN( x )".
        this.isNaN_prefix = (isFloat ? "Float" : "Double") + ".isNaN( ";
    }


    public boolean isFloat() {
        return isFloat;
    }


    @Override
    protected void printContent(SpecificationTranslator tr) {
        tr.txtAsIs(isNaN_prefix);
        tr.process(innerExpression);
        tr.txtAsIs(" )");
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitIsNaNFormula(this);
    }


    public String getExprStr() {
        return exprStr;
    }
}
