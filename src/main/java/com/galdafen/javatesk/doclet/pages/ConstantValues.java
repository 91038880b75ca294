/*
 * Writes the constant-values page from the documented classes Doclet passes in, keeping their
 * order. A class gets a heading and a table only if at least one of its fields has a constant
 * value expression and is generated by the configuration.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the page of constant field values: a table per class with constants, a row per
 * constant whose id is the field's qualified name, which the field details link to.
 */
public final class ConstantValues extends AbstractPageWriter{

	public static void generateConstantValues(List<ClassDoc> classes){
		String filename = "constant-values" + CONF.ext;

		try {
			new ConstantValues(filename, classes);
		} catch (IOException exc) {
			throw Doclet.exception(exc, filename);
		}
	}

	private ConstantValues(String filename, List<ClassDoc> classes) throws IOException{
		super(filename);

		pageType = "CONSTANT_VALUES";
		windowTitle = CONF.propertyText("Constant_Field_Values");

		printXhtmlHeader();
		println(open("h1") + windowTitle + close("h1"));

		println(openDivWithID("Constants"));
		for (ClassDoc cd : classes) {
			List<FieldDoc> constants = new ArrayList<FieldDoc>();
			for (FieldDoc f : cd.fields()) {
				// A field without a constant value expression is not a constant. isGeneratedDoc
				// also drops JTSInternal fields and, under -nodeprecated, deprecated ones.
				if (f.constantValueExpression() != null && CONF.isGeneratedDoc(f)) {
					constants.add(f);
				}
			}
			// Skipping here keeps a class with no constants from leaving an empty heading and
			// table on the page.
			if (constants.isEmpty()) {
				continue;
			}
			println(open("h3") + linkToClass(cd, true) + close("h3"));
			println(open("table"));
			for (FieldDoc f : constants) {
				println(new AbstractXhtmlWriter.TagBuilder("tr").add("id", f.qualifiedName()).getOpen());
				printTD(modifiersString(f, true) + linkToType(f.type()));
				printTH(linkToLabelHref(f.name(), hrefToDoc(f)));
				// The expression is source text and can contain characters such as < or &, so it
				// is escaped before it goes into the cell.
				printTD(escapeHTML(f.constantValueExpression()));
				println(close("tr"));
			}
			println(close("table"));
		}
		println(close("div") + getComment("Constants"));

		printXhtmlFooter();
		close();
	}

	@Override
	public ClassDoc getClassDoc(){
		return null;
	}
}
