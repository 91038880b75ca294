package com.galdafen.java5.codemodel;

/**
 * A constructor.
 */
public interface IJavaConstructor extends IJavaExecutable {
    public JavaAccess getAccess();
    public void setAccess(JavaAccess access);

    /**
     * @return the constructor this one was cloned from, or this constructor itself.
     */
    public IJavaConstructor getDeclarationDescriptor();
    /**
     * Set this to the original when cloning, so that getDeclarationDescriptor leads back to it.
     */
    public void setDeclarationDescriptor(IJavaConstructor descriptor);
}
