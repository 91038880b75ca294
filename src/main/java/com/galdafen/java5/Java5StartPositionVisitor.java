/*
 * Computes where a Java 5 tree node begins in the source, and where the operator of an infix,
 * postfix, conditional or assignment expression sits. Callers use getStartPosition or getSign,
 * which dispatch through accept to one visit method. That method either stores the node's own
 * start in startPosition or forwards to the child that opens the node, so a chain of visits ends
 * at the first node that assigns the field. The one field is shared by every call on an instance,
 * so each public method reads it right after its visit and hands out a new Position built from it.
 */
package com.galdafen.java5;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;

import java.util.List;

/**
 * Gives the source start of Java 5 nodes: a node that stores its start position sets it, a node
 * that begins with a child delegates to that child, whose visit then sets startPosition.
 * The positions handed out are copies, because callers shift them.
 */
public class Java5StartPositionVisitor implements Java5.Java5Visitor {

    /**
     * The start found by the last visit.
     */
    protected Position startPosition;

    /**
     * startPosition begins as null, so a list call on an empty list before any visit returns null.
     */
    public Java5StartPositionVisitor() {
    }

    /**
     * Returns a copy of the start position of node (null if it is unknown).
     */
    public Position getStartPosition(Node node) {
        // accept reaches exactly one visit method here, and that method or the children it
        // forwards to assigns startPosition last, which is why the field can be read on the next
        // line.
        node.accept(this);
        // Returns a new Position built from the stored one, not the object the node itself keeps.
        return copy(startPosition);
    }

    /**
     * Visits the first node of the list, so that startPosition holds its start, and returns a copy
     * of it. An empty list leaves startPosition as it was.
     */
    public Position getStartPosition(List<? extends Node> list) {
        // The guard keeps get(0) from throwing on an empty list; the start of a list is taken as
        // the start of element 0.
        if (!list.isEmpty())
            list.get(0).accept(this);
        return copy(startPosition);
    }

    /**
     * Returns a copy of the position of the operator of a binary, conditional, postfix or
     * assignment expression; for any other node its start position.
     */
    public Position getSign(Node node) {
        // Stays null only until a branch assigns it; every branch either assigns sign or returns
        // the start position directly.
        Position sign = null;
        // For x++ the operator comes after the operand, so the sign lies after the start that
        // visitPostAdditiveExpression finds. Prefix, unary plus or minus, complement and cast
        // nodes are not listed and fall to the start position.
        if (node instanceof Java5.PostAdditiveExpression)
            sign = ((Java5.PostAdditiveExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictMultiplicativeExpression)
            sign = ((Java5.StrictMultiplicativeExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictAdditiveExpression)
            sign = ((Java5.StrictAdditiveExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictShiftExpression)
            sign = ((Java5.StrictShiftExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictRelationalExpression)
            sign = ((Java5.StrictRelationalExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictEqualityExpression)
            sign = ((Java5.StrictEqualityExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictAndExpression)
            sign = ((Java5.StrictAndExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictExclusiveOrExpression)
            sign = ((Java5.StrictExclusiveOrExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictInclusiveOrExpression)
            sign = ((Java5.StrictInclusiveOrExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictConditionalAndExpression)
            sign = ((Java5.StrictConditionalAndExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictConditionalOrExpression)
            sign = ((Java5.StrictConditionalOrExpression) node).getSignPosition();
        else if (node instanceof Java5.StrictConditionalExpression)
            sign = ((Java5.StrictConditionalExpression) node).getSignPosition();
        else if (node instanceof Java5.Assignment)
            sign = ((Java5.Assignment) node).getSignPosition();
        else
            return getStartPosition(node);
        // A listed node that stores no sign position gives null here; the fallback branch above
        // already returns a copy and skips this line.
        return copy(sign);
    }

    /**
     * Shared by both public methods so that a null position passes through as null and no caller
     * has to check first.
     */
    private static Position copy(Position p) {
        return p == null ? null : new Position(p);
    }

    /**
     * Nodes whose first token is their own, such as keywords, braces or literals, record their
     * start at parse time, and their visits just copy that reference into the field.
     */
    public void visitCompilationUnit(Java5.CompilationUnit node) {
        startPosition = node.getStartPosition();
    }

    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitTypeBody(Java5.TypeBody node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Primitive type nodes are leaves and carry their own start.
     */
    public void visitVoidType(Java5.VoidType node) {
        startPosition = node.getStartPosition();
    }

    public void visitIntegralType(Java5.IntegralType node) {
        startPosition = node.getStartPosition();
    }

    public void visitFloatingPointType(Java5.FloatingPointType node) {
        startPosition = node.getStartPosition();
    }

    public void visitBooleanType(Java5.BooleanType node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Forwards to the first parameterized identifier, whose visit goes on to its id. For a.b<T>.c
     * the start is that of a.
     */
    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        getStartPosition(node.getParameterizedIdentifierList());
    }

    /**
     * For int[][] the start is that of the element type int, found through getType.
     */
    public void visitArrayType(Java5.ArrayType node) {
        node.getType().accept(this);
    }

    /**
     * The type arguments follow the identifier, so the identifier is where the node begins.
     */
    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
        node.getId().accept(this);
    }

    public void visitTypeArguments(Java5.TypeArguments node) {
        startPosition = node.getStartPosition();
    }

    /**
     * A plain type argument starts where its reference type starts. Wildcards below begin with ?
     * and store their own start.
     */
    public void visitReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
        node.getType().accept(this);
    }

    public void visitWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
        startPosition = node.getStartPosition();
    }

    public void visitExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
        startPosition = node.getStartPosition();
    }

    public void visitSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
        startPosition = node.getStartPosition();
    }

    public void visitTypeParameters(Java5.TypeParameters node) {
        startPosition = node.getStartPosition();
    }

    /**
     * A type parameter such as T extends Number begins with its type variable.
     */
    public void visitTypeParameter(Java5.TypeParameter node) {
        node.getTypeVariable().accept(this);
    }

    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        startPosition = node.getStartPosition();
    }

    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        startPosition = node.getStartPosition();
    }

    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        startPosition = node.getStartPosition();
    }

    /**
     * An annotation element value that is an expression starts where the expression starts, so it
     * follows that expression's own chain.
     */
    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        node.getExpression().accept(this);
    }

    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        startPosition = node.getStartPosition();
    }

    /**
     * A pair such as value = 1 begins with its name.
     */
    public void visitElementValuePair(Java5.ElementValuePair node) {
        node.getId().accept(this);
    }

    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        startPosition = node.getStartPosition();
    }

