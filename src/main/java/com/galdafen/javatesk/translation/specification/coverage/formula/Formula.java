/*
 * Base of every formula node: print writes the formula as text through a SpecificationTranslator,
 * and accept dispatches to the matching FormulaVisitor method.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

/**
 * Base class for logical formulas.
 * 
 */

public abstract class Formula {

    public abstract void print(SpecificationTranslator tr);


    public abstract void accept(FormulaVisitor v);
}
