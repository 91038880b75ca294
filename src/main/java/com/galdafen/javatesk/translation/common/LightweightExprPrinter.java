/*
 * Renders expression and type subtrees of the extended Java 5 syntax tree as one line of Java-like
 * source text. The class is a visitor: each visit method writes its fixed tokens through tx into
 * one StringBuffer and recurses into child nodes with accept, so text appears in the order the
 * children are visited. All state, the buffer and the anonymous-body counter, sits in one static
 * instance, so each print must be collected with getText before the next one begins, or the two
 * texts end up in the same string. Extension nodes for mediators, pre and thrown print as their
 * own keywords.
 */
package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.Node;
import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5EmptyVisitor;

import java.util.Hashtable;
import java.util.List;

public class LightweightExprPrinter extends SeJava5EmptyVisitor {
    /**
     * The only instance, since the constructor is private; every caller shares this object's
     * buffer and counter.
     */
    private static final LightweightExprPrinter instance = new LightweightExprPrinter();

    public static LightweightExprPrinter getInstance() {
        return instance;
    }

    /**
     * Visits the node and then drains the buffer; for a tree of a + b this returns "a + b" and
     * leaves the buffer empty for the next call.
     */
    public static String printNode(TreeClass.NodeClass node) {
        node.accept(instance);
        return instance.getText();
    }

    private LightweightExprPrinter() {
        b = new StringBuffer();
    }

    /**
     * Holds the text appended since the last getText; every tx call writes here.
     */
    private StringBuffer b;

    /**
     * Swaps in a fresh buffer after reading, so repeated printNode calls don't carry earlier
     * output into later results.
     */
    public String getText() {
        String res = b.toString();
        b = new StringBuffer();
        return res;
    }

    /**
     * Numbers anonymous class bodies in the output. It grows by one per body and keeps growing
     * across printNode calls until resetAnonymousBodyCounter sets it back to 1.
     */
    int anonymousBodyCounter = 1;  //should start from 1
    private static final String PreCondLocalVarIndicator = "/*PRE*" + "/";

    public void resetAnonymousBodyCounter() {
        anonymousBodyCounter = 1;
    }

    public void tx(String s) {
        b.append(s);
    }

    public void txtif(boolean b, String s) {
        if (b) tx(s);
    }

    public void txtif(boolean b, String t, String f) {
        if (b)
            tx(t);
        else
            tx(f);
    }

    /**
     * Writes the separator only between elements, so an empty list writes nothing and a, b, c with
     * ", " gives "a, b, c".
     */
    public void list(List<? extends Node> l, String sep) {
        boolean first = true;
        for (Node node : l) {
            if (first)
                first = false;
            else
                tx(sep);
            node.accept(this);
        }
    }

    private void go(TreeClass.NodeClass n) {
        n.accept(this);
    }

    /**
     * For optional children such as type arguments or qualifications, which are null when absent
     * and then print nothing.
     */
    private void goif(TreeClass.NodeClass n) {
        if (n != null) n.accept(this);
    }

    /**
     * Used for names in field accesses, invocations and qualified names. Unlike visitIdentifier,
     * it also adds the precondition marker.
     */
    private void id(Java5.Identifier id) {
        tx(id.getValue());
        txtif(id.hasAttribute("preCondLocalVar"), PreCondLocalVarIndicator);
    }

