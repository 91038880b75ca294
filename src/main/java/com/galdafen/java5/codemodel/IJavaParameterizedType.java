package com.galdafen.java5.codemodel;

/**
 * A generic class with actual type arguments, or its raw form. The parent of a parameterized
 * type is the parameterized type of its enclosing class, if any.
 */
public interface IJavaParameterizedType extends IJavaType {
    /**
     * The generic class whose type variables the actual arguments stand for.
     */
    public IJavaClass getGenericClass();

    public int actualArgumentCount();
    /**
     * Arguments are IJavaType values, not wrappers, so they are already resolved and may be
     * wildcards.
     */
    public IJavaType getActualArgument(int index);
    public void addActualArgument(IJavaType argument);
    public IJavaType[] getActualArguments();
    public void setActualArguments(IJavaType[] arguments);

    public boolean isRawType();
    public void setRawType(boolean rawTypeFlag);
}
