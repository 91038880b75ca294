package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.Tag;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.Arrays;

/**
 * Generate serialized form for Serializable fields.
 * 
 */
public final class SerializedForm extends AbstractPageWriter {

    /**
     * Set before each call to buildPackageSerializedForm, which reads it instead of taking a
     * parameter; it is only meaningful while the constructor's package loop runs.
     */
    private PackageDoc currentPackage;

    /**
     * Constructor.
     * @param filename the file to be generated.
     * @throws IOException
     */
    private SerializedForm(String filename)
            throws IOException {
        // The whole page is written from the constructor, so merely constructing this object
        // produces and closes the file.
        super(filename);
        pageType = "SERIALIZED";
        // An empty configured window title falls back to the localized "Serialized_Form" text.
        windowTitle = CONF.windowtitle.length() > 0 ?
                      CONF.windowtitle :
                      CONF.propertyText("Serialized_Form");
        printXhtmlHeader();
        println(open("h1") + CONF.propertyText("Serialized_Form") + close("h1"));
        for (PackageDoc pkg : CONF.root.specifiedPackages()) {
            currentPackage = pkg;
            buildPackageSerializedForm();
        }
        printXhtmlFooter();
        close();
    }

    /**
     * Generate the serialized form.
     */
    public static void generateSerializedForm() {
        String filename = "serialized-form" + CONF.ext;
        try {
            new SerializedForm(filename);
        } catch (IOException exc) {
            // Wraps the I/O failure with the file name so the report says which page could not be
            // written.
            throw Doclet.exception(exc, filename);
        }
    }
    

    /**
     * Build the serialized form for this package.
     */
    private void buildPackageSerializedForm() {
        // Returns early on null or empty, so a package with no classes adds no heading.
        ClassDoc[] classes = currentPackage.allClasses(false);
        if (classes == null || classes.length == 0) {
            return;
        }
        // The package heading is printed only when the package itself is not excluded and at least
        // one of its classes qualifies, so no empty package sections appear.
        if (! (serialInclude(currentPackage) && serialClassFoundToDocument(classes))) {
            return;
        }
        println(open("h2") + CONF.propertyText("Package") + " " +
            linkToLabelHref(currentPackage.name(), hrefToDoc(currentPackage) + "package-summary" + CONF.ext) +
            close("h2"));

        // Sorts in place, so classes appear in the order given by ClassDoc's natural ordering.
        Arrays.sort(classes);
        for (ClassDoc currentClass : classes) {
            if (!serialInclude(currentClass)) {
                continue;
            }
            String classHref = hrefToDoc(currentClass);
            String classLink = linkToLabelHrefTargetTitle(
                currentClass.name(), classHref, null,
                classFlavor(currentClass, false) + " in package " +
                  currentClass.containingPackage());
            print(open("h3") + classLink);
            ClassDoc superclass = currentClass.superclass();
            if (superclass != null) {
                print(" extends " + linkToLabelHrefTargetTitle(superclass.name(), hrefToDoc(superclass), null,
                  classFlavor(superclass, false) + " in package " + superclass.containingPackage()));
            }
            println(close("h3"));
            // Null when the class declares no serialVersionUID with a constant value, and then the
            // paragraph is left out.
            String serialVersionUID = getSerialVersionUID(currentClass);
            if (serialVersionUID != null) {
                println(open("p") + "<code>static final long <strong>serialVersionUID</strong></code>: " + serialVersionUID + close("p"));
            }
            MethodDoc[] methods = currentClass.serializationMethods();
            // The heading is printed only when there is at least one method to list.
            if (methods.length > 0) {
                println(open("h4") + CONF.propertyText("Serialization_Methods") + close("h4"));
            }
            for (MethodDoc method : methods) {
                println(open("p") + method + close("p"));
            }
            FieldDoc[] fields = currentClass.serializableFields();
            if (fields.length > 0) {
                println(open("h4") + CONF.propertyText("Serialized_Fields") + close("h4"));
                println(open("dl"));
                for (FieldDoc field : fields) {
                    String typeLink = field.type().typeName();
                    // Primitive types have no class page, so only reference types get a link.
                    if (!field.type().isPrimitive()) {
                        typeLink = linkToLabelHref(typeLink, hrefToDoc(field.type().asClassDoc()));
                    }
                    String fieldName = field.name();                    
                    printDT(typeLink + " " +
                        open("strong") +
                        linkToLabelHref(fieldName, classHref + "#" + fieldName) +
                        close("strong"));
                    printDD(getCommentSummary(field));
                }
                println(close("dl"));
            }
        }
    }

    /**
     * Looks only at fields declared in this class (fields(false)) and returns the constant's
     * source text, not a parsed number; the first match wins.
     */
    private String getSerialVersionUID(ClassDoc currentClass) {
        FieldDoc[] fields = currentClass.fields(false);
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].name().equals("serialVersionUID")
                    && fields[i].constantValueExpression() != null) {
                return fields[i].constantValueExpression();
            }
        }
        return null;
    }

    /**
     * Returns true if the given Doc should be included in the Serialized form
     * document.
     */
    private static boolean serialInclude(Doc doc) {
        if (doc == null) {
            return false;
        }
        // Classes go through the stricter class rule; any other Doc only checks its own serial
        // tag.
        return doc.isClass() ?
            serialClassInclude((ClassDoc) doc) :
            serialDocInclude(doc);
    }

    /**
     * Return true if any class in the given array is to be included in the
     * serialized form.
     * 
     * @param classes
     *            the array of classes to check.
     * @return true if any class in the given array is to be included in the
     *         serialized form.
     */
    private static boolean serialClassFoundToDocument(ClassDoc[] classes) {
        for (int i = 0; i < classes.length; i++) {
            if (serialClassInclude(classes[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if the given Doc is to be included in this Serialized form
     * page.
     * 
     * @param classDoc
     *            the class to check.
     * @return true if the given Doc is to be included in this Serialized form
     *         page.
     */
    private static boolean serialClassInclude(ClassDoc classDoc) {
        // Enums are never listed, whatever their tags say.
        if (classDoc.isEnum()) {
            return false; // Enums have special Serialization.
        }
        // A null superclass excludes the class.
        if (classDoc.superclass() == null) {
            return false;
        }
        if (classDoc.isSerializable()) {
            // An explicit serial tag decides on its own, so a non-public class can be included
            // this way and a public one can be excluded.
            if (classDoc.tags("serial").length > 0) {
                return serialDocInclude(classDoc);
            } // Class is public or protected.
            else if (classDoc.isPublic() || classDoc.isProtected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if the given Doc's tags do not exclude this Doc from this
     * Serialized form page.
     * 
     * @param doc
     *            the Doc to check.
     * @return true if the given Doc's tags do not exclude this Doc from this
     *         Serialized form page.
     */
    private static boolean serialDocInclude(Doc doc) {
        if (doc.isEnum()) {
            return false;
        }
        Tag[] serial = doc.tags("serial");
        if (serial.length > 0) {
            // Only the first serial tag is read; a case-insensitive "exclude" anywhere in its text
            // excludes the Doc.
            String serialtext = serial[0].text().toLowerCase();
            if (serialtext.indexOf("exclude") >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ClassDoc getClassDoc() {
        // This page belongs to no single class.
        return null;
    }

}
