/*
 * Walks a syntax tree of Java 5 and SE extension nodes depth first, reporting each node once on
 * the way down and once on the way up. SeJava5DepthFirstVisitor is the walker. Each of its visit
 * methods calls the matching enter method, walks the node's children one at a time in a fixed
 * order, and then calls the matching leave method, so a node's whole subtree is reported between
 * its two calls. All callbacks go to one IEnterLeaveVisitor held in a single field that every
 * visit method reads. EnterLeaveVisitor turns the two phases into visit calls on two ordinary
 * SeJava5Visitor objects, and either of them may be null to drop that phase. A walk starts by
 * calling walk on a root node or on a list of nodes, and it recurses through each child's accept.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;

import java.util.List;

/**
 * A depth-first visitor for Java 5 syntax trees.
 */
public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor {
    /**
     * Receives every enter and leave callback of the walk. Each visit method reads this field at
     * the moment it runs, so whatever object it holds then gets the call. Both constructors make
     * sure it starts out non-null, either by wrapping two plain visitors or by rejecting a null
     * argument. The field is protected and not final, so a subclass can replace it, but doing so
     * in the middle of a walk splits one node's enter and leave calls across two different
     * objects.
     */
    protected IEnterLeaveVisitor enterLeaveVisitor;

    /**
     * Callbacks invoked on a node before and after its children are walked.
     */
    public static interface IEnterLeaveVisitor {
        /**
         * Called before any package, import or type declaration of the unit is walked. Every other
         * callback the walker makes for the unit falls between this call and leaveCompilationUnit,
         * so an implementation can open per-unit state here and close it there.
         */
        void enterCompilationUnit(Java5.CompilationUnit node);

        /**
         * Called only after the package declaration, the imports and the type declarations have
         * all been walked. When the unit is the root of the walk, this is the last callback of the
         * whole walk, which makes it the place to finish anything gathered while the descendants
         * were reported.
         */
        void leaveCompilationUnit(Java5.CompilationUnit node);

        void enterPackageDeclaration(Java5.PackageDeclaration node);

        void leavePackageDeclaration(Java5.PackageDeclaration node);

        /**
         * The four kinds of import each bracket a walk of the imported name and nothing else.
         * Which kind of import was written can be told only by which pair fires, because the walk
         * between the calls is the same shape for all four.
         */
        void enterSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node);

        void leaveSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node);

        void enterTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node);

        void leaveTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node);

        void enterSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node);

        void leaveSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node);

        void enterStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node);

        void leaveStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node);

        /**
         * Brackets the walk of a type body's member list. The class, enum, interface and
         * annotation declarations all walk their body before their own annotations and name, so
         * for those declarations this pair fires before the declaration's name is reported.
         */
        void enterTypeBody(Java5.TypeBody node);

        void leaveTypeBody(Java5.TypeBody node);

        /**
         * The void, integral, floating-point and boolean type nodes get no child walk. Their enter
         * and leave calls come back to back, so an implementation can handle them completely in
         * either one of the two.
         */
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

        /**
         * Brackets the walk of a type argument clause. Each element of its argument list is
         * reported by its own nested pair, in list order, before the clause's leave call.
         */
        void enterTypeArguments(Java5.TypeArguments node);

        void leaveTypeArguments(Java5.TypeArguments node);

        void enterReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node);

        void leaveReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node);

        /**
         * A bare wildcard gets no child walk. The extends and super wildcard forms that follow
         * differ from it in this respect: each walks its bound type between its enter and its
         * leave.
         */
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

        /**
         * Brackets a field's annotations, its type and its declarator list, walked in that order.
         * The type is reported once, before all the declarators, however many variables the
         * declaration introduces.
         */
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

        /**
         * Fires before the method's annotations, header and optional body are walked. A
         * declaration with no body still gets both calls; there is just nothing to walk for the
         * body when getOptBody returns null.
         */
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

        /**
         * Fires before the constructor's signature parts, its explicit constructor invocation and
         * its statements are walked. The leave call comes after the last statement has been
         * reported.
         */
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

        /**
         * Brackets the condition, the then statement and the optional else statement. When the
         * else branch is itself an if statement, its pair nests inside this one instead of
         * following it.
         */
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

        /**
         * Fires before any part of the loop is walked. visitBasicForStatement walks the body
         * before the init, the condition and the update, so the callbacks for the body statements
         * arrive before those for the loop header.
         */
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

        /**
         * Literal callbacks, like those for the primitive types, come in back-to-back pairs with
         * nothing walked in between. Anything an implementation needs from a literal has to be
         * read from the node passed in.
         */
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

        /**
         * Every strict binary expression brackets a full walk of its left operand, followed by a
         * full walk of its right operand. The operand pairs therefore nest inside the operator's
         * pair, and callbacks for the left operand are all finished before the right operand
         * starts.
         */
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

        /**
         * Identifiers get no child walk, so this pair is adjacent. A qualified identifier reports
         * each element of its identifier list between its own pair.
         */
        public void enterIdentifier(Java5.Identifier node);

        public void leaveIdentifier(Java5.Identifier node);

        /**
         * From here on the callbacks are for the SE extension nodes. They follow the same enter,
         * walk children, leave pattern as the Java 5 callbacks above, and the order of their
         * children is fixed by the matching visit method.
         */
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

        /**
         * A super operation refinement gets no child walk, so its enter and leave are adjacent.
         */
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

        /**
         * An expression filter statement gets only this adjacent enter and leave pair, with
         * nothing walked between them. Anything needed from it has to be read from the node
         * itself.
         */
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

        /**
         * The expect-initialize statement, the stop-on-timeout selector and the thrown expression
         * all get adjacent pairs with no child walk between them.
         */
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

        /**
         * The three pattern argument kinds each walk a different part. The qualified-identifier
         * form walks its QID, the typed form walks its type and then its optional name, and the
         * value form walks its value.
         */
        public void enterSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node);

        public void leaveSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node);

        public void enterSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node);

        public void leaveSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node);

        public void enterSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node);

        public void leaveSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node);
    }

    /**
     * Forwards each enter and leave callback to an optional pair of visitors,
     * one for entering a node and one for leaving it.
     */
    public static class EnterLeaveVisitor implements IEnterLeaveVisitor {

        /**
         * Receives visit calls in the enter phase, that is, before a node's children are walked.
         * When it is null, every enter method of this class does nothing.
         */
        protected SeJava5.SeJava5Visitor enterVisitor;
        /**
         * Receives visit calls in the leave phase, that is, after all of a node's children have
         * been walked. When it is null, every leave method does nothing. With both fields null the
         * walker still goes through the whole tree but reports nothing.
         */
        protected SeJava5.SeJava5Visitor leaveVisitor;

        /**
         * Stores both visitors exactly as given, with no check. A null for either one switches
         * that phase off. Passing the same visitor for both makes it see every node twice, once on
         * the way down and once on the way up, and it cannot tell the two calls apart from the
         * arguments alone.
         */
        public EnterLeaveVisitor(SeJava5.SeJava5Visitor enterVisitor, SeJava5.SeJava5Visitor leaveVisitor) {
            this.enterVisitor = enterVisitor;
            this.leaveVisitor = leaveVisitor;
        }

        /**
         * Worked trace for a unit that holds only a package declaration, with an empty annotation
         * list and no imports or types, assuming each child's accept calls its visit method. The
         * calls are enterVisitor.visitCompilationUnit, then enterVisitor.visitPackageDeclaration,
         * then the calls for the package name, then leaveVisitor.visitPackageDeclaration, then
         * leaveVisitor.visitCompilationUnit. The enter visitor sees nodes top down, and the leave
         * visitor sees them bottom up.
         */
        @Override
        public void enterCompilationUnit(Java5.CompilationUnit n) {
            // The null test is repeated in every forwarding method. Because of it, a walker built
            // with only a leave visitor skips the enter half quietly instead of failing with a
            // NullPointerException on the first node.
            if(enterVisitor!=null)
                enterVisitor.visitCompilationUnit(n);
        }

        /**
         * This runs only after the whole unit has been walked, so a leave visitor can act here on
         * results it built up while the unit's descendants were being left.
         */
        @Override
        public void leaveCompilationUnit(Java5.CompilationUnit n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitCompilationUnit(n);
        }

        @Override
        public void enterPackageDeclaration(Java5.PackageDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitPackageDeclaration(n);
        }

        @Override
        public void leavePackageDeclaration(Java5.PackageDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPackageDeclaration(n);
        }

        @Override
        public void enterSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitSingleTypeImportDeclaration(n);
        }

        @Override
        public void leaveSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSingleTypeImportDeclaration(n);
        }

        @Override
        public void enterTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeImportOnDemandDeclaration(n);
        }

        @Override
        public void leaveTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeImportOnDemandDeclaration(n);
        }

        @Override
        public void enterSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitSingleStaticImportDeclaration(n);
        }

        @Override
        public void leaveSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSingleStaticImportDeclaration(n);
        }

        @Override
        public void enterStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitStaticImportOnDemandDeclaration(n);
        }

        @Override
        public void leaveStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStaticImportOnDemandDeclaration(n);
        }

        @Override
        public void enterTypeBody(Java5.TypeBody n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeBody(n);
        }

        @Override
        public void leaveTypeBody(Java5.TypeBody n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeBody(n);
        }

        @Override
        public void enterVoidType(Java5.VoidType n) {
            if(enterVisitor!=null)
                enterVisitor.visitVoidType(n);
        }

        @Override
        public void leaveVoidType(Java5.VoidType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVoidType(n);
        }

        @Override
        public void enterIntegralType(Java5.IntegralType n) {
            if(enterVisitor!=null)
                enterVisitor.visitIntegralType(n);
        }

        @Override
        public void leaveIntegralType(Java5.IntegralType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitIntegralType(n);
        }

        @Override
        public void enterFloatingPointType(Java5.FloatingPointType n) {
            if(enterVisitor!=null)
                enterVisitor.visitFloatingPointType(n);
        }

        @Override
        public void leaveFloatingPointType(Java5.FloatingPointType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFloatingPointType(n);
        }

        @Override
        public void enterBooleanType(Java5.BooleanType n) {
            if(enterVisitor!=null)
                enterVisitor.visitBooleanType(n);
        }

        @Override
        public void leaveBooleanType(Java5.BooleanType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBooleanType(n);
        }

        @Override
        public void enterQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier n) {
            if(enterVisitor!=null)
                enterVisitor.visitQualifiedParameterizedIdentifier(n);
        }

        @Override
        public void leaveQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitQualifiedParameterizedIdentifier(n);
        }

        @Override
        public void enterArrayType(Java5.ArrayType n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayType(n);
        }

        @Override
        public void leaveArrayType(Java5.ArrayType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayType(n);
        }

        @Override
        public void enterParameterizedIdentifier(Java5.ParameterizedIdentifier n) {
            if(enterVisitor!=null)
                enterVisitor.visitParameterizedIdentifier(n);
        }

        @Override
        public void leaveParameterizedIdentifier(Java5.ParameterizedIdentifier n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitParameterizedIdentifier(n);
        }

        @Override
        public void enterTypeArguments(Java5.TypeArguments n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeArguments(n);
        }

        @Override
        public void leaveTypeArguments(Java5.TypeArguments n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeArguments(n);
        }

        @Override
        public void enterReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitReferenceTypeActualTypeArgument(n);
        }

        @Override
        public void leaveReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitReferenceTypeActualTypeArgument(n);
        }

        @Override
        public void enterWildcardActualTypeArgument(Java5.WildcardActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitWildcardActualTypeArgument(n);
        }

        @Override
        public void leaveWildcardActualTypeArgument(Java5.WildcardActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitWildcardActualTypeArgument(n);
        }

        @Override
        public void enterExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitExtendsWildcardActualTypeArgument(n);
        }

        @Override
        public void leaveExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExtendsWildcardActualTypeArgument(n);
        }

        @Override
        public void enterSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitSuperWildcardActualTypeArgument(n);
        }

        @Override
        public void leaveSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSuperWildcardActualTypeArgument(n);
        }

        @Override
        public void enterTypeParameters(Java5.TypeParameters n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeParameters(n);
        }

        @Override
        public void leaveTypeParameters(Java5.TypeParameters n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeParameters(n);
        }

        @Override
        public void enterTypeParameter(Java5.TypeParameter n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeParameter(n);
        }

        @Override
        public void leaveTypeParameter(Java5.TypeParameter n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeParameter(n);
        }

        /**
         * The enter visitor gets the class node before its body is walked. Its
         * visitClassDeclaration should not descend into children itself. If it did, for example if
         * it were another SeJava5DepthFirstVisitor, the body would be walked once by that visitor
         * and again by the outer walker, and every member would be reported twice.
         */
        @Override
        public void enterClassDeclaration(Java5.ClassDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitClassDeclaration(n);
        }

        @Override
        public void leaveClassDeclaration(Java5.ClassDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitClassDeclaration(n);
        }

        @Override
        public void enterEnumDeclaration(Java5.EnumDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnumDeclaration(n);
        }

        @Override
        public void leaveEnumDeclaration(Java5.EnumDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnumDeclaration(n);
        }

        @Override
        public void enterInterfaceDeclaration(Java5.InterfaceDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitInterfaceDeclaration(n);
        }

        @Override
        public void leaveInterfaceDeclaration(Java5.InterfaceDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitInterfaceDeclaration(n);
        }

        @Override
        public void enterAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitAnnotationTypeDeclaration(n);
        }

        @Override
        public void leaveAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitAnnotationTypeDeclaration(n);
        }

        @Override
        public void enterMarkerAnnotation(Java5.MarkerAnnotation n) {
            if(enterVisitor!=null)
                enterVisitor.visitMarkerAnnotation(n);
        }

        @Override
        public void leaveMarkerAnnotation(Java5.MarkerAnnotation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitMarkerAnnotation(n);
        }

        @Override
        public void enterSingleElementAnnotation(Java5.SingleElementAnnotation n) {
            if(enterVisitor!=null)
                enterVisitor.visitSingleElementAnnotation(n);
        }

        @Override
        public void leaveSingleElementAnnotation(Java5.SingleElementAnnotation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSingleElementAnnotation(n);
        }

        @Override
        public void enterNormalAnnotation(Java5.NormalAnnotation n) {
            if(enterVisitor!=null)
                enterVisitor.visitNormalAnnotation(n);
        }

        @Override
        public void leaveNormalAnnotation(Java5.NormalAnnotation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitNormalAnnotation(n);
        }

        @Override
        public void enterConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue n) {
            if(enterVisitor!=null)
                enterVisitor.visitConditionalExpressionElementValue(n);
        }

        @Override
        public void leaveConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitConditionalExpressionElementValue(n);
        }

        @Override
        public void enterArrayInitializerElementValue(Java5.ArrayInitializerElementValue n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayInitializerElementValue(n);
        }

        @Override
        public void leaveArrayInitializerElementValue(Java5.ArrayInitializerElementValue n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayInitializerElementValue(n);
        }

        @Override
        public void enterElementValuePair(Java5.ElementValuePair n) {
            if(enterVisitor!=null)
                enterVisitor.visitElementValuePair(n);
        }

        @Override
        public void leaveElementValuePair(Java5.ElementValuePair n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitElementValuePair(n);
        }

        @Override
        public void enterFieldDeclaration(Java5.FieldDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitFieldDeclaration(n);
        }

        @Override
        public void leaveFieldDeclaration(Java5.FieldDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFieldDeclaration(n);
        }

        @Override
        public void enterVariableDeclarator(Java5.VariableDeclarator n) {
            if(enterVisitor!=null)
                enterVisitor.visitVariableDeclarator(n);
        }

        @Override
        public void leaveVariableDeclarator(Java5.VariableDeclarator n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVariableDeclarator(n);
        }

        @Override
        public void enterVariableDeclaratorId(Java5.VariableDeclaratorId n) {
            if(enterVisitor!=null)
                enterVisitor.visitVariableDeclaratorId(n);
        }

        @Override
        public void leaveVariableDeclaratorId(Java5.VariableDeclaratorId n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVariableDeclaratorId(n);
        }

        @Override
        public void enterExpressionVariableInitializer(Java5.ExpressionVariableInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitExpressionVariableInitializer(n);
        }

        @Override
        public void leaveExpressionVariableInitializer(Java5.ExpressionVariableInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExpressionVariableInitializer(n);
        }

        @Override
        public void enterArrayInitializer(Java5.ArrayInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayInitializer(n);
        }

        @Override
        public void leaveArrayInitializer(Java5.ArrayInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayInitializer(n);
        }

        /**
         * The enter visitor sees the method before its annotations, header and body are walked.
         * Per-method state set up here is therefore in place while the body's statements are
         * forwarded, and leaveMethodDeclaration is the point where all of them have been seen.
         */
        @Override
        public void enterMethodDeclaration(Java5.MethodDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitMethodDeclaration(n);
        }

        @Override
        public void leaveMethodDeclaration(Java5.MethodDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitMethodDeclaration(n);
        }

        @Override
        public void enterMethodHeader(Java5.MethodHeader n) {
            if(enterVisitor!=null)
                enterVisitor.visitMethodHeader(n);
        }

        @Override
        public void leaveMethodHeader(Java5.MethodHeader n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitMethodHeader(n);
        }

        @Override
        public void enterFormalParameter(Java5.FormalParameter n) {
            if(enterVisitor!=null)
                enterVisitor.visitFormalParameter(n);
        }

        @Override
        public void leaveFormalParameter(Java5.FormalParameter n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFormalParameter(n);
        }

        @Override
        public void enterVariableArityFormalParameter(Java5.VariableArityFormalParameter n) {
            if(enterVisitor!=null)
                enterVisitor.visitVariableArityFormalParameter(n);
        }

        @Override
        public void leaveVariableArityFormalParameter(Java5.VariableArityFormalParameter n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVariableArityFormalParameter(n);
        }

        @Override
        public void enterInstanceInitializer(Java5.InstanceInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitInstanceInitializer(n);
        }

        @Override
        public void leaveInstanceInitializer(Java5.InstanceInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitInstanceInitializer(n);
        }

        @Override
        public void enterStaticInitializer(Java5.StaticInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitStaticInitializer(n);
        }

        @Override
        public void leaveStaticInitializer(Java5.StaticInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStaticInitializer(n);
        }

        @Override
        public void enterConstructorDeclaration(Java5.ConstructorDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitConstructorDeclaration(n);
        }

        @Override
        public void leaveConstructorDeclaration(Java5.ConstructorDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitConstructorDeclaration(n);
        }

        @Override
        public void enterThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitThisExplicitConstructorInvocation(n);
        }

        @Override
        public void leaveThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitThisExplicitConstructorInvocation(n);
        }

        @Override
        public void enterSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitSuperExplicitConstructorInvocation(n);
        }

        @Override
        public void leaveSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSuperExplicitConstructorInvocation(n);
        }

        @Override
        public void enterEnumConstant(Java5.EnumConstant n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnumConstant(n);
        }

        @Override
        public void leaveEnumConstant(Java5.EnumConstant n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnumConstant(n);
        }

        @Override
        public void enterAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitAnnotationTypeElementDeclaration(n);
        }

        @Override
        public void leaveAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitAnnotationTypeElementDeclaration(n);
        }

        /**
         * Blocks nest, so an enter visitor can raise a depth counter in visitBlock and a leave
         * visitor can lower it in its own visitBlock. The counts balance because each block's
         * statements are walked completely between the two forwards, unless a callback throws and
         * cuts the walk short.
         */
        @Override
        public void enterBlock(Java5.Block n) {
            if(enterVisitor!=null)
                enterVisitor.visitBlock(n);
        }

        @Override
        public void leaveBlock(Java5.Block n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBlock(n);
        }

        @Override
        public void enterLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitLocalVariableDeclarationStatement(n);
        }

        @Override
        public void leaveLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLocalVariableDeclarationStatement(n);
        }

        @Override
        public void enterLocalVariableDeclaration(Java5.LocalVariableDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitLocalVariableDeclaration(n);
        }

        @Override
        public void leaveLocalVariableDeclaration(Java5.LocalVariableDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLocalVariableDeclaration(n);
        }

        @Override
        public void enterClassDeclarationStatement(Java5.ClassDeclarationStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitClassDeclarationStatement(n);
        }

        @Override
        public void leaveClassDeclarationStatement(Java5.ClassDeclarationStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitClassDeclarationStatement(n);
        }

        @Override
        public void enterEnumDeclarationStatement(Java5.EnumDeclarationStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnumDeclarationStatement(n);
        }

        @Override
        public void leaveEnumDeclarationStatement(Java5.EnumDeclarationStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnumDeclarationStatement(n);
        }

        @Override
        public void enterEmptyStatement(Java5.EmptyStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitEmptyStatement(n);
        }

        @Override
        public void leaveEmptyStatement(Java5.EmptyStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEmptyStatement(n);
        }

        @Override
        public void enterLabeledStatement(Java5.LabeledStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitLabeledStatement(n);
        }

        @Override
        public void leaveLabeledStatement(Java5.LabeledStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLabeledStatement(n);
        }
        
        @Override
        public void enterExpressionStatement(Java5.ExpressionStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitExpressionStatement(n);
        }
        
        @Override
        public void leaveExpressionStatement(Java5.ExpressionStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExpressionStatement(n);
        }
        
        @Override
        public void enterIfStatement(Java5.IfStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitIfStatement(n);
        }
        
        @Override
        public void leaveIfStatement(Java5.IfStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitIfStatement(n);
        }
        
        @Override
        public void enterAssertStatement(Java5.AssertStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitAssertStatement(n);
        }
        
        @Override
        public void leaveAssertStatement(Java5.AssertStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitAssertStatement(n);
        }
        
        @Override
        public void enterSwitchStatement(Java5.SwitchStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitSwitchStatement(n);
        }
        
        @Override
        public void leaveSwitchStatement(Java5.SwitchStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSwitchStatement(n);
        }
        
        @Override
        public void enterStatementSwitchElement(Java5.StatementSwitchElement n) {
            if(enterVisitor!=null)
                enterVisitor.visitStatementSwitchElement(n);
        }
        
        @Override
        public void leaveStatementSwitchElement(Java5.StatementSwitchElement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStatementSwitchElement(n);
        }
        
        @Override
        public void enterSwitchLabel(Java5.SwitchLabel n) {
            if(enterVisitor!=null)
                enterVisitor.visitSwitchLabel(n);
        }
        
        @Override
        public void leaveSwitchLabel(Java5.SwitchLabel n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSwitchLabel(n);
        }
        
        @Override
        public void enterDefaultSwitchLabel(Java5.DefaultSwitchLabel n) {
            if(enterVisitor!=null)
                enterVisitor.visitDefaultSwitchLabel(n);
        }
        
        @Override
        public void leaveDefaultSwitchLabel(Java5.DefaultSwitchLabel n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitDefaultSwitchLabel(n);
        }
        
        @Override
        public void enterWhileStatement(Java5.WhileStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitWhileStatement(n);
        }
        
        @Override
        public void leaveWhileStatement(Java5.WhileStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitWhileStatement(n);
        }
        
        @Override
        public void enterDoStatement(Java5.DoStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitDoStatement(n);
        }
        
        @Override
        public void leaveDoStatement(Java5.DoStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitDoStatement(n);
        }
        
        @Override
        public void enterBasicForStatement(Java5.BasicForStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitBasicForStatement(n);
        }
        
        @Override
        public void leaveBasicForStatement(Java5.BasicForStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBasicForStatement(n);
        }
        
        @Override
        public void enterStatementExpressionListForInit(Java5.StatementExpressionListForInit n) {
            if(enterVisitor!=null)
                enterVisitor.visitStatementExpressionListForInit(n);
        }
        
        @Override
        public void leaveStatementExpressionListForInit(Java5.StatementExpressionListForInit n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStatementExpressionListForInit(n);
        }
        
        @Override
        public void enterLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit n) {
            if(enterVisitor!=null)
                enterVisitor.visitLocalVariableDeclarationForInit(n);
        }
        
        @Override
        public void leaveLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLocalVariableDeclarationForInit(n);
        }
        
        @Override
        public void enterEnhancedForStatement(Java5.EnhancedForStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnhancedForStatement(n);
        }
        
        @Override
        public void leaveEnhancedForStatement(Java5.EnhancedForStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnhancedForStatement(n);
        }
        
        @Override
        public void enterBreakStatement(Java5.BreakStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitBreakStatement(n);
        }
        
        @Override
        public void leaveBreakStatement(Java5.BreakStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBreakStatement(n);
        }
        
        @Override
        public void enterContinueStatement(Java5.ContinueStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitContinueStatement(n);
        }
        
        @Override
        public void leaveContinueStatement(Java5.ContinueStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitContinueStatement(n);
        }
        
        @Override
        public void enterReturnStatement(Java5.ReturnStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitReturnStatement(n);
        }
        
        @Override
        public void leaveReturnStatement(Java5.ReturnStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitReturnStatement(n);
        }
        
        @Override
        public void enterThrowStatement(Java5.ThrowStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitThrowStatement(n);
        }
        
        @Override
        public void leaveThrowStatement(Java5.ThrowStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitThrowStatement(n);
        }
        
        @Override
        public void enterSynchronizedStatement(Java5.SynchronizedStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitSynchronizedStatement(n);
        }
        
        @Override
        public void leaveSynchronizedStatement(Java5.SynchronizedStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSynchronizedStatement(n);
        }
        
        @Override
        public void enterTryStatement(Java5.TryStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitTryStatement(n);
        }
        
        @Override
        public void leaveTryStatement(Java5.TryStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTryStatement(n);
        }
        
        @Override
        public void enterCatchClause(Java5.CatchClause n) {
            if(enterVisitor!=null)
                enterVisitor.visitCatchClause(n);
        }
        
        @Override
        public void leaveCatchClause(Java5.CatchClause n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitCatchClause(n);
        }
        
        @Override
        public void enterIntegerLiteral(Java5.IntegerLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitIntegerLiteral(n);
        }
        
        @Override
        public void leaveIntegerLiteral(Java5.IntegerLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitIntegerLiteral(n);
        }
        
        @Override
        public void enterFloatingPointLiteral(Java5.FloatingPointLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitFloatingPointLiteral(n);
        }
        
        @Override
        public void leaveFloatingPointLiteral(Java5.FloatingPointLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFloatingPointLiteral(n);
        }
        
        @Override
        public void enterCharacterLiteral(Java5.CharacterLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitCharacterLiteral(n);
        }
        
        @Override
        public void leaveCharacterLiteral(Java5.CharacterLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitCharacterLiteral(n);
        }
        
        @Override
        public void enterStringLiteral(Java5.StringLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitStringLiteral(n);
        }
        
        @Override
        public void leaveStringLiteral(Java5.StringLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStringLiteral(n);
        }
        
        @Override
        public void enterBooleanLiteral(Java5.BooleanLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitBooleanLiteral(n);
        }
        
        @Override
        public void leaveBooleanLiteral(Java5.BooleanLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBooleanLiteral(n);
        }
        
        @Override
        public void enterNullLiteral(Java5.NullLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitNullLiteral(n);
        }
        
        @Override
        public void leaveNullLiteral(Java5.NullLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitNullLiteral(n);
        }
        
        @Override
        public void enterClassLiteral(Java5.ClassLiteral n) {
            if(enterVisitor!=null)
                enterVisitor.visitClassLiteral(n);
        }
        
        @Override
        public void leaveClassLiteral(Java5.ClassLiteral n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitClassLiteral(n);
        }
        
        @Override
        public void enterThisAccessExpression(Java5.ThisAccessExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitThisAccessExpression(n);
        }
        
        @Override
        public void leaveThisAccessExpression(Java5.ThisAccessExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitThisAccessExpression(n);
        }
        
        @Override
        public void enterParenthesizedExpression(Java5.ParenthesizedExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitParenthesizedExpression(n);
        }
        
        @Override
        public void leaveParenthesizedExpression(Java5.ParenthesizedExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitParenthesizedExpression(n);
        }
        
        @Override
        public void enterSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitSimpleClassInstanceCreationExpression(n);
        }
        
        @Override
        public void leaveSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSimpleClassInstanceCreationExpression(n);
        }
        
        @Override
        public void enterPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitPrimaryClassInstanceCreationExpression(n);
        }
        
        @Override
        public void leavePrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPrimaryClassInstanceCreationExpression(n);
        }
        
        @Override
        public void enterPrimaryFieldAccess(Java5.PrimaryFieldAccess n) {
            if(enterVisitor!=null)
                enterVisitor.visitPrimaryFieldAccess(n);
        }
        
        @Override
        public void leavePrimaryFieldAccess(Java5.PrimaryFieldAccess n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPrimaryFieldAccess(n);
        }
        
        @Override
        public void enterSuperFieldAccess(Java5.SuperFieldAccess n) {
            if(enterVisitor!=null)
                enterVisitor.visitSuperFieldAccess(n);
        }
        
        @Override
        public void leaveSuperFieldAccess(Java5.SuperFieldAccess n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSuperFieldAccess(n);
        }
        
        @Override
        public void enterQualifiedMethodInvocation(Java5.QualifiedMethodInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitQualifiedMethodInvocation(n);
        }
        
        @Override
        public void leaveQualifiedMethodInvocation(Java5.QualifiedMethodInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitQualifiedMethodInvocation(n);
        }
        
        @Override
        public void enterPrimaryMethodInvocation(Java5.PrimaryMethodInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitPrimaryMethodInvocation(n);
        }
        
        @Override
        public void leavePrimaryMethodInvocation(Java5.PrimaryMethodInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPrimaryMethodInvocation(n);
        }
        
        @Override
        public void enterSuperMethodInvocation(Java5.SuperMethodInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitSuperMethodInvocation(n);
        }
        
        @Override
        public void leaveSuperMethodInvocation(Java5.SuperMethodInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSuperMethodInvocation(n);
        }
        
        @Override
        public void enterArrayAccess(Java5.ArrayAccess n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayAccess(n);
        }
        
        @Override
        public void leaveArrayAccess(Java5.ArrayAccess n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayAccess(n);
        }
        
        @Override
        public void enterExprArrayCreationExpression(Java5.ExprArrayCreationExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitExprArrayCreationExpression(n);
        }
        
        @Override
        public void leaveExprArrayCreationExpression(Java5.ExprArrayCreationExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExprArrayCreationExpression(n);
        }
        
        @Override
        public void enterInitArrayCreationExpression(Java5.InitArrayCreationExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitInitArrayCreationExpression(n);
        }
        
        @Override
        public void leaveInitArrayCreationExpression(Java5.InitArrayCreationExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitInitArrayCreationExpression(n);
        }
        
        @Override
        public void enterExpressionName(Java5.ExpressionName n) {
            if(enterVisitor!=null)
                enterVisitor.visitExpressionName(n);
        }
        
        @Override
        public void leaveExpressionName(Java5.ExpressionName n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExpressionName(n);
        }
        
        @Override
        public void enterPostAdditiveExpression(Java5.PostAdditiveExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitPostAdditiveExpression(n);
        }
        
        @Override
        public void leavePostAdditiveExpression(Java5.PostAdditiveExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPostAdditiveExpression(n);
        }
        
        @Override
        public void enterPreAdditiveExpression(Java5.PreAdditiveExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitPreAdditiveExpression(n);
        }
        
        @Override
        public void leavePreAdditiveExpression(Java5.PreAdditiveExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPreAdditiveExpression(n);
        }
        
        @Override
        public void enterUnaryAdditiveExpression(Java5.UnaryAdditiveExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitUnaryAdditiveExpression(n);
        }
        
        @Override
        public void leaveUnaryAdditiveExpression(Java5.UnaryAdditiveExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitUnaryAdditiveExpression(n);
        }
        
        @Override
        public void enterComplementExpression(Java5.ComplementExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitComplementExpression(n);
        }
        
        @Override
        public void leaveComplementExpression(Java5.ComplementExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitComplementExpression(n);
        }
        
        @Override
        public void enterCastExpression(Java5.CastExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitCastExpression(n);
        }
        
        @Override
        public void leaveCastExpression(Java5.CastExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitCastExpression(n);
        }
        
        @Override
        public void enterStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictMultiplicativeExpression(n);
        }
        
        @Override
        public void leaveStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictMultiplicativeExpression(n);
        }
        
        @Override
        public void enterStrictAdditiveExpression(Java5.StrictAdditiveExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictAdditiveExpression(n);
        }
        
        @Override
        public void leaveStrictAdditiveExpression(Java5.StrictAdditiveExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictAdditiveExpression(n);
        }
        
        @Override
        public void enterStrictShiftExpression(Java5.StrictShiftExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictShiftExpression(n);
        }
        
        @Override
        public void leaveStrictShiftExpression(Java5.StrictShiftExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictShiftExpression(n);
        }
        
        @Override
        public void enterStrictRelationalExpression(Java5.StrictRelationalExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictRelationalExpression(n);
        }
        
        @Override
        public void leaveStrictRelationalExpression(Java5.StrictRelationalExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictRelationalExpression(n);
        }
        
        @Override
        public void enterInstanceOfExpression(Java5.InstanceOfExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitInstanceOfExpression(n);
        }
        
        @Override
        public void leaveInstanceOfExpression(Java5.InstanceOfExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitInstanceOfExpression(n);
        }
        
        @Override
        public void enterStrictEqualityExpression(Java5.StrictEqualityExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictEqualityExpression(n);
        }
        
        @Override
        public void leaveStrictEqualityExpression(Java5.StrictEqualityExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictEqualityExpression(n);
        }
        
        @Override
        public void enterStrictAndExpression(Java5.StrictAndExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictAndExpression(n);
        }
        
        @Override
        public void leaveStrictAndExpression(Java5.StrictAndExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictAndExpression(n);
        }
        
        @Override
        public void enterStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictExclusiveOrExpression(n);
        }
        
        @Override
        public void leaveStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictExclusiveOrExpression(n);
        }
        
        @Override
        public void enterStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictInclusiveOrExpression(n);
        }
        
        @Override
        public void leaveStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictInclusiveOrExpression(n);
        }
        
        @Override
        public void enterStrictConditionalAndExpression(Java5.StrictConditionalAndExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictConditionalAndExpression(n);
        }
        
        @Override
        public void leaveStrictConditionalAndExpression(Java5.StrictConditionalAndExpression n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStrictConditionalAndExpression(n);
        }
        
        @Override
        public void enterStrictConditionalOrExpression(Java5.StrictConditionalOrExpression n) {
            if(enterVisitor!=null)
                enterVisitor.visitStrictConditionalOrExpression(n);
        }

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

        /**
         * SE declarations are forwarded exactly like the Java 5 ones. The enter visitor's
         * visitSE_SpecificationClassDeclaration runs before the body, the refinements or any other
         * child of the declaration is walked.
         */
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

        /**
         * As with the other forwards, only the node is passed on. The enter visitor learns the
         * iterate's type, filter and body only from the node itself, because their own callbacks
         * come after this one.
         */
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

    /**
     * Wraps the two given visitors in an EnterLeaveVisitor, so either one may be null and the
     * walker still has a non-null callback target. Use this when plain SeJava5Visitor objects are
     * enough for both phases.
     */
    public SeJava5DepthFirstVisitor(SeJava5.SeJava5Visitor enterVisitor, SeJava5.SeJava5Visitor leaveVisitor) {
        enterLeaveVisitor = new EnterLeaveVisitor(enterVisitor, leaveVisitor);
    }

    /**
     * Uses the given callback object directly, so a caller can supply its own IEnterLeaveVisitor.
     * One way to do this is to subclass EnterLeaveVisitor and override only the few methods that
     * need more than forwarding.
     */
    public SeJava5DepthFirstVisitor(IEnterLeaveVisitor enterLeaveVisitor) {
        // Null is rejected at construction. Every visit method calls enterLeaveVisitor without
        // checking it, so the failure surfaces here rather than at the first node of a walk.
        if (enterLeaveVisitor == null) {
            throw new NullPointerException("IEnterLeaveVisitor");
        }
        this.enterLeaveVisitor = enterLeaveVisitor;
    }

    /**
     * This is both the entry point of a walk and the recursion step for every child. It gives this
     * walker to the node's accept, so the node picks the visit method that handles it. Recursion
     * depth equals tree depth. A callback that throws stops the walk at once, and the leave calls
     * of all the nodes still open above it are then never made.
     */
    public void walk(Node node) {
        // Skipping null here lets every visit method pass an optional child, such as the result of
        // getOptBody(), straight in without testing it first.
        if (node != null) {
            node.accept(this);
        }
    }

    /**
     * Walks the elements in index order, so their callbacks follow list order. The list itself
     * must not be null, because size() is called on it directly. A null element is skipped by the
     * single-node walk, and an element that is not a Node fails the cast with a
     * ClassCastException.
     */
    public void walk(List nodeList) {
        // The size is read again on every pass. A callback that appends to this same list during
        // the walk therefore makes the loop reach the new elements too.
        for (int i = 0; i < nodeList.size(); i ++)
            walk((Node)nodeList.get(i));
    }


    /**
     * Fires enterCompilationUnit, then walks the package declaration, the imports and the type
     * declarations, then fires leaveCompilationUnit. Each walk returns only after its whole
     * subtree has been reported, so the three groups never interleave: every import callback comes
     * after the package's leave and before any type declaration's enter.
     */
    public void visitCompilationUnit(Java5.CompilationUnit node) {
        enterLeaveVisitor.enterCompilationUnit(node);
        walk(node.getOptPackageDeclaration());
        walk(node.getOptImportDeclarationList());
        walk(node.getOptTypeDeclarationList());
        enterLeaveVisitor.leaveCompilationUnit(node);
    }

    /**
     * The annotations are walked before the name, so an implementation sees a package's
     * annotations before the parts of its name.
     */
    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        enterLeaveVisitor.enterPackageDeclaration(node);
        walk(node.getOptAnnotationList());
        walk(node.getName());
        enterLeaveVisitor.leavePackageDeclaration(node);
    }

    /**
     * Only the imported name is walked between the enter and the leave. The three import visits
     * that follow have the same shape and differ only in which callback pair fires.
     */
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

    /**
     * The member list is the only child walked here. Members are reported in list order, each
     * through whatever visit method its own accept selects, so fields, methods and nested types
     * can arrive mixed in the order they are stored.
     */
    public void visitTypeBody(Java5.TypeBody node) {
        enterLeaveVisitor.enterTypeBody(node);
        walk(node.getOptMemberList());
        enterLeaveVisitor.leaveTypeBody(node);
    }

    /**
     * Nothing is walked, so enterVoidType and leaveVoidType are adjacent. The integral,
     * floating-point and boolean type visits that follow work the same way.
     */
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

    /**
     * Walks the parameterized identifier list in list order. Each element finishes its own pair,
     * including any type arguments attached to it, before the next element starts.
     */
    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        enterLeaveVisitor.enterQualifiedParameterizedIdentifier(node);
        walk(node.getParameterizedIdentifierList());
        enterLeaveVisitor.leaveQualifiedParameterizedIdentifier(node);
    }

    /**
     * Only the component type is walked. When a two-dimensional type is held as an array type
     * whose type is again an array type, the calls nest: enter the outer array, enter the inner
     * array, the component, leave the inner array, leave the outer array.
     */
    public void visitArrayType(Java5.ArrayType node) {
        enterLeaveVisitor.enterArrayType(node);
        walk(node.getType());
        enterLeaveVisitor.leaveArrayType(node);
    }

    /**
     * The identifier is walked before its optional type arguments, so a listener sees the bare
     * name before any arguments attached to it.
     */
    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
        enterLeaveVisitor.enterParameterizedIdentifier(node);
        walk(node.getId());
        walk(node.getOptTypeArguments());
        enterLeaveVisitor.leaveParameterizedIdentifier(node);
    }

    /**
     * Each type argument in the list is walked in order, and all of them are reported between this
     * pair.
     */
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

    /**
     * A bare wildcard has nothing the walker descends into, so its enter and leave are adjacent.
     */
    public void visitWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
        enterLeaveVisitor.enterWildcardActualTypeArgument(node);
        enterLeaveVisitor.leaveWildcardActualTypeArgument(node);
    }

    /**
     * The bound type is walked between the pair, so for ? extends Number the callbacks for Number
     * nest inside the wildcard's.
     */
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

    /**
     * Walks the type variable, then the first bound, then the additional bounds. For T extends A &
     * B the calls therefore arrive as T, then A, then B, which is the order they are written.
     */
    public void visitTypeParameter(Java5.TypeParameter node) {
        enterLeaveVisitor.enterTypeParameter(node);
        walk(node.getTypeVariable());
        walk(node.getOptClassOrInterfaceType());
        walk(node.getOptAdditionalBoundInterfaceList());
        enterLeaveVisitor.leaveTypeParameter(node);
    }

    /**
     * The type body is walked first, before the annotations, the name, the type parameters, the
     * superclass and the interfaces. Callbacks for every member therefore arrive before the
     * callback for the class's own name. A listener that needs the name while members are reported
     * has to read it from the node passed to enterClassDeclaration.
     */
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

    /**
     * Uses the body-first order of a class declaration, then walks the interfaces and finally the
     * constant list. For an enum with constants RED and GREEN and a method f in its body, f is
     * reported before RED and GREEN.
     */
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        enterLeaveVisitor.enterEnumDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        walk(node.getOptInterfaceList());
        walk(node.getOptConstantList());
        enterLeaveVisitor.leaveEnumDeclaration(node);
    }

    /**
     * Same order as a class declaration, except that there is no superclass to walk. The
     * interfaces an interface extends come through getOptInterfaceList, after the type parameters.
     */
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        enterLeaveVisitor.enterInterfaceDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        walk(node.getOptTypeParameters());
        walk(node.getOptInterfaceList());
        enterLeaveVisitor.leaveInterfaceDeclaration(node);
    }

    /**
     * Only the body, the annotations and the name are walked. The element declarations inside the
     * body are reported before the annotation type's own name.
     */
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        enterLeaveVisitor.enterAnnotationTypeDeclaration(node);
        walk(node.getTypeBody());
        walk(node.getOptAnnotationList());
        walk(node.getName());
        enterLeaveVisitor.leaveAnnotationTypeDeclaration(node);
    }

    /**
     * A marker annotation has only its type name to walk.
     */
    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        enterLeaveVisitor.enterMarkerAnnotation(node);
        walk(node.getTypeName());
        enterLeaveVisitor.leaveMarkerAnnotation(node);
    }

    /**
     * The type name is walked before the single value, so for an annotation with one argument the
     * annotation's name is reported before the argument.
     */
    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        enterLeaveVisitor.enterSingleElementAnnotation(node);
        walk(node.getTypeName());
        walk(node.getValue());
        enterLeaveVisitor.leaveSingleElementAnnotation(node);
    }

    /**
     * Walks the type name, then each element-value pair in list order, so the pairs are reported
     * in the order they were stored.
     */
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

    /**
     * The element name is walked before its value, which follows the name = value source order.
     */
    public void visitElementValuePair(Java5.ElementValuePair node) {
        enterLeaveVisitor.enterElementValuePair(node);
        walk(node.getId());
        walk(node.getValue());
        enterLeaveVisitor.leaveElementValuePair(node);
    }

    /**
     * Annotations, then the declared type, then every declarator. For int a, b = 1; the type is
     * reported once, followed by the two declarators in order.
     */
    public void visitFieldDeclaration(Java5.FieldDeclaration n) {
        enterLeaveVisitor.enterFieldDeclaration(n);
        walk(n.getOptAnnotationList());
        walk(n.getType());
        walk(n.getDeclaratorList());
        enterLeaveVisitor.leaveFieldDeclaration(n);
    }

    /**
     * The name is walked before the initializer. A declarator without an initializer gets only its
     * name walked when getOptInitializer returns null.
     */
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

    /**
     * Walks each initializer in list order. When the inner initializers of {{1, 2}, {3}} are
     * themselves ArrayInitializer nodes, they recurse through this same method and their pairs
     * nest inside the outer one.
     */
    public void visitArrayInitializer(Java5.ArrayInitializer n) {
        enterLeaveVisitor.enterArrayInitializer(n);
        walk(n.getOptInitializerList());
        enterLeaveVisitor.leaveArrayInitializer(n);
    }

    /**
     * Annotations, then the header, then the optional body. Everything in the signature is
     * reported through the header before any body statement, so a listener can record the method's
     * name and parameters and have them at hand while the body is walked.
     */
    public void visitMethodDeclaration(Java5.MethodDeclaration n) {
        enterLeaveVisitor.enterMethodDeclaration(n);
        walk(n.getOptAnnotationList());
        walk(n.getHeader());
        walk(n.getOptBody());
        enterLeaveVisitor.leaveMethodDeclaration(n);
    }

    /**
     * Walks the type parameters, the result type, the name, the formal parameters and the thrown
     * exceptions. For <T> T get(int i) throws E this is the order in which the parts are written.
     */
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

    /**
     * Same walk as a regular formal parameter. The variable-arity case is told apart only by which
     * callback pair fires.
     */
    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter n) {
        enterLeaveVisitor.enterVariableArityFormalParameter(n);
        walk(n.getOptAnnotationList());
        walk(n.getType());
        walk(n.getName());
        enterLeaveVisitor.leaveVariableArityFormalParameter(n);
    }

    /**
     * Instance and static initializers both walk only their block, so only the enclosing callback
     * pair tells them apart.
     */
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

    /**
     * Walks the signature parts first, then the explicit this(...) or super(...) call, then the
     * remaining block statements. When an explicit constructor invocation is present, it is
     * reported before every body statement that follows it.
     */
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

    /**
     * The qualification is walked last, after the type arguments and the arguments, even though a
     * qualifier such as outer in outer.super() is written first in source.
     */
    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation n) {
        enterLeaveVisitor.enterSuperExplicitConstructorInvocation(n);
        walk(n.getOptTypeArguments());
        walk(n.getOptArgumentList());
        walk(n.getOptQualification());
        enterLeaveVisitor.leaveSuperExplicitConstructorInvocation(n);
    }

    /**
     * Annotations, name, arguments, then the optional class body. For a constant RED(1) with a
     * body, the argument is reported before the body's members.
     */
    public void visitEnumConstant(Java5.EnumConstant n) {
        enterLeaveVisitor.enterEnumConstant(n);
        walk(n.getOptAnnotationList());
        walk(n.getName());
        walk(n.getOptArgumentList());
        walk(n.getOptTypeBody());
        enterLeaveVisitor.leaveEnumConstant(n);
    }

    /**
     * Walks the annotations, the type, the name and then the default value, so the default is the
     * last thing reported for the element.
     */
    public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration n) {
        enterLeaveVisitor.enterAnnotationTypeElementDeclaration(n);
        walk(n.getOptAnnotationList());
        walk(n.getType());
        walk(n.getName());
        walk(n.getOptDefaultValue());
        enterLeaveVisitor.leaveAnnotationTypeElementDeclaration(n);
    }

    /**
     * The statements are walked in list order between the block's pair.
     */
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

    /**
     * A class declared in statement position is wrapped: this statement pair encloses the
     * declaration's full walk, which itself starts with the class body.
     */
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

    /**
     * The label is walked before the statement it labels. A listener can push the label when it is
     * reported and still have it while the break and continue statements inside the labelled
     * statement are reported.
     */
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

    /**
     * Walks the condition, then the then statement, then the else statement if there is one. For
     * an else-if chain the inner if is walked inside the outer else branch, so the pairs nest
     * instead of running side by side.
     */
    public void visitIfStatement(Java5.IfStatement n) {
        enterLeaveVisitor.enterIfStatement(n);
        walk(n.getCondition());
        walk(n.getThenStatement());
        walk(n.getOptElseStatement());
        enterLeaveVisitor.leaveIfStatement(n);
    }

    /**
     * The condition is walked before the optional message, matching assert cond : msg.
     */
    public void visitAssertStatement(Java5.AssertStatement n) {
        enterLeaveVisitor.enterAssertStatement(n);
        walk(n.getCondition());
        walk(n.getOptMessage());
        enterLeaveVisitor.leaveAssertStatement(n);
    }

    /**
     * The switch selector is walked before the element list, and the elements are then reported in
     * list order.
     */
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

    /**
     * The case label expression is walked between the pair.
     */
    public void visitSwitchLabel(Java5.SwitchLabel n) {
        enterLeaveVisitor.enterSwitchLabel(n);
        walk(n.getLabel());
        enterLeaveVisitor.leaveSwitchLabel(n);
    }

    public void visitDefaultSwitchLabel(Java5.DefaultSwitchLabel n) {
        enterLeaveVisitor.enterDefaultSwitchLabel(n);
        enterLeaveVisitor.leaveDefaultSwitchLabel(n);
    }

    /**
     * The condition is walked before the body, which is the source order of a while loop.
     */
    public void visitWhileStatement(Java5.WhileStatement n) {
        enterLeaveVisitor.enterWhileStatement(n);
        walk(n.getCondition());
        walk(n.getBody());
        enterLeaveVisitor.leaveWhileStatement(n);
    }

    /**
     * The body is walked before the condition, matching do { ... } while (cond).
     */
    public void visitDoStatement(Java5.DoStatement n) {
        enterLeaveVisitor.enterDoStatement(n);
        walk(n.getBody());
        walk(n.getCondition());
        enterLeaveVisitor.leaveDoStatement(n);
    }

    /**
     * The body comes first, then the init, the condition and the update. For for (int i = 0; i <
     * n; i++) f(i); the call f(i) is reported before int i = 0, so a listener that needs the
     * declaration of i while handling the body has to take it from the node passed to
     * enterBasicForStatement.
     */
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

    /**
     * Walks the body, then the loop parameter, then the iterated expression. For for (String s :
     * list) g(s); the call g(s) is reported before String s and before list.
     */
    public void visitEnhancedForStatement(Java5.EnhancedForStatement n) {
        enterLeaveVisitor.enterEnhancedForStatement(n);
        walk(n.getBody());
        walk(n.getParameter());
        walk(n.getExpression());
        enterLeaveVisitor.leaveEnhancedForStatement(n);
    }

    /**
     * The optional label is walked when it is present. A continue statement is walked the same
     * way.
     */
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

    /**
     * The lock expression is walked before the guarded block.
     */
    public void visitSynchronizedStatement(Java5.SynchronizedStatement n) {
        enterLeaveVisitor.enterSynchronizedStatement(n);
        walk(n.getExpression());
        walk(n.getBlock());
        enterLeaveVisitor.leaveSynchronizedStatement(n);
    }

    /**
     * Walks the try block, then each catch clause in list order, then the finally block if there
     * is one. This matches the order in which the parts are written.
     */
    public void visitTryStatement(Java5.TryStatement n) {
        enterLeaveVisitor.enterTryStatement(n);
        walk(n.getBlock());
        walk(n.getOptCatchClauseList());
        walk(n.getOptFinallyBlock());
        enterLeaveVisitor.leaveTryStatement(n);
    }

    /**
     * The caught parameter is walked before the handler block, so the exception variable is
     * reported before any use of it inside the block.
     */
    public void visitCatchClause(Java5.CatchClause n) {
        enterLeaveVisitor.enterCatchClause(n);
        walk(n.getParameter());
        walk(n.getBlock());
        enterLeaveVisitor.leaveCatchClause(n);
    }

    /**
     * Nothing is walked, so the pair is adjacent. The floating-point, character, string, boolean
     * and null literal visits below work the same way.
     */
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

    /**
     * Walks only the type, so for String.class the callbacks for String's type nest inside the
     * class-literal pair.
     */
    public void visitClassLiteral(Java5.ClassLiteral n) {
        enterLeaveVisitor.enterClassLiteral(n);
        walk(n.getType());
        enterLeaveVisitor.leaveClassLiteral(n);
    }

    /**
     * Walks the optional qualifying class name, which is the part before this in a qualified this
     * expression.
     */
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

    /**
     * Walks the constructor type arguments, the type, the type arguments, the constructor
     * arguments and the anonymous class body, then the optional qualification last. For new Foo(x)
     * { void m() {} } the argument x is reported before m, and both come before any qualification.
     */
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

    /**
     * Same order as the simple form. The qualifying expression, as in outer.new Inner(), is walked
     * last even though it is written first.
     */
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

    /**
     * The object expression is walked before the field name, which is the order of a.b in source.
     */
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

    /**
     * Walks the qualification, the type arguments, the name and the arguments. For a.<T>m(x) the
     * parts arrive in the order they are written.
     */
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

    /**
     * The array expression is walked before the index, so for a[i] the array is reported first.
     */
    public void visitArrayAccess(Java5.ArrayAccess n) {
        enterLeaveVisitor.enterArrayAccess(n);
        walk(n.getExpression());
        walk(n.getIndex());
        enterLeaveVisitor.leaveArrayAccess(n);
    }

    /**
     * The element type is walked before the dimension expressions, so new int[n][m] reports the
     * type, then n, then m.
     */
    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression n) {
        enterLeaveVisitor.enterExprArrayCreationExpression(n);
        walk(n.getType());
        walk(n.getExprList());
        enterLeaveVisitor.leaveExprArrayCreationExpression(n);
    }

    /**
     * The type is walked before the initializer, as in new int[] {1, 2}.
     */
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

    /**
     * Only the operand is walked. The prefix form below walks the same way, and the two are told
     * apart only by their callback pairs.
     */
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

    /**
     * The target type is walked before the operand, as in (int) x.
     */
    public void visitCastExpression(Java5.CastExpression n) {
        enterLeaveVisitor.enterCastExpression(n);
        walk(n.getType());
        walk(n.getExpression());
        enterLeaveVisitor.leaveCastExpression(n);
    }

    /**
     * The left operand is walked completely before the right. For a * b * c held as a
     * multiplicative node whose left child is another multiplicative node, the inner pair, with a
     * and b inside it, closes before c is reported.
     */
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

    /**
     * The tested expression is walked before the type, as in x instanceof Foo.
     */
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

    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression n) {
        enterLeaveVisitor.enterStrictInclusiveOrExpression(n);
        walk( n.getLeft() );
        walk( n.getRight() );
        enterLeaveVisitor.leaveStrictInclusiveOrExpression(n);
    }

    /**
     * Both operands are walked. The walk follows the shape of the tree, not evaluation, so the
     * right operand of && is reported even where evaluation would skip it.
     */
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

    /**
     * Walks the condition, the then expression and the else expression. For c ? x : y each of c, x
     * and y is reported once, in that order, whichever branch evaluation would take.
     */
    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression n) {
        enterLeaveVisitor.enterStrictConditionalExpression(n);
        walk( n.getCondition() );
        walk( n.getThenExpr() );
        walk( n.getElseExpr() );
        enterLeaveVisitor.leaveStrictConditionalExpression(n);
    }

    /**
     * The left side is walked before the right side, so for a = b the target is reported before
     * the value assigned to it.
     */
    public void visitAssignment(Java5.Assignment n) {
        enterLeaveVisitor.enterAssignment(n);
        walk( n.getLeft() );
        walk( n.getRight() );
        enterLeaveVisitor.leaveAssignment(n);
    }

    /**
     * Each element of the identifier list is walked in order between the pair.
     */
    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier n) {
        enterLeaveVisitor.enterQualifiedIdentifier(n);
        walk( n.getIdentifierList() );
        enterLeaveVisitor.leaveQualifiedIdentifier(n);
    }

    /**
     * Nothing is walked, so enterIdentifier and leaveIdentifier are adjacent.
     */
    public void visitIdentifier(Java5.Identifier n) {
        enterLeaveVisitor.enterIdentifier(n);
        enterLeaveVisitor.leaveIdentifier(n);
    }

    /**
     * Follows the body-first order of visitClassDeclaration: annotations, name, type parameters,
     * superclass and interfaces come after the body. It then adds the class refinement list at the
     * very end, so refinements are reported after everything else in the declaration.
     */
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

    /**
     * Walks the refined class, then the up mediator, then the down mediator.
     */
    public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement n) {
        enterLeaveVisitor.enterSE_ClassRefinement(n);
        walk( n.getRefinedClass() );
        walk( n.getUpMediator() );
        walk( n.getDownMediator() );
        enterLeaveVisitor.leaveSE_ClassRefinement(n);
    }

    /**
     * Mediator, reaction mediator and scenario class declarations share one walk order: body,
     * annotations, name, type parameters, superclass, interfaces. Unlike the specification class
     * there is no refinement list to walk.
     */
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

    /**
     * Walks the annotations, then the name, then the body of the invariant.
     */
    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration n) {
        enterLeaveVisitor.enterSE_InvariantDeclaration(n);
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_InvariantDeclaration(n);
    }

    /**
     * Walks the annotations, the header, the operation refinements, the common statements, the
     * pre-condition, the post-condition and the implementation statements. The common statements
     * are therefore reported after the refinements and before the pre-condition, and the
     * implementation statements come last.
     */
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

    /**
     * Uses exactly the order of visitSE_MethodSpecification. Only the callback pair differs, so an
     * implementation can route both pairs to shared code.
     */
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

    /**
     * Nothing is walked, so the pair is adjacent.
     */
    public void visitSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement n) {
        enterLeaveVisitor.enterSE_SuperOperationRefinement(n);
        enterLeaveVisitor.leaveSE_SuperOperationRefinement(n);
    }

    /**
     * Walks the refined class, the up block, the down block and the update block, in that order.
     * Each part is optional, and a part whose getter returns null is skipped by walk.
     */
    public void visitSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement n) {
        enterLeaveVisitor.enterSE_GeneralOperationRefinement(n);
        walk( n.getOptRefinedClass() );
        walk( n.getOptUpBlock() );
        walk( n.getOptDownBlock() );
        walk( n.getOptUpdateBlock() );
        enterLeaveVisitor.leaveSE_GeneralOperationRefinement(n);
    }

    /**
     * Walks only the body. A post-condition below is walked the same way.
     */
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

    /**
     * Same order as a field declaration: annotations, type, then the declarators in list order.
     */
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

    /**
     * Same order as a plain method declaration: annotations, header, then the optional body.
     */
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

    /**
     * Walks the annotations, the name and then the body. There is no header node here, only a
     * name.
     */
    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration n) {
        enterLeaveVisitor.enterSE_ScenarioMethodDeclaration(n);
        walk( n.getOptAnnotationList() );
        walk( n.getName() );
        walk( n.getBody() );
        enterLeaveVisitor.leaveSE_ScenarioMethodDeclaration(n);
    }

    /**
     * Walks the optional returned expression, then the comment node held by the return.
     */
    public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement n) {
        enterLeaveVisitor.enterSE_ReturnStatement(n);
        walk( n.getOptExpression() );
        walk( n.getComment() );
        enterLeaveVisitor.leaveSE_ReturnStatement(n);
    }

    /**
     * Walks the type, the optional filter, the body, the declarator, the condition and the update
     * list, in that order. As in visitBasicForStatement, the body's callbacks come before the
     * declarator and the condition.
     */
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

    /**
     * Walks the type, the filter and the body, then the loop variable's name and the collection.
     * The body's callbacks again come before the name and the collection being iterated.
     */
    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate n) {
        enterLeaveVisitor.enterSE_CollectionIterate(n);
        walk( n.getType() );
        walk( n.getOptFilterExpression() );
        walk( n.getBody() );
        walk( n.getName() );
        walk( n.getCollection() );
        enterLeaveVisitor.leaveSE_CollectionIterate(n);
    }

    /**
     * The coverage specifier, when present, is walked before the iterate it applies to.
     */
    public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate n) {
        enterLeaveVisitor.enterSE_CoverageIterate(n);
        walk( n.getOptCoverageSpecifier() );
        walk( n.getIterate() );
        enterLeaveVisitor.leaveSE_CoverageIterate(n);
    }

    /**
     * The lower bound is walked before the upper bound.
     */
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

    /**
     * Enter and leave fire back to back, and no child of the filter statement is walked between
     * them.
     */
    public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement n) {
        enterLeaveVisitor.enterSE_ExpressionFilterStatement(n);
        enterLeaveVisitor.leaveSE_ExpressionFilterStatement(n);
    }

    /**
     * The optional result storage is walked before the method invocation, so the storage target is
     * reported before the call.
     */
    public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement n) {
        enterLeaveVisitor.enterSE_MethodInvocationFilterStatement(n);
        walk( n.getOptResultStorage() );
        walk( n.getMethodInvocation() );
        enterLeaveVisitor.leaveSE_MethodInvocationFilterStatement(n);
    }

    /**
     * Walks the annotations, the type and then the name of the declared storage variable.
     */
    public void visitSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage n) {
        enterLeaveVisitor.enterSE_VariableDeclarationResultStorage(n);
        walk( n.getOptAnnotationList() );
        walk( n.getType() );
        walk( n.getName() );
        enterLeaveVisitor.leaveSE_VariableDeclarationResultStorage(n);
    }

    /**
     * Walks only the assignment target.
     */
    public void visitSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage n) {
        enterLeaveVisitor.enterSE_AssignmentResultStorage(n);
        walk( n.getLeft() );
        enterLeaveVisitor.leaveSE_AssignmentResultStorage(n);
    }

    /**
     * Each block in the optional block list is walked in order. The choice visit below walks the
     * same way, and the two differ only in their callback pair.
     */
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

    /**
     * Same order as a field declaration: annotations, type, declarators.
     */
    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration n) {
        enterLeaveVisitor.enterSE_StateVariableDeclaration(n);
        walk( n.getOptAnnotationList() );
        walk( n.getType() );
        walk( n.getDeclaratorList() );
        enterLeaveVisitor.leaveSE_StateVariableDeclaration(n);
    }

    /**
     * Walks the name, the optional description and the optional update, in that order.
     */
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement n) {
        enterLeaveVisitor.enterSE_BranchStatement(n);
        walk( n.getName() );
        walk( n.getOptDescription() );
        walk( n.getOptUpdate() );
        enterLeaveVisitor.leaveSE_BranchStatement(n);
    }

    /**
     * Walks only the optional name.
     */
    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement n) {
        enterLeaveVisitor.enterSE_MarkStatement(n);
        walk( n.getOptName() );
        enterLeaveVisitor.leaveSE_MarkStatement(n);
    }

    /**
     * Walks the wrapped statement inside the pair.
     */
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

    /**
     * The statement is walked before its optional exception list.
     */
    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement n) {
        enterLeaveVisitor.enterSE_ImplementationStatement(n);
        walk( n.getStatement() );
        walk( n.getOptExceptionList() );
        enterLeaveVisitor.leaveSE_ImplementationStatement(n);
    }

    /**
     * Walks the optional result storage, the optional reaction invocation and then the statement.
     */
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

    /**
     * Walks the optional result storage, the method invocation and then the optional statement.
     */
    public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement n) {
        enterLeaveVisitor.enterSE_CheckedPreStatement(n);
        walk( n.getOptResultStorage() );
        walk( n.getMethodInvocation() );
        walk( n.getOptStatement() );
        enterLeaveVisitor.leaveSE_CheckedPreStatement(n);
    }

    /**
     * The optional channel identifier is walked before the block.
     */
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

    /**
     * Walks the model invocation, the optional timeout and then each expectation element in list
     * order.
     */
    public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement n) {
        enterLeaveVisitor.enterSE_ExpectEventAfterStimulusStatement(n);
        walk( n.getModelInvocation() );
        walk( n.getOptTimeoutValue() );
        walk( n.getExpectElementList() );
        enterLeaveVisitor.leaveSE_ExpectEventAfterStimulusStatement(n);
    }

    /**
     * Same as the stimulus form without the model invocation: the optional timeout first, then the
     * expectation elements.
     */
    public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement n) {
        enterLeaveVisitor.enterSE_GeneralExpectEventStatement(n);
        walk( n.getOptTimeoutValue() );
        walk( n.getExpectElementList() );
        enterLeaveVisitor.leaveSE_GeneralExpectEventStatement(n);
    }

    /**
     * Every stop selector is walked before the element's optional statements.
     */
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

    /**
     * Walks the mediator type, then each creation parameter in list order.
     */
    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression n) {
        enterLeaveVisitor.enterSE_MediatorCreationExpression(n);
        walk( n.getType() );
        walk( n.getOptParameterList() );
        enterLeaveVisitor.leaveSE_MediatorCreationExpression(n);
    }

    /**
     * The parameter name is walked before its value.
     */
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

    /**
     * Walks the qualification, the type arguments, the name, the optional channel id and the
     * arguments. This is the order of a qualified method invocation with the channel id inserted
     * just before the arguments.
     */
    public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression n) {
        enterLeaveVisitor.enterSE_QualifiedEventPatternExpression(n);
        walk( n.getOptQualification() );
        walk( n.getOptTypeArguments() );
        walk( n.getName() );
        walk( n.getOptChannelID() );
        walk( n.getOptArgumentList() );
        enterLeaveVisitor.leaveSE_QualifiedEventPatternExpression(n);
    }

    /**
     * Same order as the qualified pattern, except that it starts from a primary expression instead
     * of an optional qualification.
     */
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

    /**
     * The type is walked before the optional name.
     */
    public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument n) {
        enterLeaveVisitor.enterSE_TypedPatternArgument(n);
        walk( n.getType() );
        walk( n.getOptName() );
        enterLeaveVisitor.leaveSE_TypedPatternArgument(n);
    }

    /**
     * Walks the value expression.
     */
    public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument n) {
        enterLeaveVisitor.enterSE_ValuePatternArgument(n);
        walk( n.getValue() );
        enterLeaveVisitor.leaveSE_ValuePatternArgument(n);
    }
}
