/*
 * Detects the simplest tautology, E v !E: the lowest occurrence number at which some relevant
 * elementary formula takes the opposite of its first value. The bound lm_adisc_rp starts at the
 * occurrence count and can only fall, because each formula's scan stops at the current bound and
 * lowers it only to a smaller occurrence number. For each formula, ef_val remembers whether its
 * first occurrence was true or false.
 */
package com.galdafen.javatesk.translation.specification.coverage.tautology;

import com.galdafen.javatesk.translation.specification.coverage.Flow;
import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;

public class PrimitiveTautologyChecker implements TautologyChecker {

    private final byte NOT_CHECKED = 0;
    private final byte WAS_FALSE = 1;
    private final byte WAS_TRUE = 2;
    private Flow flow;

    public PrimitiveTautologyChecker(Flow flow) {
        this.flow = flow;
    }

    /**
     *
     * @return  -1 - если не нашлось тавтологии;
     *          N (натуральное число) - последнее значение, такое, что значения переменных с бОльшим номером
     *             не участвуют в тавтологии в форме ф.E v (!)F.
     */
    public int checkTautology() {
        // Sentinel above every occurrence number; if no formula lowers it, -1 is returned.
        int lm_adisc_rp = flow.sizeEFOccurences(); // last_member_of_another_disjunct_respect_problem
        for (int i = 0; i < flow.getSummary().getRelevantEFQuantity(); i++) {
            ElementaryFormula ef = flow.getSummary().getElementaryFomula(i);
            int ef_val = NOT_CHECKED;
            occurrences:
            for (int j = 0; j < ef.sizeOccurences(); j++) {
                EFOccurence ef_occ = ef.getOccurence(j);
                // For example, with the bound at 7, a flip at occurrence 9 is ignored, since only
                // a smaller number could change the result.
                if (ef_occ.getNumber() >= lm_adisc_rp) break;
                boolean ef_occ_val = ef_occ.getValue();
                switch (ef_val) {
                    case NOT_CHECKED :
                        ef_val = (ef_occ_val) ? WAS_TRUE : WAS_FALSE;
                        break;
                    case WAS_FALSE :
                        if (ef_occ_val) {
                            lm_adisc_rp = ef_occ.getNumber();
                            break occurrences;
                        }
                        break;
                    case WAS_TRUE :
                        if (!ef_occ.getValue()) {
                            lm_adisc_rp = ef_occ.getNumber();
                            break occurrences;
                        }
                        break;
                }
            }
        }
        return lm_adisc_rp == flow.sizeEFOccurences() ? -1 : lm_adisc_rp;
    }
}
