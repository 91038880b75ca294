/*
 * Writes the package-tree page showing the class hierarchy of one package. The constructor
 * rebuilds the shared CONF.classTree from the catalog's classes in this package and sets
 * CONF.currentPkg before any output. It then prints the header, an optional link to the
 * all-packages tree, the sections from printMemberSubgroups and the footer, and closes the file.
 * The navigation overrides link to this package's summary and use pages and to the neighbouring
 * packages' tree pages.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.internal.toolkit.util.ClassTree;
import com.sun.tools.doclets.internal.toolkit.util.DirectoryManager;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;

public final class PackageTree extends AbstractTree{

	private PackageDoc prev;
	private PackageDoc next;

	private String pkgName;

	public static void generatePackageTree(PackageDoc pkg, PackageDoc prev, PackageDoc next){
		String filename =  "package-tree" + CONF.ext;
		String pathToFile = DirectoryManager.getDirectoryPath(pkg);
		
		try {
			new PackageTree(filename, pathToFile, pkg, prev, next);
		} catch (IOException exc) {
			// The error message carries the full directory plus file name.
			throw Doclet.exception(exc, pathToFile + SLASH + filename);
		}
	}

	private PackageTree(String filename, String pathToFile, PackageDoc pkg, PackageDoc prev, PackageDoc next) throws IOException{
		super(filename, pathToFile);

		// Built before printMemberSubgroups runs later in this constructor, replacing the tree
		// left by any earlier page.
		CONF.classTree = new ClassTree( CONF.classDocCatalog.allClasses(pkg), CONF);

		pageType = "PACKAGE_TREE";
		CONF.currentPkg = pkg;
		this.pkgName = pkg.name();
		this.prev = prev;
		this.next = next;
		// A non-empty configured window title wins; otherwise package a.b gets "a.b", a space, and
		// the Tree property text.
		windowTitle = CONF.windowtitle.length() > 0? 
				CONF.windowtitle : pkg.name() +" "+ CONF.propertyText("Tree");


		printXhtmlHeader();
		printEntityCaption(pkg, "Hierarchy for Package");


		// The overview link is omitted for the unnamed package alone or in classes-only mode
		if ((packages.length == 1  &&  packages[0].name().length() == 0 )
				|| classesOnly)
			;
		else{
			println(openDivWithID("Overview"));
			println(open("dl"));
			
			println(
					open("dt")
					+ CONF.propertyText("Package_Hierarchies")
					+ close("dt")
					);
			
			println(open("dd")+listItem(
					linkToLabelHref("All Packages" , pathToDocRoot + "overview-tree" + CONF.ext)
					)+close("dd")
					);

			println(close("dl"));
			
			println(close("div") + getComment("#Overview"));
		}
		
		printMemberSubgroups();

		printXhtmlFooter();
		close();
	}

	@Override
	protected void navLinkPackage(){
		println(listItem(linkToLabelHrefTitle(
				PACKAGE, "package-summary" + CONF.ext, CONF.propertyText("navtitle.Package", pkgName)))
				);
	}

	@Override
	protected void navLinkUse(){
		println(listItem(linkToLabelHrefTitle(USE, "package-use" + CONF.ext
				, CONF.propertyText("navtitle.Use", pkgName))));
	}

	@Override
	protected void navPreviousNext(){
		println(openULWithID("PreviousNext"));

		println(
				listItem(linkToLabelHref(PREV_PKG, hrefToDoc(prev) + "package-tree" + CONF.ext))
				+ listItemLast(linkToLabelHref(NEXT_PKG, hrefToDoc(next) + "package-tree" + CONF.ext))
		);
		
		println(close("ul"));
	}

	@Override
	public ClassDoc getClassDoc(){
		return null;
	}
}
