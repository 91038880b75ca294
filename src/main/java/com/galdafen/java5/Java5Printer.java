/*
 * Turns Java 5 syntax trees back into source text, one visit method per node kind. Each method
 * prints its own keywords and punctuation and reaches child nodes either through ${...} templates
 * or through process and list, which dispatch back into this visitor. The current line and the
 * indentation depth are kept by TextGeneratorVisitor and shared by every call, so each visit must
 * balance its block_nl/unblock_nl and incIndent/popIndent pairs, or all text printed after it
 * shifts. The protected helpers hold the pieces that several node kinds share: modifiers, javadoc,
 * argument lists, array brackets, braced bodies and controlled statements.
 */
package com.galdafen.java5;

import com.galdafen.atp.tree.Node;
import com.galdafen.atp.tree.generation.TextGeneratorVisitor;

import java.util.EnumSet;
import java.util.List;

/**
 * Prints Java 5 syntax trees back as source text. The ${...} templates are filled from the
 * getters of the node being visited, a trailing '?' marks an optional child that prints as
 * nothing when absent. Declarations start on a new line, statements end with a line break;
 * expressions are printed as they stand in the tree (parentheses come from
 * ParenthesizedExpression nodes).
 */
public class Java5Printer extends TextGeneratorVisitor implements Java5.Java5Visitor {

    /**
     * Holds no state of its own; all output and indentation live in TextGeneratorVisitor.
     */
    public Java5Printer() {
    }

    /**
     * Prints the modifiers followed by one space, or nothing for an empty set.
     */
    protected void modifiers(EnumSet<Modifier> modifiers) {
        // A node may carry a null or an empty set when it has no modifiers; both print nothing, so
        // no stray space appears before the type or keyword that follows.
        if (modifiers != null && !modifiers.isEmpty()) {
            txtAsIs(Modifier.toString(modifiers) + " ");
        }
    }

    /**
     * Prints the javadoc comment on a line of its own, if there is one.
     */
    protected void javadoc(String javadoc) {
        // The javadoc text goes out unchanged, and the line break that follows puts the
        // annotations and the declaration on the next line.
        if (javadoc != null) {
            txtAsIs(javadoc);
            nl();
        }
    }

    /**
     * Prints an argument list in parentheses.
     */
    protected void arguments(List<? extends Node> arguments) {
        // The parentheses are printed even for an empty list, so a call or header without
        // arguments still gets "()".
        txtAsIs("(");
        list(arguments, ", ");
        txtAsIs(")");
    }

    /**
     * Prints "[]" dim times.
     */
    protected void dims(int dim) {
        // A dim of 0 prints nothing and a dim of 2 prints "[][]".
        for (int i = 0; i < dim; i++) {
            txtAsIs("[]");
        }
    }

    /**
     * Prints the body of a class, interface, enum constant or anonymous class in braces.
     */
    protected void body(Java5.TypeBody body) {
        // visitTypeBody prints only the members, so the braces and the indentation around them are
        // opened and closed here and nowhere else.
        block_nl();
        process(body);
        unblock_nl();
    }

    /**
     * Prints the statement that a compound statement controls: a block stands as it is, any
     * other statement goes indented on its own line.
     */
    protected void nested(Java5.Statement statement) {
        // A block opens its own braces and indentation, so it is not indented again; for example
        // the body of "while (x) a();" goes one step deeper on the next line.
        if (statement instanceof Java5.Block) {
            process(statement);
        } else {
            incIndent();
            process(statement);
            popIndent();
        }
    }

    // compilation unit and imports

