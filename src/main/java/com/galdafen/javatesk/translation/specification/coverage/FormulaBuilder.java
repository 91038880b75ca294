/*
 * Turns boolean Java expressions into formula trees for coverage tracking, working as a visitor
 * over the expression tree. Each visit method leaves its result in `lbf`, and `buildFormula` takes
 * it from there, so composite nodes build their operands through recursive `buildFormula` calls.
 * Leaf formulas are shared by printed text in `printedEFTable`. Unless the current build is marked
 * as a branch, each use of a leaf is also wrapped in a numbered `EFOccurence` and appended to
 * `efOccurences`. The public entry points set `was_branch`, build the formula and register it with
 * the mapper. `finalizeFormulasBuilding` should run once all building is done, because it reorders
 * the collected leaves and renumbers them.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5EmptyVisitor;
import com.galdafen.javatesk.translation.cmutil.ErasedTypePrinter;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.LightweightExprPrinter;
import com.galdafen.javatesk.translation.common.Utils;
import com.galdafen.javatesk.translation.common.sw.CaseLabelBlock;
import com.galdafen.javatesk.translation.common.sw.HandySwitch;
import com.galdafen.javatesk.translation.specification.SpecOperationData;
import com.galdafen.javatesk.translation.specification.coverage.formula.AndFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.AtomicFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.BooleanEqualityFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.BooleanLiteralFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.ConditionalFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;
import com.galdafen.javatesk.translation.specification.coverage.formula.InstanceOfFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.IsNaNFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.LessThenFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.NegationFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.NumericEqualityFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.OrFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.PreBoolExprFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.SwitchCaseFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.XorFormula;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class FormulaBuilder extends SeJava5EmptyVisitor {

    /**
     * Receives the formula built for each expression and switch case label, and supplies the
     * pre-expression list used to name `PreBoolExprFormula` variables.
     */
    private SpecOperationData e2f_mapper;
    /**
     * Elementary formulas keyed by their string form; insertion order is kept, and
     * `finalizeFormulasBuilding` depends on that order.
     */
    private LinkedHashMap<String, ElementaryFormula> printedEFTable;

    public FormulaBuilder(SpecOperationData e2f_mapper) {
        this.e2f_mapper = e2f_mapper;
        this.printedEFTable = new LinkedHashMap<>();
    }

    // state variables
    private int efOccurenceCounter = 0;
    /**
     * Result slot shared by all visit methods; a visitor that leaves it null makes `buildFormula`
     * report that no formula exists.
     */
    private Formula lbf = null;
    /**
     * Counts `processSwitch` calls; tags each `SwitchCaseFormula` and separates repeated case
     * texts.
     */
    private int switchCounter = 0;
    /**
     * Occurrences in creation order; the list index equals each occurrence's number, which
     * `overbuildIsNaNConjuction` relies on when it moves entries.
     */
    private ArrayList<EFOccurence> efOccurences = new ArrayList<>();
    /**
     * When true, leaves are returned bare and no occurrence is numbered or recorded.
     */
    private boolean was_branch = false;
    // operation variables
    private List<Formula> tautology_formulas = new ArrayList<Formula>();

    //------------------- FormulaBuilder utils ------------------
    private String printNode(TreeClass.NodeClass n) {
        return Utils.replaceQuotes(LightweightExprPrinter.printNode(n));
    }// printed expr should not contain quotes

    private ElementaryFormula checkEFPresence(String str) {
        return printedEFTable.get(str);
    }

    private ElementaryFormula storeNewEF(ElementaryFormula ef) {
        // Keyed by the formula's own slashing string form, while lookups use the printed string; a
        // second formula with the same form replaces the first in the table.
        printedEFTable.put(ef.getSlashingStringForm(), ef);
        return ef;
    }

    private void throwNoFormula(TreeClass.NodeClass node) {
        DebugUtils.error("no formula can be built from '" + node.getClass().getName() + "'");
    }

    /**
     * Moves every leaf with at least one occurrence ahead of the unused ones, keeping the original
     * order within each group, then assigns IDs from 0. Example: table order A(0 uses), B(2),
     * C(0), D(1) becomes B, D, A, C with IDs 0 to 3.
     */
    public List<ElementaryFormula> finalizeFormulasBuilding() {
        LinkedList<ElementaryFormula> el_fs = new LinkedList<>();
        int last_rel_ef = -1;
        for (ElementaryFormula ef : printedEFTable.values()) {
            if (ef.sizeOccurences() > 0) {
                // Inserting right after the last used leaf keeps the used leaves in table order
                // and in front of every unused one.
                el_fs.add(last_rel_ef + 1, ef);
                last_rel_ef++;
            } else {
                el_fs.add(ef);
            }
        }
        for (int i = 0; i < el_fs.size(); ++i) {  // set new IDs
            el_fs.get(i).setID(i);
        }
        return el_fs;
    }

    public ArrayList<EFOccurence> getEFOccurences() {
        return efOccurences;
    }

    /**
     * Treats the whole expression as an opaque leaf; two places printing the same text share one
     * AtomicFormula, but each still gets its own occurrence.
     */
    private Formula buildAtomicFormula(Java5.Expression node) {
        String s = printNode(node);
        ElementaryFormula ef = checkEFPresence(s);
        if (ef == null) {
            ef = storeNewEF(new AtomicFormula(s, node));
        }
        return wrapWithOccurence(ef);
    }

    private Formula wrapWithOccurence(ElementaryFormula ef) {
        // Numbers run consecutively from 0, so each new occurrence's number equals its index in
        // `efOccurences`.
        if (!was_branch) {
            EFOccurence ef_occ = new EFOccurence(efOccurenceCounter++, ef);
            efOccurences.add(ef_occ);
            return ef_occ;
        }
        return ef;
    }

    private Formula buildFormula(Java5.Expression node) {
        node.accept(this);
        if (lbf == null) {
            throwNoFormula(node);
        }
        Formula f = lbf;
        // Resetting lets the next node's visitor start from null, so a node with no handler is
        // reported rather than silently reusing the previous result.
        lbf = null;
        return f;
    }

    private Formula buildAndSaveFormula(Java5.Expression node, boolean was_branch) {
        // The flag applies to the whole tree, including nested operands built recursively.
        this.was_branch = was_branch;
        Formula res = buildFormula(node);
        this.e2f_mapper.addFormulaForExpression(node, res);
        return res;
    }

    public void buildFormula(Java5.Expression node, boolean was_branch) {
        buildAndSaveFormula(node, was_branch);
    }

    public void buildTautologyFormula(Java5.Expression expr, boolean was_branch) {
        // The built formula is registered like any other and also kept for `getTautologyFormulas`.
        tautology_formulas.add(buildAndSaveFormula(expr, was_branch));
    }

    /**
     * For every case label, builds a leaf for `cond == label`. Enum labels are qualified with the
     * erased type name: condition `c` of enum type `p.Color` with label `RED` gives `c ==
     * p.Color.RED`.
     */
    public void processSwitch(HandySwitch hsw, boolean was_branch) {
        this.switchCounter++;
        this.was_branch = was_branch;
        Java5.Expression cond = hsw.getCondition();
        String cond_str = printNode(cond);
        IJavaType condType = cond.getExpressionType();
        // class type whose class kind is enum
        boolean is_enum = condType.getKind() == IDescriptor.CLASS &&
                ((IJavaClass)condType).getClassKind() == 3;
        String full_enum_name = null;
        if (is_enum) {
            full_enum_name = ErasedTypePrinter.getSourceErasedTP().printTypeName(condType);
        }
        for (CaseLabelBlock clb : hsw.getSwitchCases()) {
            for (Java5.Expression e_case : clb.getCaseLabels()) {
                String e_case_str = printNode(e_case);
                if (is_enum) {
                    e_case_str = full_enum_name + "." + e_case_str;
                }
                String ef_str = cond_str + " == " + e_case_str; // this is slashed string for SwitchCaseFormula
                // A repeated text never reuses the earlier formula; the new one gets
                // `switchCounter` appended to its string, so `c == 1` seen again in switch 2
                // becomes `c == 12`.
                Formula ef = checkEFPresence(ef_str);
                if (ef == null) {
                    ef = storeNewEF(new SwitchCaseFormula(ef_str, cond_str, e_case_str, cond, e_case, switchCounter));
                } else {
                    ef = storeNewEF(new SwitchCaseFormula((ef_str + switchCounter), cond_str, e_case_str, cond, e_case, switchCounter));
                }
                // `storeNewEF` returns an ElementaryFormula, so the cast holds; the occurrence
                // numbering follows label order.
                ef = wrapWithOccurence((ElementaryFormula)ef);
                // Only the case label expressions are mapped; the switch condition gets no formula
                // of its own.
                this.e2f_mapper.addFormulaForExpression(e_case, ef);
            }
        }
    }

    //------------------- FormulaBuilder main body ------------------
    @Override
    public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
        // Parentheses add nothing; the inner expression's visitor sets `lbf` directly.
        node.getExpression().accept(this);
    }

    //  ----------------------- breaking down to aggregated by expressions
    @Override
    public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        // Field accesses, method calls, names, array accesses, assignments, casts and instance
        // creations here and below all become opaque atomic leaves.
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitArrayAccess(Java5.ArrayAccess node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitExpressionName(Java5.ExpressionName node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitAssignment(Java5.Assignment node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitCastExpression(Java5.CastExpression node) {
        lbf = buildAtomicFormula(node);
    }

    @Override
    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
        lbf = buildAtomicFormula(node);
    }
    //  ----------------------- breaking down to aggregated by expressions

    @Override
    public void visitBooleanLiteral(Java5.BooleanLiteral node) {
        // Literals are neither shared through the table nor given an occurrence.
        lbf = new BooleanLiteralFormula(node.getBoolValue());
    }

    @Override
    public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
        String str = printNode(node);
        ElementaryFormula ef = checkEFPresence(str);
        if (ef == null) {
            // Stored with the tested operand and the descriptor of the target type.
            ef = storeNewEF(new InstanceOfFormula(str, node.getExpression(), node.getType().getDescriptor()));
        }
        lbf = wrapWithOccurence(ef);
    }

    @Override
    public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
        // The left operand is built before the right, so its leaves get the lower occurrence
        // numbers.
        lbf = new XorFormula(buildFormula(node.getLeft()), buildFormula(node.getRight()));
    }

    @Override
    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
        // The boolean argument is false for the non-conditional `|` and `&` forms and true for
        // `||` and `&&`.
        lbf = new OrFormula(false, buildFormula(node.getLeft()), buildFormula(node.getRight()));
    }

    @Override
    public void visitStrictAndExpression(Java5.StrictAndExpression node) {
        lbf = new AndFormula(false, buildFormula(node.getLeft()), buildFormula(node.getRight()));
    }

    @Override
    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
        lbf = new OrFormula(true, buildFormula(node.getLeft()), buildFormula(node.getRight()));
    }

    @Override
    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
        lbf = new AndFormula(true, buildFormula(node.getLeft()), buildFormula(node.getRight()));
    }

    @Override
    public void visitComplementExpression(Java5.ComplementExpression node) {
        // Only logical `!` yields a formula; any other complement sign leaves `lbf` null, and
        // `buildFormula` then reports no formula.
        if (node.getSign() == Java5.ComplementSign.LOGICAL) {
            lbf = new NegationFormula(buildFormula(node.getExpression()));
        }
    }

    @Override
    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
        // The condition is built first, then the then-branch, then the else-branch, which fixes
        // their occurrence order.
        lbf = new ConditionalFormula(buildFormula(node.getCondition()),
                buildFormula(node.getThenExpr()), buildFormula(node.getElseExpr()));
    }

    @Override
    public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
        DebugUtils.checkTrue(TypeUtils.isBoolean(node.getExpressionType()),
                "pre expr should be boolean to build formula from it");
        String s = printNode(node);
        ElementaryFormula ef = checkEFPresence(s);
        if (ef == null) {
            // The node's index in the mapper's pre-expression list names the variable, so the
            // third entry becomes `_lv_pre_variable_2`.
            int i = e2f_mapper.getPreExprList().indexOf(node);
            ef = storeNewEF(new PreBoolExprFormula(s, node, "_lv_pre_variable_" + i));
        }
        lbf = wrapWithOccurence(ef);
    }

    //-------------------- between numerics ------------------------
    @Override
    public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
        Java5.Expression l_n = node.getLeft();
        Java5.Expression r_n = node.getRight();
        // Two boolean sides are compared structurally as formulas; any other pair becomes one
        // opaque leaf with the text `l == r`.
        if (TypeUtils.isBoolean(l_n.getExpressionType()) && TypeUtils.isBoolean(r_n.getExpressionType())) {
            lbf = new BooleanEqualityFormula(buildFormula(l_n), buildFormula(r_n));
        } else {
            String l_str = printNode(l_n);
            String r_str = printNode(r_n);
            String str = l_str + " == " + r_str;
            ElementaryFormula ef = checkEFPresence(str);
            if (ef == null) {
                ef = storeNewEF(new NumericEqualityFormula(str, l_str, r_str, l_n, r_n));
            }
            lbf = wrapWithOccurence(ef);
        }
        // For `!=`, whichever form was built is wrapped in a negation.
        if (node.getSign() == Java5.EqualitySign.NE) {
            lbf = new NegationFormula(lbf);
        }
    }

    @Override
    public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
        Java5.RelationalSign rs = node.getSign();

        // Every comparison is normalised to less-than: `a > b` becomes `b < a`, `a <= b` becomes
        // `!(b < a)`, and `a >= b` becomes `!(a < b)`.
        boolean swap = rs == Java5.RelationalSign.LE || rs == Java5.RelationalSign.GT;
        Java5.Expression l_n = swap ? node.getRight() : node.getLeft();
        Java5.Expression r_n = swap ? node.getLeft() : node.getRight();

        String l_str = printNode(l_n);
        String r_str = printNode(r_n);

        String str = l_str + " < " + r_str;
        ElementaryFormula ef = checkEFPresence(str);
        if (ef == null) {
            ef = storeNewEF(new LessThenFormula(str, l_str, r_str, l_n, r_n));
        }
        lbf = wrapWithOccurence(ef);
        boolean negate = rs == Java5.RelationalSign.LE || rs == Java5.RelationalSign.GE;
        if (negate) {
            lbf = new NegationFormula(lbf);
        }
        // Guards are added for the right operand first and the left second, so for doubles `a < b`
        // becomes `!isNaN(a) && (!isNaN(b) && a < b)`.
        lbf = overbuildIsNaNConjuction(lbf, node.getRight());
        lbf = overbuildIsNaNConjuction(lbf, node.getLeft());
    }

    /**
     * Wraps the formula as `!isNaN(ex) && formula` when `ex` is float or double, and otherwise
     * returns it unchanged.
     */
    private Formula overbuildIsNaNConjuction(Formula init_formula, Java5.Expression ex) {
        boolean isFloat = TypeUtils.isFloat(ex.getExpressionType());
        boolean isDouble = TypeUtils.isDouble(ex.getExpressionType());
        if (isFloat || isDouble) {
            String ex_str = printNode(ex);
            String str = (isFloat ? "Float" : "Double") + ".isNaN( " + ex_str + " )";
            ElementaryFormula isnan = checkEFPresence(str);
            if (isnan == null) {
                isnan = storeNewEF(new IsNaNFormula(str, ex_str, ex, isFloat));
            }
            Formula f_isnan = wrapWithOccurence(isnan);
            init_formula = new AndFormula(true,
                    new NegationFormula(f_isnan),
                    init_formula);
            // The guard's occurrence is swapped with the entry just before it. With the comparison
            // at k and the isNaN at k+1, after the swap the isNaN is at k and the comparison at
            // k+1, and both numbers are reset to match their indexes.
            if (!was_branch) {
                EFOccurence ef_occ_isnan = (EFOccurence)f_isnan;
                // The removal and insertion rely on list index and occurrence number being equal.
                efOccurences.remove(efOccurenceCounter - 1); // remove isnan
                efOccurences.add(efOccurenceCounter - 2, ef_occ_isnan); // index insertion
                ef_occ_isnan.setNumber(efOccurenceCounter - 2); // set correct number
                efOccurences.get(efOccurenceCounter - 1).setNumber(efOccurenceCounter - 1); // set corrected number for moved to primary place expr
            }
        }
        return init_formula;
    }
    //-------------------- between numerics ------------------------

    //  ----------------------- not in use (throw on visit)
    @Override
    public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
        // Arithmetic, array creation and `this` expressions here and below have no boolean formula
        // and are reported as errors.
        throwNoFormula(node);
    }

    @Override
    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
        throwNoFormula(node);
    }

    @Override
    public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
        throwNoFormula(node);
    }
    //  ----------------------- not in use (throw on visit)

    //------------------- operational functions area -------------------
    public List<Formula> getTautologyFormulas() {
        // Returns the live list, not a copy.
        return tautology_formulas;
    }
}
