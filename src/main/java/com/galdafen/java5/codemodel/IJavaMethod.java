package com.galdafen.java5.codemodel;

/**
 * A method.
 */
public interface IJavaMethod extends IJavaExecutable {
    public JavaAccess getAccess();
    public void setAccess(JavaAccess access);
    public int getModifiers();
    public void setModifiers(int modifiers);
    public boolean isAbstract();
    public void setAbstract(boolean abstractFlag);
    public boolean isFinal();
    public void setFinal(boolean finalFlag);
    public boolean isNative();
    public void setNative(boolean nativeFlag);
    public boolean isStatic();
    public void setStatic(boolean staticFlag);
    public boolean isStrictfp();
    public void setStrictfp(boolean strictfpFlag);
    public boolean isSynchronized();
    public void setSynchronized(boolean synchronizedFlag);

    /**
     * A wrapper, so the return type may be unresolved (kind 17).
     */
    public IJavaTypeWrapper getReturnType();
    public void setReturnType(IJavaTypeWrapper returnType);

    /**
     * @return true for an annotation type element with a default value.
     */
    public boolean hasDefaultValue();
    /**
     * Only whether a default exists is kept; this interface holds no default value.
     */
    public void setDefaultValue(boolean hasDefaultValue);

    /**
     * @return false for methods the compiler makes up, such as the clone method of an array.
     */
    public boolean isDeclared();
    /**
     * False only for members the compiler makes up, such as the clone method of an array.
     */
    public void setDeclared(boolean declared);

    /**
     * @return the method this one was cloned from, or this method itself.
     */
    public IJavaMethod getDeclarationDescriptor();
    /**
     * Set this to the original when cloning; without a call, getDeclarationDescriptor returns this
     * method.
     */
    public void setDeclarationDescriptor(IJavaMethod descriptor);
}
