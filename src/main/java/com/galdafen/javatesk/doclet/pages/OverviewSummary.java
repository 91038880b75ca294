/*
 * Writes the overview page from CONF: the window title, an optional document title, and one table
 * row per package in CONF.packages, which Config.setRoot sorts by name.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;

/**
 * Writes the overview page: a row per package with a link to its summary and the first sentence
 * of its comment.
 */
public final class OverviewSummary extends AbstractPageWriter{

	public static void generateOverviewSummary(){
		String filename = "overview-summary" + CONF.ext;

		try {
			new OverviewSummary(filename);
		} catch (IOException exc) {
			throw Doclet.exception(exc, filename);
		}
	}

	private OverviewSummary(String filename) throws IOException{
		super(filename);

		pageType = "OVERVIEW";
		// An empty -windowtitle, which is the value after Config.reset, falls back to the text for
		// the OverviewTitle key.
		windowTitle = CONF.windowtitle.length() > 0 ?
				CONF.windowtitle : CONF.propertyText("OverviewTitle");

		printXhtmlHeader();
		// The h1 is written only when -doctitle supplied a non-empty title.
		if (CONF.doctitle.length() > 0) {
			println(open("h1") + CONF.doctitle + close("h1"));
		}

		println(openDivWithID("Packages"));
		println(open("h2") + CONF.propertyText("Packages") + close("h2"));
		println(open("table"));
		// With no packages, as in a run on classes only, the table is written without rows.
		for (PackageDoc pkg : CONF.packages) {
			println(open("tr"));
			printTH(getPackageLink(pkg, Util.getPackageName(pkg), false));
			printTD(getCommentSummary(pkg));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Packages"));

		printXhtmlFooter();
		close();
	}

	@Override
	public ClassDoc getClassDoc(){
		return null;
	}
}
