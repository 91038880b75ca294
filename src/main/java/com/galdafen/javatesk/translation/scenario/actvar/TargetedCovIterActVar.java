/*
 * Abstract base for implicit coverage iteration variables. Each has source name cov_iter_var, type
 * long and value kind COVERAGE_ITERATION_VARIABLE. Subclasses emit start, end and filter code
 * through the translator given by setScenarioTranslator.
 */
package com.galdafen.javatesk.translation.scenario.actvar;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.scenario.ScenarioTranslator;

/**
 * This class represents the targeted implicit variable that are used in coverage specifiers.
 */
public abstract class TargetedCovIterActVar extends ImplicitActionVariable
{
    public TargetedCovIterActVar(int number)
    { 
        super(number, "cov_iter_var", IJavaType.LONG, 
              "COVERAGE_ITERATION_VARIABLE");
    }
    
    public void setScenarioTranslator(ScenarioTranslator par_trans)
    {
        this.trans = par_trans;
    }
    
    public abstract void genStartExpression();

    public abstract void genEndExpression();

    public abstract void genFilterExpression();
    
    protected ScenarioTranslator trans;
}
