/*
 * Elementary formula testing an expression against a Java type. The type name is turned into text
 * once, at construction, through ContextualTypePrinter. printContent then emits the processed
 * expression followed by that stored suffix.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.cmutil.ContextualTypePrinter;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

public class InstanceOfFormula extends SingleExpressionElemFormula {

    private IJavaType type;
    private String str_type_suffix;


    public InstanceOfFormula(String slashingStringForm, Java5.Expression innerExpression, IJavaType type) {
        super(slashingStringForm, innerExpression);
        this.type = type;
        // Built once, so a type printed as String yields " instanceof String", and with expression
        // x the content becomes "x instanceof String".
        str_type_suffix = " instanceof " + ContextualTypePrinter.getInstance().printTypeName(type);
    }


    public IJavaType getType() {
        return type;
    }


    @Override
    protected void printContent(SpecificationTranslator tr) {
        tr.process(innerExpression);
        tr.txtAsIs(str_type_suffix);
    }


    @Override
    public void accept(FormulaVisitor v) {
        v.visitInstanceOfFormula(this);
    }
}
