/*
 * Actualizes a bound by handing it, with the stored type variables and explicit type arguments, to
 * Cloner.actualize. The array and list are stored as given, without copying, so later changes to
 * them by the caller show through.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;

import java.util.List;

class ActualizerViaExplicitTypeArgs implements Actualizer {
    private IJavaTypeVariable[] typeVars;
    private List<? extends IJavaType> typeArgs;
    

    public ActualizerViaExplicitTypeArgs(IJavaTypeVariable[] typeVars, List<? extends IJavaType> typeArgs) {
        super();
        this.typeVars = typeVars;
        this.typeArgs = typeArgs;
    }

    public IJavaTypeWrapper actualize(IJavaTypeWrapper bound) {
        return Cloner.actualize(bound, typeVars, typeArgs);
    }
}
