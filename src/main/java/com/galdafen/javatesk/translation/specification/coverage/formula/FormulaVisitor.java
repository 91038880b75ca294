/*
 * Double-dispatch interface over the formula types, with one method per concrete class; each
 * formula class shown here implements accept by calling its own method.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

public interface FormulaVisitor {

    public void visitAndFormula(AndFormula af);

    public void visitAtomicFormula(AtomicFormula af);

    public void visitBooleanEqualityFormula(BooleanEqualityFormula bef);

    public void visitBooleanLiteralFormula(BooleanLiteralFormula blf);

    public void visitConditionalFormula(ConditionalFormula cf);

    public void visitEFOccurence(EFOccurence efo);

    public void visitInstanceOfFormula(InstanceOfFormula iof);

    public void visitIsNaNFormula(IsNaNFormula inan);

    public void visitLessThenFormula(LessThenFormula ltf);

    public void visitNegationFormula(NegationFormula nf);

    public void visitNumericEqualityFormula(NumericEqualityFormula nef);

    public void visitOrFormula(OrFormula of);

    /**
     * PreBoolExprFormula gets its own method even though it extends AtomicFormula, because it
     * overrides accept; visitors therefore see it separately from plain atomic formulas.
     */
    public void visitPreBoolExprFormula(PreBoolExprFormula pef);

    public void visitSwitchCaseFormula(SwitchCaseFormula swf);

    public void visitXorFormula(XorFormula xf);
}
