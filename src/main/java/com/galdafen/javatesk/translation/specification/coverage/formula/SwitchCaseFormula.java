/*
 * Elementary formula for one switch case, comparing a per-switch temporary variable with the case.
 * The variable name is derived from the switch number at construction.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

public class SwitchCaseFormula extends TwoExpressionElemFormula {

    private String tmp_var = null;


    public SwitchCaseFormula(String slashingStringForm, String condExprStr, String caseExprStr,
            Java5.Expression condExpr, Java5.Expression caseExpr, int swNumber) {
        super(slashingStringForm, condExprStr, caseExprStr, condExpr, caseExpr);
        // A swNumber of 2 gives "_lv_switch_tmp_var_2", so all cases built with the same number
        // refer to one variable.
        tmp_var = "_lv_switch_tmp_var_" + swNumber;
    }


    @Override
    protected void printContent(SpecificationTranslator tr) {
        // Emits the variable and " == ( ", then passes the case's string form to tr.process, then
        // writes " )". The condition expression and its string are not printed here.
        tr.txtAsIs(tmp_var + " == ( ");
        tr.process(getRightExpressionStr());
        tr.txtAsIs(" )");
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitSwitchCaseFormula(this);
    }
}
