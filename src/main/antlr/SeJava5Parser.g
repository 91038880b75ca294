header {
package com.galdafen.javatesk;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.JavaDocFilter;
import com.galdafen.java5.Java5Lexer;
import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5.*;

import antlr.TokenStream;
import antlr.TokenStreamRecognitionException;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
}

/**
 * Parser of Java 5 extended by the SE constructs (ANTLR 2.7.7). It reads the tokens of
 * com.galdafen.java5.Java5Lexer through a JavaDocFilter and builds the Java5 tree, the SE nodes
 * through SeJava5NodeFactory. The SE alternatives all start with an SE keyword, a token the lexer
 * gives only when the SE keywords were added to it, or with a token pair that Java does not allow
 * there ("do [", "<:", "return e :"), so the same parser reads plain Java files.
 * <p>
 * A syntax error ends the parse: it is reported to the message box with file, line and column,
 * and compilationUnit() returns null.
 */
class SeJava5Parser extends Parser;

options {
	importVocab = Java5;
	exportVocab = SeJava5;
	k = 2;
	defaultErrorHandler = false;
	buildAST = false;
	codeGenBitsetTestThreshold = 20;
}

{
	/**
	 * Annotations, modifier tokens, javadoc and first token read before a declaration.
	 */
	private static class Mods {
		final Token first;
		final String javadoc;
		final List<Annotation> annotations = new ArrayList<Annotation>();
		final List<Token> tokens = new ArrayList<Token>();

		Mods(Token first, String javadoc) {
			this.first = first;
			this.javadoc = javadoc;
		}
	}

	private final SeJava5Factory factory = new SeJava5NodeFactory();
	private MessageReceiverAdapter mbox;
	private File file;
	private Java5StartPositionVisitor startVisitor;
	private Java5EndPositionVisitor endVisitor;
	private JavaDocFilter javaDocFilter;
	/** The last token consumed, for end positions. */
	private Token last;
	/** Open "<" of type arguments and parameters, to match ">", ">>" and ">>>". */
	private int ltCounter;

	public void setMessageBox(MessageReceiverAdapter mbox) {
		this.mbox = mbox;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setStartVisitor(Java5StartPositionVisitor startVisitor) {
		this.startVisitor = startVisitor;
	}

	public void setEndVisitor(Java5EndPositionVisitor endVisitor) {
		this.endVisitor = endVisitor;
	}

	/**
	 * The filter that feeds this parser; it gives the javadoc comment before a declaration.
	 */
	public void setJavaDocFilter(JavaDocFilter javaDocFilter) {
		this.javaDocFilter = javaDocFilter;
	}

	public void consume() throws TokenStreamException {
		last = LT(1);
		super.consume();
	}

	/**
	 * Reports a syntax error with its file, line and column to the message box.
	 */
	public void reportError(RecognitionException e) {
		if (mbox == null) {
			super.reportError(e);
		} else {
			mbox.error(file, new Position(e.getLine(), e.getColumn()), e.getMessage());
		}
	}

	private static Position pos(Token t) {
		return new Position(t.getLine(), t.getColumn());
	}

	private Position lastPos() {
		return pos(last);
	}

	private static Identifier ident(Token t) {
		return new Identifier(pos(t), pos(t), t.getText());
	}

	private Mods mods() throws TokenStreamException {
		Token t = LT(1);
		return new Mods(t, javaDocFilter == null ? null : javaDocFilter.getJavaDoc(t));
	}

	/**
	 * The Java modifiers of m; an SE modifier left over is an error.
	 */
	private EnumSet<Modifier> javaMods(Mods m) throws SemanticException {
		List<Token> rest = new ArrayList<Token>(m.tokens);
		EnumSet<Modifier> result = TokenUtils.getModifiers(rest);
		if (!rest.isEmpty()) {
			throw error(rest.get(0), "modifier " + rest.get(0).getText() + " not allowed here");
		}
		return result;
	}

	private void noModifiers(Mods m) throws SemanticException {
		if (!m.tokens.isEmpty()) {
			throw error(m.tokens.get(0), "modifier " + m.tokens.get(0).getText() + " not allowed here");
		}
	}

	private SemanticException error(Token t, String text) {
		return new SemanticException(text, getFilename(), t.getLine(), t.getColumn());
	}

	private static Type arrayOf(Type t, int dim, Position end) {
		if (dim == 0) {
			return t;
		}
		if (t instanceof ArrayType) {
			ArrayType a = (ArrayType) t;
			return new ArrayType(end, a.getType(), a.getDim() + dim);
		}
		return new ArrayType(end, t, dim);
	}

	private static QualifiedParameterizedIdentifier typeName(QualifiedIdentifier qid) {
		List<ParameterizedIdentifier> l = new ArrayList<ParameterizedIdentifier>();
		for (Identifier id : qid.getIdentifierList()) {
			l.add(new ParameterizedIdentifier(id, null));
		}
		return new QualifiedParameterizedIdentifier(l);
	}

	private static QualifiedIdentifier qualifier(List<Identifier> ids) {
		return ids.size() == 0 ? null : new QualifiedIdentifier(ids);
	}

	/**
	 * The Java version the lexer was set to (3, 4 or 5).
	 */
	private int version() {
		TokenStream in = javaDocFilter == null ? null : javaDocFilter.getInput();
		return in instanceof Java5Lexer ? ((Java5Lexer) in).getVersion() : 5;
	}

	/**
	 * Rejects a construct that Java before version 5 lacks.
	 */
	private void since5(Token t, String construct) throws SemanticException {
		if (version() < 5) {
			throw error(t, construct + " not supported in Java " + version());
		}
	}

	/**
	 * e as the primary before ".name", ".new", ".super" or "#": an expression that is no primary
	 * (a name, thrown) is put in parentheses, which Java reads the same way.
	 */
	private Primary primaryOf(Expression e, Token t) {
		if (e instanceof Primary) {
			return (Primary) e;
		}
		Position start = startVisitor == null ? pos(t) : startVisitor.getStartPosition(e);
		Position end = endVisitor == null ? pos(t) : endVisitor.getEndPosition(e);
		return new ParenthesizedExpression(start, end, e);
	}

	/**
	 * e, which must be a method invocation (filters, checked pre, update, do).
	 */
	private MethodInvocation invocation(Expression e, Token t) throws SemanticException {
		if (e instanceof MethodInvocation) {
			return (MethodInvocation) e;
		}
		Position p = startVisitor == null ? pos(t) : startVisitor.getStartPosition(e);
		throw new SemanticException("method invocation expected", getFilename(), p.getLine(), p.getColumn());
	}
}

// ===================================================================== compilation unit

compilationUnit returns [CompilationUnit unit = null]
	{
		Token first = LT(1);
		PackageDeclaration p = null;
		List<ImportDeclaration> imports = new ArrayList<ImportDeclaration>();
		List<TypeDeclaration> types = new ArrayList<TypeDeclaration>();
		ImportDeclaration i = null;
		TypeDeclaration t = null;
	}
	:	( ( annotations PACKAGE ) => p=packageDeclaration )?
		( i=importDeclaration { imports.add(i); } )*
		( t=typeDeclaration { if (t != null) types.add(t); } )*
		e:EOF
		{ unit = new CompilationUnit(pos(first), pos(e), p, imports, types); }
	;
	exception
	catch [RecognitionException ex] {
		reportError(ex);
		unit = null;
	}
	catch [TokenStreamRecognitionException ex] {
		// reported by the lexer
		unit = null;
	}

packageDeclaration returns [PackageDeclaration p = null]
	{ Token first = LT(1); List<Annotation> a = null; QualifiedIdentifier n = null; }
	:	a=annotations PACKAGE n=qualifiedIdentifier SEMICOLON
		{ p = new PackageDeclaration(pos(first), lastPos(), a, n); }
	;

importDeclaration returns [ImportDeclaration d = null]
	{ QualifiedIdentifier n; boolean isStatic = false; boolean all = false; }
	:	f:IMPORT ( s:STATIC { isStatic = true; since5(s, "static import"); } )? n=qualifiedIdentifier ( DOT MULT { all = true; } )? SEMICOLON
		{
			if (isStatic) {
				d = all ? (ImportDeclaration) new StaticImportOnDemandDeclaration(pos(f), lastPos(), n)
					: new SingleStaticImportDeclaration(pos(f), lastPos(), n);
			} else {
				d = all ? (ImportDeclaration) new TypeImportOnDemandDeclaration(pos(f), lastPos(), n)
					: new SingleTypeImportDeclaration(pos(f), lastPos(), n);
			}
		}
	;

typeDeclaration returns [TypeDeclaration t = null]
	{ Mods m; }
	:	m=modifiers t=typeDeclarationRest[m]
	|	SEMICOLON
	;

typeDeclarationRest [Mods m] returns [TypeDeclaration t = null]
	:	t=classDeclaration[m]
	|	t=enumDeclaration[m]
	|	t=interfaceDeclaration[m]
	|	t=annotationTypeDeclaration[m]
	|	t=seClassDeclaration[m];

// ===================================================================== modifiers and annotations

modifiers returns [Mods m = null]
	{ m = mods(); Annotation a = null; Token t = null; }
	:	(	options { greedy = true; }
		:	a=annotation { m.annotations.add(a); }
		|	{ t = LT(1); } modifier { m.tokens.add(t); }
		)*
	;

modifier
	:	PUBLIC | PROTECTED | PRIVATE | STATIC | ABSTRACT | FINAL | NATIVE | SYNCHRONIZED
	|	TRANSIENT | VOLATILE | STRICTFP | PRIME
	;

annotations returns [List<Annotation> l = new ArrayList<Annotation>()]
	{ Annotation a; }
	:	( options { greedy = true; } : a=annotation { l.add(a); } )*
	;

annotation returns [Annotation a = null]
	{
		QualifiedIdentifier n;
		ElementValue v = null;
		ElementValuePair p = null;
		List<ElementValuePair> pairs = new ArrayList<ElementValuePair>();
	}
	:	at:AT { since5(at, "annotation"); } n=qualifiedIdentifier
		(	( LPARENT IDENTIFIER ASSIGN ) =>
			LPARENT p=elementValuePair { pairs.add(p); } ( COMMA p=elementValuePair { pairs.add(p); } )* RPARENT
			{ a = new NormalAnnotation(pos(at), lastPos(), n, pairs); }
		|	( LPARENT RPARENT ) => LPARENT RPARENT
			{ a = new NormalAnnotation(pos(at), lastPos(), n, pairs); }
		|	LPARENT v=elementValue RPARENT
			{ a = new SingleElementAnnotation(pos(at), lastPos(), n, v); }
		|	{ a = new MarkerAnnotation(pos(at), n); }
		)
	;

elementValuePair returns [ElementValuePair p = null]
	{ ElementValue v; }
	:	id:IDENTIFIER ASSIGN v=elementValue { p = new ElementValuePair(ident(id), v); }
	;

elementValue returns [ElementValue v = null]
	{ Expression e; List<ElementValue> l = new ArrayList<ElementValue>(); ElementValue x = null; }
	:	v=annotation
	|	lb:LBRACE
		(	x=elementValue { l.add(x); }
			( options { greedy = true; } : COMMA x=elementValue { l.add(x); } )*
		)?
		( COMMA )? RBRACE
		{ v = new ArrayInitializerElementValue(pos(lb), lastPos(), l); }
	|	e=conditionalExpression { v = new ConditionalExpressionElementValue(e); }
	;

// ===================================================================== names and types

qualifiedIdentifier returns [QualifiedIdentifier q = null]
	{ List<Identifier> l = new ArrayList<Identifier>(); }
	:	a:IDENTIFIER { l.add(ident(a)); }
		( options { greedy = true; } : DOT b:IDENTIFIER { l.add(ident(b)); } )*
		{ q = new QualifiedIdentifier(l); }
	;

qualifiedIdentifierList returns [List<QualifiedIdentifier> l = new ArrayList<QualifiedIdentifier>()]
	{ QualifiedIdentifier q; }
	:	q=qualifiedIdentifier { l.add(q); } ( COMMA q=qualifiedIdentifier { l.add(q); } )*
	;

resultType returns [OptionalType t = null]
	:	v:VOID { t = new VoidType(pos(v), pos(v)); }
	|	t=type
	;

type returns [Type t = null]
	{ int d; }
	:	( t=primitiveType | t=classType ) d=dims { t = arrayOf(t, d, lastPos()); }
	;

dims returns [int d = 0]
	:	( options { greedy = true; } : LBRACKET RBRACKET { d++; } )*
	;

primitiveType returns [PrimitiveType t = null]
	{ Token f = LT(1); Position p = pos(f); }
	:	BOOLEAN { t = new BooleanType(p, p); }
	|	BYTE { t = new IntegralType(p, p, NumericTypeKind.BYTE); }
	|	SHORT { t = new IntegralType(p, p, NumericTypeKind.SHORT); }
	|	INT { t = new IntegralType(p, p, NumericTypeKind.INT); }
	|	LONG { t = new IntegralType(p, p, NumericTypeKind.LONG); }
	|	CHAR { t = new IntegralType(p, p, NumericTypeKind.CHAR); }
	|	FLOAT { t = new FloatingPointType(p, p, NumericTypeKind.FLOAT); }
	|	DOUBLE { t = new FloatingPointType(p, p, NumericTypeKind.DOUBLE); }
	;

classType returns [QualifiedParameterizedIdentifier t = null]
	{ List<ParameterizedIdentifier> l = new ArrayList<ParameterizedIdentifier>(); ParameterizedIdentifier p = null; }
	:	p=parameterizedIdentifier { l.add(p); }
		( options { greedy = true; } : DOT p=parameterizedIdentifier { l.add(p); } )*
		{ t = new QualifiedParameterizedIdentifier(l); }
	;

parameterizedIdentifier returns [ParameterizedIdentifier p = null]
	{ TypeArguments a = null; }
	:	id:IDENTIFIER ( options { greedy = true; } : a=typeArguments )?
		{ p = new ParameterizedIdentifier(ident(id), a); }
	;

classTypeList returns [List<QualifiedParameterizedIdentifier> l = new ArrayList<QualifiedParameterizedIdentifier>()]
	{ QualifiedParameterizedIdentifier t; }
	:	t=classType { l.add(t); } ( COMMA t=classType { l.add(t); } )*
	;

referenceType returns [ReferenceType t = null]
	{ Type p; int d = 0; }
	:	t=classType d=dims { t = (ReferenceType) arrayOf(t, d, lastPos()); }
	|	p=primitiveType LBRACKET RBRACKET d=dims { t = (ReferenceType) arrayOf(p, d + 1, lastPos()); }
	;

typeArguments returns [TypeArguments t = null]
	{
		int level = ltCounter;
		List<ActualTypeArgument> l = new ArrayList<ActualTypeArgument>();
		ActualTypeArgument a = null;
	}
	:	lt:LTHN { ltCounter++; since5(lt, "generic type"); }
		a=typeArgument { l.add(a); }
		( options { greedy = true; } : COMMA a=typeArgument { l.add(a); } )*
		( options { generateAmbigWarnings = false; } : typeArgumentsEnd )?
		{
			if (level == 0 && ltCounter != 0) {
				ltCounter = 0;
				throw error(last, "unbalanced type arguments");
			}
			t = new TypeArguments(pos(lt), lastPos(), l);
		}
	;

typeArgumentsEnd
	:	GTHN { ltCounter -= 1; }
	|	RSHIFT { ltCounter -= 2; }
	|	URSHIFT { ltCounter -= 3; }
	;

typeArgument returns [ActualTypeArgument a = null]
	{ ReferenceType t; }
	:	t=referenceType { a = new ReferenceTypeActualTypeArgument(t); }
	|	q:QUESTION
		(	options { generateAmbigWarnings = false; }
		:	EXTENDS t=referenceType { a = new ExtendsWildcardActualTypeArgument(pos(q), t); }
		|	SUPER t=referenceType { a = new SuperWildcardActualTypeArgument(pos(q), t); }
		|	{ a = new WildcardActualTypeArgument(pos(q), pos(q)); }
		)
	;

typeParameters returns [TypeParameters t = null]
	{
		int level = ltCounter;
		List<TypeParameter> l = new ArrayList<TypeParameter>();
		TypeParameter p = null;
	}
	:	lt:LTHN { ltCounter++; since5(lt, "generic declaration"); }
		p=typeParameter { l.add(p); }
		( COMMA p=typeParameter { l.add(p); } )*
		( options { generateAmbigWarnings = false; } : typeArgumentsEnd )?
		{
			if (level == 0 && ltCounter != 0) {
				ltCounter = 0;
				throw error(last, "unbalanced type parameters");
			}
			t = new TypeParameters(pos(lt), lastPos(), l);
		}
	;

typeParameter returns [TypeParameter p = null]
	{
		QualifiedParameterizedIdentifier b = null, c = null;
		List<QualifiedParameterizedIdentifier> l = new ArrayList<QualifiedParameterizedIdentifier>();
	}
	:	id:IDENTIFIER ( options { greedy = true; } : EXTENDS b=classType ( BIT_AND c=classType { l.add(c); } )* )?
		{ p = new TypeParameter(ident(id), b, l); }
	;

// ===================================================================== type declarations

classDeclaration [Mods m] returns [ClassDeclaration c = null]
	{
		TypeParameters tp = null;
		QualifiedParameterizedIdentifier sup = null;
		List<QualifiedParameterizedIdentifier> il = new ArrayList<QualifiedParameterizedIdentifier>();
		TypeBody b = null;
	}
	:	CLASS id:IDENTIFIER ( tp=typeParameters )? ( EXTENDS sup=classType )? ( IMPLEMENTS il=classTypeList )?
		b=classBody
		{ c = new ClassDeclaration(pos(m.first), lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), tp, sup, il); }
	;

