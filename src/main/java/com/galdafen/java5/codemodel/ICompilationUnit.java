package com.galdafen.java5.codemodel;

import java.io.File;

/**
 * A compilation unit: its file, package, import directives and top-level classes.
 */
public interface ICompilationUnit extends IDescriptor {
    public File getFile();
    public IJavaPackage getPackage();
    public void setPackage(IJavaPackage pkg);

    /**
     * getImport takes an index from 0 to importCount() - 1; getImports returns the same directives
     * as an array.
     */
    public int importCount();
    public IJavaImport getImport(int index);
    public void addImport(IJavaImport importDirective);
    public IJavaImport[] getImports();

    /**
     * Counts only top-level classes; member classes are counted by their enclosing IJavaClass.
     */
    public int classCount();

    /**
     * @return the class declared in this unit with the given name, or null.
     */
    public IJavaClass getClass(String name);
    public void addClass(IJavaClass cls);
    public IJavaClass[] getClasses();

    /**
     * Notes that this unit depends on a class with errors. Despite its name this sets a flag.
     */
    public void containsDependencyError();
}