    /**
     * Maps operator constants from several enums to their text. Binary and assignment operators
     * have a space on each side, while the complement signs ! and ~ have none, so they sit against
     * their operand.
     */
    private static final Hashtable<Object, String> signTable = new Hashtable<Object, String>() {{
        put(Java5.AdditiveSign.MINUS, " - ");
        put(Java5.AdditiveSign.PLUS, " + ");
        put(Java5.EqualitySign.EQ, " == ");
        put(Java5.EqualitySign.NE, " != ");
        put(Java5.ComplementSign.LOGICAL, "!");
        put(Java5.ComplementSign.BITWISE, "~");
        put(Java5.MultiplicativeSign.MULT, " * ");
        put(Java5.MultiplicativeSign.DIV, " / ");
        put(Java5.MultiplicativeSign.REMAINDER, " % ");
        put(Java5.RelationalSign.LT, " < ");
        put(Java5.RelationalSign.GT, " > ");
        put(Java5.RelationalSign.LE, " <= ");
        put(Java5.RelationalSign.GE, " >= ");
        put(Java5.ShiftSign.LEFT, " << ");
        put(Java5.ShiftSign.RIGHT, " >> ");
        put(Java5.ShiftSign.URIGHT, " >>> ");
        put(Java5.AssignmentOperator.ASSIGN, " = ");
        put(Java5.AssignmentOperator.ASSIGN_PLUS, " += ");
        put(Java5.AssignmentOperator.ASSIGN_MINUS, " -= ");
        put(Java5.AssignmentOperator.ASSIGN_MULTIPLY, " *= ");
        put(Java5.AssignmentOperator.ASSIGN_DIVIDE, " /= ");
        put(Java5.AssignmentOperator.ASSIGN_REMAINDER, " %= ");
        put(Java5.AssignmentOperator.ASSIGN_AND, " &= ");
        put(Java5.AssignmentOperator.ASSIGN_OR, " |= ");
        put(Java5.AssignmentOperator.ASSIGN_XOR, " ^= ");
        put(Java5.AssignmentOperator.ASSIGN_LSHIFT, " <<= ");
        put(Java5.AssignmentOperator.ASSIGN_RSHIFT, " >>= ");
        put(Java5.AssignmentOperator.ASSIGN_URSHIFT, " >>>= ");
    }};

    private void sign(Object s) {
        tx(signTable.get(s));
    }

    /**
     * Maps each numeric kind to its Java keyword; both integral and floating-point type nodes use
     * it.
     */
    private static final Hashtable<Java5.NumericTypeKind, String> typeTable = new Hashtable<Java5.NumericTypeKind, String>() {{
        put(Java5.NumericTypeKind.BYTE, "byte");
        put(Java5.NumericTypeKind.SHORT, "short");
        put(Java5.NumericTypeKind.INT, "int");
        put(Java5.NumericTypeKind.LONG, "long");
        put(Java5.NumericTypeKind.CHAR, "char");
        put(Java5.NumericTypeKind.FLOAT, "float");
        put(Java5.NumericTypeKind.DOUBLE, "double");
    }};

    private void num_type(Object t) {
        tx(typeTable.get(t).toString());
    }

    private void exp_prefix(Java5.Expression e) {
        go(e);
        tx(".");
    }

    /**
     * Writes every identifier followed by a dot, so a qualifier Outer gives "Outer." before this
     * or super, and a null qualifier writes nothing.
     */
    private void qid_prefix(Java5.QualifiedIdentifier qid) {
        if (qid != null) {
            int size = qid.sizeIdentifierList();
            for (int i = 0; i < size; i++) {
                id(qid.getIdentifierList(i));
                tx(".");
            }
        }
    }

    /**
     * Puts dots only between identifiers, so a, b, c gives "a.b.c". Unlike qid_prefix, it expects
     * a non-null name.
     */
    private void qid(Java5.QualifiedIdentifier qid) {
        int max = qid.sizeIdentifierList() - 1;
        for (int i = 0; i <= max; i++) {
            id(qid.getIdentifierList(i));
            txtif(i != max, ".");
        }
    }

    /**
     * An empty argument list prints as "()", and any other as "( x, y )" with inner spaces.
     */
    private void inv_args(List<? extends Node> arg_list) {
        if (arg_list.size() == 0)
            tx("()");
        else {
            tx("( ");
            list(arg_list, ", ");
            tx(" )");
        }
    }

    private void in_bracket(Java5.Expression e) {
        tx("[ ");
        go(e);
        tx(" ]");
    }

    /**
     * Writes s i times; a count of zero or less writes nothing.
     */
    private void repeat(int i, String s) {
        while (i-- > 0) tx(s);
    }

    /**
     * Looks the operator text up in signTable. The String overload below serves operators with no
     * table entry: &, ^, |, && and ||.
     */
    private void bi_expr(TreeClass.NodeClass left, Object sign, TreeClass.NodeClass right) {
        go(left);
        sign(sign);
        go(right);
    }

    private void bi_expr(TreeClass.NodeClass left, String sign, TreeClass.NodeClass right) {
        go(left);
        tx(sign);
        go(right);
    }

    private void literal(Java5.Literal l) {
        tx(l.getValue());
    }

    public void visitIntegerLiteral(Java5.IntegerLiteral n) {
        literal(n);
    }

    public void visitFloatingPointLiteral(Java5.FloatingPointLiteral n) {
        literal(n);
    }