interfaceDeclaration [Mods m] returns [InterfaceDeclaration c = null]
	{
		TypeParameters tp = null;
		List<QualifiedParameterizedIdentifier> il = new ArrayList<QualifiedParameterizedIdentifier>();
		TypeBody b = null;
	}
	:	INTERFACE id:IDENTIFIER ( tp=typeParameters )? ( EXTENDS il=classTypeList )? b=classBody
		{ c = new InterfaceDeclaration(pos(m.first), lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), tp, il); }
	;

enumDeclaration [Mods m] returns [EnumDeclaration c = null]
	{
		List<QualifiedParameterizedIdentifier> il = new ArrayList<QualifiedParameterizedIdentifier>();
		List<EnumConstant> constants = new ArrayList<EnumConstant>();
		List<MemberDeclaration> members = new ArrayList<MemberDeclaration>();
		EnumConstant k = null;
		MemberDeclaration d = null;
	}
	:	ENUM id:IDENTIFIER ( IMPLEMENTS il=classTypeList )?
		lb:LBRACE
		(	k=enumConstant { constants.add(k); }
			( options { greedy = true; } : COMMA k=enumConstant { constants.add(k); } )*
		)?
		( COMMA )?
		( SEMICOLON ( d=classBodyDeclaration { if (d != null) members.add(d); } )* )?
		RBRACE
		{
			TypeBody b = new TypeBody(pos(lb), lastPos(), members);
			c = new EnumDeclaration(pos(m.first), lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), il, constants);
		}
	;

