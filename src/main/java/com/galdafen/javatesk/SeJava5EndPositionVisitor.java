/*
 * Gives each SE node of the extended grammar an end position, extending the plain Java
 * end-position visitor so SE nodes and inherited Java nodes share one endPosition field. Nodes
 * that store their own end copy it straight into endPosition. Nodes built with only a start
 * position get their end by visiting a trailing child, which then writes endPosition in turn.
 * Callers accept this visitor on a node and read endPosition after the visit returns.
 */
package com.galdafen.javatesk;

import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.javatesk.SeJava5.*;

/**
 * Sets end position of a node to the end position of its last inner node.  
 * Works similar to {@link com.galdafen.java5.Java5EndPositionVisitor}.
 */
public class SeJava5EndPositionVisitor extends Java5EndPositionVisitor implements SeJava5Visitor {

    @Override
    public void visitSE_AssignmentResultStorage(SE_AssignmentResultStorage node) {
        // Nodes that carry their own end position set it directly, with no descent into children.
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_BranchStatement(SE_BranchStatement node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_CheckedPreStatement(SE_CheckedPreStatement node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_Choice(SE_Choice node) {
        endPosition = node.getEndPosition();
    }

    /**
     * The SE_ClassRefinement factory takes no end position, so the end comes from the down
     * mediator, the last of its three identifiers.
     */
    @Override
    public void visitSE_ClassRefinement(SE_ClassRefinement node) {
        node.getDownMediator().accept(this);
    }

    @Override
    public void visitSE_CollectionIterate(SE_CollectionIterate node) {
        node.getBody().accept(this);
    }

    /**
     * The iterate part comes after the negation flag and coverage specifier, so its end is the end
     * of the whole node.
     */
    @Override
    public void visitSE_CoverageIterate(SE_CoverageIterate node) {
        node.getIterate().accept(this);
    }

    @Override
    public void visitSE_ExecuteStatement(SE_ExecuteStatement node) {
        node.getStatement().accept(this);
    }

    @Override
    public void visitSE_ExpressionCoverageSpecifier(SE_ExpressionCoverageSpecifier node) {
        node.getExpression().accept(this);
    }

    @Override
    public void visitSE_ExpressionFilterStatement(SE_ExpressionFilterStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * The checks run in source order, so the last block present is visited last and leaves its end
     * in endPosition. For example, with only an update block and a down block present, the down
     * block sets the end. Any of the four may be absent and is then skipped.
     */
    @Override
    public void visitSE_GeneralOperationRefinement(SE_GeneralOperationRefinement node) {
        if (node.getOptUpdateBlock() != null)
            node.getOptUpdateBlock().accept(this);
        if (node.getOptDownBlock() != null)
            node.getOptDownBlock().accept(this);
        if (node.getOptUpBlock() != null)
            node.getOptUpBlock().accept(this);
        if (node.getOptRefinedClass() != null)
            node.getOptRefinedClass().accept(this);
    }

    @Override
    public void visitSE_ImplementationFieldDeclaration(SE_ImplementationFieldDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ImplementationInitializer(SE_ImplementationInitializer node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ImplementationStatement(SE_ImplementationStatement node) {
        node.getStatement().accept(this);
    }

    /**
     * Only the upper bound is visited because it follows the lower bound. The node has no stored
     * positions, since its factory takes only the two bounds.
     */
    @Override
    public void visitSE_IntegralTypeCoverageSpecifier(SE_IntegralTypeCoverageSpecifier node) {
        node.getUpperCoverageBound().accept(this);
    }

    @Override
    public void visitSE_InvariantDeclaration(SE_InvariantDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_IrrelevantStatement(SE_IrrelevantStatement node) {
        node.getStatement().accept(this);
    }

    @Override
    public void visitSE_Iterate(SE_Iterate node) {
        node.getBody().accept(this);
    }

    @Override
    public void visitSE_MarkStatement(SE_MarkStatement node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_MediatorClassDeclaration(SE_MediatorClassDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_MediatorCreationExpression(SE_MediatorCreationExpression node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_MediatorCreationParameter(SE_MediatorCreationParameter node) {
        node.getValue().accept(this);
    }

    @Override
    public void visitSE_MediatorMethodDeclaration(SE_MediatorMethodDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_MethodInvocationFilterStatement(SE_MethodInvocationFilterStatement node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_MethodSpecification(SE_MethodSpecification node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_PostCondition(SE_PostCondition node) {
        node.getBody().accept(this);
    }

    @Override
    public void visitSE_PreCondition(SE_PreCondition node) {
        node.getBody().accept(this);
    }

    @Override
    public void visitSE_PreExpression(SE_PreExpression node) {
        node.getExpression().accept(this);
    }

    @Override
    public void visitSE_ReactionMediatorClassDeclaration(SE_ReactionMediatorClassDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ReactionMediatorMethodDeclaration(SE_ReactionMediatorMethodDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ReactionSpecification(SE_ReactionSpecification node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ScenarioClassDeclaration(SE_ScenarioClassDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ScenarioMethodDeclaration(SE_ScenarioMethodDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ScenarioStateBlock(SE_ScenarioStateBlock node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_Serialize(SE_Serialize node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_SpecificationClassDeclaration(SE_SpecificationClassDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_StateVariableDeclaration(SE_StateVariableDeclaration node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_SuperOperationRefinement(SE_SuperOperationRefinement node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_TautologyStatement(SE_TautologyStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * The node is built from a single position, so that position serves as its end.
     */
    @Override
    public void visitSE_ThrownExpression(SE_ThrownExpression node) {
        endPosition = node.getPosition();
    }

    @Override
    public void visitSE_UpdateBlockDeclaration(SE_UpdateBlockDeclaration node) {
        endPosition = node.getEndPosition();
    }

    /**
     * The end is taken from whatever getStatement returns, not from the stored start position.
     */
    @Override
    public void visitSE_UpdateStatement(SE_UpdateStatement node) {
        node.getStatement().accept(this);
    }

    @Override
    public void visitSE_VariableDeclarationResultStorage(SE_VariableDeclarationResultStorage node) {
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ChannelizeEventsStatement(SE_ChannelizeEventsStatement node){
        node.getBlock().accept(this);
    }

    @Override
    public void visitSE_ReturnStatement(SE_ReturnStatement node){
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ExpectInitializeStatement(SE_ExpectInitializeStatement node){
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_ExpectEventAfterStimulusStatement(SE_ExpectEventAfterStimulusStatement node){
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_GeneralExpectEventStatement(SE_GeneralExpectEventStatement node){
        endPosition = node.getEndPosition();
    }

    /**
     * When the element has trailing statements the last of them ends it. Otherwise it ends at its
     * stop selectors, which are passed to the inherited list helper. For example, an element with
     * two stop selectors and no statements ends where the second selector ends.
     */
    @Override
    public void visitSE_EventExpectationElement(SE_EventExpectationElement node){
        if (node.sizeOptStatementList() > 0)
            getEndPosition(node.getOptStatementList());
        else
            getEndPosition(node.getStopSelectorList());
    }

    @Override
    public void visitSE_StopExpectOnPattern(SE_StopExpectOnPattern node){
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_StopExpectOnTimeout(SE_StopExpectOnTimeout node){
        endPosition = node.getEndPosition();
    }


    @Override
    public void visitSE_PrimaryEventPatternExpression(SE_PrimaryEventPatternExpression node){
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_QualifiedEventPatternExpression(SE_QualifiedEventPatternExpression node){
        endPosition = node.getEndPosition();
    }

    @Override
    public void visitSE_TypedPatternArgument(SE_TypedPatternArgument node){
        // The identifier, when present, follows the type and decides the end.
        node.getType().accept(this);
        if (node.getOptName() != null)
            node.getOptName().accept(this);
    }

    /**
     * A value argument has no positions of its own, so its end is the end of the value expression.
     */
    @Override
    public void visitSE_ValuePatternArgument(SE_ValuePatternArgument node){
        node.getValue().accept(this);
    }

    /**
     * A qualified-identifier argument ends where its identifier ends.
     */
    @Override
    public void visitSE_QIDPatternArgument(SE_QIDPatternArgument node){
        node.getQID().accept(this);
    }
}
