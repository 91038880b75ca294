/*
 * Records a checking stage for each class as Byte codes 1 to 7 in one static table that all
 * callers share. The paired CHECKING and CHECKED codes let an in-progress stage be told apart from
 * a finished one, and reset empties the table for a new run.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaClass;

import java.util.Hashtable;

public abstract class CheckingProgress {
    public static final Byte INITIAL              = new Byte((byte)1);
    public static final Byte HEADER_CHECKED       = new Byte((byte)2);
    public static final Byte INHERITANCE_CHECKING = new Byte((byte)3);
    public static final Byte INHERITANCE_CHECKED  = new Byte((byte)4);
    public static final Byte INTERFACE_CHECKING   = new Byte((byte)5);
    public static final Byte INTERFACE_CHECKED    = new Byte((byte)6);
    public static final Byte BODY_CHECKED         = new Byte((byte)7);
    
    /**
     * Hashtable rejects null keys and values, so setTypeState with a null class or state throws
     * NullPointerException.
     */
    private static Hashtable<IJavaClass, Byte> typeStates = new Hashtable<IJavaClass, Byte>();
    
    /**
     * A class that was never set, or was set before a reset, reports INITIAL.
     */
    public static Byte getTypeState(IJavaClass cls) {
        Byte res = typeStates.get(cls);
        if (res == null) return INITIAL;
        return res;
    }

    public static void setTypeState(IJavaClass cls, Byte state) {
        typeStates.put(cls, state);
    }

    public static void reset() {
        typeStates.clear();
    }
}
