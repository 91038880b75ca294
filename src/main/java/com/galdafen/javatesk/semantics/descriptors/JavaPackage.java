package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.QID;

import java.util.ArrayList;

/**
 * Package descriptor.
 *
 */
public class JavaPackage extends JavaNamed implements IJavaPackage {
	/**
	 * Both lists keep insertion order and accept duplicate names.
	 */
	private ArrayList<IJavaPackage> packages = new ArrayList<IJavaPackage>();
	private ArrayList<IJavaClass> classes = new ArrayList<IJavaClass>();

	public JavaPackage() {
	}

	/**
	 * Creates new package descriptor with the given name.
	 *
	 * @param name
	 *            package name
	 */
	public JavaPackage(String name) {
		this();
		setName(name);
	}

	/**
	 * Returns the descriptor kind of packages.
	 *
	 * @return always returns the descriptor kind of packages.
	 */
	public byte getKind() {
		return 3;
	}

	/**
	 * Returns fully qualified name of this package.
	 *
	 * @return fully qualified name of this package.
	 */
	public QID getFullName() {
		// Builds the name outward from this package, inserting each ancestor's name at the front.
		// It stops at the Storage root or at a null parent. For example, "c" under "b" under "a"
		// under the root gives [a, b, c]. Every ancestor below the root must be a JavaNamed, or
		// the cast throws.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(name);
		IDescriptor d = parent;
		while (d != Storage.getRoot() && d != null) {
			ids.add(0, ((JavaNamed) d).getName());
			d = d.getParent();
		}
		return new QID(ids);
	}

	/**
	 * Returns count of subpackages in this package.
	 *
	 * @return count of subpackages.
	 */
	public int packageCount() {
		return packages.size();
	}

	/**
	 * Gets subpackage by index.
	 *
	 * @param index
	 *            index of the package to return
	 * @return subpackage by index.
	 */
	public IJavaPackage getPackage(int index) {
		return packages.get(index);
	}

	/**
	 * Gets subpackage by name.
	 *
	 * @param name
	 *            name of the subpackage to return.
	 * @return specified subpackage or null if there is no specified subpackage.
	 */
	public IJavaPackage getPackage(String name) {
		// Linear search in which the first match wins if names repeat. Returns null when nothing
		// matches.
		for (IJavaPackage p : packages)
			if (p.getName().equals(name))
				return p;
		return null;
	}

	/**
	 * Adds subpackage to package.
	 *
	 * @param pkg
	 *            package to add.
	 */
	public void addPackage(IJavaPackage pkg) {
		// The parent link is set here, so the child's getFullName includes this package.
		packages.add(pkg);
		pkg.setParent(this);
	}

	/**
	 * Gets all subpackages.
	 *
	 * @return array of all subpackages of this package.
	 */
	public IJavaPackage[] getPackages() {
		IJavaPackage[] res = new IJavaPackage[packages.size()];
		return packages.toArray(res);
	}

	/**
	 * Sets all subpackages for the package (and deletes old subpackages).
	 *
	 * @param packages
	 *            array of subpackages to set.
	 */
	public void setPackages(IJavaPackage[] packages) {
		// If the array is null, this throws after the list has already been cleared.
		this.packages.clear();
		for (IJavaPackage p : packages)
			addPackage(p);
	}

	/**
	 * Returns count of classes in this package.
	 *
	 * @return count of classes.
	 */
	public int classCount() {
		return classes.size();
	}

	/**
	 * Returns class in this package by index.
	 *
	 * @param index
	 *            index of the class to return.
	 * @return class in this package by index.
	 */
	public IJavaClass getClass(int index) {
		return classes.get(index);
	}

	/**
	 * Returns class in this package by name.
	 *
	 * @param name
	 *            name of the class to return.
	 * @return class by specified name, or null if there is none.
	 */
	public IJavaClass getClass(String name) {
		for (IJavaClass cls : classes)
			if (cls.getName().equals(name))
				return cls;
		return null;
	}

	/**
	 * Adds new class to this package.
	 *
	 * @param cls
	 *            class to add.
	 */
	public void addClass(IJavaClass cls) {
		classes.add(cls);
		cls.setParent(this);
	}

	/**
	 * Returns all classes in this package.
	 *
	 * @return all classes in this package.
	 */
	public IJavaClass[] getClasses() {
		IJavaClass[] res = new IJavaClass[classes.size()];
		return classes.toArray(res);
	}

	/**
	 * Sets classes for this package.
	 *
	 * @param classes
	 *            classes to set.
	 */
	public void setClasses(IJavaClass[] classes) {
		this.classes.clear();
		for (IJavaClass cls : classes)
			addClass(cls);
	}

	/**
	 * Returns fully qualified name of this package.
	 *
	 * @return fully qualified name of this package.
	 */
	public String toString() {
		// Walks the parent chain on every call, because getFullName is rebuilt each time.
		return getFullName().toString();
	}
}
