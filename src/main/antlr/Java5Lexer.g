header {
package com.galdafen.java5;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;

import java.io.File;
}

/**
 * Java 5 lexer (ANTLR 2.7.7). Token numbers are those of
 * com.galdafen.javatesk.SeJava5ParserTokenTypes: the tokens section lists every name in that order,
 * so ANTLR gives each the same number. Layout and comments are returned as tokens (NEW_LINE,
 * WHITESPACE, SINGLE_LINE_COMMENT, MULTI_LINE_COMMENT, CTRL_Z); JavaDocFilter removes them. The SE
 * keywords (CASUAL..EVENT) have numbers but no spelling here: the SE parser starter adds them with
 * addLiteral, so in plain Java files they stay identifiers.
 */
class Java5Lexer extends Lexer;

options {
	exportVocab = Java5;
	testLiterals = false;
	k = 4;
	charVocabulary = '\u0000'..'\uFFFE';
	codeGenBitsetTestThreshold = 20;
}

tokens {
	DOT;
	VARARG;
	INTEGER_LITERAL;
	FLOATING_POINT_LITERAL;
	IMPORT="import";
	PACKAGE="package";
	CLASS="class";
	ENUM="enum";
	INTERFACE="interface";
	EXTENDS="extends";
	IMPLEMENTS="implements";
	ABSTRACT="abstract";
	CONST="const";
	FINAL="final";
	NATIVE="native";
	PRIVATE="private";
	PROTECTED="protected";
	PUBLIC="public";
	STATIC="static";
	STRICTFP="strictfp";
	SYNCHRONIZED="synchronized";
	TRANSIENT="transient";
	VOLATILE="volatile";
	SUPER="super";
	THIS="this";
	BOOLEAN="boolean";
	BYTE="byte";
	CHAR="char";
	DOUBLE="double";
	FLOAT="float";
	INT="int";
	LONG="long";
	SHORT="short";
	VOID="void";
	TRUE="true";
	FALSE="false";
	NULL="null";
	ASSERT="assert";
	BREAK="break";
	CASE="case";
	CATCH="catch";
	CONTINUE="continue";
	DEFAULT="default";
	DO="do";
	ELSE="else";
	FINALLY="finally";
	FOR="for";
	GOTO="goto";
	IF="if";
	INSTANCEOF="instanceof";
	NEW="new";
	RETURN="return";
	SWITCH="switch";
	THROW="throw";
	TRY="try";
	WHILE="while";
	THROWS="throws";
	CTRL_Z;
	COMMA;
	SEMICOLON;
	COLON;
	LBRACE;
	RBRACE;
	LBRACKET;
	RBRACKET;
	LPARENT;
	RPARENT;
	AT;
	BIT_OR;
	PLUS;
	MINUS;
	MULT;
	DIVIDE;
	REM;
	BIT_AND;
	XOR;
	NOT;
	COMPL;
	ASSIGN;
	LTHN;
	GTHN;
	QUESTION;
	INCR;
	DECR;
	SC_AND;
	SC_OR;
	LSHIFT;
	RSHIFT;
	URSHIFT;
	EQ;
	NE;
	LE;
	GE;
	PLUS_ASSIGN;
	MINUS_ASSIGN;
	MULT_ASSIGN;
	DIVIDE_ASSIGN;
	REM_ASSIGN;
	AND_ASSIGN;
	OR_ASSIGN;
	XOR_ASSIGN;
	LSHIFT_ASSIGN;
	RSHIFT_ASSIGN;
	URSHIFT_ASSIGN;
	SHARP;
	NEW_LINE;
	WHITESPACE;
	SINGLE_LINE_COMMENT;
	MULTI_LINE_COMMENT;
	IDENTIFIER;
	ID_START;
	ID_PART;
	NUMERIC_LITERAL;
	DECIMAL_INTEGER_LITERAL;
	NON_ZERO_DIGIT;
	DIGIT;
	OCTDIGIT;
	INTEGER_SUFFIX;
	HEXDIGIT;
	BINARY_EXPONENT;
	EXPONENT_PART;
	FLOATING_POINT_SUFFIX;
	CHARACTER_LITERAL;
	SINGLE_CHARACTER;
	ESCAPE_SEQUENCE;
	STRING_LITERAL;
	CASUAL;
	COVERAGE;
	EXECUTE;
	PRIME;
	SPECIFICATION;
	REFINES;
	UP;
	DOWN;
	INVARIANT;
	PRE;
	UPDATE;
	POST;
	MEDIATOR;
	IMPLEMENTATION;
	SCENARIO;
	STATE;
	ITERATE;
	SERIALIZE;
	CHOICE;
	BRANCH;
	MARK;
	IRRELEVANT;
	TAUTOLOGY;
	THROWN;
	REACTION;
	FILTER;
	EXPECT;
	TIMEOUT;
	EVENT;
}

