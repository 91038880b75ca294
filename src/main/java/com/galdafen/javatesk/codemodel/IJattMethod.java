/*
 * Extends the Java method descriptor with eight method-kind byte codes (1 to 8), a byte method
 * kind, an int set of modifiers and a prime flag, each with a getter and a setter.
 */
package com.galdafen.javatesk.codemodel;

import com.galdafen.java5.codemodel.IJavaMethod;

public interface IJattMethod extends IJattDescriptor, IJavaMethod {
    static public final byte SPECIFICATION          = 1;
    static public final byte MEDIATOR               = 2;
    static public final byte SCENARIO               = 3;
    static public final byte INVARIANT              = 4;
    static public final byte AXIOM                  = 5;
    static public final byte EQUIVALENCE            = 6;
    static public final byte REACTION_SPECIFICATION = 7;
    static public final byte REACTION_MEDIATOR      = 8;
    
    /**
     * Modifier bits kept here are separate from the Java access modifiers of the method.
     */
    public int getSeModifiers();
    public void setSeModifiers(int modifiers);
    public boolean isPrime();
    public void setPrime(boolean p);
    public byte getMethodKind();
    public void setMethodKind(byte kind);
}
