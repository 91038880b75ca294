/*
 * Finds where each SE syntax node starts in the source by extending the Java5 start-position
 * visitor to every SE node kind. Each visit method writes the inherited startPosition field in one
 * of two ways. Where a node records its own position, it copies that position. Otherwise it visits
 * the child that comes first in the text, so that child's visit sets the field. Only the most
 * recent write counts, so nested delegation ends with the position of the leftmost leaf reached.
 * UnsupportedVisitor uses an instance of this class to place its error messages.
 */
package com.galdafen.javatesk;

import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.javatesk.SeJava5.*;

public class SeJava5StartPositionVisitor extends Java5StartPositionVisitor implements SeJava5Visitor {
    @Override
    public void visitSE_AssignmentResultStorage(SE_AssignmentResultStorage node) {
        // An assignment storage has no stored position of its own and begins with its left-hand
        // side, so that side's visit sets startPosition.
        node.getLeft().accept(this);
    }

    @Override
    public void visitSE_BranchStatement(SE_BranchStatement node) {
        // Nodes that record their own start copy it straight into the inherited field, and their
        // children are not visited.
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_CheckedPreStatement(SE_CheckedPreStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_Choice(SE_Choice node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ClassRefinement(SE_ClassRefinement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_CollectionIterate(SE_CollectionIterate node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_CoverageIterate(SE_CoverageIterate node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ExecuteStatement(SE_ExecuteStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ExpressionCoverageSpecifier(SE_ExpressionCoverageSpecifier node) {
        // An expression coverage specifier starts where its expression starts.
        node.getExpression().accept(this);
    }

    @Override
    public void visitSE_ExpressionFilterStatement(SE_ExpressionFilterStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_GeneralOperationRefinement(SE_GeneralOperationRefinement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ImplementationFieldDeclaration(SE_ImplementationFieldDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ImplementationInitializer(SE_ImplementationInitializer node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ImplementationStatement(SE_ImplementationStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_IntegralTypeCoverageSpecifier(SE_IntegralTypeCoverageSpecifier node) {
        // An integral coverage range is written starting with its lower bound, so the bound's
        // position is used.
        node.getLowerCoverageBound().accept(this);
    }

    @Override
    public void visitSE_InvariantDeclaration(SE_InvariantDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_IrrelevantStatement(SE_IrrelevantStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_Iterate(SE_Iterate node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_MarkStatement(SE_MarkStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_MediatorClassDeclaration(SE_MediatorClassDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_MediatorCreationExpression(SE_MediatorCreationExpression node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_MediatorCreationParameter(SE_MediatorCreationParameter node) {
        // A creation parameter starts at its name.
        node.getName().accept(this);
    }

    @Override
    public void visitSE_MediatorMethodDeclaration(SE_MediatorMethodDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_MethodInvocationFilterStatement(SE_MethodInvocationFilterStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_MethodSpecification(SE_MethodSpecification node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_PostCondition(SE_PostCondition node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_PreCondition(SE_PreCondition node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_PreExpression(SE_PreExpression node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ReactionMediatorClassDeclaration(SE_ReactionMediatorClassDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ReactionMediatorMethodDeclaration(SE_ReactionMediatorMethodDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ReactionSpecification(SE_ReactionSpecification node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ScenarioClassDeclaration(SE_ScenarioClassDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ScenarioMethodDeclaration(SE_ScenarioMethodDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ScenarioStateBlock(SE_ScenarioStateBlock node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_Serialize(SE_Serialize node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_SpecificationClassDeclaration(SE_SpecificationClassDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_StateVariableDeclaration(SE_StateVariableDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_SuperOperationRefinement(SE_SuperOperationRefinement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_TautologyStatement(SE_TautologyStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ThrownExpression(SE_ThrownExpression node) {
        // This node type exposes getPosition rather than getStartPosition, and that single
        // position is used as its start.
        startPosition = node.getPosition();
    }

    @Override
    public void visitSE_UpdateBlockDeclaration(SE_UpdateBlockDeclaration node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_UpdateStatement(SE_UpdateStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_VariableDeclarationResultStorage(SE_VariableDeclarationResultStorage node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ChannelizeEventsStatement(SE_ChannelizeEventsStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_PrimaryEventPatternExpression(SE_PrimaryEventPatternExpression node) {
        // A primary event pattern starts with its wrapped expression.
        node.getExpression().accept(this);
    }

    @Override
    public void visitSE_QualifiedEventPatternExpression(SE_QualifiedEventPatternExpression node) {
        // When a qualification is present it comes before the name in the text, so it gives the
        // start; when it is null the name comes first.
        if (node.getOptQualification() != null) {
            node.getOptQualification().accept(this);
        } else {
            node.getName().accept(this);
        }
    }

    @Override
    public void visitSE_TypedPatternArgument(SE_TypedPatternArgument node) {
        // A typed pattern argument starts at its type.
        node.getType().accept(this);
    }

    @Override
    public void visitSE_ValuePatternArgument(SE_ValuePatternArgument node) {
        // A value pattern argument starts at its value.
        node.getValue().accept(this);
    }

    @Override
    public void visitSE_QIDPatternArgument(SE_QIDPatternArgument node) {
        // A QID pattern argument starts at its QID.
        node.getQID().accept(this);
    }

    @Override
    public void visitSE_ExpectEventAfterStimulusStatement(SE_ExpectEventAfterStimulusStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ExpectInitializeStatement(SE_ExpectInitializeStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_EventExpectationElement(SE_EventExpectationElement node) {
        // The element keeps no position of its own, so the inherited list overload of
        // getStartPosition is applied to its stop selector list instead.
        getStartPosition(node.getStopSelectorList());
    }

    @Override
    public void visitSE_GeneralExpectEventStatement(SE_GeneralExpectEventStatement node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_StopExpectOnPattern(SE_StopExpectOnPattern node) {
        // A pattern stop condition starts where its pattern starts.
        node.getPattern().accept(this);
    }

    @Override
    public void visitSE_StopExpectOnTimeout(SE_StopExpectOnTimeout node) {
        startPosition = node.getStartPosition();
    }

    @Override
    public void visitSE_ReturnStatement(SE_ReturnStatement node) {
        startPosition = node.getStartPosition();
    }

}
