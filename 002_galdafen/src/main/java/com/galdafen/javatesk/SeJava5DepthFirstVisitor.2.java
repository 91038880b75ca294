package com.galdafen.javatesk;
import com.galdafen.java5.Java5;

public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor {

	public static class EnterLeaveVisitor implements IEnterLeaveVisitor {
		protected SeJava5.SeJava5Visitor enterVisitor;
		protected SeJava5.SeJava5Visitor leaveVisitor;

		public void leaveStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitStrictConditionalOrExpression(node);
			}
		}

		public void enterStrictConditionalExpression(Java5.StrictConditionalExpression node) {
			if (enterVisitor != null) {
				enterVisitor.visitStrictConditionalExpression(node);
			}
		}

		public void leaveStrictConditionalExpression(Java5.StrictConditionalExpression node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitStrictConditionalExpression(node);
			}
		}

		public void enterAssignment(Java5.Assignment node) {
			if (enterVisitor != null) {
				enterVisitor.visitAssignment(node);
			}
		}

		public void leaveAssignment(Java5.Assignment node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitAssignment(node);
			}
		}

		public void enterQualifiedIdentifier(Java5.QualifiedIdentifier node) {
			if (enterVisitor != null) {
				enterVisitor.visitQualifiedIdentifier(node);
			}
		}

		public void leaveQualifiedIdentifier(Java5.QualifiedIdentifier node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitQualifiedIdentifier(node);
			}
		}

		public void enterIdentifier(Java5.Identifier node) {
			if (enterVisitor != null) {
				enterVisitor.visitIdentifier(node);
			}
		}

		public void leaveIdentifier(Java5.Identifier node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitIdentifier(node);
			}
		}

		public void enterSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_SpecificationClassDeclaration(node);
			}
		}

		public void leaveSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_SpecificationClassDeclaration(node);
			}
		}

		public void enterSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ClassRefinement(node);
			}
		}

		public void leaveSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ClassRefinement(node);
			}
		}

		public void enterSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_MediatorClassDeclaration(node);
			}
		}

		public void leaveSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_MediatorClassDeclaration(node);
			}
		}

		public void enterSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ReactionMediatorClassDeclaration(node);
			}
		}

		public void leaveSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ReactionMediatorClassDeclaration(node);
			}
		}

		public void enterSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ScenarioClassDeclaration(node);
			}
		}

		public void leaveSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ScenarioClassDeclaration(node);
			}
		}

		public void enterSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_InvariantDeclaration(node);
			}
		}

		public void leaveSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_InvariantDeclaration(node);
			}
		}

		public void enterSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_MethodSpecification(node);
			}
		}

		public void leaveSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_MethodSpecification(node);
			}
		}

		public void enterSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ReactionSpecification(node);
			}
		}

		public void leaveSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ReactionSpecification(node);
			}
		}

		public void enterSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_SuperOperationRefinement(node);
			}
		}

		public void leaveSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_SuperOperationRefinement(node);
			}
		}

		public void enterSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_GeneralOperationRefinement(node);
			}
		}

		public void leaveSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_GeneralOperationRefinement(node);
			}
		}

		public void enterSE_PreCondition(SeJava5.SE_PreCondition node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_PreCondition(node);
			}
		}

		public void leaveSE_PreCondition(SeJava5.SE_PreCondition node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_PreCondition(node);
			}
		}

		public void enterSE_PostCondition(SeJava5.SE_PostCondition node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_PostCondition(node);
			}
		}

		public void leaveSE_PostCondition(SeJava5.SE_PostCondition node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_PostCondition(node);
			}
		}

		public void enterSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ImplementationFieldDeclaration(node);
			}
		}

		public void leaveSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ImplementationFieldDeclaration(node);
			}
		}

		public void enterSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ImplementationInitializer(node);
			}
		}

		public void leaveSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ImplementationInitializer(node);
			}
		}

		public void enterSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_MediatorMethodDeclaration(node);
			}
		}

		public void leaveSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_MediatorMethodDeclaration(node);
			}
		}

		public void enterSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_UpdateBlockDeclaration(node);
			}
		}

		public void leaveSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_UpdateBlockDeclaration(node);
			}
		}

		public void enterSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ReactionMediatorMethodDeclaration(node);
			}
		}

		public void leaveSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ReactionMediatorMethodDeclaration(node);
			}
		}

		public void enterSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ScenarioStateBlock(node);
			}
		}

		public void leaveSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ScenarioStateBlock(node);
			}
		}

		public void enterSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ScenarioMethodDeclaration(node);
			}
		}

		public void leaveSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ScenarioMethodDeclaration(node);
			}
		}

		public void enterSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ReturnStatement(node);
			}
		}

		public void leaveSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ReturnStatement(node);
			}
		}

		public void enterSE_Iterate(SeJava5.SE_Iterate node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_Iterate(node);
			}
		}

		public void leaveSE_Iterate(SeJava5.SE_Iterate node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_Iterate(node);
			}
		}

		public void enterSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_CollectionIterate(node);
			}
		}

		public void leaveSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_CollectionIterate(node);
			}
		}

		public void enterSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_CoverageIterate(node);
			}
		}

		public void leaveSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_CoverageIterate(node);
			}
		}

		public void enterSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_IntegralTypeCoverageSpecifier(node);
			}
		}

		public void leaveSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_IntegralTypeCoverageSpecifier(node);
			}
		}

		public void enterSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ExpressionCoverageSpecifier(node);
			}
		}

		public void leaveSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ExpressionCoverageSpecifier(node);
			}
		}

		public void enterSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ExpressionFilterStatement(node);
			}
		}

		public void leaveSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ExpressionFilterStatement(node);
			}
		}

		public void enterSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_MethodInvocationFilterStatement(node);
			}
		}

		public void leaveSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_MethodInvocationFilterStatement(node);
			}
		}

		public void enterSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_VariableDeclarationResultStorage(node);
			}
		}

		public void leaveSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_VariableDeclarationResultStorage(node);
			}
		}

		public void enterSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_AssignmentResultStorage(node);
			}
		}

		public void leaveSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_AssignmentResultStorage(node);
			}
		}

		public void enterSE_Serialize(SeJava5.SE_Serialize node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_Serialize(node);
			}
		}

		public void leaveSE_Serialize(SeJava5.SE_Serialize node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_Serialize(node);
			}
		}

		public void enterSE_Choice(SeJava5.SE_Choice node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_Choice(node);
			}
		}

		public void leaveSE_Choice(SeJava5.SE_Choice node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_Choice(node);
			}
		}

		public void enterSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_StateVariableDeclaration(node);
			}
		}

		public void leaveSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_StateVariableDeclaration(node);
			}
		}

		public void enterSE_BranchStatement(SeJava5.SE_BranchStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_BranchStatement(node);
			}
		}

		public void leaveSE_BranchStatement(SeJava5.SE_BranchStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_BranchStatement(node);
			}
		}

		public void enterSE_MarkStatement(SeJava5.SE_MarkStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_MarkStatement(node);
			}
		}

		public void leaveSE_MarkStatement(SeJava5.SE_MarkStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_MarkStatement(node);
			}
		}

		public void enterSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_IrrelevantStatement(node);
			}
		}

		public void leaveSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_IrrelevantStatement(node);
			}
		}

		public void enterSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_TautologyStatement(node);
			}
		}

		public void leaveSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_TautologyStatement(node);
			}
		}

		public void enterSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ImplementationStatement(node);
			}
		}

		public void leaveSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ImplementationStatement(node);
			}
		}

		public void enterSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_UpdateStatement(node);
			}
		}

		public void leaveSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_UpdateStatement(node);
			}
		}

		public void enterSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ExecuteStatement(node);
			}
		}

		public void leaveSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ExecuteStatement(node);
			}
		}

		public void enterSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_CheckedPreStatement(node);
			}
		}

		public void leaveSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_CheckedPreStatement(node);
			}
		}

		public void enterSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ChannelizeEventsStatement(node);
			}
		}

		public void leaveSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ChannelizeEventsStatement(node);
			}
		}

		public void enterSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ExpectInitializeStatement(node);
			}
		}

		public void leaveSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ExpectInitializeStatement(node);
			}
		}

		public void enterSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_ExpectEventAfterStimulusStatement(node);
			}
		}

		public void leaveSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_ExpectEventAfterStimulusStatement(node);
			}
		}

		public void enterSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
			if (enterVisitor != null) {
				enterVisitor.visitSE_GeneralExpectEventStatement(node);
			}
		}

		public void leaveSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
			if (leaveVisitor != null) {
				leaveVisitor.visitSE_GeneralExpectEventStatement(node);
			}
		}

	}
}
