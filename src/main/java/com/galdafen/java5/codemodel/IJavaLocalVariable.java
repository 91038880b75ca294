package com.galdafen.java5.codemodel;

/**
 * A local variable.
 */
public interface IJavaLocalVariable extends IJavaVariable {
}