{
	private MessageReceiverAdapter mbox;
	private File file;
	private int version = 5;

	/**
	 * Sets the Java version (3, 4 or 5): "assert" is a keyword from 4 on, "enum" from 5 on; before
	 * that they are identifiers.
	 */
	public void setVersion(int version) {
		this.version = version;
		if (version < 4) {
			literals.remove(new ANTLRHashString("assert", this));
		}
		if (version < 5) {
			literals.remove(new ANTLRHashString("enum", this));
		}
	}

	/**
	 * The Java version, 5 unless set.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * The receiver of lexical errors.
	 */
	public void setMessageBox(MessageReceiverAdapter mbox) {
		this.mbox = mbox;
	}

	/**
	 * The file that lexical errors name.
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * Makes the word a keyword with the given token type (used for the SE keywords).
	 */
	public void addLiteral(String word, int type) {
		literals.put(new ANTLRHashString(word, this), Integer.valueOf(type));
	}

	/**
	 * The end of file token gets a text for the messages that name it.
	 */
	protected Token makeToken(int type) {
		Token token = super.makeToken(type);
		if (type == Token.EOF_TYPE) {
			token.setText("end of file");
		}
		return token;
	}

	/**
	 * Reports a lexical error to the message box with its file, line and column.
	 */
	public void reportError(RecognitionException e) {
		if (mbox == null) {
			super.reportError(e);
		} else {
			mbox.error(file, new Position(e.getLine(), e.getColumn()), e.getMessage());
		}
	}
}

// Layout and comments

NEW_LINE
	:	( "\r\n" | '\r' | '\n' ) { newline(); }
	;

WHITESPACE
	:	( ' ' | '\t' | '\f' )+
	;

CTRL_Z
	:	'\u001a'
	;

SINGLE_LINE_COMMENT
	:	"//" ( ~( '\n' | '\r' ) )*
	;

MULTI_LINE_COMMENT
	:	"/*"
		(	options { generateAmbigWarnings = false; }
		:	{ LA(2) != '/' }? '*'
		|	"\r\n" { newline(); }
		|	'\r' { newline(); }
		|	'\n' { newline(); }
		|	~( '*' | '\n' | '\r' )
		)*
		"*/"
	;

// Separators and operators

COMMA		: ',' ;
SEMICOLON	: ';' ;
COLON		: ':' ;
LBRACE		: '{' ;
RBRACE		: '}' ;
LBRACKET	: '[' ;
RBRACKET	: ']' ;
LPARENT		: '(' ;
RPARENT		: ')' ;
AT			: '@' ;
SHARP		: '#' ;
QUESTION	: '?' ;
COMPL		: '~' ;
BIT_OR		: '|' ;
OR_ASSIGN	: "|=" ;
SC_OR		: "||" ;
PLUS		: '+' ;
PLUS_ASSIGN	: "+=" ;
INCR		: "++" ;
MINUS		: '-' ;
MINUS_ASSIGN: "-=" ;
DECR		: "--" ;
MULT		: '*' ;
MULT_ASSIGN	: "*=" ;
DIVIDE		: '/' ;
DIVIDE_ASSIGN: "/=" ;
REM			: '%' ;
REM_ASSIGN	: "%=" ;
BIT_AND		: '&' ;
AND_ASSIGN	: "&=" ;
SC_AND		: "&&" ;
XOR			: '^' ;
XOR_ASSIGN	: "^=" ;
NOT			: '!' ;
NE			: "!=" ;
ASSIGN		: '=' ;
EQ			: "==" ;
LTHN		: '<' ;
LE			: "<=" ;
LSHIFT		: "<<" ;
LSHIFT_ASSIGN: "<<=" ;
GTHN		: '>' ;
GE			: ">=" ;
RSHIFT		: ">>" ;
RSHIFT_ASSIGN: ">>=" ;
URSHIFT		: ">>>" ;
URSHIFT_ASSIGN: ">>>=" ;

