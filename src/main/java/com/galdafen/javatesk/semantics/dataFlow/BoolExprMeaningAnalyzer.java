package com.galdafen.javatesk.semantics.dataFlow;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.DefaultTreeWalker;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;

/**
 * Tries to evaluate if the given boolean expression is equivalent
 * to constantly true or false.
 */
class BoolExprMeaningAnalyzer extends DefaultTreeWalker {
    /**
     * Invoked for evaluating ability to be always false.
     */
    private static final byte ALWAYS_FALSE = 0;

    /**
     * Invoked for evaluating ability to be always true.
     */
    private static final byte ALWAYS_TRUE = 1;
   
    /**
     * List of variables with known value.
     */
    private ConstExprManager constManager;

    /**
     * Current mode.
     */    
    private byte mode;
    
    /**
     * Result of evaluation.
     */    
    private boolean result;    

    /**
     * Creates new instance of BoolExprMeaningAnalyzer.
     * @param constManager list of currently known constants
     */
    public BoolExprMeaningAnalyzer(ConstExprManager constManager) {
        this.constManager = constManager;
    }    

    /**
     * Check if given expression is always evaluated to false.
     * @param expr the expression to check
     * @return true if expression is always false, false in other
     */
    public boolean isAlwaysFalse(Java5.Expression expr) {
        // The mode is saved and restored because the visitors call isAlwaysFalse and isAlwaysTrue
        // recursively on subexpressions, and the outer mode must be active again once the inner
        // check returns.
        byte oldMode = mode;
        // Result starts false, so any node without a visitor here leaves the answer as "not
        // provably constant".
        result = false;
        mode = ALWAYS_FALSE;
        walk(expr);
        mode = oldMode;
        return result;
    }

    /**
     * Check if given expression is always evaluated to true.
     * @param expr the expression to check
     * @return true if expression is always true, false in other
     */
    public boolean isAlwaysTrue(Java5.Expression expr) {
        byte oldMode = mode;
        result = false;
        mode = ALWAYS_TRUE;
        walk(expr);
        mode = oldMode;
        return result;
    }

    public void visitBooleanLiteral(Java5.BooleanLiteral node) {
        // In ALWAYS_FALSE mode the literal false yields true, since the question asked is whether
        // the expression is false.
        result = (mode == ALWAYS_TRUE) ? node.getBoolValue() : !node.getBoolValue();
    }
   
    public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
        walk(node.getExpression());
    }
               
    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
        Java5.Expression left = node.getLeft();
        Java5.Expression right = node.getRight();
        switch (mode) {           
            case ALWAYS_FALSE:
                // A value known to constManager takes precedence over walking the subtree; the
                // cast assumes any constant operand of && holds a BooleanValue.
                result = constManager.isConstant(left) ?
                        !((BooleanValue) constManager.getValue(left)).getValue() : isAlwaysFalse(left);
                // One always-false operand makes the whole conjunction always false, so the right
                // side is only checked when the left side fails.
                if (result) {
                    break;
                }
                result = constManager.isConstant(right) ?
                        !((BooleanValue) constManager.getValue(right)).getValue() : isAlwaysFalse(right);
                break;
            case ALWAYS_TRUE:
                result = constManager.isConstant(left) ?
                        ((BooleanValue) constManager.getValue(left)).getValue() : isAlwaysTrue(left);
                // A conjunction is always true only if both sides are, so a left side that is not
                // always true ends the check with false.
                if (!result) {
                    break;
                }
                result = constManager.isConstant(right) ?
                        ((BooleanValue) constManager.getValue(right)).getValue() : isAlwaysTrue(right);
                break;
        }
    }    

    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
        Java5.Expression left = node.getLeft();
        Java5.Expression right = node.getRight();
        switch (mode) {
            case ALWAYS_FALSE:
                result = constManager.isConstant(left) ?
                        !((BooleanValue) constManager.getValue(left)).getValue() : isAlwaysFalse(left);
                // A disjunction is always false only if both sides are, so the right side is
                // checked only when the left side is always false.
                if (!result) {
                    break;
                }
                result = constManager.isConstant(right) ?
                        !((BooleanValue) constManager.getValue(right)).getValue() : isAlwaysFalse(right);
                break;
            case ALWAYS_TRUE:
                result = constManager.isConstant(left) ?
                        ((BooleanValue) constManager.getValue(left)).getValue() : isAlwaysTrue(left);
                // One always-true operand makes the whole disjunction always true, so the right
                // side is skipped.
                if (result) {
                    break;
                }
                result = constManager.isConstant(right) ?
                        ((BooleanValue) constManager.getValue(right)).getValue() : isAlwaysTrue(right);
                break;
        }
    }    

    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
        Java5.Expression condition = node.getCondition();
        Java5.Expression thenExpr = node.getThenExpr();
        Java5.Expression elseExpr = node.getElseExpr();
        // With a known condition, only the selected branch decides the result, and the walk keeps
        // the current mode.
        if (constManager.isConstant(condition)) {
            if (((BooleanValue) constManager.getValue(condition)).getValue()) {
                walk(thenExpr);
            } else {
                walk(elseExpr);
            }
		} else if (isAlwaysTrue(condition)) {
			// the condition check left its own result behind
			result = false;
			walk(thenExpr);
		} else if (isAlwaysFalse(condition)) {
			// Same reset as the always-true branch: isAlwaysFalse set result to true, and an else
			// branch with no visitor would otherwise keep that value.
			result = false;
			walk(elseExpr);
        } else {
            // With an undecided condition, both branches must agree. For example, c ? true : true
            // is always true, but c ? true : x is not.
            result = (mode == ALWAYS_TRUE) ? (isAlwaysTrue(thenExpr) && isAlwaysTrue(elseExpr))
                    : (isAlwaysFalse(thenExpr) && isAlwaysFalse(elseExpr));
        }
    }        
}
