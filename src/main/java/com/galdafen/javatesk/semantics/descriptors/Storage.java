package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.semantics.JattClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Class for storing semantics information for all analysed Java files. 
 *
 */
public class Storage {

	/** Persistent reference to java.lang.annotation.Annotation type */
	public static IJavaClass java_lang_annotation_Annotation;
	
	/** Persistent reference to java.lang.annotation.Target type */
	public static IJavaClass java_lang_annotation_Target;
	
	/** Persistent reference to java.lang.Boolean type */
	public static IJavaClass java_lang_Boolean;
	
	/** Persistent reference to java.lang.Byte type */
	public static IJavaClass java_lang_Byte;
	
	/** Persistent reference to java.lang.Character type */
	public static IJavaClass java_lang_Character;
	
	/** Persistent reference to java.lang.Class type */
	public static IJavaClass java_lang_Class;
	
	/** Persistent reference to java.lang.Cloneable type */
	public static IJavaClass java_lang_Cloneable;
	
	/** Persistent reference to java.lang.Double type */
	public static IJavaClass java_lang_Double;

	/** Persistent reference to java.lang.Enum type */
	public static IJavaClass java_lang_Enum;
	
	/** Persistent reference to java.lang.Error type */
	public static IJavaClass java_lang_Error;
	
	/** Persistent reference to java.lang.Exception type */
	public static IJavaClass java_lang_Exception;
	
	/** Persistent reference to java.lang.Float type */
	public static IJavaClass java_lang_Float;
	
	/** Persistent reference to java.lang.Integer type */
	public static IJavaClass java_lang_Integer;
	
	/** Persistent reference to java.lang.Iterable interface */
	public static IJavaClass java_lang_Iterable;

	/** Persistent reference to java.lang.Long type */
	public static IJavaClass java_lang_Long;
	
	/** Persistent reference to java.lang.NullPointerException type */
	public static IJavaClass java_lang_NullPointerException;
	
	/** Persistent reference to java.lang.Object type */
	public static IJavaClass java_lang_Object;

	/** Persistent reference to java.lang.Override type */
	public static IJavaClass java_lang_Override;
	
	/** Persistent reference to java.lang.RuntimeException type */
	public static IJavaClass java_lang_RuntimeException;
	
	/** Persistent reference to java.lang.Short type */
	public static IJavaClass java_lang_Short;
	
	/** Persistent reference to java.lang.String type */	
	public static IJavaClass java_lang_String;	

	/** Persistent reference to java.lang.SuppressWarnings type */
	public static IJavaClass java_lang_SuppressWarnings;
	
	/** Persistent reference to java.lang.Throwable type */
	public static IJavaClass java_lang_Throwable;
	
	/** Persistent reference to java.lang.Void type */
	public static IJavaClass java_lang_Void;
	
	/** Persistent reference to java.io.Serializable interface */
	public static IJavaClass java_io_Serializable;
	
	/** Persistent reference to java.util.Collection interface */
	public static IJavaClass java_util_Collection;
	
	/** Persistent reference to telrario.lang.FormalModelObject interface */
	public static IJavaClass telrario_lang_FormalModelObject;
	
	/** Persistent reference to telrario.lang.FormalScenario type */
	public static IJavaClass telrario_lang_FormalScenario;
	
	/** Persistent reference to telrario.lang.TestException type */
	public static IJavaClass telrario_lang_TestException;
	
	/** Persistent reference to telrario.lang.patterns.ModelEventPattern type */
	public static IJavaClass telrario_lang_patterns_ModelEventPattern;
	
	/** Persistent reference to telrario.lang.patterns.AttributeEventPattern type */
	public static IJavaClass telrario_lang_patterns_AttributeEventPattern;	

	/** Root package of the analysed Java files */
	private static IJavaPackage root = new JavaPackage("");
	
	/** Reference to the compilation unit data */
	private static ArrayList<ICompilationUnit> cuds = new ArrayList<ICompilationUnit>();
	
	/** Mapping from compilation unit data to files containing types, which are
	  * used directly or indirectly in this compilation unit
	  */
	private static Map<ICompilationUnit, Set<File>> cuToDependencies =
		new HashMap<ICompilationUnit, Set<File>>();

	/** Set of compilation units with dependency errors */
	private static Set<ICompilationUnit> cusWithDependencyErrors =
		new HashSet<ICompilationUnit>();
	
