package com.galdafen.java5;

import java.util.EnumSet;
import java.util.Locale;

/**
 * Java modifiers, declared in the order the JLS recommends for writing them, which is also the
 * order in which an EnumSet lists them.
 */
public enum Modifier {
    /**
     * An EnumSet iterates in this declaration order, so reordering the constants changes the text
     * of toString and of the messages built from it.
     */
    PUBLIC, PROTECTED, PRIVATE, ABSTRACT, STATIC, FINAL, TRANSIENT, VOLATILE, SYNCHRONIZED, NATIVE, STRICTFP;

    /**
     * The modifier words separated by single spaces, with no space before the first or after the
     * last: {PUBLIC, STATIC} gives "public static", an empty set gives "".
     */
    public static String toString(EnumSet<Modifier> modifiers) {
        StringBuffer sb = new StringBuffer();
        for (Modifier m : modifiers) {
            if (sb.length()>0) sb.append(' ');
            // Locale.ENGLISH keeps the lower-casing independent of the default locale. In a
            // Turkish locale, for example, "PRIVATE" would not give "private".
            sb.append(m.name().toLowerCase(Locale.ENGLISH));
        }
        return sb.toString();
    }
}
