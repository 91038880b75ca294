/*
 * Writes the class hierarchy page for all packages, when tree output is enabled. It sets the page
 * type and title, prints the header and heading, and optionally prints a list of links to each
 * named package's tree page. It then prints the member subgroups and footer, and closes the file.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;

/**
 * Doclet page writer for overview tree.
 */
public final class OverviewTree extends AbstractTree
{
	public static void generateOverviewTree()
	{
		// With tree output disabled, no file is created at all.
		if (!CONF.createtree)
		{
			return;
		}
		String filename = "overview-tree" + CONF.ext;
		try
		{
			new OverviewTree(filename);
		}
		catch (IOException exc)
		{
			throw Doclet.exception(exc, filename);
		}
	}

	private OverviewTree(String filename) throws IOException
	{
		super(filename);
		pageType = "OVERVIEW_TREE";
		windowTitle = "Class Hierarchy";
		printXhtmlHeader();

		println(open("h1") + CONF.propertyText("Hierarchy_For_All_Packages") + close("h1"));
		// Skips the package links when the only package is the unnamed one, since it has no
		// package tree page.
		if (packages.length != 1 || packages[0].name().length() > 0)
		{
			if (!classesOnly)
			{
				println(openDivWithID("Overview"));
				println(open("dl"));
				println(open("dt") + CONF.propertyText("Package_Hierarchies") + close("dt"));
				print(open("dd") + open("ul"));

				for (PackageDoc pkg : packages)
				{
					// The unnamed package is left out of the link list.
					if (pkg.name().length() > 0)
					{
						println(listItem(linkToLabelHref(pkg.name(), pathToPackageFile(pkg, "package-tree" + CONF.ext))));
					}
				}

				print(close("ul") + close("dd"));
				println(close("dl"));
				println(close("div") + getComment("#Overview"));
			}
		}
		printMemberSubgroups();
		printXhtmlFooter();
		close();
	}

	@Override
	public ClassDoc getClassDoc()
	{
		return null;
	}
}
