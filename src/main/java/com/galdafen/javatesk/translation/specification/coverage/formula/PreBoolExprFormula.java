/*
 * Atomic formula built from a pre-expression that also keeps the name of a temporary variable,
 * returned only by getPreVarName. Its content can be printed only in ORACLE mode, where the inner
 * expression goes to the translator's process method.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

public class PreBoolExprFormula extends AtomicFormula {

    // pre-expression temp variable name
    private String preVarName = null;


    public PreBoolExprFormula(String slashingStringForm, SeJava5.SE_PreExpression expression, String preVarName) {
        super(slashingStringForm, expression);
        this.preVarName = preVarName;
    }


    public String getPreVarName() {
        return preVarName;
    }


    @Override
    public void printContent(SpecificationTranslator tr) {
        // Every other mode is reported through DebugUtils.error. This includes PART_ELEM and
        // PRE_COND, which ElementaryFormula.print routes to printContent.
        switch (tr.getSpecOpTransMode()) {
        case ORACLE:
            tr.process(getInnerExpression());
            break;
        default:
            DebugUtils.error("unexpected pre formula output context");
        }
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitPreBoolExprFormula(this);
    }
}
