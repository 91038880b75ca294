package com.galdafen.java5.codemodel;

/**
 * An element that has a simple name: a package, class, member, variable, label or type variable.
 */
public interface IJavaNamed extends IDescriptor {
    /**
     * A simple name without dots; qualified names are given as a QID by getFullName.
     */
    public String getName();
    public void setName(String name);
}
