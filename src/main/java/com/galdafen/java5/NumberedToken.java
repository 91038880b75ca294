package com.galdafen.java5;

import antlr.CommonToken;

/**
 * The class of the tokens the lexer makes. The lexer creates it by name (setTokenObjectClass), so
 * it needs the public no-argument constructor.
 */
public class NumberedToken extends CommonToken {

    /**
     * Removing this constructor makes token creation fail at run time, not at compile time.
     */
    public NumberedToken() {
    }
}
