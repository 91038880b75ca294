package com.galdafen.javatesk;
import com.galdafen.java5.Java5;

public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor
{
  public static interface IEnterLeaveVisitor
  {
    void enterCompilationUnit(Java5.CompilationUnit node);

    void leaveCompilationUnit(Java5.CompilationUnit node);

    void enterPackageDeclaration(Java5.PackageDeclaration node);

    void leavePackageDeclaration(Java5.PackageDeclaration node);

    void enterSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node);

    void leaveSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node);

    void enterTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node);

    void leaveTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node);

    void enterSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node);

    void leaveSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node);

    void enterStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node);

    void leaveStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node);

    void enterTypeBody(Java5.TypeBody node);

    void leaveTypeBody(Java5.TypeBody node);

    void enterVoidType(Java5.VoidType node);

    void leaveVoidType(Java5.VoidType node);

    void enterIntegralType(Java5.IntegralType node);

    void leaveIntegralType(Java5.IntegralType node);

    void enterFloatingPointType(Java5.FloatingPointType node);

    void leaveFloatingPointType(Java5.FloatingPointType node);

    void enterBooleanType(Java5.BooleanType node);

    void leaveBooleanType(Java5.BooleanType node);

    void enterQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node);

    void leaveQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node);

    void enterArrayType(Java5.ArrayType node);

    void leaveArrayType(Java5.ArrayType node);

    void enterParameterizedIdentifier(Java5.ParameterizedIdentifier node);

    void leaveParameterizedIdentifier(Java5.ParameterizedIdentifier node);

    void enterTypeArguments(Java5.TypeArguments node);

    void leaveTypeArguments(Java5.TypeArguments node);

    void enterReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node);

    void leaveReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node);

    void enterWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node);

    void leaveWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node);

    void enterExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node);

    void leaveExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node);

    void enterSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node);

    void leaveSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node);

    void enterTypeParameters(Java5.TypeParameters node);

    void leaveTypeParameters(Java5.TypeParameters node);

    void enterTypeParameter(Java5.TypeParameter node);

    void leaveTypeParameter(Java5.TypeParameter node);

    void enterClassDeclaration(Java5.ClassDeclaration node);

    void leaveClassDeclaration(Java5.ClassDeclaration node);

    void enterEnumDeclaration(Java5.EnumDeclaration node);

    void leaveEnumDeclaration(Java5.EnumDeclaration node);

    void enterInterfaceDeclaration(Java5.InterfaceDeclaration node);

    void leaveInterfaceDeclaration(Java5.InterfaceDeclaration node);

    void enterAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node);

    void leaveAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node);

    void enterMarkerAnnotation(Java5.MarkerAnnotation node);

    void leaveMarkerAnnotation(Java5.MarkerAnnotation node);

    void enterSingleElementAnnotation(Java5.SingleElementAnnotation node);

    void leaveSingleElementAnnotation(Java5.SingleElementAnnotation node);

    void enterNormalAnnotation(Java5.NormalAnnotation node);

    void leaveNormalAnnotation(Java5.NormalAnnotation node);

    void enterConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node);

    void leaveConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node);

    void enterArrayInitializerElementValue(Java5.ArrayInitializerElementValue node);

    void leaveArrayInitializerElementValue(Java5.ArrayInitializerElementValue node);

    void enterElementValuePair(Java5.ElementValuePair node);

    void leaveElementValuePair(Java5.ElementValuePair node);

    void enterFieldDeclaration(Java5.FieldDeclaration node);

    void leaveFieldDeclaration(Java5.FieldDeclaration node);

    void enterVariableDeclarator(Java5.VariableDeclarator node);

    void leaveVariableDeclarator(Java5.VariableDeclarator node);

    void enterVariableDeclaratorId(Java5.VariableDeclaratorId node);

    void leaveVariableDeclaratorId(Java5.VariableDeclaratorId node);

    void enterExpressionVariableInitializer(Java5.ExpressionVariableInitializer node);

    void leaveExpressionVariableInitializer(Java5.ExpressionVariableInitializer node);

    void enterArrayInitializer(Java5.ArrayInitializer node);

    void leaveArrayInitializer(Java5.ArrayInitializer node);

    void enterMethodDeclaration(Java5.MethodDeclaration node);

    void leaveMethodDeclaration(Java5.MethodDeclaration node);

    void enterMethodHeader(Java5.MethodHeader node);

    void leaveMethodHeader(Java5.MethodHeader node);

    void enterFormalParameter(Java5.FormalParameter node);

    void leaveFormalParameter(Java5.FormalParameter node);

    void enterVariableArityFormalParameter(Java5.VariableArityFormalParameter node);

    void leaveVariableArityFormalParameter(Java5.VariableArityFormalParameter node);

    void enterInstanceInitializer(Java5.InstanceInitializer node);

    void leaveInstanceInitializer(Java5.InstanceInitializer node);

    void enterStaticInitializer(Java5.StaticInitializer node);

    void leaveStaticInitializer(Java5.StaticInitializer node);

    void enterConstructorDeclaration(Java5.ConstructorDeclaration node);

    void leaveConstructorDeclaration(Java5.ConstructorDeclaration node);

    void enterThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node);

    void leaveThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node);

    void enterSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node);

    void leaveSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node);

    void enterEnumConstant(Java5.EnumConstant node);

    void leaveEnumConstant(Java5.EnumConstant node);

    void enterAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node);

    void leaveAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node);

    void enterBlock(Java5.Block node);

    void leaveBlock(Java5.Block node);

    void enterLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node);

    void leaveLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node);

    void enterLocalVariableDeclaration(Java5.LocalVariableDeclaration node);

    void leaveLocalVariableDeclaration(Java5.LocalVariableDeclaration node);

    void enterClassDeclarationStatement(Java5.ClassDeclarationStatement node);

    void leaveClassDeclarationStatement(Java5.ClassDeclarationStatement node);

    void enterEnumDeclarationStatement(Java5.EnumDeclarationStatement node);

    void leaveEnumDeclarationStatement(Java5.EnumDeclarationStatement node);

    void enterEmptyStatement(Java5.EmptyStatement node);

    void leaveEmptyStatement(Java5.EmptyStatement node);

    void enterLabeledStatement(Java5.LabeledStatement node);

    void leaveLabeledStatement(Java5.LabeledStatement node);

    void enterExpressionStatement(Java5.ExpressionStatement node);

    void leaveExpressionStatement(Java5.ExpressionStatement node);

    void enterIfStatement(Java5.IfStatement node);

    void leaveIfStatement(Java5.IfStatement node);

    void enterAssertStatement(Java5.AssertStatement node);

    void leaveAssertStatement(Java5.AssertStatement node);

    void enterSwitchStatement(Java5.SwitchStatement node);

    void leaveSwitchStatement(Java5.SwitchStatement node);

    void enterStatementSwitchElement(Java5.StatementSwitchElement node);

    void leaveStatementSwitchElement(Java5.StatementSwitchElement node);

    void enterSwitchLabel(Java5.SwitchLabel node);

    void leaveSwitchLabel(Java5.SwitchLabel node);

    void enterDefaultSwitchLabel(Java5.DefaultSwitchLabel node);

    void leaveDefaultSwitchLabel(Java5.DefaultSwitchLabel node);

    void enterWhileStatement(Java5.WhileStatement node);

    void leaveWhileStatement(Java5.WhileStatement node);

    void enterDoStatement(Java5.DoStatement node);

    void leaveDoStatement(Java5.DoStatement node);

    void enterBasicForStatement(Java5.BasicForStatement node);

    void leaveBasicForStatement(Java5.BasicForStatement node);

    void enterStatementExpressionListForInit(Java5.StatementExpressionListForInit node);

    void leaveStatementExpressionListForInit(Java5.StatementExpressionListForInit node);

    void enterLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node);

    void leaveLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node);

    void enterEnhancedForStatement(Java5.EnhancedForStatement node);

    void leaveEnhancedForStatement(Java5.EnhancedForStatement node);

    void enterBreakStatement(Java5.BreakStatement node);

    void leaveBreakStatement(Java5.BreakStatement node);

    void enterContinueStatement(Java5.ContinueStatement node);

    void leaveContinueStatement(Java5.ContinueStatement node);

    void enterReturnStatement(Java5.ReturnStatement node);

    void leaveReturnStatement(Java5.ReturnStatement node);

    void enterThrowStatement(Java5.ThrowStatement node);

    void leaveThrowStatement(Java5.ThrowStatement node);

    void enterSynchronizedStatement(Java5.SynchronizedStatement node);

    void leaveSynchronizedStatement(Java5.SynchronizedStatement node);

    void enterTryStatement(Java5.TryStatement node);

    void leaveTryStatement(Java5.TryStatement node);

    void enterCatchClause(Java5.CatchClause node);

    void leaveCatchClause(Java5.CatchClause node);

    void enterIntegerLiteral(Java5.IntegerLiteral node);

    void leaveIntegerLiteral(Java5.IntegerLiteral node);

    void enterFloatingPointLiteral(Java5.FloatingPointLiteral node);

    void leaveFloatingPointLiteral(Java5.FloatingPointLiteral node);

    void enterCharacterLiteral(Java5.CharacterLiteral node);

    void leaveCharacterLiteral(Java5.CharacterLiteral node);

    void enterStringLiteral(Java5.StringLiteral node);

    void leaveStringLiteral(Java5.StringLiteral node);

    void enterBooleanLiteral(Java5.BooleanLiteral node);

    void leaveBooleanLiteral(Java5.BooleanLiteral node);

    void enterNullLiteral(Java5.NullLiteral node);

    void leaveNullLiteral(Java5.NullLiteral node);

    void enterClassLiteral(Java5.ClassLiteral node);

    void leaveClassLiteral(Java5.ClassLiteral node);

    void enterThisAccessExpression(Java5.ThisAccessExpression node);

    void leaveThisAccessExpression(Java5.ThisAccessExpression node);

    void enterParenthesizedExpression(Java5.ParenthesizedExpression node);

    void leaveParenthesizedExpression(Java5.ParenthesizedExpression node);

    void enterSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node);

    void leaveSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node);

    void enterPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node);

    void leavePrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node);

    void enterPrimaryFieldAccess(Java5.PrimaryFieldAccess node);

    void leavePrimaryFieldAccess(Java5.PrimaryFieldAccess node);

    void enterSuperFieldAccess(Java5.SuperFieldAccess node);

    void leaveSuperFieldAccess(Java5.SuperFieldAccess node);

    void enterQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node);

    void leaveQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node);

    void enterPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node);

    void leavePrimaryMethodInvocation(Java5.PrimaryMethodInvocation node);

    void enterSuperMethodInvocation(Java5.SuperMethodInvocation node);

    void leaveSuperMethodInvocation(Java5.SuperMethodInvocation node);

    void enterArrayAccess(Java5.ArrayAccess node);

    void leaveArrayAccess(Java5.ArrayAccess node);

    void enterExprArrayCreationExpression(Java5.ExprArrayCreationExpression node);

    void leaveExprArrayCreationExpression(Java5.ExprArrayCreationExpression node);

    void enterInitArrayCreationExpression(Java5.InitArrayCreationExpression node);

    void leaveInitArrayCreationExpression(Java5.InitArrayCreationExpression node);

    void enterExpressionName(Java5.ExpressionName node);

    void leaveExpressionName(Java5.ExpressionName node);

    void enterPostAdditiveExpression(Java5.PostAdditiveExpression node);

    void leavePostAdditiveExpression(Java5.PostAdditiveExpression node);

    void enterPreAdditiveExpression(Java5.PreAdditiveExpression node);

    void leavePreAdditiveExpression(Java5.PreAdditiveExpression node);

    void enterUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node);

    void leaveUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node);

    void enterComplementExpression(Java5.ComplementExpression node);

    void leaveComplementExpression(Java5.ComplementExpression node);

    void enterCastExpression(Java5.CastExpression node);

    void leaveCastExpression(Java5.CastExpression node);

    void enterStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node);

    void leaveStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node);

    void enterStrictAdditiveExpression(Java5.StrictAdditiveExpression node);

    void leaveStrictAdditiveExpression(Java5.StrictAdditiveExpression node);

    void enterStrictShiftExpression(Java5.StrictShiftExpression node);

    void leaveStrictShiftExpression(Java5.StrictShiftExpression node);

    void enterStrictRelationalExpression(Java5.StrictRelationalExpression node);

    void leaveStrictRelationalExpression(Java5.StrictRelationalExpression node);

    void enterInstanceOfExpression(Java5.InstanceOfExpression node);

    void leaveInstanceOfExpression(Java5.InstanceOfExpression node);

    void enterStrictEqualityExpression(Java5.StrictEqualityExpression node);

    void leaveStrictEqualityExpression(Java5.StrictEqualityExpression node);

    void enterStrictAndExpression(Java5.StrictAndExpression node);

    void leaveStrictAndExpression(Java5.StrictAndExpression node);

    void enterStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node);

    void leaveStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node);
  }

  public static class EnterLeaveVisitor implements IEnterLeaveVisitor
  {
    /**
     * The visitor that is called for a node when the node is entered, if set.
     */
    protected SeJava5.SeJava5Visitor enterVisitor;

    /**
     * The visitor that is called for a node when the node is left, if set.
     */
    protected SeJava5.SeJava5Visitor leaveVisitor;

    @Override
    public void enterSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_EventExpectationElement(node);
      }
    }

    @Override
    public void leaveSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_EventExpectationElement(node);
      }
    }

    @Override
    public void enterSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_StopExpectOnPattern(node);
      }
    }

    @Override
    public void leaveSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_StopExpectOnPattern(node);
      }
    }

    @Override
    public void enterSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_StopExpectOnTimeout(node);
      }
    }

    @Override
    public void leaveSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_StopExpectOnTimeout(node);
      }
    }

    @Override
    public void enterSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_MediatorCreationExpression(node);
      }
    }

    @Override
    public void leaveSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_MediatorCreationExpression(node);
      }
    }

    @Override
    public void enterSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_MediatorCreationParameter(node);
      }
    }

    @Override
    public void leaveSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_MediatorCreationParameter(node);
      }
    }

    @Override
    public void enterSE_PreExpression(SeJava5.SE_PreExpression node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_PreExpression(node);
      }
    }

    @Override
    public void leaveSE_PreExpression(SeJava5.SE_PreExpression node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_PreExpression(node);
      }
    }

    @Override
    public void enterSE_ThrownExpression(SeJava5.SE_ThrownExpression node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_ThrownExpression(node);
      }
    }

    @Override
    public void leaveSE_ThrownExpression(SeJava5.SE_ThrownExpression node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_ThrownExpression(node);
      }
    }

    @Override
    public void enterSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_QualifiedEventPatternExpression(node);
      }
    }

    @Override
    public void leaveSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_QualifiedEventPatternExpression(node);
      }
    }

    @Override
    public void enterSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_PrimaryEventPatternExpression(node);
      }
    }

    @Override
    public void leaveSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_PrimaryEventPatternExpression(node);
      }
    }

    @Override
    public void enterSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_QIDPatternArgument(node);
      }
    }

    @Override
    public void leaveSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_QIDPatternArgument(node);
      }
    }

    @Override
    public void enterSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_TypedPatternArgument(node);
      }
    }

    @Override
    public void leaveSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_TypedPatternArgument(node);
      }
    }

    @Override
    public void enterSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node)
    {
      if (enterVisitor != null) {
        enterVisitor.visitSE_ValuePatternArgument(node);
      }
    }

    @Override
    public void leaveSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node)
    {
      if (leaveVisitor != null) {
        leaveVisitor.visitSE_ValuePatternArgument(node);
      }
    }
  }
}
