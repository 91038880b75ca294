/*
 * Writes the top-level index page as an XHTML frameset. The static entry point builds the whole
 * page inside the private constructor, and the constructor closes the output itself. The page
 * contains a head with title, charset meta and a script, then the frames, then a no-frames
 * fallback. With zero or one package it uses two columns: the class list and the content frame.
 * With more packages, the left column is split into package list and class list rows. The script
 * lets a query string choose the page loaded into the content frame.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;

/**
 * Doclet page generator for frames.
 */
public final class Frameset extends AbstractPageWriter
{
	public static void generateFrameset()
	{
		String filename = "index" + CONF.ext;
		try
		{
			new Frameset(filename);
		}
		catch (IOException exc)
		{
			// An I/O failure is rethrown through Doclet.exception with the file name, so the
			// constructor never returns a partly written page to the caller.
			throw Doclet.exception(exc, filename);
		}
	}

	private Frameset(String filename) throws IOException
	{
		super(filename);

		println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Frameset//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\">");

		println("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">");

		println(open("head"));

		// An empty configured window title falls back to the localized untitled text.
		String windowTitle = (CONF.windowtitle.length() > 0) ? CONF.windowtitle : CONF.propertyText("doclet.Generated_Docs_Untitled");
		println(open("title") + windowTitle + close("title"));

		printTimeStamp();

		// A configured charset produces a built meta tag; with none, the charset is written as
		// utf-8.
		if (CONF.charset.length() > 0)
		{
			AbstractXhtmlWriter.TagBuilder meta = new AbstractXhtmlWriter.TagBuilder("meta");
			meta.add("http-equiv", "Content-Type");
			meta.add("content", "text/html;charset=" + CONF.charset);
			println(meta.getEmpty());
		}
		else
		{
			println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\" />");
		}

		println(scriptOpenJavascript());
		println("<!--");
		// For a search string "?pkg/Foo.html", targetPage becomes "pkg/Foo.html" once the leading
		// question mark is cut off.
		println("    targetPage = \"\" + window.location.search;");
		println("    if (targetPage != \"\" && targetPage != \"undefined\")");
		println("       targetPage = targetPage.substring(1);");
		println("    function validURL(url) {");
		// Rejects targets that contain a colon or whitespace, or that start with a slash or
		// backslash, so "a:b" or "/x.html" is not loaded.
		println("        return !(/[:\\s]/.test(url) || /^[\\/\\\\]/.test(url));");
		println("    }");
		println("    function loadFrames() {");
		println("        if (targetPage != \"\" && targetPage != \"undefined\" && validURL(targetPage))");
		println("             top.classFrame.location = top.targetPage;");
		println("    }");
		println("//-->");
		println(close("script"));

		println(close("head"));

		// The outer frameset's onload calls loadFrames, which redirects classFrame only after the
		// frames exist.
		println(new AbstractXhtmlWriter.TagBuilder("frameset").add("cols", "20%,80%").add("title", "").add("onload", "top.loadFrames()").getOpen());

		// A single package needs no package list frame, so only the all-classes frame fills the
		// left column.
		if (CONF.packages.length <= 1)
		{
			printFrameNameSrcTitle("packageFrame", "allclasses-frame" + CONF.ext, CONF.propertyText("AllClasses"));
		}
		else
		{
			println(new AbstractXhtmlWriter.TagBuilder("frameset").add("rows", "30%,70%").add("title", "").add("onload", "top.loadFrames()").getOpen());

			printFrameNameSrcTitle("packageListFrame", "overview-frame" + CONF.ext, CONF.propertyText("AllPackages"));
			printFrameNameSrcTitle("packageFrame", "allclasses-frame" + CONF.ext, CONF.propertyText("AllClasses"));
			println(close("frameset"));
		}

		// The name classFrame must match the script's top.classFrame and the target used by
		// package frame links.
		printFrameNameSrcTitle("classFrame", CONF.topFile, CONF.propertyText("AllDescriptions"));

		printNoFramesSection();

		println(close("frameset"));
		println(close("html"));

		// Must come after the closing tags; the object itself is discarded by generateFrameset.
		close();
	}

	/**
	 * Gives browsers without frames a script redirect to the top file and, without scripting, a
	 * warning plus a link to the non-frame version.
	 */
	private void printNoFramesSection()
	{
		println(open("noframes"));

		println(open("body"));

		println(scriptOpenJavascript());
		println("<!--");
		println("\twindow.location = \"" + CONF.topFile + "\";");
		println("//-->");
		println(close("script"));

		println(open("noscript"));
		println(open("h2") + CONF.propertyText("doclet.Frame_Alert") + close("h2"));
		println(open("p") + CONF.propertyText("doclet.Frame_Warning_Message") + close("p"));
		print(open("p") + CONF.propertyText("doclet.Link_To") + " ");
		print(new AbstractXhtmlWriter.TagBuilder("a").add("href", CONF.topFile).getOpenTextClose(CONF.propertyText("doclet.Non_Frame_Version")));
		println(close("p"));
		println(close("noscript"));

		println(close("body"));

		println(close("noframes"));
	}

	/**
	 * Prints a frame tag.
	 */
	private void printFrameNameSrcTitle(String name, String src, String title)
	{
		println(new AbstractXhtmlWriter.TagBuilder("frame").add("name", name).add("src", src).add("title", title).getEmpty());
	}

	@Override
	public ClassDoc getClassDoc()
	{
		// The frameset is not tied to any one class.
		return null;
	}
}