enumConstant returns [EnumConstant c = null]
	{
		Mods m = mods();
		List<Annotation> a = null;
		List<Expression> args = new ArrayList<Expression>();
		TypeBody b = null;
	}
	:	a=annotations id:IDENTIFIER ( args=arguments )? ( b=classBody )?
		{ c = new EnumConstant(pos(m.first), lastPos(), m.javadoc, a, ident(id), args, b); }
	;

annotationTypeDeclaration [Mods m] returns [AnnotationTypeDeclaration c = null]
	{ List<MemberDeclaration> members = new ArrayList<MemberDeclaration>(); MemberDeclaration d = null; }
	:	at:AT INTERFACE id:IDENTIFIER { since5(at, "annotation type"); }
		lb:LBRACE ( d=annotationTypeElement { if (d != null) members.add(d); } )* RBRACE
		{
			TypeBody b = new TypeBody(pos(lb), lastPos(), members);
			c = new AnnotationTypeDeclaration(pos(m.first), lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id));
		}
	;

annotationTypeElement returns [MemberDeclaration d = null]
	{ Mods m; Type t = null; ElementValue v = null; }
	:	m=modifiers
		(	d=typeDeclarationRest[m]
		|	( type IDENTIFIER LPARENT ) =>
			t=type id:IDENTIFIER LPARENT RPARENT ( DEFAULT v=elementValue )? SEMICOLON
			{ d = new AnnotationTypeElementDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), t, ident(id), v); }
		|	d=fieldRest[m]
		)
	|	SEMICOLON
	;

classBody returns [TypeBody b = null]
	{ List<MemberDeclaration> members = new ArrayList<MemberDeclaration>(); MemberDeclaration d = null; }
	:	lb:LBRACE ( d=classBodyDeclaration { if (d != null) members.add(d); } )* RBRACE
		{ b = new TypeBody(pos(lb), lastPos(), members); }
	;

classBodyDeclaration returns [MemberDeclaration d = null]
	{ Mods m; }
	:	m=modifiers d=memberRest[m]
	|	SEMICOLON
	;

memberRest [Mods m] returns [MemberDeclaration d = null]
	{ Block b = null; TypeParameters tp = null; OptionalType t = null; }
	:	( ( SPECIFICATION | MEDIATOR | REACTION | SCENARIO )? ( CLASS | ENUM | INTERFACE | AT ) ) =>
		d=typeDeclarationRest[m]
	|	b=block
		{
			boolean isStatic = javaMods(m).contains(Modifier.STATIC);
			if (m.tokens.size() > (isStatic ? 1 : 0) || !m.annotations.isEmpty()) {
				throw error(m.first, "only static allowed before an initializer");
			}
			d = isStatic ? (MemberDeclaration) new StaticInitializer(pos(m.first), lastPos(), b)
				: new InstanceInitializer(pos(m.first), lastPos(), b);
		}
	|	d=seMember[m]
	|	( tp=typeParameters )?
		(	( IDENTIFIER LPARENT ) => d=constructorRest[m, tp]
		|	( resultType IDENTIFIER LPARENT ) => t=resultType d=methodRest[m, tp, t]
		|	{ if (tp != null) throw error(LT(1), "method expected after type parameters"); }
			d=fieldRest[m]
		)
	;

fieldRest [Mods m] returns [FieldDeclaration d = null]
	{ Type t; List<VariableDeclarator> l = null; }
	:	t=type l=variableDeclarators SEMICOLON
		{ d = new FieldDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), t, l); }
	;

methodRest [Mods m, TypeParameters tp, OptionalType t] returns [MethodDeclaration d = null]
	{ MethodHeader h; Block b = null; }
	:	h=methodHeaderRest[tp, t] ( b=block | SEMICOLON )
		{ d = new MethodDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), h, b); }
	;

/** A method header from its name on, the type parameters and the result type given. */
methodHeaderRest [TypeParameters tp, OptionalType t] returns [MethodHeader h = null]
	{
		List<OperationFormalParameter> params;
		List<QualifiedIdentifier> throwsList = new ArrayList<QualifiedIdentifier>();
		int d = 0;
	}
	:	id:IDENTIFIER params=formalParameters d=dims ( THROWS throwsList=qualifiedIdentifierList )?
		{
			if (d > 0) {
				if (!(t instanceof Type)) throw error(id, "void cannot be an array");
				t = arrayOf((Type) t, d, lastPos());
			}
			h = new MethodHeader(lastPos(), tp, t, ident(id), params, throwsList);
		}
	;

methodHeader returns [MethodHeader h = null]
	{ TypeParameters tp = null; OptionalType t = null; }
	:	( tp=typeParameters )? t=resultType h=methodHeaderRest[tp, t]
	;

constructorRest [Mods m, TypeParameters tp] returns [ConstructorDeclaration d = null]
	{
		List<OperationFormalParameter> params;
		List<QualifiedIdentifier> throwsList = new ArrayList<QualifiedIdentifier>();
		ExplicitConstructorInvocation eci = null;
		List<BlockStatement> l = new ArrayList<BlockStatement>();
		BlockStatement s = null;
	}
	:	id:IDENTIFIER params=formalParameters ( THROWS throwsList=qualifiedIdentifierList )?
		LBRACE
		(	( ( typeArguments )? ( THIS | SUPER ) LPARENT ) => eci=explicitConstructorInvocation
		|	( qualifiedSuperInvocation ) => eci=qualifiedSuperInvocation
		)?
		( s=blockStatement { l.add(s); } )*
		RBRACE
		{ d = new ConstructorDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), tp, ident(id), params, throwsList, eci, l); }
	;

