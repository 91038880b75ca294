/*
 * Abstract base for building code-model classes from loaded Class objects; subclasses supply
 * creation plus interface and inheritance conversion, sharing a class loader.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaClass;

import java.util.Hashtable;

public abstract class ReflectInfoConverter 
{
    public ReflectInfoConverter(JattClassLoader classLoader)
    {
        this.classLoader = classLoader;
        imageByClass = new Hashtable<IJavaClass, Class<?>>();
    }
    
    protected static final JavaReflectBugException ERROR = new JavaReflectBugException();
    protected JattClassLoader classLoader;

    /**
     * Maps each code-model class to the runtime Class it was built from.
     */
    public Hashtable<IJavaClass, Class<?>> imageByClass; // classes which have analogs ("reflections")
    
    public abstract IJavaClass createClass(Class<?> cl);

    public abstract void convertInterface(IJavaClass cl);
    public abstract void convertInheritance(IJavaClass cl); 
}
