package com.galdafen.java5.codemodel;

import java.util.Collection;

/**
 * A type variable. Lower bounds arise only for variables made by capture conversion.
 */
public interface IJavaTypeVariable extends IJavaNamed, IJavaBoundable {
    /**
     * Replaces the upper bounds.
     */
    public void setBounds(Collection<IJavaTypeWrapper> bounds);
    /**
     * Only variables made by capture conversion get lower bounds.
     */
    public void setLowerBounds(Collection<IJavaTypeWrapper> bounds);
}