explicitConstructorInvocation returns [ExplicitConstructorInvocation e = null]
	{ Token f = LT(1); TypeArguments a = null; List<Expression> args = null; }
	:	( a=typeArguments )?
		(	THIS args=arguments SEMICOLON
			{ e = new ThisExplicitConstructorInvocation(pos(f), lastPos(), a, args); }
		|	SUPER args=arguments SEMICOLON
			{ e = new SuperExplicitConstructorInvocation(pos(f), lastPos(), a, args, null); }
		)
	;

/** outer.super(...); an outer instance given by a name is kept in parentheses as a primary. */
qualifiedSuperInvocation returns [ExplicitConstructorInvocation e = null]
	{
		Token f = LT(1);
		QualifiedIdentifier n = null;
		Expression q = null;
		TypeArguments a = null;
		List<Expression> args = null;
	}
	:	(	( qualifiedIdentifier DOT ) => n=qualifiedIdentifier { q = new ExpressionName(n); }
		|	q=primaryExpression
		)
		DOT ( a=typeArguments )? SUPER args=arguments SEMICOLON
		{ e = new SuperExplicitConstructorInvocation(pos(f), lastPos(), a, args, primaryOf(q, f)); }
	;

formalParameters returns [List<OperationFormalParameter> l = new ArrayList<OperationFormalParameter>()]
	{ OperationFormalParameter p; }
	:	LPARENT ( p=formalParameter { l.add(p); } ( COMMA p=formalParameter { l.add(p); } )* )? RPARENT
	;

formalParameter returns [OperationFormalParameter p = null]
	{ Mods m; Type t = null; int d = 0; boolean varArity = false; }
	:	m=modifiers t=type ( v:VARARG { varArity = true; since5(v, "variable arity parameter"); } )? id:IDENTIFIER d=dims
		{
			t = arrayOf(t, d, lastPos());
			p = varArity ? (OperationFormalParameter) new VariableArityFormalParameter(pos(m.first), m.annotations, javaMods(m), t, ident(id))
				: new FormalParameter(pos(m.first), m.annotations, javaMods(m), t, ident(id));
		}
	;

/** A formal parameter that may not have variable arity (catch, enhanced for). */
simpleFormalParameter returns [FormalParameter p = null]
	{ Mods m; Type t = null; int d = 0; }
	:	m=modifiers t=type id:IDENTIFIER d=dims
		{ p = new FormalParameter(pos(m.first), m.annotations, javaMods(m), arrayOf(t, d, lastPos()), ident(id)); }
	;

variableDeclarators returns [List<VariableDeclarator> l = new ArrayList<VariableDeclarator>()]
	{ VariableDeclarator v; }
	:	v=variableDeclarator { l.add(v); } ( COMMA v=variableDeclarator { l.add(v); } )*
	;

variableDeclarator returns [VariableDeclarator v = null]
	{ VariableDeclaratorId id; VariableInitializer i = null; }
	:	id=variableDeclaratorId ( ASSIGN i=variableInitializer )?
		{ v = new VariableDeclarator(id, i); }
	;

variableDeclaratorId returns [VariableDeclaratorId v = null]
	{ int d; }
	:	id:IDENTIFIER d=dims { v = new VariableDeclaratorId(lastPos(), ident(id), d); }
	;

variableInitializer returns [VariableInitializer i = null]
	{ Expression e; }
	:	i=arrayInitializer
	|	e=expression { i = new ExpressionVariableInitializer(e); }
	;

arrayInitializer returns [ArrayInitializer a = null]
	{ List<VariableInitializer> l = new ArrayList<VariableInitializer>(); VariableInitializer i = null; }
	:	lb:LBRACE
		(	i=variableInitializer { l.add(i); }
			( options { greedy = true; } : COMMA i=variableInitializer { l.add(i); } )*
		)?
		( COMMA )?
		RBRACE
		{ a = new ArrayInitializer(pos(lb), lastPos(), l); }
	;

// ===================================================================== SE declarations

seClassDeclaration [Mods m] returns [TypeDeclaration c = null]
	{
		int kind = LA(1);
		TypeParameters tp = null;
		QualifiedParameterizedIdentifier sup = null;
		List<QualifiedParameterizedIdentifier> il = new ArrayList<QualifiedParameterizedIdentifier>();
		List<SE_ClassRefinement> refinements = new ArrayList<SE_ClassRefinement>();
		SE_ClassRefinement r = null;
		TypeBody b = null;
	}
	:	( SPECIFICATION | MEDIATOR | REACTION | SCENARIO ) CLASS
		id:IDENTIFIER ( tp=typeParameters )? ( EXTENDS sup=classType )? ( IMPLEMENTS il=classTypeList )?
		( { kind == SPECIFICATION }? r=classRefinement { refinements.add(r); } )*
		b=classBody
		{
			Position start = pos(m.first);
			switch (kind) {
			case SPECIFICATION:
				c = factory.createSE_SpecificationClassDeclaration(start, lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), tp, sup, il, refinements);
				break;
			case MEDIATOR:
				c = factory.createSE_MediatorClassDeclaration(start, lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), tp, sup, il);
				break;
			case REACTION:
				c = factory.createSE_ReactionMediatorClassDeclaration(start, lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), tp, sup, il);
				break;
			default:
				c = factory.createSE_ScenarioClassDeclaration(start, lastPos(), b, m.javadoc, m.annotations, javaMods(m), ident(id), tp, sup, il);
			}
		}
	;

classRefinement returns [SE_ClassRefinement r = null]
	{ QualifiedParameterizedIdentifier refined, up = null, down = null; }
	:	f:REFINES refined=classType UP up=classType DOWN down=classType
		{ r = factory.createSE_ClassRefinement(pos(f), refined, up, down); }
	;

seMember [Mods m] returns [MemberDeclaration d = null]
	{
		Block b = null;
		MethodHeader h = null;
		Type t = null;
		List<VariableDeclarator> l = null;
		VariableDeclarator v = null;
	}
	:	INVARIANT id:IDENTIFIER LPARENT ( s:STRING_LITERAL )? RPARENT b=block
		{
			List<Token> rest = new ArrayList<Token>(m.tokens);
			EnumSet<SeModifiers> seMods = TokenUtils.getSeModifiers(rest);
			EnumSet<Modifier> javaMods = TokenUtils.getModifiers(rest);
			d = factory.createSE_InvariantDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods, seMods,
				ident(id), s == null ? null : s.getText(), b);
		}
	|	SPECIFICATION h=methodHeader d=operationSpecificationRest[m, h, false]
	|	( REACTION SPECIFICATION ) => REACTION SPECIFICATION h=methodHeader d=operationSpecificationRest[m, h, true]
	|	REACTION h=methodHeader ( b=block | SEMICOLON { b = null; } )
		{ d = factory.createSE_ReactionMediatorMethodDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), h, b); }
	|	MEDIATOR h=methodHeader ( b=block | SEMICOLON { b = null; } )
		{ d = factory.createSE_MediatorMethodDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), h, b); }
	|	( IMPLEMENTATION LBRACE ) => IMPLEMENTATION b=block
		{ d = factory.createSE_ImplementationInitializer(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), b); }
	|	IMPLEMENTATION t=type v=variableDeclarator { l = new ArrayList<VariableDeclarator>(); l.add(v); }
		// the commas between the declarators may be left out
		( ( COMMA )? v=variableDeclarator { l.add(v); } )* SEMICOLON
		{
			noModifiers(m);
			d = factory.createSE_ImplementationFieldDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, t, l);
		}
	|	UPDATE b=block
		{ d = factory.createSE_UpdateBlockDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), b); }
	|	STATE b=block
		{ d = factory.createSE_ScenarioStateBlock(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), b); }
	|	SCENARIO n:IDENTIFIER LPARENT RPARENT b=block
		{ d = factory.createSE_ScenarioMethodDeclaration(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), ident(n), b); }
	;

