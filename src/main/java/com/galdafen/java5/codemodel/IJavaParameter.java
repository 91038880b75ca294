package com.galdafen.java5.codemodel;

/**
 * A formal parameter of a method or constructor.
 */
public interface IJavaParameter extends IJavaVariable {
    /**
     * @return true for the last parameter of a variable arity executable (<code>T... p</code>);
     * its type is then an array type.
     */
    public boolean isVariableArity();
    /**
     * When setting this to true, also give the parameter an array type, e.g. String... args has
     * type String[].
     */
    public void setVariableArity(boolean variableArity);
    public void setDeclarationDescriptor(IJavaParameter descriptor);
}
