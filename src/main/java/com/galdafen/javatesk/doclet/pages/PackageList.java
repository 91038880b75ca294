/*
 * Writes the plain-text package-list file with one package name per line and no markup. Names are
 * gathered into a TreeSet, so they come out sorted and without duplicates.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Doclet page writer for package list.
 */
public final class PackageList extends AbstractPageWriter
{
	public static void generatePackageList()
	{
		try
		{
			new PackageList();
		}
		catch (IOException exc)
		{
			throw Doclet.exception(exc, "package-list");
		}
	}

	private PackageList() throws IOException
	{
		super("package-list");

		// sort the package names
		Set<String> packages = new TreeSet<>();
		// An unnamed package adds an empty name, which sorts first and becomes a blank line.
		for (PackageDoc pkg : CONF.packages)
		{
			packages.add(pkg.name());
		}

		for (String pkgName : packages)
		{
			println(pkgName);
		}

		// Closes the file once all names are written.
		close();
	}

	@Override
	public ClassDoc getClassDoc()
	{
		return null;
	}
}