operationSpecificationRest [Mods m, MethodHeader h, boolean reaction] returns [MemberDeclaration d = null]
	{
		List<SE_OperationRefinement> refinements = new ArrayList<SE_OperationRefinement>();
		SE_OperationRefinement r = null;
		List<BlockStatement> common = new ArrayList<BlockStatement>();
		List<BlockStatement> impl = new ArrayList<BlockStatement>();
		SE_PreCondition pre = null;
		SE_PostCondition post = null;
		BlockStatement s = null;
		Block b = null;
	}
	:	( r=operationRefinement { refinements.add(r); } ( COMMA r=operationRefinement { refinements.add(r); } )* )?
		LBRACE
		( options { generateAmbigWarnings = false; } : { LA(1) != PRE || LA(2) != LBRACE }? s=blockStatement { common.add(s); } )*
		( options { greedy = true; } : p:PRE b=block { pre = factory.createSE_PreCondition(pos(p), b); } )?
		( options { greedy = true; } : q:POST b=block { post = factory.createSE_PostCondition(pos(q), b); } )?
		( s=blockStatement { impl.add(s); } )*
		RBRACE
		{
			if (reaction) {
				d = factory.createSE_ReactionSpecification(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), h, refinements, common, pre, post, impl);
			} else {
				d = factory.createSE_MethodSpecification(pos(m.first), lastPos(), m.javadoc, m.annotations, javaMods(m), h, refinements, common, pre, post, impl);
			}
		}
	;

operationRefinement returns [SE_OperationRefinement r = null]
	{ QualifiedParameterizedIdentifier c = null; Block up = null, down = null, update = null; }
	:	( REFINES SUPER ) => f:REFINES SUPER
		{ r = factory.createSE_SuperOperationRefinement(pos(f), lastPos()); }
	|	g:REFINES ( c=classType )? ( UP up=block )? ( DOWN down=block )? ( UPDATE update=block )?
		{ r = factory.createSE_GeneralOperationRefinement(pos(g), c, up, down, update); }
	;

// ===================================================================== statements

block returns [Block b = null]
	{ List<BlockStatement> l = new ArrayList<BlockStatement>(); BlockStatement s = null; }
	:	lb:LBRACE ( s=blockStatement { l.add(s); } )* RBRACE
		{ b = new Block(pos(lb), lastPos(), l); }
	;

blockStatement returns [BlockStatement s = null]
	{ Mods m; LocalVariableDeclaration d = null; ClassDeclaration c = null; EnumDeclaration e = null; }
	:	( annotations STATE ) => s=stateVariableDeclaration
	|	( modifiers type IDENTIFIER ) => d=localVariableDeclaration SEMICOLON
		{ s = new LocalVariableDeclarationStatement(lastPos(), d); }
	|	( modifiers CLASS ) => m=modifiers c=classDeclaration[m] { s = new ClassDeclarationStatement(c); }
	|	( modifiers ENUM ) => m=modifiers e=enumDeclaration[m] { s = new EnumDeclarationStatement(e); }
	|	s=statement
	;

localVariableDeclaration returns [LocalVariableDeclaration d = null]
	{ Mods m; Type t = null; List<VariableDeclarator> l = null; }
	:	m=modifiers t=type l=variableDeclarators
		{ d = new LocalVariableDeclaration(pos(m.first), m.annotations, javaMods(m), t, l); }
	;

statement returns [Statement s = null]
	{
		Token f = LT(1);
		Expression e = null, e2 = null;
		Statement st = null, st2 = null;
		Block b = null, b2 = null;
		List<SwitchElement> elements = null;
		List<CatchClause> catches = new ArrayList<CatchClause>();
		CatchClause cc = null;
	}
	:	s=block
	|	SEMICOLON { s = new EmptyStatement(pos(f), pos(f)); }
	|	IDENTIFIER COLON st=statement { s = new LabeledStatement(ident(f), st); }
	|	IF LPARENT e=expression RPARENT st=statement
		( options { warnWhenFollowAmbig = false; } : ELSE st2=statement )?
		{ s = new IfStatement(pos(f), e, st, st2); }
	|	ASSERT e=expression ( COLON e2=expression )? SEMICOLON
		{ s = new AssertStatement(pos(f), lastPos(), e, e2); }
	|	SWITCH LPARENT e=expression RPARENT elements=switchBody
		{ s = new SwitchStatement(pos(f), lastPos(), e, elements); }
	|	WHILE LPARENT e=expression RPARENT st=statement
		{ s = new WhileStatement(pos(f), e, st); }
	|	( DO LBRACKET ) => s=expectEventAfterStimulus
	|	DO st=statement WHILE LPARENT e=expression RPARENT SEMICOLON
		{ s = new DoStatement(pos(f), lastPos(), st, e); }
	|	s=forStatement
	|	BREAK ( i:IDENTIFIER )? SEMICOLON
		{ s = new BreakStatement(pos(f), lastPos(), i == null ? null : ident(i)); }
	|	CONTINUE ( j:IDENTIFIER )? SEMICOLON
		{ s = new ContinueStatement(pos(f), lastPos(), j == null ? null : ident(j)); }
	|	RETURN ( e2=expression )?
		(	SEMICOLON { s = new ReturnStatement(pos(f), lastPos(), e2); }
		|	COLON e=expression SEMICOLON { s = factory.createSE_ReturnStatement(pos(f), lastPos(), e2, e); }
		)
	|	THROW e=expression SEMICOLON
		{ s = new ThrowStatement(pos(f), lastPos(), e); }
	|	SYNCHRONIZED LPARENT e=expression RPARENT b=block
		{ s = new SynchronizedStatement(pos(f), e, b); }
	|	TRY b=block
		(	( cc=catchClause { catches.add(cc); } )+ ( FINALLY b2=block )?
		|	FINALLY b2=block
		)
		{ s = new TryStatement(pos(f), b, catches, b2); }
	|	{ LA(1) != PRE || LA(2) == LBRACKET }? s=seStatement
	|	e=expression SEMICOLON
		{ s = new ExpressionStatement(lastPos(), e); }
	;

catchClause returns [CatchClause c = null]
	{ FormalParameter p; Block b = null; }
	:	f:CATCH LPARENT p=simpleFormalParameter RPARENT b=block
		{ c = new CatchClause(pos(f), p, b); }
	;

switchBody returns [List<SwitchElement> l = new ArrayList<SwitchElement>()]
	{ Expression e; List<BlockStatement> group = null; BlockStatement s = null; }
	:	LBRACE
		(	(	options { greedy = true; }
			:	c:CASE e=expression COLON { l.add(new SwitchLabel(pos(c), lastPos(), e)); }
			|	d:DEFAULT COLON { l.add(new DefaultSwitchLabel(pos(d), lastPos())); }
			)+
			{ group = new ArrayList<BlockStatement>(); }
			( s=blockStatement { group.add(s); } )*
			{ if (!group.isEmpty()) l.add(new StatementSwitchElement(group)); }
		)*
		RBRACE
	;

forStatement returns [ForStatement s = null]
	{
		FormalParameter p;
		Expression e = null, cond = null;
		Statement body = null;
		ForInit init = null;
		List<Expression> update = new ArrayList<Expression>();
	}
	:	( FOR LPARENT simpleFormalParameter COLON ) =>
		f:FOR LPARENT p=simpleFormalParameter COLON e=expression RPARENT body=statement
		{
			since5(f, "enhanced for");
			s = new EnhancedForStatement(pos(f), body, p, e);
		}
	|	g:FOR LPARENT ( init=forInit )? SEMICOLON ( cond=expression )? SEMICOLON ( update=expressionList )? RPARENT
		body=statement
		{ s = new BasicForStatement(pos(g), body, init, cond, update); }
	;

forInit returns [ForInit i = null]
	{ LocalVariableDeclaration d; List<Expression> l = null; }
	:	( modifiers type IDENTIFIER ) => d=localVariableDeclaration { i = new LocalVariableDeclarationForInit(d); }
	|	l=expressionList { i = new StatementExpressionListForInit(l); }
	;

expressionList returns [List<Expression> l = new ArrayList<Expression>()]
	{ Expression e; }
	:	e=expression { l.add(e); } ( COMMA e=expression { l.add(e); } )*
	;

// ===================================================================== SE statements

