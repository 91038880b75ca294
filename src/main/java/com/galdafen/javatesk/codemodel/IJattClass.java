/*
 * Extends the Java class descriptor with four class-kind byte codes (5 to 8) and a list of
 * refinements that can be read by index, appended to, or read and replaced as an array.
 */
package com.galdafen.javatesk.codemodel;

import com.galdafen.java5.codemodel.IJavaClass;

public interface IJattClass extends IJattDescriptor, IJavaClass {
    static public final byte SPECIFICATION      = 5;
    static public final byte MEDIATOR           = 6;
	static public final byte REACTION_MEDIATOR  = 7;
    static public final byte SCENARIO           = 8;
    
    public int refinementCount();
    public IJattRefinement getRefinement(int i);
    public void addRefinement(IJattRefinement ref);
    public IJattRefinement[] getRefinements();
    public void setRefinements(IJattRefinement[] refs);
}
