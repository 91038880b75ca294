/*
 * Writes the package-summary page for one package and then copies that package's doc-files
 * directory next to it. The constructor does all the writing. It first fills the six ClassDoc
 * arrays through setUnitsList, then prints the header, the first-sentence overview, the summary
 * tables and the optional full description, and finally closes the file. The group tables, the sej
 * class tables and navWithinPage all read those arrays. Ordinary classes are split into a table of
 * classes without a leading sej annotation and one table per sej class type, found by matching
 * annotation qualified names against the configuration's sej names map. CONF.currentPkg is set as
 * shared state for the rest of the run.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.internal.toolkit.util.DirectoryManager;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public final class PackageSummary extends AbstractPageWriter {
	private String pkgName;

	/**
	 * Neighbouring packages, used only by navPreviousNext to build the previous and next links.
	 */
	private PackageDoc prev;
	private PackageDoc next;

	/**
	 * Filled once by setUnitsList, either from the package itself or from the shared class
	 * catalog. Only printGroupSummary checks for null; the sej tables, the plain class table and
	 * navWithinPage dereference these arrays directly.
	 */
	private ClassDoc[] classes;
	private ClassDoc[] interfaces;
	private ClassDoc[] enums;
	private ClassDoc[] exceptions;
	private ClassDoc[] errors;
	private ClassDoc[] annotationTypes;

	/**
	 * Heading text for each group table, read from the configuration properties when the enum is
	 * first used. toString returns this text so a constant can be concatenated straight into the
	 * h2. The same text with spaces turned into hyphens becomes the section's div id.
	 */
	private enum Summary{
		INTERFACE(CONF.propertyText("summary.Interface"))
		,CLASS(CONF.propertyText("summary.Class"))
		,ENUM(CONF.propertyText("summary.Enum"))
		,EXCEPTION(CONF.propertyText("summary.Exception"))
		,ERROR(CONF.propertyText("summary.Error"))
		,ANNOTATION_TYPE(CONF.propertyText("summary.Annotation_Types"));

		private String headingTitle;

		Summary(String headingTitle){
			this.headingTitle = headingTitle;
		}

		@Override
		public String toString(){
			return headingTitle;
		}
	}
	
	/**
	 * The path is the package's directory from DirectoryManager. Doc-files are copied only after
	 * the constructor has written and closed the page. An IOException from either step is rethrown
	 * through Doclet.exception, tagged with the page's file name.
	 */
	public static void generatePackageSummary(PackageDoc pkg, PackageDoc prev, PackageDoc next){
		String path = DirectoryManager.getDirectoryPath(pkg);
		String filename = "package-summary" + CONF.ext;

		try {
			new PackageSummary(filename, path, pkg, prev, next);
			Util.copyDocFiles(CONF, Util.getPackageSourcePath(CONF, pkg),
					DirectoryManager.getDirectoryPath(pkg) + SLASH + "doc-files", true);
		} catch (IOException exc) {
			throw Doclet.exception(exc, filename);
		}
	}

	/**
	 * All output happens inside this constructor and close() ends the file, so nothing can be
	 * added to the page after construction returns.
	 */
	private PackageSummary(String filename, String pathToFile, PackageDoc pkg, PackageDoc prev, PackageDoc next) throws IOException{
		super(filename, pathToFile);
		pageType = "PACKAGE";

		pkgName = pkg.name();
		// Shared configuration state: this overwrites the current package set by whichever page
		// ran before.
		CONF.currentPkg = pkg;
		this.prev = prev;
		this.next = next;

		// Must run before any printing, because the tables and navWithinPage read the arrays this
		// method fills.
		setUnitsList(pkg);

		printDocumentHeader(pkg);
		printFirstLineDscription(pkg);

		println(openDivWithID("Summaries"));
		// Tables appear in this order: interfaces, plain classes, one table per sej type in the
		// order listed, then enums, exceptions, errors and annotation types. Each group with
		// nothing to show prints no table.
		printGroupSummary(interfaces, Summary.INTERFACE);
		String[] classTypes = { "SpecificationClass", "MediatorClass",
				"ReactionMediatorClass", "ScenarioClass" };
		printSimpleClassSummary();
		for (int i = 0; i < classTypes.length; i++) {
			printSejClassSummary(classTypes[i]);
		}
		printGroupSummary(enums, Summary.ENUM);
		printGroupSummary(exceptions, Summary.EXCEPTION);
		printGroupSummary(errors, Summary.ERROR);
		printGroupSummary(annotationTypes, Summary.ANNOTATION_TYPE);
		println(close("div") + getComment("Summaries"));
		
		// The description section appears only when the package comment has inline tags. The same
		// condition decides whether printFirstLineDscription links to the #Package-Description
		// anchor.
		if(pkg.inlineTags().length > 0){
			println(openDivWithID("Package-Description"));
			println(open("h2") + CONF.propertyText("Description") + close("h2"));
			println(getCommentTagsString(pkg, pkg.inlineTags(), false, false));
			println("[TODO: Print extra package tags]");
			println(close("div") + getComment("Package-Description"));
		}
		
		printXhtmlFooter();
		close();
	}

	/**
	 * Makes two passes over classes. The first counts annotations whose qualified name equals the
	 * name mapped for type, so that no empty table is opened. The second prints each match. Unlike
	 * filterSejClasses, every annotation on a class is checked, not only the first.
	 */
	private void printSejClassSummary(String type) {
		// Count classes annotated with the given sej type
		int count = 0;
		for (int i = 0; i < classes.length; i++) {
			// Check for all annotations on a class
			AnnotationDesc[] annotation = classes[i].annotations();
			for (int j = 0; j < annotation.length; j++) {
				if (annotation[j].annotationType().qualifiedName().equals(
						CONF.getSejNamesMap().get(type))) {
					count++;
				}
			}
		}
		if( count == 0){
			return;
		}
		// For example, "MediatorClass" yields "Mediator Class Summary".
		String title = getTitle(type);
		openSummaryTable(title);

		for (int i = 0; i < classes.length; i++) {
			// Check for all annotations on a class
			AnnotationDesc[] annotation = classes[i].annotations();
			for (int j = 0; j < annotation.length; j++) {
				if (annotation[j].annotationType().qualifiedName().equals(
						CONF.getSejNamesMap().get(type))) {
					printClassSummary(classes[i]);
				}
			}
		}
		closeSummaryTable();
	}

	/**
	 * Returns without output unless SummaryCounter.countSimpleClasses is positive for at least one
	 * class; the flag stays true only while no such class has been found. A class is then listed
	 * when it has no annotations or when its first annotation is none of the sej names. So a class
	 * whose first annotation is unrelated but whose second is a sej annotation appears here and
	 * also in that sej table.
	 */
	private void printSimpleClassSummary() {
		// Check for simple classes
		boolean simpleClassesExist = true;
		for (int i = 0; i < classes.length; i++) {
			if (SummaryCounter.countSimpleClasses(classes[i]) > 0) {
				simpleClassesExist = false;
				break;
			}
		}
		if (simpleClassesExist) {
			return;
		}

		String title = getTitle("Class Summary");
		openSummaryTable(title);

		boolean classIsSimple = false;
		for (int i = 0; i < classes.length; i++) {
			AnnotationDesc[] annotation = classes[i].annotations();
			// Simple class has no specification annotation
			classIsSimple = filterSejClasses(annotation);
			// filterSejClasses returns false for an empty array, so this length check is what lets
			// unannotated classes into the table.
			if(classIsSimple || annotation.length == 0){
				printClassSummary(classes[i]);
			}
		}
		closeSummaryTable();
	}
	/**
	 * Check to see if the first annotation of a class is not an sej annotation
	 * @param annotation The annotation descriptions of the class
	 * @return True if the first annotation is not an sej annotation
	 */
	private boolean filterSejClasses(AnnotationDesc[] annotation) {
		// Only index 0 is examined, and an empty array skips the if and yields false. The five
		// compared names are looked up in the sej names map on every call.
		int j = 0;
		if (j < annotation.length) {
			if (!(annotation[j].annotationType().qualifiedName().equals(
					(String) CONF.getSejNamesMap().get("JTSInternal"))
					|| annotation[j].annotationType().qualifiedName()
							.equals(
									(String) CONF.getSejNamesMap().get(
											"ScenarioClass"))
					|| annotation[j].annotationType().qualifiedName()
							.equals(
									(String) CONF.getSejNamesMap().get(
											"MediatorClass"))
					|| annotation[j].annotationType().qualifiedName()
							.equals(
									(String) CONF.getSejNamesMap().get(
											"ReactionMediatorClass")) || annotation[j]
					.annotationType().qualifiedName().equals(
							(String) CONF.getSejNamesMap().get(
									"SpecificationClass")))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The script points the parent frame's packageFrame at package-frame with the configured
	 * extension, so the left frame follows this page. The keyword array holds the single entry
	 * "<name> package".
	 */
	private void printDocumentHeader(PackageDoc pkg) {
		String setFrameScript = "parent.packageFrame.location.href = 'package-frame" + CONF.ext + "';";
		String[] metakeywords = { pkg.name() + " package"};
		this.printXhtmlHeader(metakeywords, true, setFrameScript);
		this.printEntityCaption(pkg, CONF.propertyText("Package"));
	}

	/**
	 * Prints nothing when CONF.nocomment is set or the package comment has no inline tags.
	 * Otherwise it prints the comment's summary plus a link to the full description further down
	 * the page.
	 */
	private void printFirstLineDscription(PackageDoc pkg) {
		if (!CONF.nocomment) {
			if (pkg.inlineTags().length > 0) {

				println(openDivWithID("Overview"));
				print(open("p"));
				print(getCommentSummary(pkg));
				println(
						open("span") + " (" 
						+ linkToLabelHref("See full package description", "#Package-Description")
						+ ")"
						+ close("span")
						);
				print(close("p"));
				println(close("div") + getComment("Overview"));
			}
		}
	}

	/**
	 * An included package supplies its own arrays. Otherwise they come from the shared class
	 * catalog by pkgName, which is why the constructor assigns pkgName before calling this method.
	 * The window title is also set here.
	 */
	private void setUnitsList(PackageDoc pkg) {

		interfaces = pkg.isIncluded() ? pkg.interfaces() : CONF.classDocCatalog
				.interfaces(this.pkgName);

		classes = pkg.isIncluded() ? pkg.ordinaryClasses() : CONF.classDocCatalog
				.ordinaryClasses(this.pkgName);

		enums = pkg.isIncluded() ? pkg.enums() : CONF.classDocCatalog
				.enums(this.pkgName);

		exceptions = pkg.isIncluded() ? pkg.exceptions() : CONF.classDocCatalog
				.exceptions(this.pkgName);

		errors = pkg.isIncluded() ? pkg.errors() : CONF.classDocCatalog
				.errors(this.pkgName);

		annotationTypes = pkg.isIncluded() ? pkg.annotationTypes()
				: CONF.classDocCatalog.annotationTypes(this.pkgName);

		windowTitle = pkg.name();
	}

	private void closeSummaryTable() {
		println(close("table"));			
		println(close("div"));
	}

	/**
	 * The div id is derived from the CLASS heading whatever title is passed, with spaces turned
	 * into hyphens. So every plain and sej class table is wrapped in a div with that same id.
	 * closeSummaryTable closes both the table and the div.
	 */
	private void openSummaryTable(String title) {
		Summary label = Summary.CLASS;
		println(openDivWithID(Util.replaceText(label.headingTitle, " ", "-")));			
		println(open("h2") + title + close("h2"));
		println(open("table"));			
	}

	/**
	 * Matches by reference against string literals. The callers pass literals from classTypes, and
	 * Java interns literals, so those calls match. Any other value, including "Class Summary",
	 * falls through to "Class Summary".
	 */
	private String getTitle(String classType) {
		if (classType == "ScenarioClass") {
			return "Scenario Class Summary";
		} else if (classType == "MediatorClass") {
			return "Mediator Class Summary";
		} else if (classType == "ReactionMediatorClass") {
			return "Reaction Mediator Class Summary";
		} else if (classType == "SpecificationClass") {
			return "Specification Class Summary";
		}
		return "Class Summary";
	}

	/**
	 * A null or empty group prints nothing. The sort is in place, so the field array stays sorted
	 * afterwards. Rows are written only for classes accepted by Util.isCoreClass and
	 * CONF.isGeneratedDoc. Deprecated classes get a "deprecated" row class and a bold Deprecated
	 * prefix before their summary.
	 */
	private void printGroupSummary(ClassDoc[] groupElements, Summary label) {
		if( !(groupElements == null || groupElements.length == 0 )){
			Arrays.sort(groupElements);

			println(openDivWithID(Util.replaceText(label.headingTitle, " ", "-")));			
			println(open("h2") + label + close("h2"));
			println(open("table"));

			for (ClassDoc classDoc : groupElements) {
				if( Util.isCoreClass(classDoc) && CONF.isGeneratedDoc(classDoc)){
					if( Util.isDeprecated(classDoc) ){
						println(open("tr class=\"deprecated\"")); 
					}
					else{
						println(open("tr"));
					}
					println(open("th") 
							+ linkToLabelHref( classDoc.name() + typeParameters(classDoc)  , classDoc.name() + CONF.ext)
							+ close("th"));
					print(open("td"));

					if( Util.isDeprecated(classDoc) ){
						print(bold(CONF.propertyText("Deprecated")) + ". ");
					}
					print(getCommentSummary(classDoc));
					println(close("td"));
					println(close("tr"));
				}
			}			
			closeSummaryTable();
		}
	}

	/**
	 * Writes one row in the same layout as printGroupSummary but filters only on isGeneratedDoc.
	 * The link target is the class's simple name plus the extension, relative to this package's
	 * directory.
	 */
	private void printClassSummary(ClassDoc classes){
		if( !CONF.isGeneratedDoc(classes))
			return;
		if( Util.isDeprecated(classes) ){
			println(open("tr class=\"deprecated\"")); 
		}
		else{
			println(open("tr"));
		}
		println(
				open("th") 
				+ linkToLabelHref( classes.name() + typeParameters(classes), classes.name() + CONF.ext)
				+ close("th")
				);
		print(open("td"));

		if( Util.isDeprecated(classes) ){
			print(bold(CONF.propertyText("Deprecated")) + ". ");
		}
		print(getCommentSummary(classes));
		println(close("td"));
		println(close("tr"));
	}

	@Override
	protected void navLinkPackage() {
		println(listItemCurrent(PACKAGE));
	}

	@Override
	protected void navLinkUse() {
		println(listItem(linkToLabelHrefTitle(USE
				, "package-use" + CONF.ext
				, CONF.propertyText("navtitle.Use", pkgName))));
	}

	@Override
	protected void navLinkTree() {
		println(listItem(linkToLabelHrefTitle(TREE
						, "package-tree" + CONF.ext
						, CONF.propertyText("navtitle.Tree.package",pkgName))));
	}

	/**
	 * Links appear only for non-empty groups and point at anchors shaped like the group div ids.
	 * The Classes link shows whenever any ordinary class exists, whether or not it is annotated.
	 */
	@Override
	protected void navWithinPage() {
		print(open("td id=\"WithinPage\""));

		List<String> summaries = new Vector<String>();
		if (interfaces.length > 0){
			summaries.add(linkToLabelHref(CONF.propertyText("Interfaces"), "#Interface-Summary"));
		}
		if (classes.length > 0){
			summaries.add(linkToLabelHref(CONF.propertyText("Classes"), "#Class-Summary"));
		}
		if (enums.length > 0){
			summaries.add(linkToLabelHref(CONF.propertyText("Enums"), "#Enum-Summary"));
		}
		if (exceptions.length > 0){
			summaries.add(linkToLabelHref(CONF.propertyText("Exceptions"), "#Exception-Summary"));
		}
		if (errors.length > 0){
			summaries.add(linkToLabelHref(CONF.propertyText("Errors"), "#Error-Summary"));
		}
		if (annotationTypes.length > 0){
			summaries.add(linkToLabelHref(CONF.propertyText("AnnotationTypes"), "#Annotation-Type-Summary"));
		}
		printUnorderedListWithLast(summaries);
		println(close("td"));
	}

	@Override
	protected void navPreviousNext() {
		println(openULWithID("PreviousNext"));

		println(
				listItem(linkToLabelHref(PREV_PKG, hrefToDoc(prev) + "package-summary" + CONF.ext))
				+ listItemLast(linkToLabelHref(NEXT_PKG, hrefToDoc(next) + "package-summary" + CONF.ext))
			);

		println(close("ul"));
	}

	@Override
	public ClassDoc getClassDoc() {
		return null;
	}
}