    public void visitCompilationUnit(Java5.CompilationUnit node) {
        // Package, then imports, then types; with no package declaration the optional template
        // prints nothing. The lists need no separator because each import and type ends its own
        // line.
        txt("${optPackageDeclaration?}");
        list(node.getOptImportDeclarationList());
        list(node.getOptTypeDeclarationList());
    }

    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        // Package annotations stand before the keyword; the two line breaks leave a blank line
        // between the package line and the imports.
        list(node.getOptAnnotationList());
        txt("package ${name};");
        nl();
        nl();
    }

    public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
        txt("import ${name};");
        nl();
    }

    public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
        txt("import ${name}.*;");
        nl();
    }

    public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
        txt("import static ${name};");
        nl();
    }

    public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
        txt("import static ${name}.*;");
        nl();
    }

    /**
     * Prints the members only; the braces come from the caller.
     */
    public void visitTypeBody(Java5.TypeBody node) {
        list(node.getOptMemberList());
    }

    // types

    public void visitVoidType(Java5.VoidType node) {
        txtAsIs("void");
    }

    public void visitIntegralType(Java5.IntegralType node) {
        // The kind's enum name is lowercased, so a kind whose name is INT prints int.
        txtAsIs(node.getKind().toString().toLowerCase());
    }

    public void visitFloatingPointType(Java5.FloatingPointType node) {
        txtAsIs(node.getKind().toString().toLowerCase());
    }

    public void visitBooleanType(Java5.BooleanType node) {
        txtAsIs("boolean");
    }

    public void visitQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
        // Each part carries its own type arguments, so a type such as Map<K, V>.Entry is joined
        // part by part with ".".
        list(node.getParameterizedIdentifierList(), ".");
    }

    public void visitArrayType(Java5.ArrayType node) {
        txt("${type}");
        // An array type is its element type plus a dimension count: int[][] is type int with dim
        // 2.
        dims(node.getDim());
    }

    public void visitParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
        // Type arguments follow the identifier directly, as in List<String>.
        txt("${id}${optTypeArguments?}");
    }

    public void visitTypeArguments(Java5.TypeArguments node) {
        txtAsIs("<");
        list(node.getArgumentList(), ", ");
        txtAsIs(">");
    }

    public void visitReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
        txt("${type}");
    }

    public void visitWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
        txtAsIs("?");
    }

    public void visitExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
        txt("? extends ${type}");
    }

    public void visitSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
        txt("? super ${type}");
    }

    public void visitTypeParameters(Java5.TypeParameters node) {
        txtAsIs("<");
        list(node.getOptTypeParameterList(), ", ");
        txtAsIs(">");
    }

    public void visitTypeParameter(Java5.TypeParameter node) {
        txt("${typeVariable}");
        // For "T extends Comparable<T> & Serializable" the first bound follows "extends" and the
        // rest are joined by " & "; the extra " & " appears only when there are further bounds.
        txtif(node.getOptClassOrInterfaceType(), " extends ${optClassOrInterfaceType}");
        if (node.sizeOptAdditionalBoundInterfaceList() > 0) {
            txtAsIs(" & ");
            list(node.getOptAdditionalBoundInterfaceList(), " & ");
        }
    }

    // type declarations

    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        // Annotations and modifiers are kept in separate collections, so all annotations print
        // before all modifiers, whatever their order in the source.
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        txt("class ${name}${optTypeParameters?}");
        txtif(node.getOptSuperClass(), " extends ${optSuperClass}");
        // The keyword is printed only for a non-empty list, so a class without interfaces has no
        // dangling "implements".
        if (node.sizeOptInterfaceList() > 0) {
            txtAsIs(" implements ");
            list(node.getOptInterfaceList(), ", ");
        }
        // The opening brace goes on a line of its own below the header.
        nl();
        body(node.getTypeBody());
    }

    /**
     * The constants come first, separated by commas and closed by ";", then the other members.
     */
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        txt("enum ${name}");
        if (node.sizeOptInterfaceList() > 0) {
            txtAsIs(" implements ");
            list(node.getOptInterfaceList(), ", ");
        }
        nl();
        block_nl();
        // The separator puts each constant on its own line: constants A and B without bodies print
        // "A," and "B" on two lines. The ";" is printed even when there are no constants, which
        // Java accepts.
        list(node.getOptConstantList(), "," + endl);
        txtAsIs(";");
        nl();
        // The body goes through the template and not through body(), since the braces are already
        // open here and the constants stand inside them.
        txt("${typeBody}");
        unblock_nl();
    }

    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        txt("interface ${name}${optTypeParameters?}");
        // An interface names its superinterfaces after "extends", not after "implements".
        if (node.sizeOptInterfaceList() > 0) {
            txtAsIs(" extends ");
            list(node.getOptInterfaceList(), ", ");
        }
        nl();
        body(node.getTypeBody());
    }

    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        // Only the name follows the keyword; this node has no type parameters or superinterfaces
        // to print.
        txt("@interface ${name}");
        nl();
        body(node.getTypeBody());
    }

    // annotations; each ends with a space, so that what follows stays apart

    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        // For example "@Override " with its trailing space.
        txt("@${typeName} ");
    }

    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        txt("@${typeName}(${value}) ");
    }

    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        txt("@${typeName}(");
        // For example "@A(x = 1, y = 2) ".
        list(node.getOptElementValuePairList(), ", ");
        txtAsIs(") ");
    }

    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        txt("${expression}");
    }

    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        txtAsIs("{");
        list(node.getOptElementValueList(), ", ");
        txtAsIs("}");
    }

    public void visitElementValuePair(Java5.ElementValuePair node) {
        txt("${id} = ${value}");
    }

    // members

    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        txt("${type} ");
        // For example "int a, b = 1;": the type once, then each declarator printed by
        // visitVariableDeclarator.
        list(node.getDeclaratorList(), ", ");
        txtAsIs(";");
        nl();
    }

    public void visitVariableDeclarator(Java5.VariableDeclarator node) {
        // The name is a VariableDeclaratorId, which adds its own brackets, so "int a[] = x" keeps
        // its brackets after the name.
        txt("${name}");
        txtif(node.getOptInitializer(), " = ${optInitializer}");
    }

    public void visitVariableDeclaratorId(Java5.VariableDeclaratorId node) {
        txt("${name}");
        // Brackets after the name: "a[][]" is name a with dim 2.
        dims(node.getDim());
    }

    public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
        txt("${expression}");
    }

    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        // Nested initializers recurse through this method, as in "{{1, 2}, {3}}".
        txtAsIs("{");
        list(node.getOptInitializerList(), ", ");
        txtAsIs("}");
    }

    /**
     * A method without a body ends with ";".
     */
    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        txt("${header}");
        // The body is a Block, whose visit opens its own braces; a method without a body prints
        // "header;" on one line.
        if (node.getOptBody() != null) {
            nl();
            txt("${optBody}");
        } else {
            txtAsIs(";");
            nl();
        }
    }

    public void visitMethodHeader(Java5.MethodHeader node) {
        // The trailing space separates the type parameters from the result type, as in "<T> T
        // get()".
        txtif(node.getOptTypeParameters(), "${optTypeParameters} ");
        txt("${resultType} ${name}");
        arguments(node.getOptFormalParameterList());
        if (node.sizeOptExceptionList() > 0) {
            txtAsIs(" throws ");
            list(node.getOptExceptionList(), ", ");
        }
    }

    public void visitFormalParameter(Java5.FormalParameter node) {
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        // The name is a VariableDeclaratorId, so brackets written after it, as in "String args[]",
        // are kept.
        txt("${type} ${name}");
    }

    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        // For example "String... args"; the ellipsis sits right after the type.
        txt("${type}... ${name}");
    }

    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        nl();
        // An instance initializer prints as a bare block among the members.
        txt("${block}");
    }

    public void visitStaticInitializer(Java5.StaticInitializer node) {
        nl();
        txtAsIs("static");
        nl();
        // The keyword stands on its own line above the block.
        txt("${block}");
    }

    /**
     * The explicit constructor invocation, if any, is the first statement of the body.
     */
    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        // A generic constructor prints its type parameters before the name, as in "<T> Foo(T t)".
        txtif(node.getOptTypeParameters(), "${optTypeParameters} ");
        txt("${name}");
        arguments(node.getOptFormalParameterList());
        if (node.sizeOptExceptionList() > 0) {
            txtAsIs(" throws ");
            list(node.getOptExceptionList(), ", ");
        }
        nl();
        // The constructor body is printed here rather than through a Block, because the explicit
        // constructor invocation is kept apart from the other statements and has to be printed
        // first.
        block_nl();
        txt("${optExplicitConstructorInvocation?}");
        list(node.getOptBlockStatementList());
        unblock_nl();
    }

    public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
        // For example "this(a);" or, with type arguments, "<T>this(a);".
        txt("${optTypeArguments?}this");
        arguments(node.getOptArgumentList());
        txtAsIs(";");
        nl();
    }

    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
        // A qualified call prints the qualifier first, as in "outer.super(x);".
        txtif(node.getOptQualification(), "${optQualification}.");
        txt("${optTypeArguments?}super");
        arguments(node.getOptArgumentList());
        txtAsIs(";");
        nl();
    }

    /**
     * The argument list is printed only when it is not empty.
     */
    public void visitEnumConstant(Java5.EnumConstant node) {
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        txt("${name}");
        // A constant without arguments prints as its bare name, so "A" stays "A" and never becomes
        // "A()".
        if (node.sizeOptArgumentList() > 0) {
            arguments(node.getOptArgumentList());
        }
        // A constant with a class body prints that body in braces on the lines below.
        if (node.getOptTypeBody() != null) {
            nl();
            body(node.getOptTypeBody());
        }
    }

    public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
        nl();
        javadoc(node.getJavadoc());
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        // For example "int value() default 0;"; without a default value only "int value();" is
        // printed.
        txt("${type} ${name}()");
        txtif(node.getOptDefaultValue(), " default ${optDefaultValue}");
        txtAsIs(";");
        nl();
    }

    // statements

    public void visitBlock(Java5.Block node) {
        block_nl();
        // Each statement ends its own line, so no separator is needed.
        list(node.getOptStatementList());
        unblock_nl();
    }

    public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
        // The ";" is added here because the declaration itself prints none.
        txt("${declaration};");
        nl();
    }

    /**
     * Prints no ";", since the declaration also stands in the init part of a for statement.
     */
    public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
        list(node.getOptAnnotationList());
        modifiers(node.getModifiers());
        // The type and a space, then the declarators, as in "final int i = 0, j".
        txt("${type} ");
        list(node.getDeclaratorList(), ", ");
    }

    public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
        // A local class prints like any class declaration, with the line break that starts it.
        txt("${declaration}");
    }

    public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
        txt("${declaration}");
    }

    public void visitEmptyStatement(Java5.EmptyStatement node) {
        txtAsIs(";");
        nl();
    }

    public void visitLabeledStatement(Java5.LabeledStatement node) {
        // The label stands on its own line and the statement follows at the same depth, as in
        // "outer:" above a for statement.
        txt("${label}:");
        nl();
        txt("${statement}");
    }

    public void visitExpressionStatement(Java5.ExpressionStatement node) {
        txt("${statementExpression};");
        nl();
    }

    /**
     * With an else part, a then part that is no block is put in braces, so that an inner if
     * without else cannot take the else when the text is read again.
     */
    public void visitIfStatement(Java5.IfStatement node) {
        txt("if (${condition})");
        nl();
        Java5.Statement then = node.getThenStatement();
        // For "if (a) if (b) x(); else y();" with the else on the outer if, the then part is the
        // inner if, which is not a Block, so it is wrapped in braces; printed bare, the else would
        // bind to "if (b)".
        if (node.getOptElseStatement() != null && !(then instanceof Java5.Block)) {
            block_nl();
            process(then);
            unblock_nl();
        } else {
            nested(then);
        }
        if (node.getOptElseStatement() != null) {
            // "else" gets its own line below the then part, and its statement is placed by nested
            // like any other.
            txtAsIs("else");
            nl();
            nested(node.getOptElseStatement());
        }
    }

    public void visitAssertStatement(Java5.AssertStatement node) {
        txt("assert ${condition}");
        txtif(node.getOptMessage(), " : ${optMessage}");
        txtAsIs(";");
        nl();
    }

    public void visitSwitchStatement(Java5.SwitchStatement node) {
        txt("switch (${condition})");
        nl();
        block_nl();
        // Labels and statement groups come from one list; labels stay at the depth of the braces
        // and each group indents itself.
        list(node.getOptElementList());
        unblock_nl();
    }

    /**
     * The statements after a group of labels, one step deeper than the labels.
     */
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        // This incIndent/popIndent pair must stay balanced, or every label that follows shifts.
        incIndent();
        list(node.getStatementList());
        popIndent();
    }

    public void visitSwitchLabel(Java5.SwitchLabel node) {
        // For example "case 1:" on its own line.
        txt("case ${label}:");
        nl();
    }

    public void visitDefaultSwitchLabel(Java5.DefaultSwitchLabel node) {
        txtAsIs("default:");
        nl();
    }

    public void visitWhileStatement(Java5.WhileStatement node) {
        txt("while (${condition})");
        nl();
        nested(node.getBody());
    }

    public void visitDoStatement(Java5.DoStatement node) {
        txtAsIs("do");
        nl();
        // nested keeps the closing "while" at the depth of "do", below the body.
        nested(node.getBody());
        txt("while (${condition});");
        nl();
    }

    public void visitBasicForStatement(Java5.BasicForStatement node) {
        // Missing parts print nothing, so a loop with no init, condition or update prints "for (;
        // ; )"; updates are joined as in "i++, j--".
        txt("for (${optInit?}; ${optCondition?}; ");
        list(node.getOptForUpdateStatementExpressionList(), ", ");
        txtAsIs(")");
        nl();
        nested(node.getBody());
    }

    public void visitStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
        // For example "i = 0, j = 1" as the init part.
        list(node.getStatementExpressionList(), ", ");
    }

    public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
        // No ";" follows the declaration here, because the for template supplies it.
        txt("${declaration}");
    }

    public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
        // The parameter is a formal parameter, as in "for (String s : list)".
        txt("for (${parameter} : ${expression})");
        nl();
        nested(node.getBody());
    }

    public void visitBreakStatement(Java5.BreakStatement node) {
        txtAsIs("break");
        // The label is printed only when present: "break;" or "break outer;".
        txtif(node.getOptLabel(), " ${optLabel}");
        txtAsIs(";");
        nl();
    }

    public void visitContinueStatement(Java5.ContinueStatement node) {
        txtAsIs("continue");
        txtif(node.getOptLabel(), " ${optLabel}");
        txtAsIs(";");
        nl();
    }

    public void visitReturnStatement(Java5.ReturnStatement node) {
        txtAsIs("return");
        // A bare "return;" when there is no expression.
        txtif(node.getOptExpression(), " ${optExpression}");
        txtAsIs(";");
        nl();
    }

    public void visitThrowStatement(Java5.ThrowStatement node) {
        txt("throw ${expression};");
        nl();
    }

    public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
        txt("synchronized (${expression})");
        nl();
        // The lock expression is in parentheses and the block follows on the next line.
        txt("${block}");
    }

    public void visitTryStatement(Java5.TryStatement node) {
        txtAsIs("try");
        nl();
        txt("${block}");
        // Each catch clause prints its own header and block; with only a finally part this list
        // prints nothing.
        list(node.getOptCatchClauseList());
        if (node.getOptFinallyBlock() != null) {
            txtAsIs("finally");
            nl();
            txt("${optFinallyBlock}");
        }
    }

    public void visitCatchClause(Java5.CatchClause node) {
        // For example "catch (IOException e)" above its block.
        txt("catch (${parameter})");
        nl();
        txt("${block}");
    }

    // literals and primaries

    public void visitIntegerLiteral(Java5.IntegerLiteral node) {
        // The stored text goes out through txtAsIs, not txt, so it is not read as a template.
        txtAsIs(node.getValue());
    }

    public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) {
        txtAsIs(node.getValue());
    }

    public void visitCharacterLiteral(Java5.CharacterLiteral node) {
        txtAsIs(node.getValue());
    }

    public void visitStringLiteral(Java5.StringLiteral node) {
        txtAsIs(node.getValue());
    }

    public void visitBooleanLiteral(Java5.BooleanLiteral node) {
        txtAsIs(node.getValue());
    }

    public void visitNullLiteral(Java5.NullLiteral node) {
        txtAsIs("null");
    }

    public void visitClassLiteral(Java5.ClassLiteral node) {
        txt("${type}.class");
    }

    public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
        // For example "Outer.this", or just "this" without a class name.
        txtif(node.getOptClassName(), "${optClassName}.");
        txtAsIs("this");
    }

    public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
        // The only place where expression parentheses are printed.
        txt("(${expression})");
    }

    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
        // For example "new <T>Foo<String>(a)"; a qualifier, when present, stands before the type
        // with a dot.
        txt("new ${optConstructorTypeArguments?}");
        txtif(node.getOptQualification(), "${optQualification}.");
        txt("${type}${optTypeArguments?}");
        arguments(node.getOptArgumentList());
        // An anonymous class prints its body in braces below the creation expression.
        if (node.getOptTypeBody() != null) {
            nl();
            body(node.getOptTypeBody());
        }
    }

    public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        // For example "outer.new Inner(x)".
        txt("${qualification}.new ${optConstructorTypeArguments?}${type}${optTypeArguments?}");
        arguments(node.getOptArgumentList());
        if (node.getOptTypeBody() != null) {
            nl();
            body(node.getOptTypeBody());
        }
    }

    public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        txt("${expression}.${name}");
    }

    public void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        txtif(node.getOptClassName(), "${optClassName}.");
        txt("super.${name}");
    }

    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
        // An unqualified call prints as "f(x)", a qualified one as "a.b.<T>f(x)".
        txtif(node.getOptQualification(), "${optQualification}.");
        txt("${optTypeArguments?}${name}");
        arguments(node.getOptArgumentList());
    }

    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
        // For example "list.get(0)" or "list.<T>get(0)".
        txt("${expression}.${optTypeArguments?}${name}");
        arguments(node.getOptArgumentList());
    }

    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
        // For example "Outer.super.m()" or "super.m()".
        txtif(node.getOptClassName(), "${optClassName}.");
        txt("super.${optTypeArguments?}${name}");
        arguments(node.getOptArgumentList());
    }

    public void visitArrayAccess(Java5.ArrayAccess node) {
        txt("${expression}[${index}]");
    }

    /**
     * The sized dimensions first, then the empty ones: new int[n][].
     */
    public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
        txt("new ${type}");
        // Each sized dimension in brackets, then the empty ones: "new int[n][]" has one
        // expression, n, and dim 1.
        for (Java5.Expression e : node.getExprList()) {
            txtAsIs("[");
            process(e);
            txtAsIs("]");
        }
        dims(node.getDim());
    }

    public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
        txt("new ${type}");
        dims(node.getDim());
        // The space keeps the initializer apart from the brackets, as in "new int[] {1, 2}".
        txt(" ${initializer}");
    }

    // unary and binary expressions

    public void visitExpressionName(Java5.ExpressionName node) {
        txt("${name}");
    }

    public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
        // The sign is printed twice after the operand, so a plus sign gives "i++".
        String sign = Java5.toString(node.getSign());
        txt("${expression}");
        txtAsIs(sign + sign);
    }

    public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
        String sign = Java5.toString(node.getSign());
        txtAsIs(sign + sign);
        txt("${expression}");
    }

    /**
     * A space keeps "- -x" and "- --x" from running together into a decrement.
     */
    public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
        txtAsIs(Java5.toString(node.getSign()));
        Java5.Expression e = node.getExpression();
        // For a minus sign over "-x" this prints "-", then " ", then "-x", giving "- -x"; an
        // operand that is no unary or prefix expression follows the sign directly, as in "-x".
        txtif(e instanceof Java5.UnaryAdditiveExpression || e instanceof Java5.PreAdditiveExpression, " ");
        txt("${expression}");
    }

    public void visitComplementExpression(Java5.ComplementExpression node) {
        // The LOGICAL sign prints "!", any other sign prints "~".
        txtAsIs(node.getSign() == Java5.ComplementSign.LOGICAL ? "!" : "~");
        txt("${expression}");
    }

    public void visitCastExpression(Java5.CastExpression node) {
        // For example "(int) x", with a space after the cast.
        txt("(${type}) ${expression}");
    }

    public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
        // Spaces go around the operator, so "a * b" is printed, with the sign text from
        // Java5.toString.
        txt("${left} " + Java5.toString(node.getSign()) + " ${right}");
    }

    public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
        txt("${left} " + Java5.toString(node.getSign()) + " ${right}");
    }

    public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
        // For example "a >> 2"; the operator text depends only on the sign.
        txt("${left} " + Java5.toString(node.getSign()) + " ${right}");
    }

    public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
        txt("${left} " + Java5.toString(node.getSign()) + " ${right}");
    }

    public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
        txt("${expression} instanceof ${type}");
    }

    public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
        // For example "a == b" or "a != b", depending on the sign.
        txt("${left} " + Java5.toString(node.getSign()) + " ${right}");
    }

    public void visitStrictAndExpression(Java5.StrictAndExpression node) {
        txt("${left} & ${right}");
    }

    public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
        txt("${left} ^ ${right}");
    }

    public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
        txt("${left} | ${right}");
    }

    public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
        txt("${left} && ${right}");
    }

    public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
        txt("${left} || ${right}");
    }

    public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
        // For example "c ? a : b".
        txt("${condition} ? ${thenExpr} : ${elseExpr}");
    }

    public void visitAssignment(Java5.Assignment node) {
        // The operator comes from the node, so compound forms such as "x += 1" keep their
        // operator.
        txt("${left} " + Java5.toString(node.getOperator()) + " ${right}");
    }

    // names

    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
        // The identifiers are joined with dots, as in "java.util.List".
        list(node.getIdentifierList(), ".");
    }

    public void visitIdentifier(Java5.Identifier node) {
        // The identifier's text is printed unchanged.
        txtAsIs(node.getValue());
    }
}
