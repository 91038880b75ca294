/*
 * Declares the integer token kinds shared by the SeJava5 lexer, parser and tree code, so that a
 * token's type can be compared against a named constant instead of a bare number. Each value is
 * unique, and any class that implements the interface can use the names unqualified. The block
 * runs from EOF through the Java 5 keywords, separators, operators and literal kinds, and ends
 * with the SeJava5 extension words that the printer writes out, such as specification, mediator,
 * coverage and expect.
 */
package com.galdafen.javatesk;

/**
 * File: SeJava5ParserTokenTypes.java
 * 
 * Contains the definitions of the token constants of the SeJava5 language.
 */
public interface SeJava5ParserTokenTypes
{
	/**
	 * Marks the end of input. No constant in this set has the value 2.
	 */
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int DOT = 4;
	int VARARG = 5;
	int INTEGER_LITERAL = 6;
	int FLOATING_POINT_LITERAL = 7;
	int IMPORT = 8;
	int PACKAGE = 9;
	int CLASS = 10;
	int ENUM = 11;
	int INTERFACE = 12;
	int EXTENDS = 13;
	int IMPLEMENTS = 14;
	int ABSTRACT = 15;
	int CONST = 16;
	int FINAL = 17;
	int NATIVE = 18;
	int PRIVATE = 19;
	int PROTECTED = 20;
	int PUBLIC = 21;
	int STATIC = 22;
	int STRICTFP = 23;
	int SYNCHRONIZED = 24;
	int TRANSIENT = 25;
	int VOLATILE = 26;
	int SUPER = 27;
	int THIS = 28;
	int BOOLEAN = 29;
	int BYTE = 30;
	int CHAR = 31;
	int DOUBLE = 32;
	int FLOAT = 33;
	int INT = 34;
	int LONG = 35;
	int SHORT = 36;
	int VOID = 37;
	int TRUE = 38;
	int FALSE = 39;
	int NULL = 40;
	int ASSERT = 41;
	int BREAK = 42;
	int CASE = 43;
	int CATCH = 44;
	int CONTINUE = 45;
	int DEFAULT = 46;
	int DO = 47;
	int ELSE = 48;
	int FINALLY = 49;
	int FOR = 50;
	int GOTO = 51;
	int IF = 52;
	int INSTANCEOF = 53;
	int NEW = 54;
	int RETURN = 55;
	int SWITCH = 56;
	int THROW = 57;
	int TRY = 58;
	int WHILE = 59;
	int THROWS = 60;
	/**
	 * CTRL_Z and the constants that follow up to STRING_LITERAL cover separators, operators,
	 * layout, comments and the pieces that identifiers and literals are built from, so some of
	 * them name sub-parts of a token rather than whole tokens.
	 */
	int CTRL_Z = 61;
	int COMMA = 62;
	int SEMICOLON = 63;
	int COLON = 64;
	int LBRACE = 65;
	int RBRACE = 66;
	int LBRACKET = 67;
	int RBRACKET = 68;
	int LPARENT = 69;
	int RPARENT = 70;
	int AT = 71;
	int BIT_OR = 72;
	int PLUS = 73;
	int MINUS = 74;
	int MULT = 75;
	int DIVIDE = 76;
	int REM = 77;
	int BIT_AND = 78;
	int XOR = 79;
	int NOT = 80;
	int COMPL = 81;
	int ASSIGN = 82;
	int LTHN = 83;
	int GTHN = 84;
	int QUESTION = 85;
	int INCR = 86;
	int DECR = 87;
	int SC_AND = 88;
	int SC_OR = 89;
	int LSHIFT = 90;
	int RSHIFT = 91;
	int URSHIFT = 92;
	int EQ = 93;
	int NE = 94;
	int LE = 95;
	int GE = 96;
	int PLUS_ASSIGN = 97;
	int MINUS_ASSIGN = 98;
	int MULT_ASSIGN = 99;
	int DIVIDE_ASSIGN = 100;
	int REM_ASSIGN = 101;
	int AND_ASSIGN = 102;
	int OR_ASSIGN = 103;
	int XOR_ASSIGN = 104;
	int LSHIFT_ASSIGN = 105;
	int RSHIFT_ASSIGN = 106;
	int URSHIFT_ASSIGN = 107;
	int SHARP = 108;
	int NEW_LINE = 109;
	int WHITESPACE = 110;
	int SINGLE_LINE_COMMENT = 111;
	int MULTI_LINE_COMMENT = 112;
	int IDENTIFIER = 113;
	int ID_START = 114;
	int ID_PART = 115;
	int NUMERIC_LITERAL = 116;
	int DECIMAL_INTEGER_LITERAL = 117;
	int NON_ZERO_DIGIT = 118;
	int DIGIT = 119;
	int OCTDIGIT = 120;
	int INTEGER_SUFFIX = 121;
	int HEXDIGIT = 122;
	int BINARY_EXPONENT = 123;
	int EXPONENT_PART = 124;
	int FLOATING_POINT_SUFFIX = 125;
	int CHARACTER_LITERAL = 126;
	int SINGLE_CHARACTER = 127;
	int ESCAPE_SEQUENCE = 128;
	int STRING_LITERAL = 129;
	/**
	 * From here to EVENT are the SeJava5 extension words; a value added to the language must not
	 * reuse any number already in this list.
	 */
	int CASUAL = 130;
	int COVERAGE = 131;
	int EXECUTE = 132;
	int PRIME = 133;
	int SPECIFICATION = 134;
	int REFINES = 135;
	int UP = 136;
	int DOWN = 137;
	int INVARIANT = 138;
	int PRE = 139;
	int UPDATE = 140;
	int POST = 141;
	int MEDIATOR = 142;
	int IMPLEMENTATION = 143;
	int SCENARIO = 144;
	int STATE = 145;
	int ITERATE = 146;
	int SERIALIZE = 147;
	int CHOICE = 148;
	int BRANCH = 149;
	int MARK = 150;
	int IRRELEVANT = 151;
	int TAUTOLOGY = 152;
	int THROWN = 153;
	int REACTION = 154;
	int FILTER = 155;
	int EXPECT = 156;
	int TIMEOUT = 157;
	int EVENT = 158;
}
