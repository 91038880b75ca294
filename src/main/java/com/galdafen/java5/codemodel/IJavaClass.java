package com.galdafen.java5.codemodel;

import java.io.File;

/**
 * A class, interface, enum or annotation type with its supertypes and members. The class kind
 * numbers (see {@link #getClassKind()}) are 1 class, 2 interface, 3 enum, 4 annotation type;
 * IJattClass adds 5 to 8.
 */
public interface IJavaClass extends IJavaGeneric, IJavaType {
    /**
     * The source file of this class, which a class keeps apart from its compilation unit.
     */
    public File getFile();
    public void setFile(File file);
    public ICompilationUnit getCompilationUnit();
    public void setCompilationUnit(ICompilationUnit compilationUnit);

    /**
     * @return the package of the top-level class that encloses this class.
     */
    public IJavaPackage getPackage();

    /**
     * @return the qualified name, e.g. [java, util, Map, Entry].
     */
    public QID getFullName();

    public JavaAccess getAccess();
    public void setAccess(JavaAccess access);
    public boolean isAbstract();
    public void setAbstract(boolean abstractFlag);
    public boolean isFinal();
    public void setFinal(boolean finalFlag);
    public boolean isStatic();
    public void setStatic(boolean staticFlag);
    public void setStrictfp(boolean strictfpFlag);

    /**
     * @return 1 class, 2 interface, 3 enum, 4 annotation type (5 to 8: see IJattClass).
     */
    public byte getClassKind();
    /**
     * Takes the numbers listed at getClassKind; only IJattClass uses 5 to 8.
     */
    public void setClassKind(byte kind);

    /**
     * This is a wrapper, so the superclass may be unresolved: its kind is 17 and getType returns
     * null.
     */
    public IJavaTypeWrapper getSuperClass();
    public void setSuperClass(IJavaTypeWrapper superClass);
    public int superInterfaceCount();
    public IJavaTypeWrapper getSuperInterface(int index);
    public void addSuperInterface(IJavaTypeWrapper superInterface);
    public IJavaTypeWrapper[] getSuperInterfaces();
    /**
     * Replaces all super interfaces at once, while addSuperInterface appends one.
     */
    public void setSuperInterfaces(IJavaTypeWrapper[] superInterfaces);

    public int fieldCount();
    public IJavaField getField(int index);
    public void addField(IJavaField field);
    public IJavaField[] getFields();

    public int constructorCount();
    public IJavaConstructor getConstructor(int index);
    public void addConstructor(IJavaConstructor constructor);
    public IJavaConstructor[] getConstructors();

    public int methodCount();
    public IJavaMethod getMethod(int index);
    public void addMethod(IJavaMethod method);
    public IJavaMethod[] getMethods();

    /**
     * @return the number of member classes.
     */
    public int classCount();
    /**
     * Indexes member classes only, from 0 to classCount() - 1; top-level classes are listed by the
     * compilation unit.
     */
    public IJavaClass getClass(int index);

    /**
     * @return the member class with the given name, or null.
     */
    public IJavaClass getClass(String name);
    /**
     * Adds a member class of this class, not a top-level class.
     */
    public void addClass(IJavaClass cls);
}
