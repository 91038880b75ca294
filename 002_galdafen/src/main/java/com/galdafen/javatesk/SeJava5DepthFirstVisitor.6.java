package com.galdafen.javatesk;
import com.galdafen.java5.Java5;

// This file shows one part of the class SeJava5DepthFirstVisitor. This part holds the visit
// methods for the SE specification, refinement, statement, expression and pattern nodes. Each
// method reports entry, walks the child nodes, then reports exit to the enter/leave visitor.
// Members used here and declared in other parts of the class:
//   public interface IEnterLeaveVisitor
//   public void walk(Node node)
//   public void walk(List nodeList)
public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor {

    protected IEnterLeaveVisitor enterLeaveVisitor;

    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression n) {
        enterLeaveVisitor.enterStrictInclusiveOrExpression(n); 
        walk( n.getLeft() );
        walk( n.getRight() );
        enterLeaveVisitor.leaveStrictInclusiveOrExpression(n);
    }

    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression n) {
        enterLeaveVisitor.enterStrictConditionalAndExpression(n); 
        walk( n.getLeft() );
        walk( n.getRight() );
        enterLeaveVisitor.leaveStrictConditionalAndExpression(n);
    }

    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression n) {
        enterLeaveVisitor.enterStrictConditionalOrExpression(n); 
        walk( n.getLeft() );
        walk( n.getRight() );
        enterLeaveVisitor.leaveStrictConditionalOrExpression(n);
    }

    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression n) {
        enterLeaveVisitor.enterStrictConditionalExpression(n); 
        walk( n.getCondition() );
        walk( n.getThenExpr() );
        walk( n.getElseExpr() );
        enterLeaveVisitor.leaveStrictConditionalExpression(n);
    }

    public void visitAssignment(Java5.Assignment n) {
        enterLeaveVisitor.enterAssignment(n); 
        walk( n.getLeft() );
        walk( n.getRight() );
        enterLeaveVisitor.leaveAssignment(n);
    }

    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier n) {
        enterLeaveVisitor.enterQualifiedIdentifier(n); 
        walk( n.getIdentifierList() );
        enterLeaveVisitor.leaveQualifiedIdentifier(n);
    }

    public void visitIdentifier(Java5.Identifier n) {
        enterLeaveVisitor.enterIdentifier(n); 
        enterLeaveVisitor.leaveIdentifier(n);
    }

    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration n) {
        enterLeaveVisitor.enterSE_SpecificationClassDeclaration(n); 
        walk( n.getTypeBody() );
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getOptTypeParameters() );
        walk( n.getOptSuperClass() );
        walk( n.getOptInterfaceList() );
        walk( n.getOptClassRefinementList() );
        enterLeaveVisitor.leaveSE_SpecificationClassDeclaration(n);
    }

    public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement n) {
        enterLeaveVisitor.enterSE_ClassRefinement(n); 
        walk( n.getRefinedClass() );
        walk( n.getUpMediator() );
        walk( n.getDownMediator() );
        enterLeaveVisitor.leaveSE_ClassRefinement(n);
    }

    public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration n) {
        enterLeaveVisitor.enterSE_MediatorClassDeclaration(n); 
        walk( n.getTypeBody() );
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getOptTypeParameters() );
        walk( n.getOptSuperClass() );
        walk( n.getOptInterfaceList() );
        enterLeaveVisitor.leaveSE_MediatorClassDeclaration(n);
    }

    public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration n) {
        enterLeaveVisitor.enterSE_ReactionMediatorClassDeclaration(n); 
        walk( n.getTypeBody() );
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getOptTypeParameters() );
        walk( n.getOptSuperClass() );
        walk( n.getOptInterfaceList() );
        enterLeaveVisitor.leaveSE_ReactionMediatorClassDeclaration(n);
    }

    public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration n) {
        enterLeaveVisitor.enterSE_ScenarioClassDeclaration(n); 
        walk( n.getTypeBody() );
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getOptTypeParameters() );
        walk( n.getOptSuperClass() );
        walk( n.getOptInterfaceList() );
        enterLeaveVisitor.leaveSE_ScenarioClassDeclaration(n);
    }

    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration n) {
        enterLeaveVisitor.enterSE_InvariantDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_InvariantDeclaration(n);
    }

    public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification n) {
        enterLeaveVisitor.enterSE_MethodSpecification(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getHeader() );
        walk( n.getOptOperationRefinementList() );
        walk( n.getOptCommonStatementList() );
        walk( n.getOptPreCondition() );
        walk( n.getOptPostCondition() );
        walk( n.getOptImplementationStatementList() );
        enterLeaveVisitor.leaveSE_MethodSpecification(n);
    }

    public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification n) {
        enterLeaveVisitor.enterSE_ReactionSpecification(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getHeader() );
        walk( n.getOptOperationRefinementList() );
        walk( n.getOptCommonStatementList() );
        walk( n.getOptPreCondition() );
        walk( n.getOptPostCondition() );
        walk( n.getOptImplementationStatementList() );
        enterLeaveVisitor.leaveSE_ReactionSpecification(n);
    }

    public void visitSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement n) {
        enterLeaveVisitor.enterSE_SuperOperationRefinement(n); 
        enterLeaveVisitor.leaveSE_SuperOperationRefinement(n);
    }

    public void visitSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement n) {
        enterLeaveVisitor.enterSE_GeneralOperationRefinement(n); 
        walk( n.getOptRefinedClass() );
        walk( n.getOptUpBlock() );
        walk( n.getOptDownBlock() );
        walk( n.getOptUpdateBlock() );
        enterLeaveVisitor.leaveSE_GeneralOperationRefinement(n);
    }

    public void visitSE_PreCondition(SeJava5.SE_PreCondition n) {
        enterLeaveVisitor.enterSE_PreCondition(n); 
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_PreCondition(n);
    }

    public void visitSE_PostCondition(SeJava5.SE_PostCondition n) {
        enterLeaveVisitor.enterSE_PostCondition(n); 
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_PostCondition(n);
    }

    public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration n) {
        enterLeaveVisitor.enterSE_ImplementationFieldDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getType() );
        walk( n.getDeclaratorList() );
        enterLeaveVisitor.leaveSE_ImplementationFieldDeclaration(n);
    }

    public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer n) {
        enterLeaveVisitor.enterSE_ImplementationInitializer(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_ImplementationInitializer(n);
    }

    public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration n) {
        enterLeaveVisitor.enterSE_MediatorMethodDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getHeader() );
        walk( n.getOptBody() );
        enterLeaveVisitor.leaveSE_MediatorMethodDeclaration(n);
    }

    public void visitSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration n) {
        enterLeaveVisitor.enterSE_UpdateBlockDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_UpdateBlockDeclaration(n);
    }

    public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration n) {
        enterLeaveVisitor.enterSE_ReactionMediatorMethodDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getHeader() );
        walk( n.getOptBody() );
        enterLeaveVisitor.leaveSE_ReactionMediatorMethodDeclaration(n);
    }

    public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock n) {
        enterLeaveVisitor.enterSE_ScenarioStateBlock(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_ScenarioStateBlock(n);
    }

    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration n) {
        enterLeaveVisitor.enterSE_ScenarioMethodDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_ScenarioMethodDeclaration(n);
    }

    public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement n) {
        enterLeaveVisitor.enterSE_ReturnStatement(n); 
        walk( n.getOptExpression() );
        walk( n.getComment() );
        enterLeaveVisitor.leaveSE_ReturnStatement(n);
    }

    public void visitSE_Iterate(SeJava5.SE_Iterate n) {
        enterLeaveVisitor.enterSE_Iterate(n); 
        walk( n.getType() );
        walk( n.getOptFilterExpression() );
        walk( n.getBody() );
        walk( n.getDeclarator() );
        walk( n.getCondition() );
        walk( n.getOptForUpdateStatementExpressionList() );
        enterLeaveVisitor.leaveSE_Iterate(n);
    }

    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate n) {
        enterLeaveVisitor.enterSE_CollectionIterate(n); 
        walk( n.getType() );
        walk( n.getOptFilterExpression() );
        walk( n.getBody() );
        walk( n.getName() );
        walk( n.getCollection() );
        enterLeaveVisitor.leaveSE_CollectionIterate(n);
    }

    public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate n) {
        enterLeaveVisitor.enterSE_CoverageIterate(n); 
        walk( n.getOptCoverageSpecifier() );
        walk( n.getIterate() );
        enterLeaveVisitor.leaveSE_CoverageIterate(n);
    }

    public void visitSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier n) {
        enterLeaveVisitor.enterSE_IntegralTypeCoverageSpecifier(n); 
        walk( n.getLowerCoverageBound() );
        walk( n.getUpperCoverageBound() );
        enterLeaveVisitor.leaveSE_IntegralTypeCoverageSpecifier(n);
    }

    public void visitSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier n) {
        enterLeaveVisitor.enterSE_ExpressionCoverageSpecifier(n); 
        walk( n.getExpression() );
        enterLeaveVisitor.leaveSE_ExpressionCoverageSpecifier(n);
    }

    public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement n) {
        enterLeaveVisitor.enterSE_ExpressionFilterStatement(n); 
        enterLeaveVisitor.leaveSE_ExpressionFilterStatement(n);
    }

    public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement n) {
        enterLeaveVisitor.enterSE_MethodInvocationFilterStatement(n); 
        walk( n.getOptResultStorage() );
        walk( n.getMethodInvocation() );
        enterLeaveVisitor.leaveSE_MethodInvocationFilterStatement(n);
    }

    public void visitSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage n) {
        enterLeaveVisitor.enterSE_VariableDeclarationResultStorage(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getType() );
        walk( n.getName() );
        enterLeaveVisitor.leaveSE_VariableDeclarationResultStorage(n);
    }

    public void visitSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage n) {
        enterLeaveVisitor.enterSE_AssignmentResultStorage(n); 
        walk( n.getLeft() );
        enterLeaveVisitor.leaveSE_AssignmentResultStorage(n);
    }

    public void visitSE_Serialize(SeJava5.SE_Serialize n) {
        enterLeaveVisitor.enterSE_Serialize(n); 
        walk( n.getOptBlockList() );
        enterLeaveVisitor.leaveSE_Serialize(n);
    }

    public void visitSE_Choice(SeJava5.SE_Choice n) {
        enterLeaveVisitor.enterSE_Choice(n); 
        walk( n.getOptBlockList() );
        enterLeaveVisitor.leaveSE_Choice(n);
    }

    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration n) {
        enterLeaveVisitor.enterSE_StateVariableDeclaration(n); 
        walk( n.getOptAnnotationList() );
        walk( n.getType() );
        walk( n.getDeclaratorList() );
        enterLeaveVisitor.leaveSE_StateVariableDeclaration(n);
    }

    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement n) {
        enterLeaveVisitor.enterSE_BranchStatement(n); 
        walk( n.getName() );
        walk( n.getOptDescription() );
        walk( n.getOptUpdate() );
        enterLeaveVisitor.leaveSE_BranchStatement(n);
    }

    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement n) {
        enterLeaveVisitor.enterSE_MarkStatement(n); 
        walk( n.getOptName() );
        enterLeaveVisitor.leaveSE_MarkStatement(n);
    }

    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement n) {
        enterLeaveVisitor.enterSE_IrrelevantStatement(n); 
        walk( n.getStatement() );
        enterLeaveVisitor.leaveSE_IrrelevantStatement(n);
    }

    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement n) {
        enterLeaveVisitor.enterSE_TautologyStatement(n); 
        walk( n.getExpression() );
        enterLeaveVisitor.leaveSE_TautologyStatement(n);
    }

    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement n) {
        enterLeaveVisitor.enterSE_ImplementationStatement(n); 
        walk( n.getStatement() );
        walk( n.getOptExceptionList() );
        enterLeaveVisitor.leaveSE_ImplementationStatement(n);
    }

    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement n) {
        enterLeaveVisitor.enterSE_UpdateStatement(n); 
        walk( n.getOptResultStorage() );
        walk( n.getOptReactionInvocation() );
        walk( n.getStatement() );
        enterLeaveVisitor.leaveSE_UpdateStatement(n);
    }

    public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement n) {
        enterLeaveVisitor.enterSE_ExecuteStatement(n); 
        walk( n.getStatement() );
        enterLeaveVisitor.leaveSE_ExecuteStatement(n);
    }

    public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement n) {
        enterLeaveVisitor.enterSE_CheckedPreStatement(n); 
        walk( n.getOptResultStorage() );
        walk( n.getMethodInvocation() );
        walk( n.getOptStatement() );
        enterLeaveVisitor.leaveSE_CheckedPreStatement(n);
    }

    public void visitSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement n) {
        enterLeaveVisitor.enterSE_ChannelizeEventsStatement(n); 
        walk( n.getOptChannelID() );
        walk( n.getBlock() );
        enterLeaveVisitor.leaveSE_ChannelizeEventsStatement(n);
    }

    public void visitSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement n) {
        enterLeaveVisitor.enterSE_ExpectInitializeStatement(n); 
        enterLeaveVisitor.leaveSE_ExpectInitializeStatement(n);
    }

    public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement n) {
        enterLeaveVisitor.enterSE_ExpectEventAfterStimulusStatement(n); 
        walk( n.getModelInvocation() );
        walk( n.getOptTimeoutValue() );
        walk( n.getExpectElementList() );
        enterLeaveVisitor.leaveSE_ExpectEventAfterStimulusStatement(n);
    }

    public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement n) {
        enterLeaveVisitor.enterSE_GeneralExpectEventStatement(n); 
        walk( n.getOptTimeoutValue() );
        walk( n.getExpectElementList() );
        enterLeaveVisitor.leaveSE_GeneralExpectEventStatement(n);
    }

    public void visitSE_EventExpectationElement(SeJava5.SE_EventExpectationElement n) {
        enterLeaveVisitor.enterSE_EventExpectationElement(n); 
        walk( n.getStopSelectorList() );
        walk( n.getOptStatementList() );
        enterLeaveVisitor.leaveSE_EventExpectationElement(n);
    }

    public void visitSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern n) {
        enterLeaveVisitor.enterSE_StopExpectOnPattern(n); 
        walk( n.getPattern() );
        enterLeaveVisitor.leaveSE_StopExpectOnPattern(n);
    }

    public void visitSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout n) {
        enterLeaveVisitor.enterSE_StopExpectOnTimeout(n); 
        enterLeaveVisitor.leaveSE_StopExpectOnTimeout(n);
    }

    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression n) {
        enterLeaveVisitor.enterSE_MediatorCreationExpression(n); 
        walk( n.getType() );
        walk( n.getOptParameterList() );
        enterLeaveVisitor.leaveSE_MediatorCreationExpression(n);
    }

    public void visitSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter n) {
        enterLeaveVisitor.enterSE_MediatorCreationParameter(n); 
        walk( n.getName() );
        walk( n.getValue() );
        enterLeaveVisitor.leaveSE_MediatorCreationParameter(n);
    }

    public void visitSE_PreExpression(SeJava5.SE_PreExpression n) {
        enterLeaveVisitor.enterSE_PreExpression(n); 
        walk( n.getExpression() );
        enterLeaveVisitor.leaveSE_PreExpression(n);
    }

    public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression n) {
        enterLeaveVisitor.enterSE_ThrownExpression(n); 
        enterLeaveVisitor.leaveSE_ThrownExpression(n);
    }

    public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression n) {
        enterLeaveVisitor.enterSE_QualifiedEventPatternExpression(n); 
        walk( n.getOptQualification() );
        walk( n.getOptTypeArguments() );
        walk( n.getName() );
        walk( n.getOptChannelID() );
        walk( n.getOptArgumentList() );
        enterLeaveVisitor.leaveSE_QualifiedEventPatternExpression(n);
    }

    public void visitSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression n) {
        enterLeaveVisitor.enterSE_PrimaryEventPatternExpression(n); 
        walk( n.getExpression() );
        walk( n.getOptTypeArguments() );
        walk( n.getName() );
        walk( n.getOptChannelID() );
        walk( n.getOptArgumentList() );
        enterLeaveVisitor.leaveSE_PrimaryEventPatternExpression(n);
    }

    public void visitSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument n) {
        enterLeaveVisitor.enterSE_QIDPatternArgument(n); 
        walk( n.getQID() );
        enterLeaveVisitor.leaveSE_QIDPatternArgument(n);
    }

    public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument n) {
        enterLeaveVisitor.enterSE_TypedPatternArgument(n); 
        walk( n.getType() );
        walk( n.getOptName() );
        enterLeaveVisitor.leaveSE_TypedPatternArgument(n);
    }

    public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument n) {
        enterLeaveVisitor.enterSE_ValuePatternArgument(n); 
        walk( n.getValue() );
        enterLeaveVisitor.leaveSE_ValuePatternArgument(n);
    }

}
