/*
 * Writes the package-frame page in a package's directory, listing its classes grouped by kind as
 * links that open in the content frame. Included packages are read directly from the package;
 * other packages are looked up by name in the configured class catalog. Each group goes through
 * printClassListing. That method hides some classes and picks a style class from marker
 * annotations whose names come from a configured map.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.internal.toolkit.util.ClassDocCatalog;
import com.sun.tools.doclets.internal.toolkit.util.DirectoryManager;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Page generator for package frame.
 */
public final class PackageFrame extends AbstractPageWriter
{
	/**
	 * Set of classes to be documented. This variable is null when packages
	 * were specified, in which case every class is listed.
	 */
	private Set<ClassDoc> documentedClasses;

	public static void generatePackageFrame(PackageDoc pkg)
	{
		String filename = "package-frame" + CONF.ext;
		String pathToFile = DirectoryManager.getDirectoryPath(pkg);
		try
		{
			new PackageFrame(pkg, filename, pathToFile);
		}
		catch (IOException exc)
		{
			throw Doclet.exception(exc, pathToFile + SLASH + filename);
		}
	}

	private PackageFrame(PackageDoc pkg, String filename, String pathToFile) throws IOException
	{
		super(filename, pathToFile);
		pageType = "ALL_CLASSES";
		// With no packages given on the command line, the set is filled from the root classes, so
		// only those get links; otherwise it stays null and every generated class qualifies.
		if (CONF.root.specifiedPackages().length == 0)
		{
			documentedClasses = new HashSet<>(Arrays.asList(CONF.root.classes()));
		}

		String pkgName = Util.getPackageName(pkg);
		String[] metaKeywords = new String[1];
		metaKeywords[0] = pkgName + " " + "package";
		windowTitle = CONF.propertyText("Package") + " " + pkgName;

		printXhtmlHeader(metaKeywords, false);

		println(open("h3") + linkToLabelHrefTarget(pkgName, pathToPackageFile(pkg, "package-summary" + CONF.ext), "classFrame") + close("h3"));

		if (pkg.isIncluded())
		{
			printClassListing(pkg.interfaces(), "Interfaces");
			printClassListing(pkg.ordinaryClasses(), "Classes");
			printClassListing(pkg.enums(), "Enums");
			printClassListing(pkg.exceptions(), "Exceptions");
			printClassListing(pkg.errors(), "Errors");
			printClassListing(pkg.annotationTypes(), "Annotation_Types");
		}
		else
		{
			String name = Util.getPackageName(pkg);
			ClassDocCatalog classes = CONF.classDocCatalog;

			printClassListing(classes.interfaces(name), "Interfaces");
			printClassListing(classes.ordinaryClasses(name), "Classes");
			printClassListing(classes.enums(name), "Enums");
			printClassListing(classes.exceptions(name), "Exceptions");
			printClassListing(classes.errors(name), "Errors");
			printClassListing(classes.annotationTypes(name), "Annotation_Types");
		}

		printXhtmlFooter();

		close();
	}

	private void printClassListing(ClassDoc[] classes, String labelProperty)
	{
		String flavor;
		String label = CONF.propertyText(labelProperty);
		// An empty group writes nothing, not even its heading or div.
		if (classes.length > 0)
		{
			// Sorts the caller's array in place.
			Arrays.sort(classes);
			println(openDivWithID(label));
			println(new AbstractXhtmlWriter.TagBuilder("h4").getOpenTextClose(label));

			// One builder is reused for every class, and each iteration sets href, class and title
			// before printing.
			AbstractXhtmlWriter.TagBuilder linkTag = new AbstractXhtmlWriter.TagBuilder("a").add("target", "classFrame");

			for (ClassDoc cur : classes)
			{
				flavor = classFlavor(cur, true);

				boolean hasJTSInternalAnnotation = false;
				// A class is linked only if it is in the documented set (or the set is null) and
				// the configuration reports it as generated.
				if ((documentedClasses == null || documentedClasses.contains(cur)) && CONF.isGeneratedDoc(cur))
				{
					AnnotationDesc[] annotationDesc = cur.annotations();
					// Classes carrying the annotation mapped under JTSInternal are left out of the
					// listing.
					for (int i = 0; i < annotationDesc.length; i++)
					{
						if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal")))
						{
							hasJTSInternalAnnotation = true;
							break;
						}
					}
					if (!hasJTSInternalAnnotation)
					{
						linkTag.add("href", hrefToDoc(cur));

						AnnotationDesc[] ad = cur.annotations();
						// The loop does not stop at a match, so when several marker annotations
						// are present, the one latest in the annotation array sets the flavor.
						for (AnnotationDesc a : ad)
						{
							if (a.annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioClass")))
							{
								flavor = "scenario";
							}
							if (a.annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorClass")))
							{
								flavor = "mediator";
							}
							if (a.annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionMediatorClass")))
							{
								flavor = "reaction-mediator";
							}
							if (a.annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("SpecificationClass")))
							{
								flavor = "specification";
							}
						}

						// The class attribute joins visibility, the literal Hello and the flavor,
						// for example "public Hello scenario".
						linkTag.add("class", visibilityModifier(cur) + " Hello " + flavor);
						// The title uses the plain kind text, so annotation overrides affect only
						// the class attribute.
						linkTag.add("title", classFlavor(cur, false) + " in " + cur.containingPackage().name());
						println(linkTag.getOpenTextClose(cur.name()) + empty("br"));
					}
				}
			}
			println(close("div") + getComment(label));
		}
	}

	@Override
	public ClassDoc getClassDoc()
	{
		// A package frame is not tied to any one class.
		return null;
	}
}
