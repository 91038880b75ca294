/*
 * Separates SE-specific modifier tokens from a parsed modifier token list. It maps each token type
 * to an SE modifier and returns the matches as an enum set.
 */
package com.galdafen.javatesk;

import antlr.Token;

import java.util.EnumSet;
import java.util.List;

public abstract class TokenUtils extends com.galdafen.java5.TokenUtils {

    /**
     * Returns null for every token type except the one mapped to PRIME.
     */
    public static SeJava5.SeModifiers tokenToSeModifier(Token token) {
        switch (token.getType()) {
            // token type of the "prime" modifier
            case 133:
                return SeJava5.SeModifiers.PRIME;
            default:
                return null;
        }
    }

    /**
     * Returns null for a null list and an empty set for an empty list. Matching tokens are removed
     * from the caller's list, so only non-SE modifiers remain in it.
     */
    public static EnumSet<SeJava5.SeModifiers> getSeModifiers(List<Token> optModifierList) {
        if (optModifierList == null) {
            return null;
        }
        EnumSet<SeJava5.SeModifiers> modifiers = EnumSet.noneOf(SeJava5.SeModifiers.class);
        for (int i = 0; i < optModifierList.size(); i++) {
            Token token = optModifierList.get(i);
            SeJava5.SeModifiers modifier = TokenUtils.tokenToSeModifier(token);
            if (modifier != null) {
                // The post-decrement makes the loop check index i again after the removal shifts
                // later tokens left. For example, [prime, public]: i=0 removes prime, i becomes
                // -1, and the increment brings it back to 0, where public is checked.
                optModifierList.remove(i--);
                modifiers.add(modifier);
            }
        }
        return modifiers;
    }

}
