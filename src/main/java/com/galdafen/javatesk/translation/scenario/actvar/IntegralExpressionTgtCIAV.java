/*
 * Coverage iteration variable for an integral type coverage specifier. The constructor copies the
 * lower bound, the upper bound and the filter expression out of the specifier nodes. The gen
 * methods later emit each of them through the scenario translator.
 */
package com.galdafen.javatesk.translation.scenario.actvar;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.SeJava5;

/**
 * represents the implicit variable in "integral expression" <br>
 * coverage specifier.
 */
public class IntegralExpressionTgtCIAV extends TargetedCovIterActVar
{
    public IntegralExpressionTgtCIAV(int number,
        SeJava5.SE_IntegralTypeCoverageSpecifier intCovSpec, 
        SeJava5.SE_ExpressionFilterStatement exprFilter)
    { 
        super(number);
        this.startExpression = intCovSpec.getLowerCoverageBound();
        this.endExpression   = intCovSpec.getUpperCoverageBound();
        this.filterExpression = exprFilter.getExpression();
    }   
    
    private Java5.Expression startExpression;
    private Java5.Expression endExpression;
    private Java5.Expression filterExpression;

    /**
     * setScenarioTranslator must have been called first, since trans is used here. The same holds
     * for the end and filter methods.
     */
    public void genStartExpression()
    {            
        trans.process(this.startExpression);
    }
    
    public void genEndExpression()
    {
        trans.process(this.endExpression);
    }
    
    public void genFilterExpression()
    {        
        trans.process(this.filterExpression);
    }
}
