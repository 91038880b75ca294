/*
 * Elementary formula wrapping one Java expression. Its content is printed by passing that
 * expression to the translator's process method, and ElementaryFormula.print decides what text
 * surrounds it in each translator mode.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Runtime evaluated formula part
 * 
 */

public class AtomicFormula extends SingleExpressionElemFormula {

    public AtomicFormula(String slashingStringForm, Java5.Expression innerExpression) {
        super(slashingStringForm, innerExpression);
    }


    @Override
    protected void printContent(SpecificationTranslator tr) {
        tr.process(innerExpression);
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitAtomicFormula(this);
    }
}
