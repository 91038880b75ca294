/*
 * Declares how to register and look up the Formula that belongs to a source expression.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;

public interface ExprToFormulaMapper {
	
	public void addFormulaForExpression(Java5.Expression expr, Formula e2f_form);
	
	public Formula getFormulaForExpression(Java5.Expression expr);
	
}
