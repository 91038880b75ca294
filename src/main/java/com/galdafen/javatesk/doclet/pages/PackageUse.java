/*
 * Writes the package-use page, listing for each package the classes of this package it uses.
 * createPackageToClassMapping turns the shared class-to-class use map into a name-sorted map from
 * using package to used classes. The constructor prints a summary table of those packages only
 * when more than one package is documented. It then prints one detail table per using package,
 * with the package name as the heading id that the summary rows link to. An empty map produces a
 * single no-usage message instead.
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
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public final class PackageUse extends AbstractPageWriter{

	private PackageDoc pkg;
	private PackageDoc prev;
	private PackageDoc next;
	/**
	 * Keys are using-package names in sorted order and values are this package's classes used from
	 * that package. The field is null until createPackageToClassMapping runs, which the
	 * constructor calls before reading it.
	 */
	private SortedMap<String, Set<ClassDoc> > usingPackageToUsedClasses = null;

	public static void generatePackageUse(PackageDoc pkg, PackageDoc prev, PackageDoc next){
		String filename = "package-use" + CONF.ext;
		String pathToFile = DirectoryManager.getDirectoryPath(pkg) ;
		
		try {
			new PackageUse(filename, pathToFile, pkg, prev, next);
		} catch (IOException exc) {
			throw Doclet.exception(exc, pathToFile + SLASH + filename);
		}
	}

	private PackageUse(String filename, String pathToFile, PackageDoc pkg, PackageDoc prev, PackageDoc next) throws IOException{
		super(filename, pathToFile);
		
		pageType = "PACKAGE_USE";
		CONF.currentPkg = pkg;
		this.pkg = pkg;
		this.prev = prev;
		this.next = next;
		
		windowTitle = pkg.name();
		
		printXhtmlHeader();
		printEntityCaption(pkg, "Usage of Package");
		
		createPackageToClassMapping();

		if( usingPackageToUsedClasses.isEmpty()){
			println(CONF.propertyText("use.No_usage_of_0", pkg.name()));
		}
		else {


			println(openDivWithID("Summaries"));

			if(CONF.packages.length > 1){

				println(open("h2")
						+ CONF.propertyText("use.Packages_that_use_0"
								, linkToLabelHref(pkg.name(), "package-summary" + CONF.ext)
						) + close("h2")
						);

				println(open("table"));

				for (String pkgName : usingPackageToUsedClasses.keySet())
				{
					// The keys come from containingPackage().name(), so each one is resolved back
					// to a PackageDoc through the root.
					PackageDoc cur = CONF.root.packageNamed(pkgName);

					println(open("tr"));
					printTH(linkToLabelHref(cur.name(), "#" + cur.name()));
					printTD(getCommentSummary(cur));
					println(close("tr"));
				}
				println(close("table"));
			}


			println(close("div") + getComment("Summaries"));


			println(openDivWithID("Details"));

			for (String packageName : usingPackageToUsedClasses.keySet()) {
				PackageDoc usingPackage = CONF.root.packageNamed(packageName);

				String label = CONF.propertyText("use.Classes_used_by_0"
						, getPackageLink(usingPackage, Util.getPackageName(usingPackage), false));

				// This id is the target of the "#" plus package name links in the summary table.
				println(new AbstractXhtmlWriter.TagBuilder("h3").add("id", usingPackage.name()).getOpenTextClose(label));
				println(open("table"));

				for (ClassDoc cur : usingPackageToUsedClasses.get(packageName))
				{
					println(open("tr"));
					// Points to the class's page in the class-use directory, anchored at the using
					// package's name.
					printTH(
							linkToLabelHref(cur.name(), 
									"class-use"
									+ SLASH
									+ cur.name() + CONF.ext
									+ "#" + packageName));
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

	/**
	 * For each class of this package, the set of classes using it is fetched from
	 * classUseMapper.classToClass by qualified name; a class with no entry is skipped. Each using
	 * class adds the used class to the set for its own package. For example, if A is used by p.X
	 * and p.Y and B by q.Z, the result is p -> {A}, q -> {B}. A appears once under p because the
	 * value is a set.
	 */
	private void createPackageToClassMapping()
	{
		usingPackageToUsedClasses = new TreeMap<String, Set<ClassDoc> >();

		for (ClassDoc usedClass : this.pkg.allClasses())
		{
			Set usingClasses = (Set) CONF.classUseMapper.classToClass
					.get(usedClass.qualifiedName());

			if (usingClasses != null)
			{
				for (Iterator it = usingClasses.iterator(); it.hasNext();)
				{
					ClassDoc usingClass = (ClassDoc) it.next();
					PackageDoc usingPackage = usingClass.containingPackage();

					Set<ClassDoc> usedClasses = usingPackageToUsedClasses.get(usingPackage
							.name());
					if (usedClasses == null)
					{
						// TreeSet orders entries by ClassDoc's natural ordering, so each detail
						// table lists its classes in that order.
						usedClasses = new TreeSet<ClassDoc>();
						usingPackageToUsedClasses.put(usingPackage.name(), usedClasses);
					}
					usedClasses.add(usedClass);
				}
			}
		}
	}

	@Override
	protected void navLinkPackage(){
		println(listItem(linkToLabelHrefTitle(PACKAGE
				, "package-summary" + CONF.ext, CONF.propertyText("navtitle.Package", pkg.name()) )));
	}

	@Override
	protected void navLinkUse(){
		println(listItemCurrent(USE));
	}

	@Override
	protected void navLinkTree(){
		println(listItem(linkToLabelHrefTitle(TREE
				, "package-tree" + CONF.ext, CONF.propertyText("navtitle.Tree.package", pkg.name()))));
	}

	@Override
	protected void navPreviousNext(){
		println(openULWithID("PreviousNext"));
		println(
				listItem(linkToLabelHref(PREV_PKG, hrefToDoc(prev) + "package-use" + CONF.ext))
				+listItemLast(linkToLabelHref(NEXT_PKG, hrefToDoc(next) + "package-use" + CONF.ext))
				);
		println(close("ul"));
	}

	@Override
	public ClassDoc getClassDoc(){
		return null;
	}
}
