/*
 * Base for binary formulas: print writes the left part, the subclass's getSign text and the right
 * part, adding no parentheses of its own.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

public abstract class TwoPartFormula extends Formula {

    protected Formula leftPart;
    protected Formula rightPart;


    public TwoPartFormula(Formula leftPart, Formula rightPart) {
        this.leftPart = leftPart;
        this.rightPart = rightPart;
    }


    public Formula getLeftPart() {
        return leftPart;
    }


    public Formula getRightPart() {
        return rightPart;
    }


    @Override
    public void print(SpecificationTranslator tr) {
        // With parts a and b and XorFormula's sign, this gives "a ^ b". ShortenableFormula
        // overrides print to put parentheses around this same output.
        leftPart.print(tr);
        tr.txtAsIs(getSign());
        rightPart.print(tr);
    }


    protected abstract String getSign();
}
