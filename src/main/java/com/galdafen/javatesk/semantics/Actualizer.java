/*
 * Strategy for turning a bound's type wrapper into its actualized form.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaTypeWrapper;

interface Actualizer {
    public IJavaTypeWrapper actualize(IJavaTypeWrapper bound);
}
