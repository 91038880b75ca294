/*
 * Finds where a Java 5 syntax node ends in the source by double dispatch. A caller hands a node or
 * list to getEndPosition, and the node's accept routes to the matching visit method. That method
 * either reads the end the node stores or forwards to the child that comes last in the source
 * text, recursing until some node stores its own end. The only state is the endPosition field:
 * each visit overwrites it, and the public methods read it right after accept returns, so calls on
 * one instance from two threads at once would share that field.
 */
package com.galdafen.java5;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;

import java.util.List;

/**
 * Gives the source end (the position of the last token) of Java 5 nodes: a node that stores its
 * end position sets it, a node that ends with a child delegates to that child, whose visit then
 * sets endPosition. The positions handed out are copies.
 */
public class Java5EndPositionVisitor implements Java5.Java5Visitor {

    /**
     * The end found by the last visit.
     */
    protected Position endPosition;

    public Java5EndPositionVisitor() {
    }

    /**
     * Returns a copy of the end position of node (null if it is unknown).
     */
    public Position getEndPosition(Node node) {
        // accept calls exactly one visit method here, and that method sets endPosition directly or
        // through a chain of child visits before control comes back.
        node.accept(this);
        // Copying separates the result from the field, which the next visit overwrites, and from
        // the Position object the node itself holds.
        return copy(endPosition);
    }

    /**
     * Visits the last node of the list, so that endPosition holds its end, and returns a copy of
     * it. An empty list leaves endPosition as it was.
     */
    public Position getEndPosition(List<? extends Node> list) {
        if (!list.isEmpty())
            list.get(list.size() - 1).accept(this);
        return copy(endPosition);
    }

    /**
     * A null end, meaning unknown, is passed through as null rather than copied; any other value
     * goes through the Position copy constructor.
     */
    private static Position copy(Position p) {
        return p == null ? null : new Position(p);
    }

    public void visitCompilationUnit(Java5.CompilationUnit node) {
        endPosition = node.getEndPosition();
    }

    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitTypeBody(Java5.TypeBody node) {
        endPosition = node.getEndPosition();
    }

    public void visitVoidType(Java5.VoidType node) {
        endPosition = node.getEndPosition();
    }

    public void visitIntegralType(Java5.IntegralType node) {
        endPosition = node.getEndPosition();
    }

    public void visitFloatingPointType(Java5.FloatingPointType node) {
        endPosition = node.getEndPosition();
    }

    public void visitBooleanType(Java5.BooleanType node) {
        endPosition = node.getEndPosition();
    }

