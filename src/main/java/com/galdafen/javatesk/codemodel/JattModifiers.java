/*
 * Holds int bit flags; PRIME is bit 0x0001, and the private constructor prevents instances.
 */
package com.galdafen.javatesk.codemodel;

public class JattModifiers {
    private JattModifiers() {}
    
    static public final int PRIME = 0x0001;
}
