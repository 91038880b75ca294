/*
 * Action variable that also keeps the code-model variable descriptor it was built from. Naming,
 * numbering and type printing all come from the ActionVariable constructor.
 */
package com.galdafen.javatesk.translation.scenario.actvar;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;

public class ExplicitActionVariable extends ActionVariable
{
    public ExplicitActionVariable(int number, String sourceName, IJavaType type,
			String valueKind, IJavaVariable descriptor) 
    { 
        super(number, sourceName, type, valueKind);
		this.descriptor = descriptor;
    }
    
    /**
     * the descriptor of the AST node the variable is constructed from
     */
    public IJavaVariable getDescriptor() { return this.descriptor; }
    private IJavaVariable descriptor;

}
