/*
 * Elementary formula base holding one Java expression, kept protected so subclasses' printContent
 * can pass it straight to the translator.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;

public abstract class SingleExpressionElemFormula extends ElementaryFormula {

    protected Java5.Expression innerExpression;


    public SingleExpressionElemFormula(String slashingStringForm, Java5.Expression innerExpression) {
        super(slashingStringForm);
        this.innerExpression = innerExpression;
    }


    public Java5.Expression getInnerExpression() {
       return innerExpression;
    }
}
