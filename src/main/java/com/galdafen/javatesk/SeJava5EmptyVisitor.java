/*
 * Implements the SeJava5 visitor by sending each typed visitX call, for both the Java 5 node kinds
 * and the SE_ kinds, to the single protected visit(Node) hook, which is empty here. A subclass can
 * react to every node the same way by overriding visit(Node) alone, or handle a few kinds
 * specially by overriding just those visitX methods. No method here reads a node's children or
 * calls another visitX, so each call handles only the node it is given, and the caller has to
 * drive any walk over the tree. The class keeps no state of its own.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;

/**
 * SeJava 5 visitor with the empty visit() methods.
 */

public class SeJava5EmptyVisitor implements SeJava5.SeJava5Visitor {
    /**
     * Method called on every visit.
     *
     * @param node visited node
     */
    protected void visit(Node node) {
    }

    /**
     * Every typed method below has this shape: it passes its argument unchanged to visit(Node),
     * which compiles because each node type is a Node subtype. Overriding a typed method replaces
     * that forwarding, so the generic hook no longer fires for that kind unless the override calls
     * super. For example, if a subclass's visit(Node) adds one to a counter, one
     * visitCompilationUnit call takes the counter from 0 to 1. If the subclass also overrides
     * visitCompilationUnit without calling super, the same call leaves it at 0.
     */
    @Override
    public void visitCompilationUnit(Java5.CompilationUnit node) {
        visit(node);
    }

