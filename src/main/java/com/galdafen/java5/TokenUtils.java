package com.galdafen.java5;

import antlr.Token;

import java.util.EnumSet;
import java.util.List;

/**
 * Helpers for parser actions that turn modifier tokens into {@link Modifier} values.
 */
public abstract class TokenUtils {

    /**
     * The class is abstract with a protected constructor, so it has no instances of its own.
     */
    protected TokenUtils() {
    }

    /**
     * Returns null for every token that is not a Java modifier keyword.
     */
    public static Modifier tokenToModifier(Token token) {
        // token types of the modifier keywords (16 is "const", which is no modifier)
        switch (token.getType()) {
            // These literals must equal the token types the lexer assigns to the keywords.
            case 15:
                return Modifier.ABSTRACT;
            case 17:
                return Modifier.FINAL;
            case 18:
                return Modifier.NATIVE;
            case 19:
                return Modifier.PRIVATE;
            case 20:
                return Modifier.PROTECTED;
            case 21:
                return Modifier.PUBLIC;
            case 22:
                return Modifier.STATIC;
            case 23:
                return Modifier.STRICTFP;
            case 24:
                return Modifier.SYNCHRONIZED;
            case 25:
                return Modifier.TRANSIENT;
            case 26:
                return Modifier.VOLATILE;
            default:
                return null;
        }
    }

    /**
     * Moves the Java modifiers out of the given list in place, so the list keeps only the
     * other tokens. A null list gives an empty set.
     */
    public static EnumSet<Modifier> getModifiers(List<Token> optModifierList) {
        EnumSet<Modifier> modifiers = EnumSet.noneOf(Modifier.class);
        if (optModifierList == null) {
            return modifiers;
        }
        for (int i = 0; i < optModifierList.size(); i++) {
            Modifier modifier = tokenToModifier(optModifierList.get(i));
            if (modifier != null) {
                // The i-- stops the next token, which shifts into index i, from being skipped.
                // [public, static, int] leaves [int].
                optModifierList.remove(i--);
                // Duplicates collapse: "public public" gives {PUBLIC}, and both tokens are
                // removed.
                modifiers.add(modifier);
            }
        }
        return modifiers;
    }
}