seStatement returns [Statement s = null]
	{
		Token f = LT(1);
		boolean casual = false;
		SE_CoverageSpecifier spec = null;
		SE_IterateBase it = null;
		Expression e = null, e2 = null;
		SE_InvocationResultStorage rs = null;
		Statement st = null;
		Identifier name = null;
		List<Block> blocks = new ArrayList<Block>();
		List<QualifiedIdentifier> exceptions = new ArrayList<QualifiedIdentifier>();
		SE_UpdateStatement u = null;
		Block b = null;
		MethodInvocation mi = null;
	}
	:	it=iterate { s = it; }
	|	( CASUAL { casual = true; } )? COVERAGE
		( LBRACKET e=expression
			(	COMMA e2=expression { spec = factory.createSE_IntegralTypeCoverageSpecifier(e, e2); }
			|	{ spec = factory.createSE_ExpressionCoverageSpecifier(e); }
			)
		  RBRACKET )?
		COLON it=iterate
		{ s = factory.createSE_CoverageIterate(pos(f), casual, spec, it); }
	|	( FILTER LBRACKET ) => FILTER LBRACKET e=expression RBRACKET SEMICOLON
		{ s = factory.createSE_ExpressionFilterStatement(pos(f), lastPos(), e); }
	|	FILTER COLON ( ( resultStorage ) => rs=resultStorage )? e=postfixExpression { mi = invocation(e, f); } SEMICOLON
		{ s = factory.createSE_MethodInvocationFilterStatement(pos(f), lastPos(), rs, mi); }
	|	SERIALIZE LBRACE ( b=block { blocks.add(b); } )* RBRACE
		{ s = factory.createSE_Serialize(pos(f), lastPos(), blocks); }
	|	CHOICE LBRACE ( b=block { blocks.add(b); } )* RBRACE
		{ s = factory.createSE_Choice(pos(f), lastPos(), blocks); }
	|	BRANCH n:IDENTIFIER { name = ident(n); } ( LPARENT e=expression RPARENT )? { e2 = e; }
		(	SEMICOLON
		|	u=updateStatement
		)
		{ s = factory.createSE_BranchStatement(pos(f), lastPos(), name, e2, u); }
	|	MARK ( k:IDENTIFIER { name = ident(k); } )? d:STRING_LITERAL SEMICOLON
		{ s = factory.createSE_MarkStatement(pos(f), lastPos(), name, d.getText()); }
	|	IRRELEVANT st=statement
		{ s = factory.createSE_IrrelevantStatement(pos(f), st); }
	|	TAUTOLOGY e=expression SEMICOLON
		{ s = factory.createSE_TautologyStatement(pos(f), lastPos(), e); }
	|	IMPLEMENTATION ( THROWS exceptions=qualifiedIdentifierList )? st=statement
		{ s = factory.createSE_ImplementationStatement(pos(f), st, exceptions); }
	|	s=updateStatement
	|	EXECUTE st=statement
		{ s = factory.createSE_ExecuteStatement(pos(f), st); }
	|	PRE LBRACKET ( ( resultStorage ) => rs=resultStorage )? e=postfixExpression { mi = invocation(e, f); } RBRACKET
		(	SEMICOLON
		|	COLON st=statement
		)
		{ s = factory.createSE_CheckedPreStatement(pos(f), lastPos(), rs, mi, st); }
	|	LTHN COLON ( e=expression )? COLON GTHN b=block
		{ s = factory.createSE_ChannelizeEventsStatement(pos(f), e, e == null, b); }
	|	s=expectStatement
	;

/**
 * The two iterate forms; the SE_IterateBase they share is what a coverage iterate holds.
 */
iterate returns [SE_IterateBase s = null]
	{
		Type t;
		VariableDeclarator v = null;
		Expression cond = null, c = null, filter = null;
		List<Expression> update = new ArrayList<Expression>();
		Statement body = null;
	}
	:	( ITERATE LPARENT type IDENTIFIER COLON ) =>
		f:ITERATE LPARENT t=type n:IDENTIFIER COLON c=expression SEMICOLON ( filter=expression )? RPARENT body=statement
		{ s = factory.createSE_CollectionIterate(pos(f), t, filter, body, ident(n), c); }
	|	g:ITERATE LPARENT t=type v=variableDeclarator SEMICOLON cond=expression SEMICOLON
		( update=expressionList )? SEMICOLON ( filter=expression )? RPARENT body=statement
		{ s = factory.createSE_Iterate(pos(g), t, filter, body, v, cond, update); }
	;

/**
 * update [ [storage] invocation ] : statement, or update statement.
 */
updateStatement returns [SE_UpdateStatement s = null]
	{ SE_InvocationResultStorage rs = null; MethodInvocation mi = null; Expression e = null; Statement st = null; }
	:	f:UPDATE
		(	LBRACKET ( ( resultStorage ) => rs=resultStorage )? e=postfixExpression { mi = invocation(e, f); } RBRACKET COLON
		)?
		st=statement
		{ s = factory.createSE_UpdateStatement(pos(f), rs, mi, st); }
	;

/**
 * What receives the result of an invocation: a declared variable "T x =" or a name and an
 * assignment operator "x +=".
 */
resultStorage returns [SE_InvocationResultStorage r = null]
	{ Mods m; Type t = null; VariableDeclaratorId v = null; QualifiedIdentifier q = null; AssignmentOperator op = null; }
	:	( modifiers type IDENTIFIER ( LBRACKET RBRACKET )* ASSIGN ) =>
		m=modifiers t=type v=variableDeclaratorId ASSIGN
		{ r = factory.createSE_VariableDeclarationResultStorage(pos(m.first), lastPos(), m.annotations, javaMods(m), t, v); }
	|	( qualifiedIdentifier assignmentOperator ) =>
		q=qualifiedIdentifier op=assignmentOperator
		{ r = factory.createSE_AssignmentResultStorage(lastPos(), new ExpressionName(q), op); }
	;

stateVariableDeclaration returns [SE_StateVariableDeclaration s = null]
	{ Token f = LT(1); List<Annotation> a = null; Type t = null; List<VariableDeclarator> l = null; }
	:	a=annotations STATE t=type l=variableDeclarators
		// the semicolon after a state variable declaration may be left out
		( options { greedy = true; } : SEMICOLON )?
		{ s = factory.createSE_StateVariableDeclaration(pos(f), lastPos(), a, t, l); }
	;

expectStatement returns [Statement s = null]
	{ boolean isNew = false; Expression timeout = null; List<SE_EventExpectationElement> l = null; }
	:	( EXPECT NEW SEMICOLON ) => f:EXPECT NEW SEMICOLON
		{ s = factory.createSE_ExpectInitializeStatement(pos(f), lastPos()); }
	|	g:EXPECT ( NEW { isNew = true; } )? ( FOR LBRACKET timeout=expression RBRACKET )? l=expectationElements
		{ s = factory.createSE_GeneralExpectEventStatement(pos(g), lastPos(), timeout, l, isNew); }
	;

expectEventAfterStimulus returns [Statement s = null]
	{ Expression e, timeout = null; MethodInvocation mi = null; List<SE_EventExpectationElement> l = null; }
	:	f:DO LBRACKET e=postfixExpression { mi = invocation(e, f); } RBRACKET
		EXPECT ( FOR LBRACKET timeout=expression RBRACKET )? l=expectationElements
		{ s = factory.createSE_ExpectEventAfterStimulusStatement(pos(f), lastPos(), timeout, l, mi); }
	;

expectationElements returns [List<SE_EventExpectationElement> l = new ArrayList<SE_EventExpectationElement>()]
	{ List<SE_StopExpectSelector> stops = null; List<BlockStatement> statements = null; BlockStatement s = null; Expression e = null; }
	:	LBRACE
		(	{ stops = new ArrayList<SE_StopExpectSelector>(); statements = new ArrayList<BlockStatement>(); }
			(	options { greedy = true; }
			:	c:CASE e=expression COLON { stops.add(factory.createSE_StopExpectOnPattern(pos(c), lastPos(), e)); }
			|	t:TIMEOUT COLON { stops.add(factory.createSE_StopExpectOnTimeout(pos(t), lastPos())); }
			)+
			( s=blockStatement { statements.add(s); } )*
			{ l.add(factory.createSE_EventExpectationElement(stops, statements)); }
		)+
		RBRACE
	;

// ===================================================================== expressions

expression returns [Expression e = null]
	{ Expression r; AssignmentOperator op = null; Token s = null; }
	:	e=conditionalExpression
		(	{ s = LT(1); } op=assignmentOperator r=expression
			{ e = new Assignment(pos(s), e, op, r); }
		)?
	;

