package com.galdafen.java5.codemodel;

/**
 * An import directive. Its targets are the descriptors its name was resolved to.
 */
public interface IJavaImport extends IDescriptor {
    /**
     * @return the imported name as written, e.g. java.util for <code>import java.util.*;</code>.
     */
    public QID getName();
    /**
     * True for import static; together with isMultiple this covers all four import forms.
     */
    public boolean isStatic();

    /**
     * @return true for an on-demand import (ending in <code>.*</code>).
     */
    public boolean isMultiple();

    /**
     * One name can resolve to several targets, e.g. a static import of an overloaded method name.
     */
    public int targetCount();
    public IDescriptor getTarget(int index);
    public void addTarget(IDescriptor target);
    public IDescriptor[] getTargets();
}
