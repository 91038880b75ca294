/*
 * Ternary formula that prints its three sub-formulas as condition, " ? ", then-part, " : ",
 * else-part, each printed recursively to the same translator.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

public class ConditionalFormula extends Formula {

    private Formula condition;
    private Formula thenPart;
    private Formula elsePart;


    public ConditionalFormula(Formula condition, Formula thenPart, Formula elsePart) {
        this.condition = condition;
        this.thenPart = thenPart;
        this.elsePart = elsePart;
    }


    public Formula getCondition() {
        return condition;
    }


    public Formula getElsePart() {
        return elsePart;
    }


    public Formula getThenPart() {
        return thenPart;
    }


    @Override
    public void print(SpecificationTranslator tr) {
        // No parentheses are added here, so condition a, then b and else c print as "a ? b : c".
        // Grouping comes only from the sub-formulas themselves; for example, a ShortenableFormula
        // part brings its own parentheses.
        condition.print(tr);
        tr.txtAsIs(" ? ");
        thenPart.print(tr);
        tr.txtAsIs(" : ");
        elsePart.print(tr);
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitConditionalFormula(this);
    }
}
