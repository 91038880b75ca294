package com.galdafen.java5.codemodel;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;

/**
 * A Java type: a class, type variable, array, parameterized or wildcard type, or one of the shared
 * built-in types below. Built-in types exist once each and are compared by identity.
 */
public interface IJavaType extends IDescriptor {
    /**
     * Kind of the primitive types and <code>void</code>.
     */
    static public final byte PRIMITIVE = 11;
    /**
     * Kind of an array type.
     */
    static public final byte ARRAY = 13;
    /**
     * Kind of a parameterized type.
     */
    static public final byte PARAMETERIZED = 14;
    /**
     * Kind of a wildcard type.
     */
    static public final byte WILDCARD = 15;

    /**
     * Each built-in type exists once, so compare with == against these constants. The private
     * Builtin constructor stops other code from making more.
     */
    static public final IJavaType BOOLEAN = new Builtin("boolean", PRIMITIVE);
    static public final IJavaType BYTE = new Builtin("byte", PRIMITIVE);
    static public final IJavaType SHORT = new Builtin("short", PRIMITIVE);
    static public final IJavaType INT = new Builtin("int", PRIMITIVE);
    static public final IJavaType LONG = new Builtin("long", PRIMITIVE);
    static public final IJavaType CHAR = new Builtin("char", PRIMITIVE);
    static public final IJavaType FLOAT = new Builtin("float", PRIMITIVE);
    static public final IJavaType DOUBLE = new Builtin("double", PRIMITIVE);
    static public final IJavaType VOID = new Builtin("void", PRIMITIVE);
    /**
     * The type of the <code>null</code> literal (kind 16).
     */
    static public final IJavaType NULL_TYPE = new Builtin("null", (byte) 16);

    /**
     * A built-in type. It has no parent and no source, and prints as its keyword, which the
     * translators put into generated Java source as is.
     */
    static final class Builtin implements IJavaType {
        private final String keyword;
        private final byte kind;

        /**
         * Private, so the constants above are the only instances.
         */
        private Builtin(String keyword, byte kind) {
            this.keyword = keyword;
            this.kind = kind;
        }

        /**
         * PRIMITIVE (11) for the eight primitive types and void, 16 for the null type.
         */
        public byte getKind() {
            return kind;
        }

        public IDescriptor getParent() {
            return null;
        }

        /**
         * Built-in types are shared, so they keep no parent.
         */
        public void setParent(IDescriptor parent) {
        }

        public Node getSourceNode() {
            return null;
        }

        /**
         * Ignored, so getSourceNode and getPosition stay null for every built-in type.
         */
        public void setSourceNode(Node sourceNode) {
        }

        public Position getPosition() {
            return null;
        }

        /**
         * Ignored, because a built-in type is shared and holds no flags.
         */
        public void setUnableForTranslate() {
        }

        /**
         * The keyword goes into generated Java source as is, so it must stay the exact Java
         * spelling, e.g. "int".
         */
        public String toString() {
            return keyword;
        }
    }
}
