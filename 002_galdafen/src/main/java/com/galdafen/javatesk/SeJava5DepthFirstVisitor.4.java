package com.galdafen.javatesk;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;

import java.util.List;

public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor {

    // Callbacks invoked on a node before and after its children are walked.
    public interface IEnterLeaveVisitor {
        public void enterStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node);

        public void leaveStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node);

        public void enterStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node);

        public void leaveStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node);

        public void enterStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node);

        public void leaveStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node);

        public void enterStrictConditionalExpression(Java5.StrictConditionalExpression node);

        public void leaveStrictConditionalExpression(Java5.StrictConditionalExpression node);

        public void enterAssignment(Java5.Assignment node);

        public void leaveAssignment(Java5.Assignment node);

        public void enterQualifiedIdentifier(Java5.QualifiedIdentifier node);

        public void leaveQualifiedIdentifier(Java5.QualifiedIdentifier node);

        public void enterIdentifier(Java5.Identifier node);

        public void leaveIdentifier(Java5.Identifier node);

        public void enterSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node);

        public void leaveSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node);

        public void enterSE_ClassRefinement(SeJava5.SE_ClassRefinement node);

        public void leaveSE_ClassRefinement(SeJava5.SE_ClassRefinement node);

        public void enterSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node);

        public void leaveSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node);

        public void enterSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node);

        public void leaveSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node);

        public void enterSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node);

        public void leaveSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node);

        public void enterSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node);

        public void leaveSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node);

        public void enterSE_MethodSpecification(SeJava5.SE_MethodSpecification node);

        public void leaveSE_MethodSpecification(SeJava5.SE_MethodSpecification node);

        public void enterSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node);

        public void leaveSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node);

        public void enterSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node);

        public void leaveSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node);

        public void enterSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node);

        public void leaveSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node);

        public void enterSE_PreCondition(SeJava5.SE_PreCondition node);

        public void leaveSE_PreCondition(SeJava5.SE_PreCondition node);

        public void enterSE_PostCondition(SeJava5.SE_PostCondition node);

        public void leaveSE_PostCondition(SeJava5.SE_PostCondition node);

        public void enterSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node);

        public void leaveSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node);

        public void enterSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node);

        public void leaveSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node);

        public void enterSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node);

        public void leaveSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node);

        public void enterSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node);

        public void leaveSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node);

        public void enterSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node);

        public void leaveSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node);

        public void enterSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node);

        public void leaveSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node);

        public void enterSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node);

        public void leaveSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node);

        public void enterSE_ReturnStatement(SeJava5.SE_ReturnStatement node);

        public void leaveSE_ReturnStatement(SeJava5.SE_ReturnStatement node);

        public void enterSE_Iterate(SeJava5.SE_Iterate node);

        public void leaveSE_Iterate(SeJava5.SE_Iterate node);

        public void enterSE_CollectionIterate(SeJava5.SE_CollectionIterate node);

        public void leaveSE_CollectionIterate(SeJava5.SE_CollectionIterate node);

        public void enterSE_CoverageIterate(SeJava5.SE_CoverageIterate node);

        public void leaveSE_CoverageIterate(SeJava5.SE_CoverageIterate node);

        public void enterSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node);

        public void leaveSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node);

        public void enterSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node);

        public void leaveSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node);

        public void enterSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node);

        public void leaveSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node);

        public void enterSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node);

        public void leaveSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node);

        public void enterSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node);

        public void leaveSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node);

        public void enterSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node);

        public void leaveSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node);

        public void enterSE_Serialize(SeJava5.SE_Serialize node);

        public void leaveSE_Serialize(SeJava5.SE_Serialize node);

        public void enterSE_Choice(SeJava5.SE_Choice node);

        public void leaveSE_Choice(SeJava5.SE_Choice node);

        public void enterSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node);

        public void leaveSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node);

        public void enterSE_BranchStatement(SeJava5.SE_BranchStatement node);

        public void leaveSE_BranchStatement(SeJava5.SE_BranchStatement node);

        public void enterSE_MarkStatement(SeJava5.SE_MarkStatement node);

        public void leaveSE_MarkStatement(SeJava5.SE_MarkStatement node);

        public void enterSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node);

        public void leaveSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node);

        public void enterSE_TautologyStatement(SeJava5.SE_TautologyStatement node);

        public void leaveSE_TautologyStatement(SeJava5.SE_TautologyStatement node);

        public void enterSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node);

        public void leaveSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node);

        public void enterSE_UpdateStatement(SeJava5.SE_UpdateStatement node);

        public void leaveSE_UpdateStatement(SeJava5.SE_UpdateStatement node);

        public void enterSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node);

        public void leaveSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node);

        public void enterSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node);

        public void leaveSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node);

        public void enterSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node);

        public void leaveSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node);

        public void enterSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node);

        public void leaveSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node);

        public void enterSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node);

        public void leaveSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node);

        public void enterSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node);

        public void leaveSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node);

        public void enterSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node);

        public void leaveSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node);

        public void enterSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node);

        public void leaveSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node);

        public void enterSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node);

        public void leaveSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node);

        public void enterSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node);

        public void leaveSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node);

        public void enterSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node);

        public void leaveSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node);

        public void enterSE_PreExpression(SeJava5.SE_PreExpression node);

        public void leaveSE_PreExpression(SeJava5.SE_PreExpression node);

        public void enterSE_ThrownExpression(SeJava5.SE_ThrownExpression node);

        public void leaveSE_ThrownExpression(SeJava5.SE_ThrownExpression node);

        public void enterSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node);

        public void leaveSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node);

        public void enterSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node);

        public void leaveSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node);

        public void enterSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node);

        public void leaveSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node);

        public void enterSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node);

        public void leaveSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node);

        public void enterSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node);

        public void leaveSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node);
    }

    protected IEnterLeaveVisitor enterLeaveVisitor;

    public SeJava5DepthFirstVisitor(SeJava5.SeJava5Visitor enterVisitor, SeJava5.SeJava5Visitor leaveVisitor) {
        enterLeaveVisitor = new EnterLeaveVisitor(enterVisitor, leaveVisitor);
    }

    public SeJava5DepthFirstVisitor(IEnterLeaveVisitor enterLeaveVisitor) {
        if (enterLeaveVisitor == null) {
            throw new NullPointerException("IEnterLeaveVisitor");
        }
        this.enterLeaveVisitor = enterLeaveVisitor;
    }

    public void walk(Node node) {
        if (node != null) {
            node.accept(this);
        }
    }

    public void walk(List nodeList) {
        for (int i = 0; i < nodeList.size(); i ++)
            walk((Node)nodeList.get(i));
    }


    public void visitCompilationUnit(Java5.CompilationUnit node) {
        enterLeaveVisitor.enterCompilationUnit(node);
        walk(node.getOptPackageDeclaration());
        walk(node.getOptImportDeclarationList());
        walk(node.getOptTypeDeclarationList());
        enterLeaveVisitor.leaveCompilationUnit(node);
    }

    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        enterLeaveVisitor.enterPackageDeclaration(node);
        walk(node.getOptAnnotationList());
        walk(node.getName());
        enterLeaveVisitor.leavePackageDeclaration(node);
    }

    public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
        enterLeaveVisitor.enterSingleTypeImportDeclaration(node);
        walk(node.getName());
        enterLeaveVisitor.leaveSingleTypeImportDeclaration(node);
    }

    public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
        enterLeaveVisitor.enterTypeImportOnDemandDeclaration(node);
        walk(node.getName());
        enterLeaveVisitor.leaveTypeImportOnDemandDeclaration(node);
    }

    public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
        enterLeaveVisitor.enterSingleStaticImportDeclaration(node);
        walk(node.getName());
        enterLeaveVisitor.leaveSingleStaticImportDeclaration(node);
    }

    public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
        enterLeaveVisitor.enterStaticImportOnDemandDeclaration(node);
        walk(node.getName());
        enterLeaveVisitor.leaveStaticImportOnDemandDeclaration(node);
    }

    public void visitTypeBody(Java5.TypeBody node) {
        enterLeaveVisitor.enterTypeBody(node);
        walk(node.getOptMemberList());
        enterLeaveVisitor.leaveTypeBody(node);
    }

    public void visitVoidType(Java5.VoidType node) {
        enterLeaveVisitor.enterVoidType(node);
        enterLeaveVisitor.leaveVoidType(node);
    }

    public void visitIntegralType(Java5.IntegralType node) {
        enterLeaveVisitor.enterIntegralType(node);
        enterLeaveVisitor.leaveIntegralType(node);
    }

    public void visitFloatingPointType(Java5.FloatingPointType node) {
        enterLeaveVisitor.enterFloatingPointType(node);
        enterLeaveVisitor.leaveFloatingPointType(node);
    }

    public void visitBooleanType(Java5.BooleanType node) {
        enterLeaveVisitor.enterBooleanType(node);
        enterLeaveVisitor.leaveBooleanType(node);
    }

    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        enterLeaveVisitor.enterQualifiedParameterizedIdentifier(node);
        walk(node.getParameterizedIdentifierList());
        enterLeaveVisitor.leaveQualifiedParameterizedIdentifier(node);
    }

    public void visitArrayType(Java5.ArrayType node) {
        enterLeaveVisitor.enterArrayType(node);
        walk(node.getType());
        enterLeaveVisitor.leaveArrayType(node);
    }

    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
        enterLeaveVisitor.enterParameterizedIdentifier(node);
        walk(node.getId());
        walk(node.getOptTypeArguments());
        enterLeaveVisitor.leaveParameterizedIdentifier(node);
    }

    public void visitTypeArguments(Java5.TypeArguments node) {
        enterLeaveVisitor.enterTypeArguments(node);
        walk(node.getArgumentList());
        enterLeaveVisitor.leaveTypeArguments(node);
    }

    public void visitReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
        enterLeaveVisitor.enterReferenceTypeActualTypeArgument(node);
        walk(node.getType());
        enterLeaveVisitor.leaveReferenceTypeActualTypeArgument(node);
    }

    public void visitWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
        enterLeaveVisitor.enterWildcardActualTypeArgument(node);
        enterLeaveVisitor.leaveWildcardActualTypeArgument(node);
    }

    public void visitExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
        enterLeaveVisitor.enterExtendsWildcardActualTypeArgument(node);
        walk(node.getType());
        enterLeaveVisitor.leaveExtendsWildcardActualTypeArgument(node);
    }

    public void visitSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
        enterLeaveVisitor.enterSuperWildcardActualTypeArgument(node);
        walk(node.getType());
        enterLeaveVisitor.leaveSuperWildcardActualTypeArgument(node);
    }

    public void visitTypeParameters(Java5.TypeParameters node) {
        enterLeaveVisitor.enterTypeParameters(node);
        walk(node.getOptTypeParameterList());
        enterLeaveVisitor.leaveTypeParameters(node);
    }

    public void visitTypeParameter(Java5.TypeParameter node) {
        enterLeaveVisitor.enterTypeParameter(node);
        walk(node.getTypeVariable());
        walk(node.getOptClassOrInterfaceType());
        walk(node.getOptAdditionalBoundInterfaceList());
        enterLeaveVisitor.leaveTypeParameter(node);
    }

    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        enterLeaveVisitor.enterClassDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        walk(node.getOptTypeParameters());
        walk(node.getOptSourceSuperType());
        walk(node.getOptInterfaceList());
        enterLeaveVisitor.leaveClassDeclaration(node);
    }

    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        enterLeaveVisitor.enterEnumDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        walk(node.getOptInterfaceList());
        walk(node.getOptConstantList());
        enterLeaveVisitor.leaveEnumDeclaration(node);
    }

    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        enterLeaveVisitor.enterInterfaceDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        walk(node.getOptTypeParameters());
        walk(node.getOptInterfaceList());
        enterLeaveVisitor.leaveInterfaceDeclaration(node);
    }

    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        enterLeaveVisitor.enterAnnotationTypeDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        enterLeaveVisitor.leaveAnnotationTypeDeclaration(node);
    }

    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        enterLeaveVisitor.enterMarkerAnnotation(node);
        walk(node.getTypeName());
        enterLeaveVisitor.leaveMarkerAnnotation(node);
    }

    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        enterLeaveVisitor.enterSingleElementAnnotation(node);
        walk(node.getTypeName());
        walk(node.getValue());
        enterLeaveVisitor.leaveSingleElementAnnotation(node);
    }

    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        enterLeaveVisitor.enterNormalAnnotation(node);
        walk(node.getTypeName());
        walk(node.getOptElementValuePairList());
        enterLeaveVisitor.leaveNormalAnnotation(node);
    }

    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        enterLeaveVisitor.enterConditionalExpressionElementValue(node);
        walk(node.getExpression());
        enterLeaveVisitor.leaveConditionalExpressionElementValue(node);
    }

    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        enterLeaveVisitor.enterArrayInitializerElementValue(node);
        walk(node.getOptElementValueList());
        enterLeaveVisitor.leaveArrayInitializerElementValue(node);
    }

    public void visitElementValuePair(Java5.ElementValuePair node) {
        enterLeaveVisitor.enterElementValuePair(node);
        walk(node.getId());
        walk(node.getValue());
        enterLeaveVisitor.leaveElementValuePair(node);
    }

}