    /**
     * A declarator such as x = 5 or x[] begins with its name; initializer and brackets come after
     * it.
     */
    public void visitVariableDeclarator(Java5.VariableDeclarator node) {
        node.getName().accept(this);
    }

    public void visitVariableDeclaratorId(Java5.VariableDeclaratorId node) {
        node.getName().accept(this);
    }

    /**
     * A variable initializer that is an expression has no token of its own before that expression.
     */
    public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
        node.getExpression().accept(this);
    }

    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        startPosition = node.getStartPosition();
    }

    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Type parameters precede the result type, so <T> void m() starts at < while void m() starts
     * at void.
     */
    public void visitMethodHeader(Java5.MethodHeader node) {
        if (node.getOptTypeParameters() != null)
            node.getOptTypeParameters().accept(this);
        else
            node.getResultType().accept(this);
    }

    public void visitFormalParameter(Java5.FormalParameter node) {
        startPosition = node.getStartPosition();
    }

    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        startPosition = node.getStartPosition();
    }

    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        startPosition = node.getStartPosition();
    }

    public void visitStaticInitializer(Java5.StaticInitializer node) {
        startPosition = node.getStartPosition();
    }

    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
        startPosition = node.getStartPosition();
    }

    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
        startPosition = node.getStartPosition();
    }

    public void visitEnumConstant(Java5.EnumConstant node) {
        startPosition = node.getStartPosition();
    }

    public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
        startPosition = node.getStartPosition();
    }

    public void visitBlock(Java5.Block node) {
        startPosition = node.getStartPosition();
    }

    /**
     * The statement adds only the closing semicolon, so it starts where its declaration starts.
     */
    public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
        node.getDeclaration().accept(this);
    }

    public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Class and enum declaration statements wrap a declaration that stores its own start.
     */
    public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
        node.getDeclaration().accept(this);
    }

    public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
        node.getDeclaration().accept(this);
    }

    public void visitEmptyStatement(Java5.EmptyStatement node) {
        startPosition = node.getStartPosition();
    }

    /**
     * A labeled statement such as outer: for (...) begins with its label.
     */
    public void visitLabeledStatement(Java5.LabeledStatement node) {
        node.getLabel().accept(this);
    }

    /**
     * An expression statement like a.b(); starts with its expression, which may go through several
     * more delegations.
     */
    public void visitExpressionStatement(Java5.ExpressionStatement node) {
        node.getStatementExpression().accept(this);
    }

    public void visitIfStatement(Java5.IfStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitAssertStatement(Java5.AssertStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitSwitchStatement(Java5.SwitchStatement node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Takes the start of the first statement in the element's list. An empty list leaves the field
     * as the previous visit set it.
     */
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        getStartPosition(node.getStatementList());
    }

    public void visitSwitchLabel(Java5.SwitchLabel node) {
        startPosition = node.getStartPosition();
    }

    public void visitDefaultSwitchLabel(Java5.DefaultSwitchLabel node) {
        startPosition = node.getStartPosition();
    }

    public void visitWhileStatement(Java5.WhileStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitDoStatement(Java5.DoStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitBasicForStatement(Java5.BasicForStatement node) {
        startPosition = node.getStartPosition();
    }

    /**
     * A for init of several expressions, as in for (i = 0, j = 1; ...), starts with its first
     * expression.
     */
    public void visitStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
        getStartPosition(node.getStatementExpressionList());
    }

    public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
        node.getDeclaration().accept(this);
    }

    public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitBreakStatement(Java5.BreakStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitContinueStatement(Java5.ContinueStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitReturnStatement(Java5.ReturnStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitThrowStatement(Java5.ThrowStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitTryStatement(Java5.TryStatement node) {
        startPosition = node.getStartPosition();
    }

    public void visitCatchClause(Java5.CatchClause node) {
        startPosition = node.getStartPosition();
    }

    public void visitIntegerLiteral(Java5.IntegerLiteral node) {
        startPosition = node.getStartPosition();
    }

    public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) {
        startPosition = node.getStartPosition();
    }

    public void visitCharacterLiteral(Java5.CharacterLiteral node) {
        startPosition = node.getStartPosition();
    }

    public void visitStringLiteral(Java5.StringLiteral node) {
        startPosition = node.getStartPosition();
    }

    public void visitBooleanLiteral(Java5.BooleanLiteral node) {
        startPosition = node.getStartPosition();
    }

    public void visitNullLiteral(Java5.NullLiteral node) {
        startPosition = node.getStartPosition();
    }

    /**
     * String.class starts where the type String starts.
     */
    public void visitClassLiteral(Java5.ClassLiteral node) {
        node.getType().accept(this);
    }

    public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
        startPosition = node.getStartPosition();
    }

    public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
        startPosition = node.getStartPosition();
    }

    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
        startPosition = node.getStartPosition();
    }

    /**
     * outer.new Inner() starts at the qualifying expression outer, not at new.
     */
    public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        node.getQualification().accept(this);
    }

    /**
     * a.f starts with a; super.f below stores its own start because it begins with the keyword.
     */
    public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        node.getExpression().accept(this);
    }

    public void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        startPosition = node.getStartPosition();
    }

    /**
     * a.m() starts at the qualification a, an unqualified m() at the name m.
     */
    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
        if (node.getOptQualification() != null)
            node.getOptQualification().accept(this);
        else
            node.getName().accept(this);
    }

    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
        node.getExpression().accept(this);
    }

    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
        startPosition = node.getStartPosition();
    }

    /**
     * a[i] starts with the array expression a; nested a[i][j] recurses through the inner access to
     * a.
     */
    public void visitArrayAccess(Java5.ArrayAccess node) {
        node.getExpression().accept(this);
    }

    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
        startPosition = node.getStartPosition();
    }

    public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Forwards to the name node, for example a qualified identifier whose visit takes its first
     * identifier.
     */
    public void visitExpressionName(Java5.ExpressionName node) {
        node.getName().accept(this);
    }

    /**
     * x++ starts at its operand x, unlike the prefix form, which begins with its operator.
     */
    public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
        node.getExpression().accept(this);
    }

    public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
        startPosition = node.getStartPosition();
    }

    public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
        startPosition = node.getStartPosition();
    }

    public void visitComplementExpression(Java5.ComplementExpression node) {
        startPosition = node.getStartPosition();
    }

    public void visitCastExpression(Java5.CastExpression node) {
        startPosition = node.getStartPosition();
    }

    /**
     * Binary nodes start with their left operand. For a - b - c the left operand is a - b, whose
     * left operand is a, so the chain ends at a.
     */
    public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
        node.getLeft().accept(this);
    }

    /**
     * x instanceof T starts at the tested expression x.
     */
    public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
        node.getExpression().accept(this);
    }

    public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictAndExpression(Java5.StrictAndExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
        node.getLeft().accept(this);
    }

    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
        node.getLeft().accept(this);
    }

    /**
     * c ? x : y starts at the condition c.
     */
    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
        node.getCondition().accept(this);
    }

    /**
     * For x.y = 3, when the left side is an expression name whose name is a qualified identifier,
     * the chain goes visitAssignment, visitExpressionName, visitQualifiedIdentifier,
     * visitIdentifier and ends at x.
     */
    public void visitAssignment(Java5.Assignment node) {
        node.getLeft().accept(this);
    }

    /**
     * A dotted name starts with its first identifier.
     */
    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
        getStartPosition(node.getIdentifierList());
    }

    /**
     * An identifier is a leaf, so name chains end here with its stored start.
     */
    public void visitIdentifier(Java5.Identifier node) {
        startPosition = node.getStartPosition();
    }
}
