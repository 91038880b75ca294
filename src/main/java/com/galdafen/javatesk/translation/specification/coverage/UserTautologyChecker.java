/*
 * Checks the flow's tautology formulas against the current state with the calculator. It returns
 * -1 if all hold; otherwise it returns the highest occurrence bit set in `reached` when the first
 * false formula was found. Coverage is cleared before and after the check.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;
import com.galdafen.javatesk.translation.specification.coverage.tautology.TautologyChecker;

public class UserTautologyChecker implements TautologyChecker {
    private Flow flow;
    private FlowCalculator calculator;
    private ReachedCoverage reached;

    public UserTautologyChecker(Flow flow, FlowCalculator calculator, ReachedCoverage reached) {
        this.flow = flow;
        this.calculator = calculator;
        this.reached = reached;
    }

    @Override
    public int checkTautology() {
        // Stays -1 when every formula holds or the list is empty.
        int res = -1;
        reached.clear();
        for (Formula f : flow.getSummary().getTautologyFormulas()) {
            if (!calculator.getFormulaValue(f)) {
                // `length() - 1` is the highest set bit: bits {2, 5} give 5, and no set bits gives
                // -1.
                res = reached.getEFOccurencesUsage().length() - 1;
                break;
            }
        }
        // Clearing again leaves no coverage from this check behind for later callers.
        reached.clear();
        return res;
    }
}