    @Override
    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        visit(node);
    }

    /**
     * The four import forms (single-type, on-demand, single static and static on-demand) each have
     * their own method. A subclass collecting imports has to override all four, since overriding
     * one leaves the other three on the empty default.
     */
    @Override
    public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
        visit(node);
    }

    @Override
    public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
        visit(node);
    }

    @Override
    public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
        visit(node);
    }

    @Override
    public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
        visit(node);
    }

    @Override
    public void visitTypeBody(Java5.TypeBody node) {
        visit(node);
    }

    /**
     * Void, integral, floating-point and boolean types come through separate methods. Code that
     * wants all of them overrides each one, or catches them together in visit(Node), where the
     * node's runtime class is the only thing that tells them apart.
     */
    @Override
    public void visitVoidType(Java5.VoidType node) {
        visit(node);
    }

    @Override
    public void visitIntegralType(Java5.IntegralType node) {
        visit(node);
    }

    @Override
    public void visitFloatingPointType(Java5.FloatingPointType node) {
        visit(node);
    }

    @Override
    public void visitBooleanType(Java5.BooleanType node) {
        visit(node);
    }

    /**
     * The qualified parameterized identifier is its own kind, so an override of
     * visitParameterizedIdentifier alone never sees it.
     */
    @Override
    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        visit(node);
    }

    @Override
    public void visitArrayType(Java5.ArrayType node) {
        visit(node);
    }

    @Override
    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
        visit(node);
    }

    @Override
    public void visitTypeArguments(Java5.TypeArguments node) {
        visit(node);
    }

    /**
     * Type arguments are split into four kinds: the reference-type form plus the plain, extends
     * and super wildcard forms. A pass over type arguments has to cover all four, because
     * visitTypeArguments does not reach the arguments itself.
     */
    @Override
    public void visitReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
        visit(node);
    }

    @Override
    public void visitWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
        visit(node);
    }

    @Override
    public void visitExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
        visit(node);
    }

    @Override
    public void visitSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
        visit(node);
    }

    @Override
    public void visitTypeParameters(Java5.TypeParameters node) {
        visit(node);
    }

    @Override
    public void visitTypeParameter(Java5.TypeParameter node) {
        visit(node);
    }

    /**
     * Class and enum declarations also have statement-level counterparts further down
     * (visitClassDeclarationStatement and visitEnumDeclarationStatement). Those are separate
     * methods and are not reached through these.
     */
    @Override
    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        visit(node);
    }

    @Override
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        visit(node);
    }

    @Override
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        visit(node);
    }

    @Override
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        visit(node);
    }

    /**
     * Marker, single-element and normal annotations each forward on their own. Element values and
     * element-value pairs have their own methods, so forwarding an annotation node forwards none
     * of them.
     */
    @Override
    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        visit(node);
    }

    @Override
    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        visit(node);
    }

    @Override
    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        visit(node);
    }

    @Override
    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        visit(node);
    }

    @Override
    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        visit(node);
    }

    @Override
    public void visitElementValuePair(Java5.ElementValuePair node) {
        visit(node);
    }

    /**
     * Field and declarator nodes are separate from the declarator id and initializer nodes. A
     * visitor that needs a field's name and its initializer receives them through different calls,
     * in whatever order the caller makes them.
     */
    @Override
    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        visit(node);
    }

    @Override
    public void visitVariableDeclarator(Java5.VariableDeclarator node) {
        visit(node);
    }

    @Override
    public void visitVariableDeclaratorId(Java5.VariableDeclaratorId node) {
        visit(node);
    }

    @Override
    public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
        visit(node);
    }

    @Override
    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        visit(node);
    }

    /**
     * The method header is its own kind, separate from the method declaration. A variable-arity
     * parameter is not routed through visitFormalParameter, so handling every parameter means
     * overriding both parameter methods.
     */
    @Override
    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        visit(node);
    }

    @Override
    public void visitMethodHeader(Java5.MethodHeader node) {
        visit(node);
    }

    @Override
    public void visitFormalParameter(Java5.FormalParameter node) {
        visit(node);
    }

    @Override
    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        visit(node);
    }

    @Override
    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        visit(node);
    }

    @Override
    public void visitStaticInitializer(Java5.StaticInitializer node) {
        visit(node);
    }

    @Override
    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        visit(node);
    }

    @Override
    public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
        visit(node);
    }

    @Override
    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
        visit(node);
    }

    @Override
    public void visitEnumConstant(Java5.EnumConstant node) {
        visit(node);
    }

    @Override
    public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
        visit(node);
    }

    /**
     * Statement kinds start here. Each node is handed over once, with no matching entry and exit
     * calls, so a subclass that needs to know when a block ends must track that through its own
     * traversal.
     */
    @Override
    public void visitBlock(Java5.Block node) {
        visit(node);
    }

    @Override
    public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
        visit(node);
    }

    @Override
    public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
        visit(node);
    }

    @Override
    public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
        visit(node);
    }

    @Override
    public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
        visit(node);
    }

    @Override
    public void visitEmptyStatement(Java5.EmptyStatement node) {
        visit(node);
    }

    @Override
    public void visitLabeledStatement(Java5.LabeledStatement node) {
        visit(node);
    }

    @Override
    public void visitExpressionStatement(Java5.ExpressionStatement node) {
        visit(node);
    }

    @Override
    public void visitIfStatement(Java5.IfStatement node) {
        visit(node);
    }

    @Override
    public void visitAssertStatement(Java5.AssertStatement node) {
        visit(node);
    }

    /**
     * The default label does not go through visitSwitchLabel. Counting every label in a switch
     * therefore needs both overrides.
     */
    @Override
    public void visitSwitchStatement(Java5.SwitchStatement node) {
        visit(node);
    }

    @Override
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        visit(node);
    }

    @Override
    public void visitSwitchLabel(Java5.SwitchLabel node) {
        visit(node);
    }

    @Override
    public void visitDefaultSwitchLabel(Java5.DefaultSwitchLabel node) {
        visit(node);
    }

    @Override
    public void visitWhileStatement(Java5.WhileStatement node) {
        visit(node);
    }

    @Override
    public void visitDoStatement(Java5.DoStatement node) {
        visit(node);
    }

    /**
     * The basic and enhanced for loops are distinct kinds. The basic loop's init part comes in two
     * forms, each with its own method.
     */
    @Override
    public void visitBasicForStatement(Java5.BasicForStatement node) {
        visit(node);
    }

    @Override
    public void visitStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
        visit(node);
    }

    @Override
    public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
        visit(node);
    }

    @Override
    public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
        visit(node);
    }

    @Override
    public void visitBreakStatement(Java5.BreakStatement node) {
        visit(node);
    }

    @Override
    public void visitContinueStatement(Java5.ContinueStatement node) {
        visit(node);
    }

    /**
     * This method covers the Java return node only. SE_ReturnStatement further down has its own
     * method and never arrives here.
     */
    @Override
    public void visitReturnStatement(Java5.ReturnStatement node) {
        visit(node);
    }

    @Override
    public void visitThrowStatement(Java5.ThrowStatement node) {
        visit(node);
    }

    @Override
    public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
        visit(node);
    }

    @Override
    public void visitTryStatement(Java5.TryStatement node) {
        visit(node);
    }

    @Override
    public void visitCatchClause(Java5.CatchClause node) {
        visit(node);
    }

    /**
     * Literal kinds get one method each. visit(Node) receives no hint of which typed method
     * forwarded the call, so a subclass that overrides only the hook must check the node's runtime
     * class to tell, say, a string literal from a null literal.
     */
    @Override
    public void visitIntegerLiteral(Java5.IntegerLiteral node) {
        visit(node);
    }

    @Override
    public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) {
        visit(node);
    }

    @Override
    public void visitCharacterLiteral(Java5.CharacterLiteral node) {
        visit(node);
    }

    @Override
    public void visitStringLiteral(Java5.StringLiteral node) {
        visit(node);
    }

    @Override
    public void visitBooleanLiteral(Java5.BooleanLiteral node) {
        visit(node);
    }

    @Override
    public void visitNullLiteral(Java5.NullLiteral node) {
        visit(node);
    }

    @Override
    public void visitClassLiteral(Java5.ClassLiteral node) {
        visit(node);
    }

    /**
     * Expression kinds start here. Field access, method invocation and instance creation are each
     * split into primary, qualified or super forms as separate methods.
     */
    @Override
    public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
        visit(node);
    }

    @Override
    public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
        visit(node);
    }

    @Override
    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
        visit(node);
    }

    @Override
    public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        visit(node);
    }

    @Override
    public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        visit(node);
    }

    @Override
    public void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        visit(node);
    }

    @Override
    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
        visit(node);
    }

    @Override
    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
        visit(node);
    }

    @Override
    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
        visit(node);
    }

    @Override
    public void visitArrayAccess(Java5.ArrayAccess node) {
        visit(node);
    }

    @Override
    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
        visit(node);
    }

    @Override
    public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
        visit(node);
    }

    @Override
    public void visitExpressionName(Java5.ExpressionName node) {
        visit(node);
    }

    @Override
    public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
        visit(node);
    }

    @Override
    public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
        visit(node);
    }

    @Override
    public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
        visit(node);
    }

    @Override
    public void visitComplementExpression(Java5.ComplementExpression node) {
        visit(node);
    }

    @Override
    public void visitCastExpression(Java5.CastExpression node) {
        visit(node);
    }

    /**
     * The binary operator kinds each get their own method. Instanceof is routed apart from the
     * relational kind, so a pass over comparisons has to override both.
     */
    @Override
    public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
        visit(node);
    }

    @Override
    public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictAndExpression(Java5.StrictAndExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
        visit(node);
    }

    @Override
    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
        visit(node);
    }

    /**
     * Plain identifiers reach visitIdentifier only. Qualified names go to
     * visitQualifiedIdentifier, and expression names go to visitExpressionName above.
     */
    @Override
    public void visitAssignment(Java5.Assignment node) {
        visit(node);
    }

    @Override
    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
        visit(node);
    }

    @Override
    public void visitIdentifier(Java5.Identifier node) {
        visit(node);
    }

    /**
     * The SE_ methods take SeJava5 node types instead of Java5 ones but forward to the same hook.
     * A visit(Node) override therefore sees these nodes mixed in with ordinary Java nodes.
     */
    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
        visit(node);
    }

    public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
        visit(node);
    }

    public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
        visit(node);
    }

    public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
        visit(node);
    }

    public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
        visit(node);
    }

    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
        visit(node);
    }

    /**
     * Overriding visitSE_MethodSpecification does not by itself reach SE_PreCondition or
     * SE_PostCondition nodes, which have their own methods below.
     */
    public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
        visit(node);
    }

    public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
        visit(node);
    }

    public void visitSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node) {
        visit(node);
    }

    public void visitSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
        visit(node);
    }

    public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
        visit(node);
    }

    public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
        visit(node);
    }

    public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
        visit(node);
    }

    public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
        visit(node);
    }

    public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
        visit(node);
    }

    public void visitSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
        visit(node);
    }

    public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
        visit(node);
    }

    public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
        visit(node);
    }

    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
        visit(node);
    }

    /**
     * SE_ReturnStatement is distinct from the Java ReturnStatement above. A subclass that reacts
     * to both must override both methods, or test for both classes in visit(Node).
     */
    public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
        visit(node);
    }

    /**
     * The iterate node and its collection and coverage variants are three separate methods. The
     * two coverage-specifier kinds that follow are separate again.
     */
    public void visitSE_Iterate(SeJava5.SE_Iterate node) {
        visit(node);
    }

    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
        visit(node);
    }

    public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
        visit(node);
    }

    public void visitSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
        visit(node);
    }

    public void visitSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
        visit(node);
    }

    public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
        visit(node);
    }

    public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
        visit(node);
    }

    /**
     * The declaration and assignment result-storage kinds forward independently, so handling both
     * forms means overriding both.
     */
    public void visitSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
        visit(node);
    }

    public void visitSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
        visit(node);
    }

    public void visitSE_Serialize(SeJava5.SE_Serialize node) {
        visit(node);
    }

    public void visitSE_Choice(SeJava5.SE_Choice node) {
        visit(node);
    }

    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
        visit(node);
    }

    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        visit(node);
    }

    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement node) {
        visit(node);
    }

    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
        visit(node);
    }

    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
        visit(node);
    }

    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
        visit(node);
    }

    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
        visit(node);
    }

    public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
        visit(node);
    }

    public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
        visit(node);
    }

    public void visitSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
        visit(node);
    }

    /**
     * The expect statements, the expectation element and the two stop conditions are all distinct
     * kinds. A pass over one expect statement sees its parts only if the caller visits them too.
     */
    public void visitSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
        visit(node);
    }

    public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
        visit(node);
    }

    public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
        visit(node);
    }

    public void visitSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
        visit(node);
    }

    public void visitSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node) {
        visit(node);
    }

    public void visitSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node) {
        visit(node);
    }

    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
        visit(node);
    }

    public void visitSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node) {
        visit(node);
    }

    public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
        visit(node);
    }

    public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
        visit(node);
    }

    /**
     * The event-pattern expression kinds and the three pattern-argument kinds close the visitor. A
     * subclass matching arguments overrides all three, or checks the runtime class in visit(Node).
     */
    public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
        visit(node);
    }

    public void visitSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
        visit(node);
    }

    public void visitSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
        visit(node);
    }

    public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
        visit(node);
    }

    public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
        visit(node);
    }
}
