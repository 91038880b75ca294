/*
 * Describes a refinement as three type wrappers, the refined class and an up and a down mediator,
 * each with a getter and a setter.
 */
package com.galdafen.javatesk.codemodel;

import com.galdafen.java5.codemodel.IJavaTypeWrapper;

public interface IJattRefinement extends IJattDescriptor {
    public IJavaTypeWrapper getRefinedClass();
    public void setRefinedClass(IJavaTypeWrapper c);
    public IJavaTypeWrapper getUpMediator();
    public void setUpMediator(IJavaTypeWrapper t);
    public IJavaTypeWrapper getDownMediator();
    public void setDownMediator(IJavaTypeWrapper t);
}