assignmentOperator returns [AssignmentOperator op = null]
	:	ASSIGN { op = AssignmentOperator.ASSIGN; }
	|	PLUS_ASSIGN { op = AssignmentOperator.ASSIGN_PLUS; }
	|	MINUS_ASSIGN { op = AssignmentOperator.ASSIGN_MINUS; }
	|	MULT_ASSIGN { op = AssignmentOperator.ASSIGN_MULTIPLY; }
	|	DIVIDE_ASSIGN { op = AssignmentOperator.ASSIGN_DIVIDE; }
	|	REM_ASSIGN { op = AssignmentOperator.ASSIGN_REMAINDER; }
	|	AND_ASSIGN { op = AssignmentOperator.ASSIGN_AND; }
	|	OR_ASSIGN { op = AssignmentOperator.ASSIGN_OR; }
	|	XOR_ASSIGN { op = AssignmentOperator.ASSIGN_XOR; }
	|	LSHIFT_ASSIGN { op = AssignmentOperator.ASSIGN_LSHIFT; }
	|	RSHIFT_ASSIGN { op = AssignmentOperator.ASSIGN_RSHIFT; }
	|	URSHIFT_ASSIGN { op = AssignmentOperator.ASSIGN_URSHIFT; }
	;

conditionalExpression returns [Expression e = null]
	{ Expression a, b = null; }
	:	e=conditionalOrExpression
		( q:QUESTION a=expression COLON b=conditionalExpression { e = new StrictConditionalExpression(pos(q), e, a, b); } )?
	;

conditionalOrExpression returns [Expression e = null]
	{ Expression r; }
	:	e=conditionalAndExpression
		( o:SC_OR r=conditionalAndExpression { e = new StrictConditionalOrExpression(pos(o), e, r); } )*
	;

conditionalAndExpression returns [Expression e = null]
	{ Expression r; }
	:	e=inclusiveOrExpression
		( o:SC_AND r=inclusiveOrExpression { e = new StrictConditionalAndExpression(pos(o), e, r); } )*
	;

inclusiveOrExpression returns [Expression e = null]
	{ Expression r; }
	:	e=exclusiveOrExpression
		( o:BIT_OR r=exclusiveOrExpression { e = new StrictInclusiveOrExpression(pos(o), e, r); } )*
	;

exclusiveOrExpression returns [Expression e = null]
	{ Expression r; }
	:	e=andExpression
		( o:XOR r=andExpression { e = new StrictExclusiveOrExpression(pos(o), e, r); } )*
	;

andExpression returns [Expression e = null]
	{ Expression r; }
	:	e=equalityExpression
		( o:BIT_AND r=equalityExpression { e = new StrictAndExpression(pos(o), e, r); } )*
	;

equalityExpression returns [Expression e = null]
	{ Expression r; EqualitySign sign = null; Token o = null; }
	:	e=relationalExpression
		(	{ o = LT(1); }
			( EQ { sign = EqualitySign.EQ; } | NE { sign = EqualitySign.NE; } )
			r=relationalExpression { e = new StrictEqualityExpression(pos(o), e, sign, r); }
		)*
	;

relationalExpression returns [Expression e = null]
	{ Expression r; RelationalSign sign = null; Token o = null; ReferenceType t = null; }
	:	e=shiftExpression
		(	options { greedy = true; }
		:	{ o = LT(1); }
			(	LTHN { sign = RelationalSign.LT; }
			|	GTHN { sign = RelationalSign.GT; }
			|	LE { sign = RelationalSign.LE; }
			|	GE { sign = RelationalSign.GE; }
			)
			r=shiftExpression { e = new StrictRelationalExpression(pos(o), e, sign, r); }
		|	INSTANCEOF t=referenceType { e = new InstanceOfExpression(e, t); }
		)*
	;

shiftExpression returns [Expression e = null]
	{ Expression r; ShiftSign sign = null; Token o = null; }
	:	e=additiveExpression
		(	{ o = LT(1); }
			(	LSHIFT { sign = ShiftSign.LEFT; }
			|	RSHIFT { sign = ShiftSign.RIGHT; }
			|	URSHIFT { sign = ShiftSign.URIGHT; }
			)
			r=additiveExpression { e = new StrictShiftExpression(pos(o), e, sign, r); }
		)*
	;

additiveExpression returns [Expression e = null]
	{ Expression r; AdditiveSign sign = null; Token o = null; }
	:	e=multiplicativeExpression
		(	options { greedy = true; }
		:	{ o = LT(1); }
			( PLUS { sign = AdditiveSign.PLUS; } | MINUS { sign = AdditiveSign.MINUS; } )
			r=multiplicativeExpression { e = new StrictAdditiveExpression(pos(o), e, sign, r); }
		)*
	;

multiplicativeExpression returns [Expression e = null]
	{ Expression r; MultiplicativeSign sign = null; Token o = null; }
	:	e=unaryExpression
		(	{ o = LT(1); }
			(	MULT { sign = MultiplicativeSign.MULT; }
			|	DIVIDE { sign = MultiplicativeSign.DIV; }
			|	REM { sign = MultiplicativeSign.REMAINDER; }
			)
			r=unaryExpression { e = new StrictMultiplicativeExpression(pos(o), e, sign, r); }
		)*
	;

unaryExpression returns [Expression e = null]
	{ Token f = LT(1); }
	:	INCR e=unaryExpression { e = new PreAdditiveExpression(pos(f), AdditiveSign.PLUS, e); }
	|	DECR e=unaryExpression { e = new PreAdditiveExpression(pos(f), AdditiveSign.MINUS, e); }
	|	PLUS e=unaryExpression { e = new UnaryAdditiveExpression(pos(f), AdditiveSign.PLUS, e); }
	|	MINUS e=unaryExpression { e = new UnaryAdditiveExpression(pos(f), AdditiveSign.MINUS, e); }
	|	e=unaryExpressionNotPlusMinus
	;

unaryExpressionNotPlusMinus returns [Expression e = null]
	{ Token f = LT(1); Type t = null; }
	:	COMPL e=unaryExpression { e = new ComplementExpression(pos(f), ComplementSign.BITWISE, e); }
	|	NOT e=unaryExpression { e = new ComplementExpression(pos(f), ComplementSign.LOGICAL, e); }
	|	( LPARENT primitiveType dims RPARENT ) =>
		LPARENT t=type RPARENT e=unaryExpression { e = new CastExpression(pos(f), t, e); }
	|	( LPARENT classType dims RPARENT unaryExpressionNotPlusMinus ) =>
		LPARENT t=type RPARENT e=unaryExpressionNotPlusMinus { e = new CastExpression(pos(f), t, e); }
	|	PRE e=unaryExpression
		{
			// every alternative of unaryExpression gives a UnaryExpression
			e = factory.createSE_PreExpression(pos(f), (UnaryExpression) e);
		}
	|	e=postfixExpression
	;

postfixExpression returns [Expression e = null]
	:	e=primaryExpression
		(	options { greedy = true; }
		:	i:INCR { e = new PostAdditiveExpression(pos(i), e, AdditiveSign.PLUS); }
		|	d:DECR { e = new PostAdditiveExpression(pos(d), e, AdditiveSign.MINUS); }
		)*
	;

/**
 * A primary or a name, followed by field accesses, method calls, array accesses and inner
 * instance creations.
 */
primaryExpression returns [Expression e = null]
	{
		Token s = null;
		TypeArguments a = null;
		List<Expression> args = null;
		Expression index = null;
		TypeBody body = null;
		TypeArguments ta = null;
	}
	:	e=primaryStart
		(	options { greedy = true; }
		:	{ s = LT(1); a = null; }
			DOT ( a=typeArguments )? id:IDENTIFIER
			(	options { generateAmbigWarnings = false; } : args=arguments { e = new PrimaryMethodInvocation(lastPos(), a, ident(id), args, primaryOf(e, s)); }
			|	{ if (a != null) throw error(id, "arguments expected"); e = new PrimaryFieldAccess(primaryOf(e, s), ident(id)); }
			)
		|	{ s = LT(1); a = null; ta = null; body = null; }
			DOT NEW ( a=typeArguments )? n:IDENTIFIER ( ta=typeArguments )? args=arguments
			( options { greedy = true; } : body=classBody )?
			{ e = new PrimaryClassInstanceCreationExpression(lastPos(), a, ident(n), ta, args, body, primaryOf(e, s)); }
		|	LBRACKET index=expression RBRACKET
			{ e = new ArrayAccess(lastPos(), e, index); }
		)*
	;

