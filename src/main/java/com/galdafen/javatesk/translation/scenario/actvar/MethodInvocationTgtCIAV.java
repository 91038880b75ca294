/*
 * Coverage iteration variable that runs over the partition elements of a filter method. It counts
 * from 0 up to the size of the operation-info partition minus one. Its filter expression calls the
 * matching _ts_getPartitionElement_ method with the coverage expression. The constructor builds
 * the reflection signature of the overridden spec operation, so SpecOperationData.initStaticData
 * must have run before construction.
 */
package com.galdafen.javatesk.translation.scenario.actvar;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.specification.SpecOperationData;

/**
 * represents the implicit variable in "method invocation" <br>
 * coverage specifier.
 */
public class MethodInvocationTgtCIAV extends TargetedCovIterActVar
{    
    public MethodInvocationTgtCIAV(int number,
                SeJava5.SE_ExpressionCoverageSpecifier exprCovSpec, 
                SeJava5.SE_MethodInvocationFilterStatement methodFilter)
    { 
        super(number);
        
        this.coverageName = exprCovSpec.getExpression();
        this.methodInv = methodFilter.getMethodInvocation();
                        
        // The name descriptor is cast to IJattMethod. m decides whether the method is static and
        // so which info call is used. The signature comes from the overridden spec operation
        // m_spec.
        IJattMethod m = (IJattMethod)this.methodInv.getName().getDescriptor();
        IJattMethod m_spec = MethodUtils.getOverridenSpecOperation(m);
        this.isStatic = m.isStatic();
        
        this.methodToStringPart = this.isStatic 
            ? "_ts_getClassOperationInfo" : "_ts_getOperationInfo" ;
        
        this.methodToStringPart += "( " + SpecOperationData.getReflectSignature(m_spec) + " )";
    }   

    /**
     * The coverage name, i.e. the expression in the 
     * "expression coverage" specifier
     */
    private Java5.Expression       coverageName = null;
    
    /**
     * The filter method invocation node.
     */
    private Java5.MethodInvocation methodInv    = null;
    
    /**
     * string of the filter method representation
     */
    private String  methodToStringPart = null;
    
    /**
     * Whether the filter method is static
     */
    private boolean isStatic = false;

    public void genStartExpression()
    {
        // The filter expression is also the index of the partition element.
    	trans.txtAsIs("0");
    }
    
    /**
     * Emits the qualifier, then the operation-info call, then .size( coverage ) - 1, which gives
     * the last index. For example, a partition of 4 elements yields an end of 3.
     */
    public void genEndExpression()
    {
    	trans.pushNode( this.methodInv );    	
        trans.txtif( methodInv.key() == 116, "${optQualification}." , "${expression}.") ;
        trans.txtAsIs(methodToStringPart);
        trans.txtAsIs(".size( ");
        trans.process(this.coverageName);
        trans.txtAsIs(" ) - 1");
        trans.popNode();
    }
    
    public void genFilterExpression()
    {        
        trans.pushNode( this.methodInv );
        trans.txtif( methodInv.key() == 116, "${optQualification}." , "${expression}.") ;

        trans.txt("${optTypeArguments?}_ts_getPartitionElement_${name}( ") ;
        trans.process(this.coverageName);
        // The separating comma is emitted only when the filter call has its own arguments, which
        // then follow the coverage expression.
        trans.txtif( methodInv.sizeOptArgumentList() > 0 , ", " ) ;
        trans.list( methodInv.getOptArgumentList(),", " ) ;
        trans.txtAsIs( " )");
        trans.popNode();
    }
}
