package com.galdafen.java5;

import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Token stream between the lexer and the parser: drops layout and comments (new lines, white
 * space, comments, the final Ctrl-Z) and remembers each javadoc comment with the token that
 * follows it, so the parser can ask for the javadoc of a declaration by its first token. The
 * javadoc text is the whole comment, its lines separated by "
".
 * A lexical error is reported by the lexer (when it is a {@link Java5Lexer}) before it is passed on.
 */
public class JavaDocFilter implements TokenStream {

    private final TokenStream input;

    /** Javadoc text (the whole comment) by the first token after it. */
    private final Map<Token, String> javaDocs = new IdentityHashMap<Token, String>();

    private String pending;

    public JavaDocFilter(TokenStream input) {
        this.input = input;
    }

    public Token nextToken() throws TokenStreamException {
        for (;;) {
            Token t;
            try {
                t = input.nextToken();
            } catch (TokenStreamRecognitionException e) {
                // Only a Java5Lexer is asked to report the error. Either way the exception is
                // rethrown.
                if (input instanceof Java5Lexer) {
                    ((Java5Lexer) input).reportError(e.recog);
                }
                throw e;
            }
            switch (t.getType()) {
                case Java5TokenTypes.NEW_LINE:
                case Java5TokenTypes.WHITESPACE:
                case Java5TokenTypes.SINGLE_LINE_COMMENT:
                case Java5TokenTypes.CTRL_Z:
                    break;
                case Java5TokenTypes.MULTI_LINE_COMMENT:
                    // "/**/" is an empty comment, not a javadoc comment
                    pending = t.getText().startsWith("/**") && t.getText().length() > 4 ? normalize(t.getText()) : null;
                    break;
                default:
                    if (pending != null) {
                        // The map compares keys by identity, so getJavaDoc must be given this same
                        // token object.
                        javaDocs.put(t, pending);
                        pending = null;
                    }
                    return t;
            }
        }
    }

    /**
     * The stream this filter reads.
     */
    public TokenStream getInput() {
        return input;
    }

    /**
     * The comment with the leading white space of each line after the first replaced by one
     * space, so that " * text" lines keep their form whatever the indentation of the source.
     */
    private static String normalize(String comment) {
        return comment.replaceAll("(\\r\\n|\\r|\\n)[ \\t\\f]*", "\n ");
    }

    /**
     * The javadoc comment right before the given token (only comments and layout between them),
     * or null.
     */
    public String getJavaDoc(Token token) {
        // This is null when no javadoc preceded the token, or when the token is an equal but
        // different object.
        return javaDocs.get(token);
    }
}
