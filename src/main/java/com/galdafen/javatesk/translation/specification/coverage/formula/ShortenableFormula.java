/*
 * Adds the isShortForm flag that subclasses read in getSign. It also wraps TwoPartFormula's left,
 * sign, right output in "( " and " )".
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Binary boolean formula in short-circuit ('&&', '||') or non-short-circuit
 * ('&', '|') form, printed in parentheses.
 */

public abstract class ShortenableFormula extends TwoPartFormula {

    protected boolean isShortForm;


    public ShortenableFormula(boolean isShortForm, Formula leftPart, Formula rightPart) {
        super(leftPart, rightPart);
        this.isShortForm = isShortForm;
    }


    @Override
    public void print(SpecificationTranslator tr) {
        // The wrapping keeps nested parts grouped: an AndFormula of a and an OrFormula of b and c
        // prints as "( a && ( b || c ) )".
        tr.txtAsIs("( ");
        super.print(tr);
        tr.txtAsIs(" )");
    }


    public boolean isShortForm() {
        return isShortForm;
    }
}
