/*
 * Holds what is read from an invariant declaration at construction: whether its modifiers include
 * static, and its name. Neither value can change afterwards, since there are no setters.
 */
package com.galdafen.javatesk.translation.specification;

import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5;

public class InvariantTraverseContext
{
	public InvariantTraverseContext(SeJava5.SE_InvariantDeclaration inv_decl)
	{
		// Modifiers
		this.__isStatic = inv_decl.getModifiers().contains(Modifier.STATIC);
		
		// identifier
		this.invariantName = inv_decl.getName().getValue();
	}
	
    private boolean __isStatic = false;
    /**
     * true iff invariant is static
     */
    public boolean isStatic() { return this.__isStatic; }
	
	private String invariantName = null;
    public String getInvariantName() { return this.invariantName; }
}
