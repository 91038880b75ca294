package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaPackage;

import java.io.File;
import java.util.ArrayList;

/**
 * This class implements {@link ICompilationUnit} interface.
 */
public class CompilationUnitDescriptor extends Descriptor implements ICompilationUnit {
    /**
     * The file that contains this compilation unit.
     */
    private File file;

    /**
     * Package to which this compilation unit belongs.
     */
    private IJavaPackage pkg;

    /**
     * Imports directives of this compilation unit.
     */
    private ArrayList<IJavaImport> imports;

    /**
     * Types declared in this compilation unit.
     */
    private ArrayList<IJavaClass> classes;

    /**
     * Whether compilation unit depends on error class. 
     */
    private boolean dependencyError = false;

    /**
     * Constructs CompilationUnitDescriptor with given file.
     * @param file the file that defines new compilation unit
     * @param sourceNode parse node for the created descriptor.
     */
    public CompilationUnitDescriptor(File file, Node sourceNode) {
        super(sourceNode);
        setFile(file);
        imports = new ArrayList<IJavaImport>();
        classes = new ArrayList<IJavaClass>();        
    }

    /**
     * Fixed kind code that callers use to tell this descriptor apart from others, such as 18 for a
     * refinement and 13 for an array type.
     */
    public byte getKind() {
        return 1;
    }

    /**
     * @return java file that defines this compilation unit;
     * null if this compilation unit is not defined in java file.
     */
    public File getFile() {
        return file;
    }

    /**
     * Defines Java file for this compilation unit.
     * @param file the java file that defines this compilation unit
     * or null if this compilation unit is not defined in java file.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public IJavaPackage getPackage() {
        return pkg;
    }

    public void setPackage(IJavaPackage pkg) {
        this.pkg = pkg;
    }

    /**
     * Returns count of imports in compilation unit.
     * @return the count of imports.
     */
    public int importCount() {
        return imports.size();
    }

    /**
     * @return import of this compilation unit by its index.
     */
    public IJavaImport getImport(int index) {
        return imports.get(index);
    }

    /**
     * Adds given import directive to this compilation unit.
     * @param importDirective the import directive to add.
     */
    public void addImport(IJavaImport importDirective) {
        imports.add(importDirective);
        // The compilation unit becomes the parent of each import added here, so every import it
        // holds points back to it.
        importDirective.setParent(this);
    }

    /**
     * @return array of imports of this compilation unit.
     */
    public IJavaImport[] getImports() {
        // Returns a new array each time, so changing that array does not change the list of
        // imports.
        IJavaImport[] res = new IJavaImport[imports.size()];
        return imports.toArray(res);
    }

    /**
     * Changes imports of this compilation unit.
     * @param imports new imports.
     */
    public void setImports(IJavaImport[] imports) {
        // The imports are replaced, not merged; each new one is re-parented through addImport.
        // Imports that were removed keep their old parent link.
        this.imports.clear();
        for (int i = 0; i < imports.length; i++) {
            addImport(imports[i]);
        }
    }

    /**
     * Returns count of classes declared in compilation unit.
     * @return the count of declared classes.
     */
    public int classCount() {
        return classes.size();
    }

    /**
     * Returns class declared in compilation unit by its index.
     * @return the declared class.
     */
    public IJavaClass getClass(int index) {
        return classes.get(index);
    }

    /**
     * Returns class, declared in compilation unit by its name
     * @return the declared class or null if there is no class with such name in the compilatin unit.
     */
    public IJavaClass getClass(String name) {
        // Returns the first class whose name matches exactly. An exact match is needed because
        // duplicate names are not rejected by addClass.
        for (IJavaClass cls : classes) {
            if (cls.getName().equals(name)) {
                return cls;
            }
        }
        return null;
    }

    /**
     * Adds given class to compilation unit as declared.
     * @param cls the class to add.
     */
    public void addClass(IJavaClass cls) {
        classes.add(cls);
        // The link back goes through setCompilationUnit, not setParent as it does for imports.
        cls.setCompilationUnit(this);
    }

    /**
     * @return array of declared classes in this compilation unit.
     */
    public IJavaClass[] getClasses() {
        IJavaClass[] res = new IJavaClass[classes.size()];
        return classes.toArray(res);
    }

    /**
     * Changes classes declared in this compilation unit.
     * @param classes new classes declared in this compilation unit.
     */
    public void setClasses(IJavaClass[] classes) {
        this.classes.clear();
        for (IJavaClass cls : classes) {
            addClass(cls);
        }
    }

    /**
     * Notifies this compilation unit about error classes in dependencies.
     */
    public void containsDependencyError() {
        // The flag is never cleared once it is set.
        dependencyError = true;
    }

    public boolean hasDependencyError() {
        return dependencyError;
    }
}