    public void visitCharacterLiteral(Java5.CharacterLiteral n) {
        literal(n);
    }

    public void visitStringLiteral(Java5.StringLiteral n) {
        literal(n);
    }

    public void visitBooleanLiteral(Java5.BooleanLiteral n) {
        literal(n);
    }

    public void visitNullLiteral(Java5.NullLiteral n) {
        tx("null");
    }

    public void visitClassLiteral(Java5.ClassLiteral n) {
        go(n.getType());
        tx(".class");
    }

    public void visitThisAccessExpression(Java5.ThisAccessExpression n) {
        qid_prefix(n.getOptClassName());
        tx("this");
    }

    public void visitParenthesizedExpression(Java5.ParenthesizedExpression n) {
        tx("( ");
        go(n.getExpression());
        tx(" )");
    }

    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression n) {
        tx("new ");
        goif(n.getOptConstructorTypeArguments());
        qid_prefix(n.getOptQualification());
        go(n.getType());
        goif(n.getOptTypeArguments());
        inv_args(n.getOptArgumentList());
        // The body itself is not printed; a placeholder carrying the counter stands in its place.
        // The first body gives "{ // anonymous class 1 }" and the next one uses 2.
        if (n.getOptTypeBody() != null) {
            tx("{ // anonymous class " + anonymousBodyCounter + " }");
            anonymousBodyCounter++;
        }
    }

    public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression n) {
        // The qualifying expression comes first, giving forms such as outer.new Inner().
        go(n.getQualification());
        tx(".new ");
        goif(n.getOptConstructorTypeArguments());
        go(n.getType());
        goif(n.getOptTypeArguments());
        inv_args(n.getOptArgumentList());
        if (n.getOptTypeBody() != null) {
            tx("{ // anonymous class " + anonymousBodyCounter + " }");
            anonymousBodyCounter++;
        }
    }

    public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess n) {
        exp_prefix(n.getExpression());
        id(n.getName());
    }

    public void visitSuperFieldAccess(Java5.SuperFieldAccess n) {
        qid_prefix(n.getOptClassName());
        tx("super.");
        id(n.getName());
    }

    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation n) {
        qid_prefix(n.getOptQualification());
        goif(n.getOptTypeArguments());
        id(n.getName());
        inv_args(n.getOptArgumentList());
    }

    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation n) {
        exp_prefix(n.getExpression());
        goif(n.getOptTypeArguments());
        id(n.getName());
        inv_args(n.getOptArgumentList());
    }

    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation n) {
        qid_prefix(n.getOptClassName());
        tx("super.");
        goif(n.getOptTypeArguments());
        id(n.getName());
        inv_args(n.getOptArgumentList());
    }

    public void visitArrayAccess(Java5.ArrayAccess n) {
        go(n.getExpression());
        in_bracket(n.getIndex());
    }

    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression n) {
        tx("new ");
        go(n.getType());
        int size = n.sizeExprList();
        // Each size expression prints in brackets, then the unsized dimensions follow as empty
        // pairs; one size n with dim 1 on type int gives "new int[ n ][]".
        for (int i = 0; i < size; i++) in_bracket(n.getExprList(i));
        repeat(n.getDim(), "[]");
    }

    public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression n) {
        tx("new ");
        go(n.getType());
        // With an initializer no sizes are printed, only dim empty bracket pairs before the
        // initializer.
        repeat(n.getDim(), "[]");
        go(n.getInitializer());
    }


    public void visitExpressionName(Java5.ExpressionName n) {
        go(n.getName());
    }

    public void visitPostAdditiveExpression(Java5.PostAdditiveExpression n) {
        go(n.getExpression());
        // Any sign other than PLUS prints as a decrement. The operator is written after a space,
        // as in "i ++".
        txtif(n.getSign() == Java5.AdditiveSign.PLUS, " ++", " --");
    }

    public void visitPreAdditiveExpression(Java5.PreAdditiveExpression n) {
        txtif(n.getSign() == Java5.AdditiveSign.PLUS, "++ ", "-- ");
        go(n.getExpression());
    }

    /**
     * Only PLUS and MINUS print a sign; any other value prints the operand with no prefix.
     */
    public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression n) {
        if (n.getSign() == Java5.AdditiveSign.PLUS)
            tx("+");
        else if (n.getSign() == Java5.AdditiveSign.MINUS) tx("-");
        go(n.getExpression());
    }

    public void visitComplementExpression(Java5.ComplementExpression n) {
        sign(n.getSign());
        go(n.getExpression());
    }

    /**
     * The cast type is wrapped in parentheses with no spaces, as in "(int)x".
     */
    public void visitCastExpression(Java5.CastExpression n) {
        tx("(");
        go(n.getType());
        tx(")");
        go(n.getExpression());
    }

    public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression n) {
        bi_expr(n.getLeft(), n.getSign(), n.getRight());
    }

    public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression n) {
        bi_expr(n.getLeft(), n.getSign(), n.getRight());
    }

    public void visitStrictShiftExpression(Java5.StrictShiftExpression n) {
        bi_expr(n.getLeft(), n.getSign(), n.getRight());
    }

    public void visitStrictRelationalExpression(Java5.StrictRelationalExpression n) {
        bi_expr(n.getLeft(), n.getSign(), n.getRight());
    }

    public void visitInstanceOfExpression(Java5.InstanceOfExpression n) {
        go(n.getExpression());
        tx(" instanceof ");
        go(n.getType());
    }

    public void visitStrictEqualityExpression(Java5.StrictEqualityExpression n) {
        bi_expr(n.getLeft(), n.getSign(), n.getRight());
    }

    public void visitStrictAndExpression(Java5.StrictAndExpression n) {
        bi_expr(n.getLeft(), " & ", n.getRight());
    }

    public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression n) {
        bi_expr(n.getLeft(), " ^ ", n.getRight());
    }

    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression n) {
        bi_expr(n.getLeft(), " | ", n.getRight());
    }

    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression n) {
        bi_expr(n.getLeft(), " && ", n.getRight());
    }

    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression n) {
        bi_expr(n.getLeft(), " || ", n.getRight());
    }

    /**
     * Prints c ? a : b without adding parentheses; grouping shows only where the tree has
     * ParenthesizedExpression nodes.
     */
    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression n) {
        go(n.getCondition());
        tx(" ? ");
        go(n.getThenExpr());
        tx(" : ");
        go(n.getElseExpr());
    }


    public void visitAssignment(Java5.Assignment n) {
        // Assignment operators, compound ones included, come from signTable like the other signed
        // operators.
        bi_expr(n.getLeft(), n.getOperator(), n.getRight());
    }

    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier n) {
        qid(n);
    }

    /**
     * Prints only the raw value; the preCondLocalVar marker is added only where a name goes
     * through id.
     */
    public void visitIdentifier(Java5.Identifier n) {
        tx(n.getValue());
    }

    /**
     * Prints "mediator", then the type, then the parameter list in the same form as call
     * arguments.
     */
    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression n) {
        tx("mediator ");
        go(n.getType());
        inv_args(n.getOptParameterList());
    }

    public void visitSE_PreExpression(SeJava5.SE_PreExpression n) {
        tx("pre ");
        go(n.getExpression());
    }

    /**
     * Has no children; the node always prints as the single word thrown.
     */
    public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression n) {
        tx("thrown");
    }

    public void visitBooleanType(Java5.BooleanType n) {
        tx("boolean");
    }


    public void visitVoidType(Java5.VoidType node) {
        tx("void");
    }

    public void visitIntegralType(Java5.IntegralType node) {
        num_type(node.getKind());
    }

    public void visitFloatingPointType(Java5.FloatingPointType node) {
        num_type(node.getKind());
    }

    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        // Joins the parts of a qualified generic name with dots, as in "Map< K,V >.Entry".
        list(node.getParameterizedIdentifierList(), ".");
    }

    public void visitArrayType(Java5.ArrayType n) {
        go(n.getType());
        repeat(n.getDim(), "[]");
    }

    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier n) {
        id(n.getId());
        goif(n.getOptTypeArguments());
    }

    /**
     * Separates arguments with a bare comma, so two arguments print as "< A,B >".
     */
    public void visitTypeArguments(Java5.TypeArguments n) {
        tx("< ");
        list(n.getArgumentList(), ",");
        tx(" >");
    }

    public void visitReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument n) {
        go(n.getType());
    }

    public void visitExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument n) {
        tx("? extends ");
        go(n.getType());
    }

    public void visitSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument n) {
        tx("? super ");
        go(n.getType());
    }
}
