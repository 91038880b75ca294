/*
 * Describes a field or enum constant by adding, to a variable's name, type and final flag, an
 * access level, a modifier number, and static, transient, volatile and enum-constant flags.
 */
package com.galdafen.java5.codemodel;

/**
 * A field or enum constant.
 */
public interface IJavaField extends IJavaVariable {
    public JavaAccess getAccess();
    public void setAccess(JavaAccess access);
    public int getModifiers();
    public void setModifiers(int modifiers);
    public boolean isStatic();
    public void setStatic(boolean staticFlag);
    public void setTransient(boolean transientFlag);
    public void setVolatile(boolean volatileFlag);
    /**
     * Enum constants are fields in this model too, so this flag tells them apart from ordinary
     * fields.
     */
    public boolean isEnumConstant();
    public void setEnumConstant(boolean enumConstantFlag);
    public void setDeclarationDescriptor(IJavaField descriptor);
}