primaryStart returns [Expression e = null]
	{
		Token f = LT(1);
		Position p = pos(f);
		OptionalType t = null;
		int d = 0;
		TypeArguments a = null;
		List<Expression> args = null;
	}
	:	INTEGER_LITERAL { e = new IntegerLiteral(p, p, f.getText()); }
	|	FLOATING_POINT_LITERAL { e = new FloatingPointLiteral(p, p, f.getText()); }
	|	CHARACTER_LITERAL { e = new CharacterLiteral(p, p, f.getText()); }
	|	STRING_LITERAL { e = new StringLiteral(p, p, f.getText()); }
	|	TRUE { e = new BooleanLiteral(p, p, f.getText()); }
	|	FALSE { e = new BooleanLiteral(p, p, f.getText()); }
	|	NULL { e = new NullLiteral(p, p, f.getText()); }
	|	THIS { e = new ThisAccessExpression(p, p, null); }
	|	SUPER DOT ( a=typeArguments )? id:IDENTIFIER
		(	options { generateAmbigWarnings = false; } : args=arguments { e = new SuperMethodInvocation(p, lastPos(), a, ident(id), args, null); }
		|	{ if (a != null) throw error(id, "arguments expected"); e = new SuperFieldAccess(p, null, ident(id)); }
		)
	|	LPARENT e=expression RPARENT { e = new ParenthesizedExpression(p, lastPos(), e); }
	|	e=creator
	|	t=primitiveType d=dims DOT CLASS { e = new ClassLiteral(lastPos(), arrayOf((Type) t, d, lastPos())); }
	|	VOID DOT CLASS { e = new ClassLiteral(lastPos(), new VoidType(p, p)); }
	|	e=nameExpression
	|	e=seExpression
	;

/**
 * An expression that starts with a name: a.b.c, a.b.m(...), a.b.<T>m(...), a.b.this,
 * a.b.super.m(...), a.b.super.f, a.b.class, a.b[].class.
 */
nameExpression returns [Expression e = null]
	{
		List<Identifier> ids = new ArrayList<Identifier>();
		TypeArguments a = null;
		List<Expression> args = null;
		int d = 0;
	}
	:	f:IDENTIFIER { ids.add(ident(f)); }
		( options { greedy = true; } : DOT g:IDENTIFIER { ids.add(ident(g)); } )*
		(	options { generateAmbigWarnings = false; } : args=arguments
			{
				Identifier name = ids.remove(ids.size() - 1);
				e = new QualifiedMethodInvocation(lastPos(), null, name, args, qualifier(ids));
			}
		|	DOT a=typeArguments h:IDENTIFIER args=arguments
			{ e = new QualifiedMethodInvocation(lastPos(), a, ident(h), args, qualifier(ids)); }
		|	DOT THIS { e = new ThisAccessExpression(pos(f), lastPos(), qualifier(ids)); }
		|	DOT SUPER DOT ( a=typeArguments )? k:IDENTIFIER
			(	options { generateAmbigWarnings = false; } : args=arguments { e = new SuperMethodInvocation(pos(f), lastPos(), a, ident(k), args, qualifier(ids)); }
			|	{ if (a != null) throw error(k, "arguments expected"); e = new SuperFieldAccess(pos(f), qualifier(ids), ident(k)); }
			)
		|	DOT CLASS { e = new ClassLiteral(lastPos(), typeName(qualifier(ids))); }
		|	( LBRACKET RBRACKET ) => d=dims DOT CLASS
			{ e = new ClassLiteral(lastPos(), arrayOf(typeName(qualifier(ids)), d, lastPos())); }
		|	{ e = new ExpressionName(qualifier(ids)); }
		)
	;

creator returns [Expression e = null]
	{
		TypeArguments ca = null, a = null;
		List<Identifier> ids = new ArrayList<Identifier>();
		List<Expression> args = null;
		TypeBody body = null;
		Type t = null;
	}
	:	f:NEW ( ca=typeArguments )?
		(	t=primitiveType e=arrayCreatorRest[pos(f), t]
		|	id:IDENTIFIER { ids.add(ident(id)); }
			( DOT id2:IDENTIFIER { ids.add(ident(id2)); } )*
			( a=typeArguments )?
			(	args=arguments ( options { greedy = true; } : body=classBody )?
				{
					Identifier name = ids.remove(ids.size() - 1);
					e = new SimpleClassInstanceCreationExpression(pos(f), lastPos(), ca, name, a, args, body, qualifier(ids));
				}
			|	{
					List<ParameterizedIdentifier> l = new ArrayList<ParameterizedIdentifier>();
					for (int i = 0; i < ids.size(); i++) {
						l.add(new ParameterizedIdentifier(ids.get(i), i == ids.size() - 1 ? a : null));
					}
					t = new QualifiedParameterizedIdentifier(l);
				}
				e=arrayCreatorRest[pos(f), t]
			)
		)
	;

arrayCreatorRest [Position start, Type t] returns [Expression e = null]
	{ List<Expression> l = new ArrayList<Expression>(); Expression x = null; int d = 0; ArrayInitializer i = null; }
	:	( LBRACKET RBRACKET ) => d=dims i=arrayInitializer
		{ e = new InitArrayCreationExpression(start, t, d, i); }
	|	( options { greedy = true; } : LBRACKET x=expression RBRACKET { l.add(x); } )+ d=dims
		{ e = new ExprArrayCreationExpression(start, lastPos(), t, d, l); }
	;

arguments returns [List<Expression> l = new ArrayList<Expression>()]
	:	LPARENT ( l=expressionList )? RPARENT;

// ===================================================================== SE expressions

seExpression returns [Expression e = null]
	{
		Token f = LT(1);
		Type t = null;
		List<SE_MediatorCreationParameter> params = new ArrayList<SE_MediatorCreationParameter>();
		SE_MediatorCreationParameter p = null;
	}
	:	MEDIATOR t=type LPARENT
		( p=mediatorCreationParameter { params.add(p); } ( COMMA p=mediatorCreationParameter { params.add(p); } )* )?
		RPARENT
		{ e = factory.createSE_MediatorCreationExpression(pos(f), lastPos(), t, params); }
	|	THROWN { e = factory.createSE_ThrownExpression(pos(f)); }
	|	e=eventPattern
	;

mediatorCreationParameter returns [SE_MediatorCreationParameter p = null]
	{ Expression e; }
	:	id:IDENTIFIER ASSIGN e=expression { p = factory.createSE_MediatorCreationParameter(ident(id), e); }
	;

/**
 * event [qualification] # [type arguments] name [<: channel :>] ( arguments ), where the
 * qualification is a dotted name or a primary.
 */
eventPattern returns [Expression e = null]
	{
		QualifiedIdentifier q = null;
		Expression x = null;
		Token s = null;
		TypeArguments a = null;
		Expression channel = null;
		List<SE_PatternArgument> args = new ArrayList<SE_PatternArgument>();
		SE_PatternArgument arg = null;
	}
	:	EVENT
		(	( qualifiedIdentifier SHARP ) => q=qualifiedIdentifier
		|	{ s = LT(1); } x=primaryExpression
		)?
		SHARP ( a=typeArguments )? id:IDENTIFIER
		( LTHN COLON channel=expression COLON GTHN )?
		LPARENT ( arg=patternArgument { args.add(arg); } ( COMMA arg=patternArgument { args.add(arg); } )* )? RPARENT
		{
			if (x == null) {
				e = factory.createSE_QualifiedEventPatternExpression(lastPos(), a, ident(id), channel, args, q);
			} else {
				e = factory.createSE_PrimaryEventPatternExpression(lastPos(), a, ident(id), channel, args, primaryOf(x, s));
			}
		}
	;

patternArgument returns [SE_PatternArgument p = null]
	{ QualifiedIdentifier q; Type t = null; boolean varArity = false; Identifier name = null; Expression e = null; }
	:	( qualifiedIdentifier ( COMMA | RPARENT ) ) => q=qualifiedIdentifier
		{ p = factory.createSE_QIDPatternArgument(q); }
	|	( type ( VARARG | IDENTIFIER | COMMA | RPARENT ) ) =>
		t=type ( VARARG { varArity = true; } )? ( id:IDENTIFIER { name = ident(id); } )?
		{ p = factory.createSE_TypedPatternArgument(t, varArity, name); }
	|	e=expression { p = factory.createSE_ValuePatternArgument(e); }
	;
