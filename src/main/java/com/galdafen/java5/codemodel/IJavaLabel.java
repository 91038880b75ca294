package com.galdafen.java5.codemodel;

/**
 * A statement label.
 */
public interface IJavaLabel extends IJavaNamed {
}