// Identifiers and keywords

IDENTIFIER
	options { testLiterals = true; }
	:	ID_START ( { Character.isJavaIdentifierPart(LA(1)) }? ID_PART )*
	;

protected
ID_START
	:	'a'..'z' | 'A'..'Z' | '_' | '$'
	|	{ Character.isJavaIdentifierStart(LA(1)) }? '\u0080'..'\uFFFE'
	;

protected
ID_PART
	:	'a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9'
	|	'\u0080'..'\uFFFE'
	;

// Numbers, and the tokens that start with '.'

NUMERIC_LITERAL
	:	'.' { _ttype = DOT; }
		(	".." { _ttype = VARARG; }
		|	( DIGIT )+ ( EXPONENT_PART )? ( FLOATING_POINT_SUFFIX )? { _ttype = FLOATING_POINT_LITERAL; }
		)?
	|	( '0' ( 'x' | 'X' ) ) => '0' ( 'x' | 'X' ) ( HEXDIGIT )*
		(	( '.' ( HEXDIGIT )* )? BINARY_EXPONENT ( FLOATING_POINT_SUFFIX )? { _ttype = FLOATING_POINT_LITERAL; }
		|	( INTEGER_SUFFIX )? { _ttype = INTEGER_LITERAL; }
		)
	|	DECIMAL_INTEGER_LITERAL { _ttype = INTEGER_LITERAL; }
		(	'.' ( DIGIT )* ( EXPONENT_PART )? ( FLOATING_POINT_SUFFIX )? { _ttype = FLOATING_POINT_LITERAL; }
		|	EXPONENT_PART ( FLOATING_POINT_SUFFIX )? { _ttype = FLOATING_POINT_LITERAL; }
		|	FLOATING_POINT_SUFFIX { _ttype = FLOATING_POINT_LITERAL; }
		|	INTEGER_SUFFIX
		)?
	;

protected
DECIMAL_INTEGER_LITERAL
	:	( DIGIT )+
	;

protected
NON_ZERO_DIGIT
	:	'1'..'9'
	;

protected
DIGIT
	:	'0'..'9'
	;

protected
OCTDIGIT
	:	'0'..'7'
	;

protected
INTEGER_SUFFIX
	:	'l' | 'L'
	;

protected
HEXDIGIT
	:	'0'..'9' | 'a'..'f' | 'A'..'F'
	;

protected
BINARY_EXPONENT
	:	( 'p' | 'P' ) ( '+' | '-' )? ( DIGIT )+
	;

protected
EXPONENT_PART
	:	( 'e' | 'E' ) ( '+' | '-' )? ( DIGIT )+
	;

protected
FLOATING_POINT_SUFFIX
	:	'f' | 'F' | 'd' | 'D'
	;

// Character and string literals

CHARACTER_LITERAL
	:	'\'' ( ESCAPE_SEQUENCE | SINGLE_CHARACTER | '"' ) '\''
	;

protected
SINGLE_CHARACTER
	:	~( '\'' | '"' | '\\' | '\n' | '\r' )
	;

protected
ESCAPE_SEQUENCE
	:	'\\'
		(	'b' | 't' | 'n' | 'f' | 'r' | '"' | '\'' | '\\'
		|	OCTDIGIT
			(	options { warnWhenFollowAmbig = false; }
			:	OCTDIGIT
				(	options { warnWhenFollowAmbig = false; }
				:	OCTDIGIT
				)?
			)?
		)
	;

STRING_LITERAL
	:	'"' ( ESCAPE_SEQUENCE | SINGLE_CHARACTER | '\'' )* '"'
	;
