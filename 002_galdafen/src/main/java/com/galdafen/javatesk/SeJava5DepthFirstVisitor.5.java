package com.galdafen.javatesk;

import com.galdafen.java5.Java5;

/*
 * Walks syntax tree nodes in depth-first order and reports entry and exit
 * events to a listener.
 */
public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor {
	protected IEnterLeaveVisitor enterLeaveVisitor;

	public void visitFieldDeclaration(Java5.FieldDeclaration n) {
		enterLeaveVisitor.enterFieldDeclaration(n);
		walk(n.getOptAnnotationList());
		walk(n.getType());
		walk(n.getDeclaratorList());
		enterLeaveVisitor.leaveFieldDeclaration(n);
	}

	public void visitVariableDeclarator(Java5.VariableDeclarator n) {
		enterLeaveVisitor.enterVariableDeclarator(n);
		walk(n.getName());
		walk(n.getOptInitializer());
		enterLeaveVisitor.leaveVariableDeclarator(n);
	}

	public void visitVariableDeclaratorId(Java5.VariableDeclaratorId n) {
		enterLeaveVisitor.enterVariableDeclaratorId(n);
		walk(n.getName());
		enterLeaveVisitor.leaveVariableDeclaratorId(n);
	}

	public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer n) {
		enterLeaveVisitor.enterExpressionVariableInitializer(n);
		walk(n.getExpression());
		enterLeaveVisitor.leaveExpressionVariableInitializer(n);
	}

	public void visitArrayInitializer(Java5.ArrayInitializer n) {
		enterLeaveVisitor.enterArrayInitializer(n);
		walk(n.getOptInitializerList());
		enterLeaveVisitor.leaveArrayInitializer(n);
	}

	public void visitMethodDeclaration(Java5.MethodDeclaration n) {
		enterLeaveVisitor.enterMethodDeclaration(n);
		walk(n.getOptAnnotationList());
		walk(n.getHeader());
		walk(n.getOptBody());
		enterLeaveVisitor.leaveMethodDeclaration(n);
	}

	public void visitMethodHeader(Java5.MethodHeader n) {
		enterLeaveVisitor.enterMethodHeader(n);
		walk(n.getOptTypeParameters());
		walk(n.getResultType());
		walk(n.getName());
		walk(n.getOptFormalParameterList());
		walk(n.getOptExceptionList());
		enterLeaveVisitor.leaveMethodHeader(n);
	}

	public void visitFormalParameter(Java5.FormalParameter n) {
		enterLeaveVisitor.enterFormalParameter(n);
		walk(n.getOptAnnotationList());
		walk(n.getType());
		walk(n.getName());
		enterLeaveVisitor.leaveFormalParameter(n);
	}

	public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter n) {
		enterLeaveVisitor.enterVariableArityFormalParameter(n);
		walk(n.getOptAnnotationList());
		walk(n.getType());
		walk(n.getName());
		enterLeaveVisitor.leaveVariableArityFormalParameter(n);
	}

	public void visitInstanceInitializer(Java5.InstanceInitializer n) {
		enterLeaveVisitor.enterInstanceInitializer(n);
		walk(n.getBlock());
		enterLeaveVisitor.leaveInstanceInitializer(n);
	}

	public void visitStaticInitializer(Java5.StaticInitializer n) {
		enterLeaveVisitor.enterStaticInitializer(n);
		walk(n.getBlock());
		enterLeaveVisitor.leaveStaticInitializer(n);
	}

	public void visitConstructorDeclaration(Java5.ConstructorDeclaration n) {
		enterLeaveVisitor.enterConstructorDeclaration(n);
		walk(n.getOptAnnotationList());
		walk(n.getOptTypeParameters());
		walk(n.getName());
		walk(n.getOptFormalParameterList());
		walk(n.getOptExceptionList());
		walk(n.getOptExplicitConstructorInvocation());
		walk(n.getOptBlockStatementList());
		enterLeaveVisitor.leaveConstructorDeclaration(n);
	}

	public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation n) {
		enterLeaveVisitor.enterThisExplicitConstructorInvocation(n);
		walk(n.getOptTypeArguments());
		walk(n.getOptArgumentList());
		enterLeaveVisitor.leaveThisExplicitConstructorInvocation(n);
	}

	public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation n) {
		enterLeaveVisitor.enterSuperExplicitConstructorInvocation(n);
		walk(n.getOptTypeArguments());
		walk(n.getOptArgumentList());
		walk(n.getOptQualification());
		enterLeaveVisitor.leaveSuperExplicitConstructorInvocation(n);
	}

	public void visitEnumConstant(Java5.EnumConstant n) {
		enterLeaveVisitor.enterEnumConstant(n);
		walk(n.getOptAnnotationList());
		walk(n.getName());
		walk(n.getOptArgumentList());
		walk(n.getOptTypeBody());
		enterLeaveVisitor.leaveEnumConstant(n);
	}

	public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration n) {
		enterLeaveVisitor.enterAnnotationTypeElementDeclaration(n);
		walk(n.getOptAnnotationList());
		walk(n.getType());
		walk(n.getName());
		walk(n.getOptDefaultValue());
		enterLeaveVisitor.leaveAnnotationTypeElementDeclaration(n);
	}

	public void visitBlock(Java5.Block n) {
		enterLeaveVisitor.enterBlock(n);
		walk(n.getOptStatementList());
		enterLeaveVisitor.leaveBlock(n);
	}

	public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement n) {
		enterLeaveVisitor.enterLocalVariableDeclarationStatement(n);
		walk(n.getDeclaration());
		enterLeaveVisitor.leaveLocalVariableDeclarationStatement(n);
	}

	public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration n) {
		enterLeaveVisitor.enterLocalVariableDeclaration(n);
		walk(n.getOptAnnotationList());
		walk(n.getType());
		walk(n.getDeclaratorList());
		enterLeaveVisitor.leaveLocalVariableDeclaration(n);
	}

	public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement n) {
		enterLeaveVisitor.enterClassDeclarationStatement(n);
		walk(n.getDeclaration());
		enterLeaveVisitor.leaveClassDeclarationStatement(n);
	}

	public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement n) {
		enterLeaveVisitor.enterEnumDeclarationStatement(n);
		walk(n.getDeclaration());
		enterLeaveVisitor.leaveEnumDeclarationStatement(n);
	}

	public void visitEmptyStatement(Java5.EmptyStatement n) {
		enterLeaveVisitor.enterEmptyStatement(n);
		enterLeaveVisitor.leaveEmptyStatement(n);
	}

	public void visitLabeledStatement(Java5.LabeledStatement n) {
		enterLeaveVisitor.enterLabeledStatement(n);
		walk(n.getLabel());
		walk(n.getStatement());
		enterLeaveVisitor.leaveLabeledStatement(n);
	}

	public void visitExpressionStatement(Java5.ExpressionStatement n) {
		enterLeaveVisitor.enterExpressionStatement(n);
		walk(n.getStatementExpression());
		enterLeaveVisitor.leaveExpressionStatement(n);
	}

	public void visitIfStatement(Java5.IfStatement n) {
		enterLeaveVisitor.enterIfStatement(n);
		walk(n.getCondition());
		walk(n.getThenStatement());
		walk(n.getOptElseStatement());
		enterLeaveVisitor.leaveIfStatement(n);
	}

	public void visitAssertStatement(Java5.AssertStatement n) {
		enterLeaveVisitor.enterAssertStatement(n);
		walk(n.getCondition());
		walk(n.getOptMessage());
		enterLeaveVisitor.leaveAssertStatement(n);
	}

	public void visitSwitchStatement(Java5.SwitchStatement n) {
		enterLeaveVisitor.enterSwitchStatement(n);
		walk(n.getCondition());
		walk(n.getOptElementList());
		enterLeaveVisitor.leaveSwitchStatement(n);
	}

	public void visitStatementSwitchElement(Java5.StatementSwitchElement n) {
		enterLeaveVisitor.enterStatementSwitchElement(n);
		walk(n.getStatementList());
		enterLeaveVisitor.leaveStatementSwitchElement(n);
	}

	public void visitSwitchLabel(Java5.SwitchLabel n) {
		enterLeaveVisitor.enterSwitchLabel(n);
		walk(n.getLabel());
		enterLeaveVisitor.leaveSwitchLabel(n);
	}

	public void visitDefaultSwitchLabel(Java5.DefaultSwitchLabel n) {
		enterLeaveVisitor.enterDefaultSwitchLabel(n);
		enterLeaveVisitor.leaveDefaultSwitchLabel(n);
	}

	public void visitWhileStatement(Java5.WhileStatement n) {
		enterLeaveVisitor.enterWhileStatement(n);
		walk(n.getCondition());
		walk(n.getBody());
		enterLeaveVisitor.leaveWhileStatement(n);
	}

	public void visitDoStatement(Java5.DoStatement n) {
		enterLeaveVisitor.enterDoStatement(n);
		walk(n.getBody());
		walk(n.getCondition());
		enterLeaveVisitor.leaveDoStatement(n);
	}

	public void visitBasicForStatement(Java5.BasicForStatement n) {
		enterLeaveVisitor.enterBasicForStatement(n);
		walk(n.getBody());
		walk(n.getOptInit());
		walk(n.getOptCondition());
		walk(n.getOptForUpdateStatementExpressionList());
		enterLeaveVisitor.leaveBasicForStatement(n);
	}

	public void visitStatementExpressionListForInit(Java5.StatementExpressionListForInit n) {
		enterLeaveVisitor.enterStatementExpressionListForInit(n);
		walk(n.getStatementExpressionList());
		enterLeaveVisitor.leaveStatementExpressionListForInit(n);
	}

	public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit n) {
		enterLeaveVisitor.enterLocalVariableDeclarationForInit(n);
		walk(n.getDeclaration());
		enterLeaveVisitor.leaveLocalVariableDeclarationForInit(n);
	}

	public void visitEnhancedForStatement(Java5.EnhancedForStatement n) {
		enterLeaveVisitor.enterEnhancedForStatement(n);
		walk(n.getBody());
		walk(n.getParameter());
		walk(n.getExpression());
		enterLeaveVisitor.leaveEnhancedForStatement(n);
	}

	public void visitBreakStatement(Java5.BreakStatement n) {
		enterLeaveVisitor.enterBreakStatement(n);
		walk(n.getOptLabel());
		enterLeaveVisitor.leaveBreakStatement(n);
	}

	public void visitContinueStatement(Java5.ContinueStatement n) {
		enterLeaveVisitor.enterContinueStatement(n);
		walk(n.getOptLabel());
		enterLeaveVisitor.leaveContinueStatement(n);
	}

	public void visitReturnStatement(Java5.ReturnStatement n) {
		enterLeaveVisitor.enterReturnStatement(n);
		walk(n.getOptExpression());
		enterLeaveVisitor.leaveReturnStatement(n);
	}

	public void visitThrowStatement(Java5.ThrowStatement n) {
		enterLeaveVisitor.enterThrowStatement(n);
		walk(n.getExpression());
		enterLeaveVisitor.leaveThrowStatement(n);
	}

	public void visitSynchronizedStatement(Java5.SynchronizedStatement n) {
		enterLeaveVisitor.enterSynchronizedStatement(n);
		walk(n.getExpression());
		walk(n.getBlock());
		enterLeaveVisitor.leaveSynchronizedStatement(n);
	}

	public void visitTryStatement(Java5.TryStatement n) {
		enterLeaveVisitor.enterTryStatement(n);
		walk(n.getBlock());
		walk(n.getOptCatchClauseList());
		walk(n.getOptFinallyBlock());
		enterLeaveVisitor.leaveTryStatement(n);
	}

	public void visitCatchClause(Java5.CatchClause n) {
		enterLeaveVisitor.enterCatchClause(n);
		walk(n.getParameter());
		walk(n.getBlock());
		enterLeaveVisitor.leaveCatchClause(n);
	}

	public void visitIntegerLiteral(Java5.IntegerLiteral n) {
		enterLeaveVisitor.enterIntegerLiteral(n);
		enterLeaveVisitor.leaveIntegerLiteral(n);
	}

	public void visitFloatingPointLiteral(Java5.FloatingPointLiteral n) {
		enterLeaveVisitor.enterFloatingPointLiteral(n);
		enterLeaveVisitor.leaveFloatingPointLiteral(n);
	}

	public void visitCharacterLiteral(Java5.CharacterLiteral n) {
		enterLeaveVisitor.enterCharacterLiteral(n);
		enterLeaveVisitor.leaveCharacterLiteral(n);
	}

	public void visitStringLiteral(Java5.StringLiteral n) {
		enterLeaveVisitor.enterStringLiteral(n);
		enterLeaveVisitor.leaveStringLiteral(n);
	}

	public void visitBooleanLiteral(Java5.BooleanLiteral n) {
		enterLeaveVisitor.enterBooleanLiteral(n);
		enterLeaveVisitor.leaveBooleanLiteral(n);
	}

	public void visitNullLiteral(Java5.NullLiteral n) {
		enterLeaveVisitor.enterNullLiteral(n);
		enterLeaveVisitor.leaveNullLiteral(n);
	}

	public void visitClassLiteral(Java5.ClassLiteral n) {
		enterLeaveVisitor.enterClassLiteral(n);
		walk(n.getType());
		enterLeaveVisitor.leaveClassLiteral(n);
	}

	public void visitThisAccessExpression(Java5.ThisAccessExpression n) {
		enterLeaveVisitor.enterThisAccessExpression(n);
		walk(n.getOptClassName());
		enterLeaveVisitor.leaveThisAccessExpression(n);
	}

	public void visitParenthesizedExpression(Java5.ParenthesizedExpression n) {
		enterLeaveVisitor.enterParenthesizedExpression(n);
		walk(n.getExpression());
		enterLeaveVisitor.leaveParenthesizedExpression(n);
	}

	public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression n) {
		enterLeaveVisitor.enterSimpleClassInstanceCreationExpression(n);
		walk(n.getOptConstructorTypeArguments());
		walk(n.getType());
		walk(n.getOptTypeArguments());
		walk(n.getOptArgumentList());
		walk(n.getOptTypeBody());
		walk(n.getOptQualification());
		enterLeaveVisitor.leaveSimpleClassInstanceCreationExpression(n);
	}

	public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression n) {
		enterLeaveVisitor.enterPrimaryClassInstanceCreationExpression(n);
		walk(n.getOptConstructorTypeArguments());
		walk(n.getType());
		walk(n.getOptTypeArguments());
		walk(n.getOptArgumentList());
		walk(n.getOptTypeBody());
		walk(n.getQualification());
		enterLeaveVisitor.leavePrimaryClassInstanceCreationExpression(n);
	}

	public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess n) {
		enterLeaveVisitor.enterPrimaryFieldAccess(n);
		walk(n.getExpression());
		walk(n.getName());
		enterLeaveVisitor.leavePrimaryFieldAccess(n);
	}

	public void visitSuperFieldAccess(Java5.SuperFieldAccess n) {
		enterLeaveVisitor.enterSuperFieldAccess(n);
		walk(n.getOptClassName());
		walk(n.getName());
		enterLeaveVisitor.leaveSuperFieldAccess(n);
	}

	public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation n) {
		enterLeaveVisitor.enterQualifiedMethodInvocation(n);
		walk(n.getOptQualification());
		walk(n.getOptTypeArguments());
		walk(n.getName());
		walk(n.getOptArgumentList());
		enterLeaveVisitor.leaveQualifiedMethodInvocation(n);
	}

	public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation n) {
		enterLeaveVisitor.enterPrimaryMethodInvocation(n);
		walk(n.getExpression());
		walk(n.getOptTypeArguments());
		walk(n.getName());
		walk(n.getOptArgumentList());
		enterLeaveVisitor.leavePrimaryMethodInvocation(n);
	}

	public void visitSuperMethodInvocation(Java5.SuperMethodInvocation n) {
		enterLeaveVisitor.enterSuperMethodInvocation(n);
		walk(n.getOptClassName());
		walk(n.getOptTypeArguments());
		walk(n.getName());
		walk(n.getOptArgumentList());
		enterLeaveVisitor.leaveSuperMethodInvocation(n);
	}

	public void visitArrayAccess(Java5.ArrayAccess n) {
		enterLeaveVisitor.enterArrayAccess(n);
		walk(n.getExpression());
		walk(n.getIndex());
		enterLeaveVisitor.leaveArrayAccess(n);
	}

	public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression n) {
		enterLeaveVisitor.enterExprArrayCreationExpression(n);
		walk(n.getType());
		walk(n.getExprList());
		enterLeaveVisitor.leaveExprArrayCreationExpression(n);
	}

	public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression n) {
		enterLeaveVisitor.enterInitArrayCreationExpression(n);
		walk(n.getType());
		walk(n.getInitializer());
		enterLeaveVisitor.leaveInitArrayCreationExpression(n);
	}

	public void visitExpressionName(Java5.ExpressionName n) {
		enterLeaveVisitor.enterExpressionName(n);
		walk(n.getName());
		enterLeaveVisitor.leaveExpressionName(n);
	}

	public void visitPostAdditiveExpression(Java5.PostAdditiveExpression n) {
		enterLeaveVisitor.enterPostAdditiveExpression(n);
		walk(n.getExpression());
		enterLeaveVisitor.leavePostAdditiveExpression(n);
	}

	public void visitPreAdditiveExpression(Java5.PreAdditiveExpression n) {
		enterLeaveVisitor.enterPreAdditiveExpression(n);
		walk(n.getExpression());
		enterLeaveVisitor.leavePreAdditiveExpression(n);
	}

	public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression n) {
		enterLeaveVisitor.enterUnaryAdditiveExpression(n);
		walk(n.getExpression());
		enterLeaveVisitor.leaveUnaryAdditiveExpression(n);
	}

	public void visitComplementExpression(Java5.ComplementExpression n) {
		enterLeaveVisitor.enterComplementExpression(n);
		walk(n.getExpression());
		enterLeaveVisitor.leaveComplementExpression(n);
	}

	public void visitCastExpression(Java5.CastExpression n) {
		enterLeaveVisitor.enterCastExpression(n);
		walk(n.getType());
		walk(n.getExpression());
		enterLeaveVisitor.leaveCastExpression(n);
	}

	public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression n) {
		enterLeaveVisitor.enterStrictMultiplicativeExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictMultiplicativeExpression(n);
	}

	public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression n) {
		enterLeaveVisitor.enterStrictAdditiveExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictAdditiveExpression(n);
	}

	public void visitStrictShiftExpression(Java5.StrictShiftExpression n) {
		enterLeaveVisitor.enterStrictShiftExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictShiftExpression(n);
	}

	public void visitStrictRelationalExpression(Java5.StrictRelationalExpression n) {
		enterLeaveVisitor.enterStrictRelationalExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictRelationalExpression(n);
	}

	public void visitInstanceOfExpression(Java5.InstanceOfExpression n) {
		enterLeaveVisitor.enterInstanceOfExpression(n);
		walk(n.getExpression());
		walk(n.getType());
		enterLeaveVisitor.leaveInstanceOfExpression(n);
	}

	public void visitStrictEqualityExpression(Java5.StrictEqualityExpression n) {
		enterLeaveVisitor.enterStrictEqualityExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictEqualityExpression(n);
	}

	public void visitStrictAndExpression(Java5.StrictAndExpression n) {
		enterLeaveVisitor.enterStrictAndExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictAndExpression(n);
	}

	public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression n) {
		enterLeaveVisitor.enterStrictExclusiveOrExpression(n);
		walk(n.getLeft());
		walk(n.getRight());
		enterLeaveVisitor.leaveStrictExclusiveOrExpression(n);
	}

}
