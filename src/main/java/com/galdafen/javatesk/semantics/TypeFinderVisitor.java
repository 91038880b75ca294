package com.galdafen.javatesk.semantics;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.SeJava5;

/**
 * This single purpose visitor is used to find out whether type with simple name
 * exists in the compilation unit. The name of the type is fully qualified and
 * it is matched with definitions of types. Clients call 
 * <code>findType</code> rather than <code>walk</code>; one visitor object 
 * may be applied to several compilation units. 
 */
public class TypeFinderVisitor extends DefaultTreeWalker {

	public boolean findType(QID name, Java5.CompilationUnit cuNode) {
		// A unit without a package declaration can only hold single-part names, so a qualified
		// name cannot match there.
		if (cuNode.getOptPackageDeclaration() == null && name.size() != 1)
			return false;
		// Reset on every call because one visitor is reused for several units.
		typeFound = false;
		nameToSearch = name;
		try {
			// The walk ends either normally or by terminateSearch once an answer is known.
			walk(cuNode);
		} catch (SearchFinishedException e) {
			// ignore
		}
		return typeFound;
	}

	/**
	 * Predefined exception to terminate search.
	 */
	private static SearchFinishedException terminateSearch = 
		new SearchFinishedException();

	/**
	 * The name to be searched.
	 */
	private QID nameToSearch;

	/**
	 * Result flag.
	 */
	private boolean typeFound;

	@Override
	public void visitCompilationUnit(Java5.CompilationUnit node) {
		// The package is visited before the types so that a package mismatch stops the search
		// before any type is compared.
		walk(node.getOptPackageDeclaration());
		walk(node.getOptTypeDeclarationList());
	}

	@Override
	public void visitPackageDeclaration(Java5.PackageDeclaration node) {
		QID packageName = Utility.createQID(node.getName());
		// Matches when the package name plus the searched simple name gives the full searched
		// name, for example a.b plus C equals a.b.C.
		if (!new QID(packageName, nameToSearch.last()).equals(nameToSearch)) {
			throw terminateSearch;
		}
	}

	@Override
	public void visitClassDeclaration(Java5.ClassDeclaration node) {
		// Only top-level declarations are compared by simple name; the walk does not go into type
		// bodies.
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitEnumDeclaration(Java5.EnumDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitAnnotationTypeDeclaration(
			Java5.AnnotationTypeDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitSE_SpecificationClassDeclaration(
			SeJava5.SE_SpecificationClassDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitSE_MediatorClassDeclaration(
			SeJava5.SE_MediatorClassDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitSE_ReactionMediatorClassDeclaration(
			SeJava5.SE_ReactionMediatorClassDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	@Override
	public void visitSE_ScenarioClassDeclaration(
			SeJava5.SE_ScenarioClassDeclaration node) {
		if (nameToSearch.last().equals(node.getName().getValue())) {
			typeFound = true;
			throw terminateSearch;
		}
	}

	private static class SearchFinishedException extends RuntimeException {
		private static final long serialVersionUID = -6165387822913182253L;
	}
}
