/*
 * Action variable with no descriptor; it passes every argument unchanged to the ActionVariable
 * constructor.
 */
package com.galdafen.javatesk.translation.scenario.actvar;

import com.galdafen.java5.codemodel.IJavaType;

public class ImplicitActionVariable extends ActionVariable
{
    public ImplicitActionVariable(int number, String sourceName, 
                                  IJavaType type, String valueKind)
    { 
        super(number, sourceName, type, valueKind);
    }
}