    /**
     * A qualified parameterized name such as a.b<T>.c ends with its last parameterized part. Only
     * the field set by the list overload matters here; the copy it returns is discarded.
     */
    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        getEndPosition(node.getParameterizedIdentifierList());
    }

    public void visitArrayType(Java5.ArrayType node) {
        endPosition = node.getEndPosition();
    }

    /**
     * With type arguments, as in List<String>, the end is the stored end of the argument list;
     * without them it is the end of the bare identifier.
     */
    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
        if (node.getOptTypeArguments() != null)
            node.getOptTypeArguments().accept(this);
        else
            node.getId().accept(this);
    }

    public void visitTypeArguments(Java5.TypeArguments node) {
        endPosition = node.getEndPosition();
    }

    /**
     * A reference type used as a type argument ends where that type ends, so the type's own visit
     * sets the result.
     */
    public void visitReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
        node.getType().accept(this);
    }

    /**
     * A bare ? wildcard has no child after it, so it supplies its own stored end.
     */
    public void visitWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
        endPosition = node.getEndPosition();
    }

    /**
     * In ? extends T the bound T is the last token group, so the result comes from T.
     */
    public void visitExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
        node.getType().accept(this);
    }

    /**
     * In ? super T the result likewise comes from the bound T.
     */
    public void visitSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
        node.getType().accept(this);
    }

    public void visitTypeParameters(Java5.TypeParameters node) {
        endPosition = node.getEndPosition();
    }

    /**
     * Checks run from the rightmost possible part leftwards. For T extends A & B the
     * additional-bound list is non-empty and the end is B's. For T extends A it is A's, and for a
     * bare T it is the type variable's.
     */
    public void visitTypeParameter(Java5.TypeParameter node) {
        if (node.sizeOptAdditionalBoundInterfaceList() > 0)
            getEndPosition(node.getOptAdditionalBoundInterfaceList());
        else if (node.getOptClassOrInterfaceType() != null)
            node.getOptClassOrInterfaceType().accept(this);
        else
            node.getTypeVariable().accept(this);
    }

    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        node.getTypeName().accept(this);
    }

    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        endPosition = node.getEndPosition();
    }

    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        endPosition = node.getEndPosition();
    }

    /**
     * An element value that is a conditional expression ends exactly where that expression ends.
     */
    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        node.getExpression().accept(this);
    }

    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        endPosition = node.getEndPosition();
    }

    /**
     * In name = value the value comes last, so the pair's end is the value's end.
     */
    public void visitElementValuePair(Java5.ElementValuePair node) {
        node.getValue().accept(this);
    }

    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        endPosition = node.getEndPosition();
    }

    /**
     * int x = 1 ends at the initializer 1; int x, with no initializer, ends at the declarator id.
     */
    public void visitVariableDeclarator(Java5.VariableDeclarator node) {
        if (node.getOptInitializer() != null)
            node.getOptInitializer().accept(this);
        else
            node.getName().accept(this);
    }

    public void visitVariableDeclaratorId(Java5.VariableDeclaratorId node) {
        endPosition = node.getEndPosition();
    }

    /**
     * An expression initializer adds no tokens of its own, so it ends where its expression ends.
     */
    public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
        node.getExpression().accept(this);
    }

    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        endPosition = node.getEndPosition();
    }

    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitMethodHeader(Java5.MethodHeader node) {
        endPosition = node.getEndPosition();
    }

    /**
     * A formal parameter ends with its declarator id, which stores its own end. Any type or
     * modifiers all precede the name.
     */
    public void visitFormalParameter(Java5.FormalParameter node) {
        node.getName().accept(this);
    }

    /**
     * In String... args the ellipsis sits before the name, so the name still ends the parameter.
     */
    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        node.getName().accept(this);
    }

    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        endPosition = node.getEndPosition();
    }

    public void visitStaticInitializer(Java5.StaticInitializer node) {
        endPosition = node.getEndPosition();
    }

    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
        endPosition = node.getEndPosition();
    }

    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
        endPosition = node.getEndPosition();
    }

    public void visitEnumConstant(Java5.EnumConstant node) {
        endPosition = node.getEndPosition();
    }

    public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
        endPosition = node.getEndPosition();
    }

    public void visitBlock(Java5.Block node) {
        endPosition = node.getEndPosition();
    }

    public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * Unlike the statement form above, which keeps a stored end, the bare declaration ends at its
     * last declarator. For int a, b = 2 that is the end of the initializer 2.
     */
    public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
        getEndPosition(node.getDeclaratorList());
    }

    /**
     * A local class declaration statement ends where the wrapped declaration ends.
     */
    public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
        node.getDeclaration().accept(this);
    }

    public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
        node.getDeclaration().accept(this);
    }

    public void visitEmptyStatement(Java5.EmptyStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * In label: stmt the label comes first, so the end is the labelled statement's end.
     */
    public void visitLabeledStatement(Java5.LabeledStatement node) {
        node.getStatement().accept(this);
    }

    public void visitExpressionStatement(Java5.ExpressionStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * With an else branch the end is that branch's end; otherwise it is the then branch's end.
     * Nested ifs resolve by recursing through whichever branch comes last.
     */
    public void visitIfStatement(Java5.IfStatement node) {
        if (node.getOptElseStatement() != null)
            node.getOptElseStatement().accept(this);
        else
            node.getThenStatement().accept(this);
    }

    public void visitAssertStatement(Java5.AssertStatement node) {
        endPosition = node.getEndPosition();
    }

    public void visitSwitchStatement(Java5.SwitchStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * A switch group ends with the last statement in its statement list.
     */
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        getEndPosition(node.getStatementList());
    }

    public void visitSwitchLabel(Java5.SwitchLabel node) {
        endPosition = node.getEndPosition();
    }

    public void visitDefaultSwitchLabel(Java5.DefaultSwitchLabel node) {
        endPosition = node.getEndPosition();
    }

    /**
     * A while loop ends with its body. A do loop, which ends with its condition, keeps a stored
     * end instead.
     */
    public void visitWhileStatement(Java5.WhileStatement node) {
        node.getBody().accept(this);
    }

    public void visitDoStatement(Java5.DoStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * A basic for loop ends with its body, after the header's init, condition and update parts.
     */
    public void visitBasicForStatement(Java5.BasicForStatement node) {
        node.getBody().accept(this);
    }

    /**
     * A for-init made of statement expressions ends at the last expression in the list.
     */
    public void visitStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
        getEndPosition(node.getStatementExpressionList());
    }

    /**
     * A for-init made of a declaration ends where that declaration ends, which in turn is its last
     * declarator.
     */
    public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
        node.getDeclaration().accept(this);
    }

    /**
     * An enhanced for loop also ends with its body.
     */
    public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
        node.getBody().accept(this);
    }

    public void visitBreakStatement(Java5.BreakStatement node) {
        endPosition = node.getEndPosition();
    }

    public void visitContinueStatement(Java5.ContinueStatement node) {
        endPosition = node.getEndPosition();
    }

    public void visitReturnStatement(Java5.ReturnStatement node) {
        endPosition = node.getEndPosition();
    }

    public void visitThrowStatement(Java5.ThrowStatement node) {
        endPosition = node.getEndPosition();
    }

    /**
     * synchronized (lock) { ... } ends at the closing of its block.
     */
    public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
        node.getBlock().accept(this);
    }

    /**
     * The finally block, when present, is always last. Otherwise the last catch clause ends the
     * statement; try {} catch (A e) {} catch (B e) {} ends at B's block. With neither, the try
     * block ends it.
     */
    public void visitTryStatement(Java5.TryStatement node) {
        if (node.getOptFinallyBlock() != null)
            node.getOptFinallyBlock().accept(this);
        else if (node.sizeOptCatchClauseList() > 0)
            getEndPosition(node.getOptCatchClauseList());
        else
            node.getBlock().accept(this);
    }

    /**
     * A catch clause ends with its block, after the parameter.
     */
    public void visitCatchClause(Java5.CatchClause node) {
        node.getBlock().accept(this);
    }

    public void visitIntegerLiteral(Java5.IntegerLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitCharacterLiteral(Java5.CharacterLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitStringLiteral(Java5.StringLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitBooleanLiteral(Java5.BooleanLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitNullLiteral(Java5.NullLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitClassLiteral(Java5.ClassLiteral node) {
        endPosition = node.getEndPosition();
    }

    public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
        endPosition = node.getEndPosition();
    }

    public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
        endPosition = node.getEndPosition();
    }

    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
        endPosition = node.getEndPosition();
    }

    public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        endPosition = node.getEndPosition();
    }

    /**
     * For expr.name the field name is the last token, so its end is taken.
     */
    public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        node.getName().accept(this);
    }

    /**
     * super.name likewise ends at the field name.
     */
    public void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        node.getName().accept(this);
    }

    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
        endPosition = node.getEndPosition();
    }

    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
        endPosition = node.getEndPosition();
    }

    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
        endPosition = node.getEndPosition();
    }

    public void visitArrayAccess(Java5.ArrayAccess node) {
        endPosition = node.getEndPosition();
    }

    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
        endPosition = node.getEndPosition();
    }

    /**
     * For new int[] {1, 2} the initializer comes last, so its end is the expression's end.
     */
    public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
        node.getInitializer().accept(this);
    }

    /**
     * An expression name ends where its possibly qualified name ends.
     */
    public void visitExpressionName(Java5.ExpressionName node) {
        node.getName().accept(this);
    }

    /**
     * In x++ the operator follows the operand, so the operator's position is used as the end
     * rather than anything from x.
     */
    public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
        endPosition = node.getSignPosition();
    }

    /**
     * In ++x the operand follows the operator, so the end comes from x.
     */
    public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
        node.getExpression().accept(this);
    }

    /**
     * A unary + or - has its operand last, so the operand supplies the end.
     */
    public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
        node.getExpression().accept(this);
    }

    /**
     * ~x likewise ends with x.
     */
    public void visitComplementExpression(Java5.ComplementExpression node) {
        node.getExpression().accept(this);
    }

    /**
     * In (T) x the cast type comes first, so the end is the operand's end.
     */
    public void visitCastExpression(Java5.CastExpression node) {
        node.getExpression().accept(this);
    }

    /**
     * Each binary form ends with its right operand. For a left-nested chain like a * b * c the
     * outer right operand is c, so one step reaches the last token.
     */
    public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
        node.getRight().accept(this);
    }

    /**
     * x instanceof T ends with the type T.
     */
    public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
        node.getType().accept(this);
    }

    public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictAndExpression(Java5.StrictAndExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
        node.getRight().accept(this);
    }

    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
        node.getRight().accept(this);
    }

    /**
     * a ? b : c ends with the else expression c.
     */
    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
        node.getElseExpr().accept(this);
    }

    /**
     * For x = y, and for compound forms as well, the right side comes last and supplies the end.
     */
    public void visitAssignment(Java5.Assignment node) {
        node.getRight().accept(this);
    }

    /**
     * a.b.c ends at its last identifier, c.
     */
    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
        getEndPosition(node.getIdentifierList());
    }

    public void visitIdentifier(Java5.Identifier node) {
        endPosition = node.getEndPosition();
    }
}
