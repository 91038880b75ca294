/*
 * Writes, for one class, the page listing the classes that use it, with a table for each using
 * package. generateClassUse works out the page's file and directory, and the constructor writes
 * the whole page. The constructor also points CONF.currentPkg and CONF.currentClass at the class,
 * which is shared state that the inherited writer methods use. The navigation overrides link up
 * one directory because the page sits in a class-use subdirectory.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.internal.toolkit.util.DirectoryManager;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Writes the page listing the classes that use one class, grouped by the using package; each
 * group's id is the package name, which package-use pages link to.
 */
public final class ClassUse extends AbstractPageWriter{

	private ClassDoc classDoc;

	/**
	 * An IOException while writing is rethrown unchecked with the page path; Doclet.start catches
	 * it, reports the message and ends the run with false.
	 */
	public static void generateClassUse(ClassDoc classDoc){
		String filename = classDoc.name() + CONF.ext;
		String dir = DirectoryManager.getDirectoryPath(classDoc.containingPackage());
		// For a class in the unnamed package the directory is empty, so the page goes straight
		// into class-use with no leading separator.
		String pathToFile = (dir.length() > 0 ? dir + SLASH : "") + "class-use";

		try {
			new ClassUse(filename, pathToFile, classDoc);
		} catch (IOException exc) {
			throw Doclet.exception(exc, pathToFile + SLASH + filename);
		}
	}

	private ClassUse(String filename, String pathToFile, ClassDoc classDoc) throws IOException{
		super(filename, pathToFile);

		pageType = "CLASS_USE";
		CONF.currentPkg = classDoc.containingPackage();
		CONF.currentClass = classDoc;
		this.classDoc = classDoc;
		windowTitle = classDoc.name();

		printXhtmlHeader();
		String name = classFlavor(classDoc, false) + " " + classDoc.qualifiedName();
		println(open("h1") + CONF.propertyText("use.Uses_of_0", name) + close("h1"));

		// The using classes, grouped and sorted by the name of their package.
		SortedMap<PackageDoc, Set<ClassDoc> > usingPackageToClasses = new TreeMap<PackageDoc, Set<ClassDoc> >();
		// The use map is keyed by qualified name. A class nobody uses has no entry, so users is
		// null, the map stays empty and the page gets the no-usage sentence.
		Set users = (Set) CONF.classUseMapper.classToClass.get(classDoc.qualifiedName());
		if (users != null) {
			for (Object user : users) {
				PackageDoc usingPackage = ((ClassDoc) user).containingPackage();
				if (!usingPackageToClasses.containsKey(usingPackage)) {
					usingPackageToClasses.put(usingPackage, new TreeSet<ClassDoc>());
				}
				usingPackageToClasses.get(usingPackage).add((ClassDoc) user);
			}
		}

		if (usingPackageToClasses.isEmpty()) {
			println(CONF.propertyText("use.No_usage_of_0", name));
		}
		else {
			println(openDivWithID("Details"));
			for (PackageDoc usingPackage : usingPackageToClasses.keySet()) {
				String label = CONF.propertyText("use.Uses_of_0_in_1", classDoc.name()
						, getPackageLink(usingPackage, Util.getPackageName(usingPackage), false));
				// The heading id is the package name, which is the anchor package-use pages link
				// to. Map keys are distinct, so the ids on the page are distinct too.
				println(new AbstractXhtmlWriter.TagBuilder("h3").add("id", usingPackage.name()).getOpenTextClose(label));
				println(open("table"));
				for (ClassDoc cur : usingPackageToClasses.get(usingPackage)) {
					println(open("tr"));
					printTH(linkToClass(cur));
					printTD(getCommentSummary(cur));
					println(close("tr"));
				}
				println(close("table"));
			}
			println(close("div") + getComment("Details"));
		}

		printXhtmlFooter();
		close();
	}

	@Override
	protected void navLinkPackage(){
		// The page lives one level below its package directory, hence the ../ prefix on every
		// navigation link.
		println(listItem(linkToLabelHrefTitle(PACKAGE, "../package-summary" + CONF.ext
				, CONF.propertyText("navtitle.Package", classDoc.containingPackage().name()))));
	}

	@Override
	protected void navLinkClass(){
		println(listItem(linkToLabelHref(CLASS, "../" + classDoc.name() + CONF.ext)));
	}

	@Override
	protected void navLinkUse(){
		println(listItemCurrent(USE));
	}

	@Override
	protected void navLinkTree(){
		println(listItem(linkToLabelHrefTitle(TREE, "../package-tree" + CONF.ext
				, CONF.propertyText("navtitle.Tree.package", classDoc.containingPackage().name()))));
	}

	@Override
	public ClassDoc getClassDoc(){
		return classDoc;
	}
}
