package com.galdafen.java5;

import antlr.CommonToken;

/**
 * Token with the sequence number the lexer gives it, counting every token it makes, layout and
 * comments included. The lexer creates it by name (setTokenObjectClass), so it needs the public
 * no-argument constructor.
 */
public class NumberedToken extends CommonToken {

    private int number;

    public NumberedToken() {
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
