/*
 * Exposes a Flow's summary through FormulaManager, so the formula-values cache can count the
 * relevant elementary formulas, read each one's value at its first occurrence, and turn a formula
 * index into an occurrence number.
 */
package com.galdafen.javatesk.translation.specification.coverage.tautology;

import com.galdafen.javatesk.translation.specification.coverage.Flow;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;
import com.galdafen.tautology.cache.FormulaManager;

public class JattFormulaManager implements FormulaManager {

    private final Flow flow;

    public JattFormulaManager(Flow flow) {
        this.flow = flow;
    }

    public int sizeFormulas() {
        return flow.getSummary().getRelevantEFQuantity();
    }

    public boolean getFormulaValue(int formulaNum) {
        return flow.getSummary().getElementaryFomula(formulaNum).getOccurence(0).getValue();
    }

    /**
     * The result is the number of the occurrence stored at the last index.
     */
    public int getMaxOccurrenceNumber(int formulaNum) {
        ElementaryFormula ef = flow.getSummary().getElementaryFomula(formulaNum);
        return ef.getOccurence(ef.sizeOccurences() - 1).getNumber();
    }
}
