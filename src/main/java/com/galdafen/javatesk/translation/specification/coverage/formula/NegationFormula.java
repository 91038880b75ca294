/*
 * Negation of one inner formula, printed as "!(" then the inner formula then ")". The parentheses
 * keep the negation over the whole inner text; for example, an AndFormula of a and b gives "!(( a
 * && b ))".
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Boolean negation of a formula
 * 
 */

public class NegationFormula extends SinglePartFormula {

    public NegationFormula(Formula innerPart) {
        super(innerPart);
    }


    @Override
    public void print(SpecificationTranslator tr) {
        tr.txtAsIs("!(");
        innerPart.print(tr);
        tr.txtAsIs(")");
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitNegationFormula(this);
    }
}
