package com.galdafen.java5.codemodel;

/**
 * A package with its subpackages and classes. The root package has the empty name.
 */
public interface IJavaPackage extends IJavaNamed {
    /**
     * @return the qualified name of this package, e.g. [java, util].
     */
    public QID getFullName();

    /**
     * @return the subpackage with the given name, or null.
     */
    public IJavaPackage getPackage(String name);
    public void addPackage(IJavaPackage pkg);
    /**
     * Sets all subpackages at once; setClasses does the same for classes, where addPackage and
     * addClass add one.
     */
    public void setPackages(IJavaPackage[] packages);

    /**
     * Counts classes of this package, reached by index from 0 to classCount() - 1.
     */
    public int classCount();
    public IJavaClass getClass(int index);

    /**
     * @return the class of this package with the given name, or null.
     */
    public IJavaClass getClass(String name);
    public void addClass(IJavaClass cls);
    public void setClasses(IJavaClass[] classes);
}