	/** Stack of compilation units that are analysed */
	private static LinkedList<ICompilationUnit> currentCusStack =
		new LinkedList<ICompilationUnit>();
	
	/** Reference of the class loader */
	private static JattClassLoader classLoader;

	/** Reference to the set of files containing an error */
	private static Set<File> errorFiles = new HashSet<File>();
	
	/** Reference to the set of files containing a dependency error */
	private static Set<File> filesWithDependencyErrors = new HashSet<File>();
	
	/**
	 * Returns root package of the Java type structure analysed so far
	 * @return Root package of the Java type structure analysed so far
	 */
	public static IJavaPackage getRoot() {
		// The root is created once and never replaced; reset empties it in place, so references
		// obtained earlier stay valid but see an empty tree.
		return root;
	}

	/**
	 * Counts every unit added since the last reset, not only those in the current stack.
	 */
	public static int compilationUnitCount(){
		return cuds.size();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to compilationUnitCount() - 1.
	 */
	public static ICompilationUnit getCompilationUnit(int index) {
		return cuds.get(index);
	}
	
	/**
	 * Duplicates are not filtered; adding the same unit twice makes it appear twice in the list.
	 */
	public static void addCompilationUnit(ICompilationUnit cud){
		cuds.add(cud);
	}
	
	/**
	 * Returns the live list, so changes made by the caller affect this storage and reset clears
	 * what the caller holds.
	 */
	public static ArrayList<ICompilationUnit> getCompilationUnits() {
		return cuds;
	}
	
	/**
	 * Put a given compilation unit on the top of the stack of current
	 * compilation units. 
	 * @param cu A given compilation unit
	 */
	public static void pushCurrentCompilationUnit(ICompilationUnit cu) {
		// The stack grows at the tail, so the most recently pushed unit is the last element; every
		// push needs a matching pop.
		currentCusStack.addLast(cu);
	}
	
	/**
	 * Remove current compilation unit from the top of the stack of current 
	 * compilation units. 
	 * @return The compilation unit, which was on the top of the stack before
	 */
	public static ICompilationUnit popCurrentCompilationUnit() {
		// Throws NoSuchElementException when the stack is empty, so an unmatched pop fails instead
		// of returning null.
		return currentCusStack.removeLast();
	}
	
	/**
	 * Returns the current compilation unit.
	 * @return The current compilation unit.
	 */
	public static ICompilationUnit getCurrentCompilationUnit() {
		// Throws NoSuchElementException when no unit has been pushed.
		return currentCusStack.getLast();
	}
	
	/**
	 * Adds a new file in the set of dependencies of the current compilation
	 * unit. The file contains the definition of a Java class, which is used
	 * directly or indirectly during the analysis of the current compilation
	 * unit.
	 * @param dependency A given dependency
	 */
	public static void addCurrentCompilationUnitDependency(File dependency) {
		// Dependencies found outside any unit's analysis are silently dropped rather than failing.
		if (currentCusStack.isEmpty()) {
			return;
		}
		ICompilationUnit currentCU = currentCusStack.getLast();
		if (currentCU == null) {
			return;
		}
		// The set is created lazily on the first dependency, so units with none have no map entry.
		Set<File> dependencies = cuToDependencies.get(currentCU);
		if (dependencies == null) {
			dependencies = new HashSet<File>();
			cuToDependencies.put(currentCU, dependencies);
		}
		// Backed by a HashSet, so recording the same file twice keeps one entry.
		dependencies.add(dependency);
	}
	
	/**
	 * Returns the files with sources, in which types used in the given 
	 * compilation unit are defined. These types can be super classes, 
	 * super interfaces, or just used arbitrarily for the analysis of
	 * this compilation unit (e.g., anonymous inner classes).
	 * @param cu A given compilation unit
	 * @return The set of dependencies of the given compilation unit
	 */
	public static File[] getCompilationUnitDependencies(ICompilationUnit cu) {
		Set<File> deps = cuToDependencies.get(cu);
		// A unit with no recorded dependencies, including an unknown or null unit, yields an empty
		// array, never null.
		if (deps == null) {
			return new File[0];
		}
		// Returns a fresh array, so the caller may modify it without affecting the stored set.
		return deps.toArray(new File[deps.size()]);
	}
	
	/**
	 * Returns the reference to the current class loader.
	 * @return The reference to the current class loader.
	 */
	public static JattClassLoader getClassLoader() {
		// Null until setClassLoader is called and again after reset.
		return classLoader;
	}
	
	/**
	 * Sets the class loader.
	 * @param classLoader A given class loader
	 */
	public static void setClassLoader(JattClassLoader classLoader) {
		Storage.classLoader = classLoader;
	}
	
	/**
	 * Returns a package currently registered in this storage by its QID. 
	 * @param name QID of a given package
	 * @return A package currently registered in this storage by its QID
	 */
	public static IJavaPackage getPackage(QID name) {
		// An empty QID returns the root package itself.
		IJavaPackage res = root;
		for(int i = 0; i < name.size(); i++){
			res = res.getPackage(name.get(i));
			// A missing segment stops the walk and null is returned, e.g. a.b.c with no b gives
			// null.
			if (res == null) break;
		}
		return res;
	}
	
	/**
	 * Returns the Java class currently registered in this storage by its QID. 
	 * @param name QID of a given class
	 * @return The Java class currently registered in this storage by its QID
	 */
	public static IJavaClass getClass(QID name) {
		// All segments except the last name packages; for a.b.C the walk visits a and b and then
		// looks up C.
		IJavaPackage pkg = root;
		// A QID of one element skips the loop and looks the class up directly in the root package.
		for(int i = 0; i < name.size() - 1; i++){
			pkg = pkg.getPackage(name.get(i));
			if (pkg == null) return null;
		}
		return pkg.getClass(name.last());
	}
	
	/**
	 * Completely erases all contents of this storage and returns it
	 * into its initial state.
	 */
	public static void reset() {
		// The well-known type references must be filled in again after a reset before analysis
		// relies on them.
		java_lang_annotation_Annotation = null;
		java_lang_annotation_Target = null;
		java_lang_Boolean = null;
		java_lang_Byte = null;
		java_lang_Character = null;
		java_lang_Class = null;
		java_lang_Cloneable = null;
		java_lang_Double = null;
		java_lang_Enum = null;
		java_lang_Error = null;
		java_lang_Exception = null;
		java_lang_Float = null;
		java_lang_Integer = null;
		java_lang_Iterable = null;
		java_lang_Long = null;
		java_lang_NullPointerException = null;
		java_lang_Object = null;
		java_lang_Override = null;
		java_lang_RuntimeException = null;
		java_lang_Short = null;
		java_lang_String = null;
		java_lang_SuppressWarnings = null;
		java_lang_Throwable = null;
		java_lang_Void = null;
		java_io_Serializable = null;
		java_util_Collection = null;
		telrario_lang_FormalModelObject = null;
		telrario_lang_FormalScenario = null;
		telrario_lang_TestException = null;
		telrario_lang_patterns_ModelEventPattern = null;
		telrario_lang_patterns_AttributeEventPattern = null;
		cuds.clear();
		currentCusStack.clear();
		cusWithDependencyErrors.clear();
		cuToDependencies.clear();
		classLoader = null;
		// The root is emptied in place instead of being replaced, matching the single instance
		// returned by getRoot.
		root.setPackages(new IJavaPackage[0]);
		root.setClasses(new IJavaClass[0]);
		errorFiles.clear();
		filesWithDependencyErrors.clear();
	}

	/**
	 * Returns the files with erroneous compilation units
	 * @return The files with erroneous compilation units
	 */
	public static Set<File> getErroneousFiles() {
		// Returns the live set; it is cleared by reset.
		return errorFiles;
	}

	/**
	 * Marks a given file as containing an erroneous compilation unit
	 * @param file A given erroneous file
	 */
	public static void markFileAsErroneous(File file) {
		errorFiles.add(file);
	}

	/**
	 * Returns files with erroneous dependencies
	 * @return Files with erroneous dependencies
	 */
	public static Set<File> getErroneousFilesWithDependencyErrors() {
		// Returns the live set; it is cleared by reset.
		return filesWithDependencyErrors;
	}

	/**
	 * Marks a given file as containing an erroneous dependency
	 * in one of its compilation units.
	 * @param file A given file with an erroneous dependency
	 */
	public static void markFileAsDependencyErroneous(File file) {
		filesWithDependencyErrors.add(file);
	}
}
