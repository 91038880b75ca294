/*
 * Writes one XHTML documentation page for a single class, interface, enum or annotation type from
 * its javadoc ClassDoc. generateClassSummary works out the file name and package directory and
 * constructs a ClassSummary. The constructor does all the writing in one pass: the page header and
 * caption, an Overview definition list of headings, the description, then a Summaries block and a
 * Details block, then close(). The class's own annotations choose which Summaries and Details
 * sections appear, by comparing their qualified names with the values of CONF.getSejNamesMap().
 * Each member section uses the same kind of comparison on the member's annotations to decide which
 * rows it writes. The member arrays captured in the constructor are shared by every section writer
 * and by navWithinPage, so they are filled before any section is printed.
 */
package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.AnnotationValue;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.internal.toolkit.util.DirectoryManager;
import com.sun.tools.doclets.internal.toolkit.util.DocletConstants;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.galdafen.javatesk.doclet.AbstractPageWriter;
import com.galdafen.javatesk.doclet.AbstractXhtmlWriter;
import com.galdafen.javatesk.doclet.Doclet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Overview comment for class file
 */
@SuppressWarnings("unchecked")
public final class ClassSummary extends AbstractPageWriter {
	/**
	 * Caption label for the kind of type being documented. Each constant looks up its localized
	 * text through CONF.propertyText once, when the enum is first used. The constructor passes the
	 * chosen constant's text to printEntityCaptionPackage as the page caption.
	 */
	private enum ClassType {
		CLASS(CONF.propertyText("Class")),
		INTERFACE(CONF.propertyText("Interface")),
		ENUM(CONF.propertyText("Enum")),
		EXCEPTION(CONF.propertyText("Exception")),
		ERROR(CONF.propertyText("Error")),
		ANNOTATION(CONF.propertyText("Annotation_Type"));

		/**
		 * Localized label resolved at enum initialization; toString returns it unchanged, so the
		 * constant can be concatenated straight into output.
		 */
		private String type;

		ClassType(String type) {
			this.type = type;
		}

		/**
		 * Returns the localized label rather than the constant name, so string concatenation
		 * prints the user-facing text.
		 */
		public String toString() {
			return type;
		}
	}

	/**
	 * Labels for the <dt> entries in the Overview definition list. Each heading method
	 * concatenates a constant directly between open("dt") and close("dt"), which relies on
	 * toString returning the localized text.
	 */
	private enum Heading {
		DECLARATION(CONF.propertyText("heading.Declaration")),
		ENCLOSING_CLASS(CONF.propertyText("heading.EnclosingClass")),
		ENCLOSING_INTERFACE(CONF.propertyText("heading.EnclosingInterface")),
		HIERARCHY(CONF.propertyText("heading.Hierarchy")),
		IMPLEMENTED_INTERFACES(CONF.propertyText("heading.ImplementedInterfaces")),
		IMPLEMENTING_CLASSES(CONF.propertyText("heading.ImplementingClasses")),
		KNOWN_DIRECT_SUBCLASSES(CONF.propertyText("heading.KnownDirectSubclasses")),
		SUPERINTERFACES(CONF.propertyText("heading.Superinterfaces")),
		SUBINTERFACES(CONF.propertyText("heading.Subinterfaces")),
		TYPE_PARAMETERS(CONF.propertyText("heading.TypeParameters")),
		DEPRECATED(CONF.propertyText("heading.Deprecated"));

		private String heading;

		Heading(String heading) {
			this.heading = heading;
		}

		public String toString() {
			return heading;
		}
	}

	/**
	 * Localized <h2> titles for the standard summary tables. The annotation-specific sections
	 * (state block, invariant and so on) write literal English titles instead of using this enum.
	 */
	private enum Summary {
		INNER_CLASS(CONF.propertyText("summary.InnerClass")),
		CONSTRUCTOR(CONF.propertyText("summary.Constructor")),
		FIELD(CONF.propertyText("summary.Field")),
		METHOD(CONF.propertyText("summary.Method")),
		ENUM_CONSTANT(CONF.propertyText("summary.EnumConstant"));

		private String summary;

		Summary(String summary) {
			this.summary = summary;
		}

		public String toString() {
			return summary;
		}
	}

	/**
	 * Localized <h2> titles for the standard detail sections; the enum has no inner-class entry
	 * because the default body writes no inner-class detail section.
	 */
	private enum Detail {
		CONSTRUCTOR(CONF.propertyText("detail.Constructor")),
		FIELD(CONF.propertyText("detail.Field")),
		METHOD(CONF.propertyText("detail.Method")),
		ENUM_CONSTANT(CONF.propertyText("detail.EnumConstant"));

		private String detail;

		Detail(String detail) {
			this.detail = detail;
		}

		public String toString() {
			return detail;
		}
	}

	/**
	 * Alt text for the inherit.gif arrow that the hierarchy tree printers place before each
	 * subclass level.
	 */
	private static final String EXTENDS = CONF.propertyText("extends");

	private ClassDoc classDoc;
	/**
	 * Neighbouring classes in the caller's ordering; navPreviousNext turns them into the Previous
	 * and Next links through hrefToDoc.
	 */
	private ClassDoc prev;
	private ClassDoc next;
	/**
	 * Package name, kept for the package and tree navigation link titles.
	 */
	private String pkgName;
	private String className;

	/**
	 * Set by the constructor's if-chain from the first test that matches; its label becomes the
	 * page caption.
	 */
	private ClassType classType;

	/**
	 * Member lists read once from classDoc in the constructor. Every summary, detail and
	 * navigation method reads these arrays instead of querying classDoc again, so their contents
	 * decide what the page lists.
	 */
	private ClassDoc[] innerClasses;
	private ConstructorDoc[] constructors;
	private MethodDoc[] methods;
	private FieldDoc[] fields;
	private FieldDoc[] enumConstants;
	/**
	 * When true, summaryConstructors adds a header cell with each constructor's modifiers in front
	 * of its signature.
	 */
	private boolean hasNonPublicConstructor = true;
	
	static int jtsInternalAmount = 0;
	static int stateBlockAmount = 0;
	static int scenarioMethodAmount = 0;
	static int reactionMediatorMethodAmount = 0;
	static int mediatorMethodAmount = 0;
	static int updateBlockAmount = 0;
	static int implementationInitializerAmount = 0;
	static int invariantAmount = 0;
	static int methodSpecificationAmount = 0;
	static int reactionSpecificationAmount = 0;
	static int reactionMethodAmount = 0;
	static int constructorAmount = 0;
	static int methodAmount = 0;
	static int fieldAmount = 0;
	

	/**
	 * Set when a class-level annotation has already written a specialized Summaries/Details body,
	 * so the constructor skips the default body.
	 */
	private boolean hasSpecificClassType = false;

	/**
	 * Entry point for one class page. The file is named after the simple class name plus CONF.ext
	 * and placed in the directory that DirectoryManager derives from the package. All output
	 * happens inside the constructor, so creating the object is the whole job. An IOException is
	 * wrapped by Doclet.exception together with the file name and rethrown as the exception it
	 * returns.
	 */
	public static void generateClassSummary(ClassDoc classDoc, ClassDoc prev, ClassDoc next) {
		String filename = classDoc.name() + CONF.ext;
		String path = DirectoryManager.getDirectoryPath(classDoc.containingPackage());
			try {
				new ClassSummary(filename, path, classDoc, prev, next);
			} catch (IOException exc) {
				throw Doclet.exception(exc, filename);
			}
	}

	private ClassSummary(String filename,
						 String pathToFile,
						 ClassDoc classDoc,
						 ClassDoc prevClass,
						 ClassDoc nextClass) throws IOException {
		super(filename, pathToFile);

		// Records the current package and class on CONF before anything is printed, then copies
		// the names used later for titles and navigation links.
		CONF.currentPkg = classDoc.containingPackage();
		CONF.currentClass = classDoc;
		this.pkgName    = classDoc.containingPackage().name();
		this.className  = classDoc.name();
		this.classDoc   = classDoc;
		this.prev       = prevClass;
		this.next       = nextClass;
		// The window title is the simple class name, without package or type parameters.
		this.windowTitle = className;

		// The more specific kinds are tested before isClass because, in the javadoc API, enums,
		// exceptions and errors also answer true to isClass. With this order an exception class
		// gets EXCEPTION rather than CLASS. pageType receives the matching upper-case word
		// alongside the enum.
		if (classDoc.isInterface()) {
			classType = ClassType.INTERFACE;
			pageType = "INTERFACE";
		} else if (classDoc.isAnnotationType()) {
			classType = ClassType.ANNOTATION;
			pageType = "ANNOTATION";
		} else if (classDoc.isEnum()) {
			classType = ClassType.ENUM;
			pageType = "ENUM";
		} else if (classDoc.isException()) {
			classType = ClassType.EXCEPTION;
			pageType = "EXCEPTION";
		} else if (classDoc.isError()) {
			classType = ClassType.ERROR;
			pageType = "ERROR";
		} else if (classDoc.isClass()) {
			classType = ClassType.CLASS;
			pageType = "CLASS";
		}

		// Member arrays are fetched only when classDoc.isIncluded() is true; for a class that is
		// not included every array is left null.
		innerClasses = classDoc.isIncluded() ? classDoc.innerClasses() : null;
		enumConstants = classDoc.isIncluded() ? classDoc.enumConstants() : null;
		fields = classDoc.isIncluded() ? classDoc.fields() : null;
		constructors = classDoc.isIncluded() ? classDoc.constructors() : null;
		methods = classDoc.isIncluded() ? classDoc.methods() : null;

		// Scans the constructors for protected or private ones and sets the flag when one is
		// found.
		for (ProgramElementDoc ped : constructors) {
			if (ped.isProtected() || ped.isPrivate()) {
				hasNonPublicConstructor = true;
			}
		}
		
		// Output order matters for the XHTML structure: header, caption, an Overview div that
		// wraps a <dl> of headings, the description after the <dl> closes, and finally the body.
		printXhtmlHeader(CONF.metakeywords.getMetaKeywords(classDoc), true, null);
		printEntityCaptionPackage(classDoc, classType.type, classDoc.containingPackage().name());
		println(openDivWithID("Overview"));
		println(open("dl"));
		// Heading writers run in this fixed order; each one prints its own <dt>/<dd> pairs, or
		// nothing when its condition does not hold.
		headingDeclaration();
		headingHierarchy();
		printEnclosingClass();
		headingTypeParameters();
		// Interfaces list superinterfaces, subinterfaces and implementing classes. Every other
		// kind lists implemented interfaces and direct subclasses, so each page gets exactly one
		// of the two groups.
		if (classDoc.isInterface()) {
			headingSuperinterfaces();
			headingSubinterfaces();
			headingImplementingClasses();
		}
		if(!classDoc.isInterface()){
			headingImplementedInterfaces();
			headingKnownDirectSubclasses();
		}
		headingDeprecatedInfo();
		headingAdditionalTags();
		println(close("dl"));
		headingDescription();
		// Each div close is followed by getComment with the same ID, marking in the HTML source
		// which block ended.
		println(close("div") + getComment("Overview"));
		// Walks the class annotations and writes a specialized body for every one whose qualified
		// name equals the configured ScenarioClass, MediatorClass, ReactionMediatorClass or
		// SpecificationClass value. A JTSInternal annotation returns from the constructor at once,
		// so no body and no close() are written after that point. Because the loop does not stop
		// at a match, two such annotations produce two bodies, written in annotation order.
		AnnotationDesc[] ad = classDoc.annotations();
        for (int i = 0; i < ad.length; i++) {
            if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioClass"))) {
                composeScenHtmlDoc();
                hasSpecificClassType = true;
            } else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorClass"))) {
                composeMediHtmlDoc();
                hasSpecificClassType = true;
            } else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionMediatorClass"))) {
                composeReactionMediHtmlDoc();
                hasSpecificClassType = true;
            } else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("SpecificationClass"))) {
                composeSpecificationHtmlDoc();
                hasSpecificClassType = true;
            } else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal"))) {
                return;
            }
        }
        // The default body is written only when no class annotation matched above.
        if (!hasSpecificClassType) {
            composeDefaultHtmlDoc();
        }
		// Finishes the page through the base class after the body and footer have been written.
		close();
	}

	/**
	 * Body for ordinary types: all standard summaries first, then the details, then the footer.
	 * Inner classes get only a summary table; detail order puts enum constants and fields before
	 * constructors.
	 */
	private void composeDefaultHtmlDoc() {
		println(openDivWithID("Summaries"));
		summaryInnerClasses();
		summaryConstructors();
		summaryEnumConstants();
		summaryFields();
		summaryMethods();
		println(close("div") + getComment("Summaries"));
		println(openDivWithID("Details"));
		detailEnumConstants();
		detailFields();
		detailConstructors();
		detailMethods();
		println(close("div") + getComment("Details"));
		printXhtmlFooter();
	}

	/**
	 * Body for specification classes. Invariant, method specification and reaction specification
	 * sections sit between the fields and the ordinary methods, in both the summary and detail
	 * blocks.
	 */
	private void composeSpecificationHtmlDoc() {
		println(openDivWithID("Summaries"));
		summaryConstructors();
		summaryEnumConstants();
		summaryFields();
		summaryInvariant();
		summaryMethodSpecification();
		summaryReactionSpecification();
		summaryMethods();
		println(close("div") + getComment("Summaries"));
		println(openDivWithID("Details"));
		detailConstructors();
		detailEnumConstants();
		detailFields();
		detailInvariant();
		detailMethodSpecification();
		detailReactionSpecification();
		detailMethods();
		println(close("div") + getComment("Details"));
		printXhtmlFooter();
	}

	/**
	 * Body for reaction mediator classes: the reaction mediator method section comes just before
	 * the ordinary methods, and the order matches between summaries and details.
	 */
	private void composeReactionMediHtmlDoc() {
		println(openDivWithID("Summaries"));
		summaryConstructors();
		summaryEnumConstants();
		summaryFields();
		summaryReactionMediatorMethod();
		summaryMethods();
		println(close("div") + getComment("Summaries"));
		println(openDivWithID("Details"));
		detailConstructors();
		detailEnumConstants();
		detailFields();
		detailReactionMediatorMethod();
		detailMethods();
		println(close("div") + getComment("Details"));
		printXhtmlFooter();
	}

	/**
	 * Body for mediator classes. Unlike the other variants, fields and implementation fields come
	 * before constructors. Mediator methods, reaction mediator methods, update blocks and
	 * implementation initializers follow, and ordinary methods come last.
	 */
	private void composeMediHtmlDoc() {
		println(openDivWithID("Summaries"));
		summaryEnumConstants();
		summaryFields();
		summaryImplementationField();
		summaryConstructors();
		summaryMediatorMethod();
		summaryReactionMediatorMethod();
		summaryUpdateBlock();
		summaryImplementationInitializer();
		summaryMethods();
		println(close("div") + getComment("Summaries"));
		println(openDivWithID("Details"));
		detailEnumConstants();
		detailFields();
		detailImplementationFields();
		detailConstructors();
		detailMediatorMethod();
		detailReactionMediatorMethod();
		detailUpdateBlock();
		detailImplementationInitializer();
		detailMethods();
		println(close("div") + getComment("Details"));
		printXhtmlFooter();
	}

	/**
	 * Body for scenario classes: scenario methods and state blocks are listed between the fields
	 * and the ordinary methods.
	 */
	private void composeScenHtmlDoc() {
		println(openDivWithID("Summaries"));
		summaryConstructors();
		summaryEnumConstants();
		summaryFields();
		summaryScenarioMethod();
		summaryStateBlock();
		summaryMethods();
		println(close("div") + getComment("Summaries"));
		println(openDivWithID("Details"));
		detailConstructors();
		detailEnumConstants();
		detailFields();
		detailScenarioMethod();
		detailStateBlock();
		detailMethods();
		println(close("div") + getComment("Details"));
		printXhtmlFooter();
	}

	private void headingDeprecatedInfo() {
		if (Util.isDeprecated(classDoc)) {
			Tag[] deprs = classDoc.tags("deprecated");
			println(open("dt id=\"Deprecated\"") + Heading.DEPRECATED + close("dt"));
			if (deprs.length > 0) {
				Tag[] commentTags = deprs[0].inlineTags();
				String deprecationComments = "";
				if (commentTags.length > 0) {
					// Renders the tag's inline tags, including links, through the shared
					// commentTagsToString with no holder member, relative to this class.
					deprecationComments = commentTagsToString(null, classDoc, deprs[0].inlineTags(), false);
				} else {
					deprecationComments = "(No explanation given.)" + close("dd");
				}
				println(open("dd class=\"deprecated\"") + deprecationComments + close("dd"));
			}
		}
	}

	/**
	 * Prints the block tags of the class comment through the shared printTagsInfoAt helper.
	 */
	private void headingAdditionalTags() {
		printTagsInfoAt(this, classDoc);
	}

	/**
	 * Writes the Declaration entry: annotation lines, the modifier keywords and bold class name
	 * with type parameters, the extends line and the implements or extends list. Each step writes
	 * its own <dd class="code">.
	 */
	private void headingDeclaration() {
		println(open("dt") + Heading.DECLARATION + close("dt"));
		// Starts from javadoc's modifier text plus a trailing space, for example "public final "
		// for a final public class.
		StringBuffer modifiers = new StringBuffer(classDoc.modifiers() + " ");
		AnnotationDesc[] ad = classDoc.annotations();
		final int classFlavorIndex = 0;
		// A class-level annotation replaces the Java modifiers entirely with a keyword such as
		// "scenario ". Since every match reassigns the buffer, the last matching annotation
		// decides the keyword.
		for (int i = 0; i < ad.length; i++) {
			if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioClass"))) {
				modifiers = new StringBuffer("scenario ");
			} else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorClass"))) {
				modifiers = new StringBuffer("mediator ");
			} else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionMediatorClass"))) {
				modifiers = new StringBuffer("reaction mediator ");
			} else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("SpecificationClass"))) {
				modifiers = new StringBuffer("specification ");
			}
		}
		// Enums get "enum " appended, and "abstract" and "final" are cut out. The double space
		// left behind is collapsed. Example: "public final " becomes "public final enum ", then
		// "public  enum " after the delete, then "public enum ".
		if (classDoc.isEnum()) {
			modifiers.append("enum ");
			int index = modifiers.indexOf("abstract");
			if (index >= 0) {
				modifiers.delete(index, index + "abstract".length());
			}
			index = modifiers.indexOf("final");
			if (index >= 0) {
				modifiers.delete(index, index + "final".length());
			}
			modifiers = new StringBuffer(Util.replaceText(modifiers.toString(), "  ", " "));
		} else if (!classDoc.isInterface()) {
			modifiers.append("class ");
		}
		// Documented annotations are printed before the modifier line; the index of 0 means
		// continuation lines are padded only by the annotation name width.
		printDeclarationAnnotationInfo(classDoc, classFlavorIndex, true);
		print(open("dd class=\"code\"") + modifiers.toString());
		print(bold(className + typeParameters(classDoc)));
		println(close("dd"));
		boolean isInterface = classDoc.isInterface();
		if (!isInterface) {
			// Looks up the first superclass that Util.getFirstVisibleSuperClass considers visible,
			// which skips hidden ones, for the extends line.
			ClassDoc superclass = Util.getFirstVisibleSuperClass(classDoc, CONF).asClassDoc();
			if (superclass != null) {
				String superclassLink = "";
				String extend = "";
				// When the superclass is the configured TestingModel or ModelObject class, the
				// extends keyword and link are left empty, so only an empty code <dd> is written.
				if (superclass.qualifiedName().equals(CONF.getSejNamesMap().get("TestingModel"))
					|| superclass.qualifiedName().equals(CONF.getSejNamesMap().get("ModelObject"))) { 
					superclassLink = "";
				} else {
					// For mediator classes the keyword before the superclass link becomes
					// "implements " instead of "extends ".
					AnnotationDesc[] classAnnotations = classDoc.annotations();
					extend = "extends ";
					for (int i = 0; i < classAnnotations.length; i++){
						if (classAnnotations[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorClass"))) {
							extend = "implements ";
						}
					}
					// The superclass name is HTML-escaped before being used as the link label, and
					// its type parameters are appended after the link.
					superclassLink = linkToLabelHref(escapeHTML(superclass.name()),
								hrefToDoc(superclass))
						+ typeParameters(superclass);
				}
				println(open("dd class=\"code\"") + extend + superclassLink + close("dd"));
			}
		}
		// Direct interfaces as written in the declaration, not the full inherited set.
		Type[] implementedInterfaces = classDoc.interfaceTypes();
		if (implementedInterfaces != null && implementedInterfaces.length > 0) {
			print(open("dd class=\"code\""));
			int counter = 0;
			for (Type type : implementedInterfaces) {
				ClassDoc c = type.asClassDoc();
				// Only public or linkable interfaces are shown, and the configured
				// MediatorInterface is always left out. counter puts the keyword ("extends" for an
				// interface, "implements" for a class) before the first shown entry and ", "
				// before each later one. If every interface is filtered out, the <dd> is still
				// opened and closed with nothing inside.
				if (c.isPublic() || Util.isLinkable(c, CONF)) {
					if(!c.qualifiedName().equals(CONF.getSejNamesMap().get("MediatorInterface"))){
						if (counter++ == 0) {
							print(isInterface ? "extends " : "implements ");
						} else {
							print(", ");
						}
						print(linkToLabelHref(c.name(), hrefToDoc(c)) + typeParameters(c));
					}
				}
			}
			print(close("dd"));
		}
	}

	/**
	 * Writes the Description div only when comments are enabled and the class comment has at least
	 * one inline tag, which includes plain text, so an empty comment produces no div.
	 */
	private void headingDescription() {
		if (!CONF.nocomment  && classDoc.inlineTags().length > 0) {
			println(openDivWithID("Description"));
			print(inlineComment(classDoc));
			println(close("div") + getComment("Description"));
		}
	}

	/**
	 * Writes the inheritance tree inside <pre> so that the space indentation from the tree
	 * printers is kept. Only types answering isClass get a tree. The printer is chosen by class
	 * annotation (scenario, mediator or specification), with the generic printer as fallback.
	 * Reaction mediator classes have no printer of their own and use the generic tree.
	 */
	private void headingHierarchy() {
		if (!classDoc.isClass()) {
			return;
		}
		AnnotationDesc[] ad = classDoc.annotations();
		println(open("dt") + Heading.HIERARCHY + close("dt"));
		print(open("dd") + open("pre") + open("span"));
		boolean hasSuitableAnnotation = false;
		for (int i = 0; i < ad.length; i++) {
            if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioClass"))) {
                printTreeForScenarioClassHelper(classDoc);
                hasSuitableAnnotation = true;
            } else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorClass"))) {
                printTreeForMediatorClassHelper(classDoc);
                hasSuitableAnnotation = true;
            } else if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("SpecificationClass"))) {
                printTreeForSpecificationClassHelper(classDoc);
                hasSuitableAnnotation = true;
            }
        }
        if (!hasSuitableAnnotation) {
            printTreeForClassHelper(classDoc);
        }
		println(close("span") + close("pre") + close("dd"));
	}

	/**
	 * Lists every interface that Util.getAllInterfaces returns, including inherited ones, each
	 * linked with its type parameters. The list is computed before the isInterface test, but
	 * nothing is printed unless the type is an interface and the list is non-empty.
	 */
	private void headingSuperinterfaces() {
		List<Type> interfaces = Util.getAllInterfaces(classDoc, CONF);
		if (classDoc.isInterface() && interfaces.size() > 0) {
			println(open("dt") + Heading.SUPERINTERFACES + close("dt"));
			println(open("dd") + open("ul"));
			for (Type type : interfaces) {
				println(open("li")
						+ linkToClass(type.asClassDoc())
						+ typeParameters(type.asClassDoc())
						+ close("li"));
			}
			println(close("ul") + close("dd"));
		}
	}

	/**
	 * Lists all known subinterfaces from CONF.classTree; the false argument is passed through
	 * unchanged to allSubs.
	 */
	private void headingSubinterfaces() {
		List<Type> subInterfaces = CONF.classTree.allSubs(classDoc, false);
		if (classDoc.isInterface() && subInterfaces.size() > 0) {
			println(open("dt") + Heading.SUBINTERFACES + close("dt"));
			println(open("dd") + open("ul"));
			for (Type type : subInterfaces) {
				println(open("li")
						+ linkToClass(type.asClassDoc())
						+ typeParameters(type.asClassDoc())
						+ close("li"));
			}
			println(close("ul") + close("dd"));
		}
	}

	/**
	 * Lists the known implementing classes of an interface. Cloneable and Serializable are skipped
	 * because nearly every class would appear under them.
	 */
	private void headingImplementingClasses() {
		if (!classDoc.isInterface()) {
			return;
		}
		if (classDoc.qualifiedName().equals("java.lang.Cloneable")
				|| classDoc.qualifiedName().equals("java.io.Serializable")) {
			return;
		}
		List<ClassDoc> implementingClasses = CONF.classTree.implementingclasses(classDoc);
		if (implementingClasses.size() > 0) {
			println(open("dt") + Heading.IMPLEMENTING_CLASSES + close("dt"));
			println(open("dd") + open("ul"));
			for (ClassDoc doc : implementingClasses) {
				println(open("li")
						+ linkToClass(doc.asClassDoc())
						+ typeParameters(doc.asClassDoc())
						+ close("li"));
			}
			println(close("ul") + close("dd"));
		}
	}

	/**
	 * Lists every interface implemented by a class, inherited ones included. If any of them is the
	 * configured MediatorInterface, the whole heading is omitted, not just that entry.
	 */
	private void headingImplementedInterfaces() {
		List<Type> interfaces = Util.getAllInterfaces(classDoc, CONF);
		for(Type t : interfaces){
			if(t.asClassDoc().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorInterface"))){
				return;
			}
		}
		if (classDoc.isClass() && interfaces.size() > 0) {
			println(open("dt") + Heading.IMPLEMENTED_INTERFACES + close("dt"));
			println(open("dd") + open("ul"));
			for (Type type : interfaces) {
				println(open("li")
						+ linkToClass(type.asClassDoc())
						+ typeParameters(type.asClassDoc())
						+ close("li"));
			}
			println(close("ul") + close("dd"));
		}
	}

	/**
	 * Lists direct subclasses from CONF.classTree. java.lang.Object and org.omg.CORBA.Object are
	 * skipped because their lists would cover nearly every class. The subclass list is fetched
	 * twice, once for the emptiness test and once for the loop.
	 */
	private void headingKnownDirectSubclasses() {
		if (classDoc.isClass() && CONF.classTree.subs(classDoc, false).size() > 0) {
			if (classDoc.qualifiedName().equals("java.lang.Object")
					|| classDoc.qualifiedName().equals("org.omg.CORBA.Object")) {
				return;
			}
			println(open("dt") + Heading.KNOWN_DIRECT_SUBCLASSES + close("dt"));
			List<ClassDoc> subclasses = CONF.classTree.subs(classDoc, false);
			println(open("dd") + open("ul"));
			for (ClassDoc doc : subclasses) {
				println(open("li")
						+ linkToClass(doc)
						+ close("li"));
			}
			println(close("ul") + close("dd"));
		}
	}

	private void headingTypeParameters() {
		if (classDoc.typeParamTags().length > 0) {
			println(open("dt") + Heading.TYPE_PARAMETERS + close("dt"));
			for (ParamTag tag : classDoc.typeParamTags()) {
				println(open("dd")
						+ open("code")
						+ tag.parameterName()
						+ close("code")
						+ " - "
						+ tag.parameterComment()
						+ close("dd"));
			}
		}
	}

	/**
	 * Indent step for each level of the hierarchy trees; each level is drawn two spaces less than
	 * a full step so the inherit arrow sits under the parent's name.
	 */
	private final int spacesPerTab = 4;

	/**
	 * Prints the full superclass chain top-down by recursing to the root before printing the
	 * current type, and returns the depth so far. Example for Object, A, B with B documented:
	 * Object prints its link and returns 1. A prints a newline, 4*1-2=2 spaces, the arrow and its
	 * link, and returns 2. B prints 6 spaces, the arrow and its bold name, and returns 3.
	 */
	private int printTreeForClassHelper(Type type) {
		Type sup = Util.getFirstVisibleSuperClass(type instanceof ClassDoc
							? (ClassDoc) type : type.asClassDoc(), CONF);
		int indent = 0;
		if (sup != null) {
			indent = printTreeForClassHelper(sup);
			println();
			print(spaces((spacesPerTab * indent) - 2, false));
			print(imgSrcAlt(pathToDocRoot + "image-files/inherit.gif", EXTENDS));
		}
		if (type.equals(classDoc)) {
			typeParameters(classDoc);//result is not used
			String endClass = "";
			// Only the documented class itself is printed unlinked and in bold. Its simple or
			// qualified name is chosen by CONF.shouldExcludeQualifier for its package, while
			// ancestors are printed with linkToClass(..., true).
			if (CONF.shouldExcludeQualifier(classDoc.containingPackage().name())) {
				endClass = type.asClassDoc().name();
			} else {
				endClass = type.asClassDoc().qualifiedName();
			}
			print (bold(endClass + typeParameters(classDoc)));
		} else {
			print(linkToClass(type.asClassDoc(), true));
		}
		return indent + 1;
	}

	/**
	 * Scenario variant of the tree: it recurses into the superclass only while that superclass
	 * carries the ScenarioClass annotation, so the tree stops at the last scenario ancestor.
	 * Example: B extends A extends Base, with only A and B annotated. A is printed at the top and
	 * returns 1, then B follows at 2 spaces with the arrow. Base is not shown.
	 */
	private int printTreeForScenarioClassHelper (Type type) {
		Type sup = Util.getFirstVisibleSuperClass(type instanceof ClassDoc ? (ClassDoc) type : type.asClassDoc(), CONF);
		AnnotationDesc[] ad = sup.asClassDoc().annotations();
		int indent = 0;
		// The recursion runs once for each matching annotation on the superclass; a single
		// ScenarioClass annotation gives one level.
		for (int i = 0; i < ad.length; i++) {
			if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioClass"))
					&& sup != null) {
				indent = printTreeForScenarioClassHelper(sup);
				println();
				print(spaces((spacesPerTab * indent) - 2, false));
				print(imgSrcAlt(pathToDocRoot + "image-files/inherit.gif", EXTENDS));
			} 
		} 
		if (type.equals(classDoc)) {
			typeParameters(classDoc);//result is not used
			String endClass = "";
			if (CONF.shouldExcludeQualifier(classDoc.containingPackage().name())) {
				endClass = type.asClassDoc().name();
			} else {
				endClass = type.asClassDoc().qualifiedName();
			}
			print(bold(endClass + typeParameters(classDoc)));
		} else {
			print(linkToClass(type.asClassDoc(), true));
		}
		return indent + 1;
	}

	/**
	 * Mediator variant of the tree: it keeps climbing while the superclass is annotated either
	 * SpecificationClass or MediatorClass. A mediator's specification ancestors therefore appear
	 * above it, and the first ancestor with neither annotation ends the chain unprinted.
	 */
	private int printTreeForMediatorClassHelper(Type type) {
		Type sup = Util.getFirstVisibleSuperClass(type instanceof ClassDoc
							? (ClassDoc) type : type.asClassDoc(), CONF);
		AnnotationDesc[] ad = sup.asClassDoc().annotations();
		int indent = 0;
		for (int i = 0; i < ad.length; i++) {
			if ((ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("SpecificationClass"))
					|| ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorClass")))
					&& sup != null) {
				indent = printTreeForMediatorClassHelper(sup);
				println();
				print(spaces((spacesPerTab * indent) - 2, false));
				print(imgSrcAlt(pathToDocRoot + "image-files/inherit.gif", EXTENDS));
			} 
		} 

		if (type.equals(classDoc)) {
			typeParameters(classDoc);
			String endClass = "";
			if (CONF.shouldExcludeQualifier(classDoc.containingPackage().name())) {
				endClass = type.asClassDoc().name();
			} else {
				endClass = type.asClassDoc().qualifiedName();
			}
			print(bold(endClass + typeParameters(classDoc)));
		} else {
			print(linkToClass(type.asClassDoc(), true));
		}
		return indent + 1;
	}

	/**
	 * Specification variant of the tree: it climbs only through superclasses annotated
	 * SpecificationClass, with the same depth and indentation arithmetic as the generic tree.
	 */
	private int printTreeForSpecificationClassHelper(Type type) {
		Type sup = Util.getFirstVisibleSuperClass(type instanceof ClassDoc
							? (ClassDoc)type : type.asClassDoc(), CONF);
		AnnotationDesc[] ad = sup.asClassDoc().annotations();
		int indent = 0;
		for (int i = 0; i < ad.length; i++) {
			if (ad[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("SpecificationClass"))
					&& sup != null) {
				indent = printTreeForSpecificationClassHelper(sup);
				println();
				print(spaces((spacesPerTab * indent) - 2, false));
				print(imgSrcAlt(pathToDocRoot + "image-files/inherit.gif", EXTENDS));
			} 
		} 

		if (type.equals(classDoc)) {
			typeParameters(classDoc);
			String endClass = "";
			if (CONF.shouldExcludeQualifier(classDoc.containingPackage().name())) {
				endClass = type.asClassDoc().name();
			} else {
				endClass = type.asClassDoc().qualifiedName();
			}
			print(bold(endClass + typeParameters(classDoc)));
		} else {
			print(linkToClass(type.asClassDoc(), true));
		}
		return indent + 1;
	}

	/**
	 * Prints each documented annotation string from getAnnotations in its own code <dd>; the list
	 * is empty when the class has no documented annotations.
	 */
	private void printDeclarationAnnotationInfo(ClassDoc cd, int indent, boolean lineBreak) {
		List annotations = getAnnotations(indent, cd.annotations(), lineBreak);
		if (annotations.size() > 0) {
			for (Iterator iter = annotations.iterator(); iter.hasNext();) {
				print(open("dd class=\"code\"") + (String) iter.next() + close("dd"));
			}
		}
	}

	private List getAnnotations(int indent, AnnotationDesc[] descList, boolean linkBreak) {
		List<String> results = new ArrayList<String>();
		for (int i = 0; i < descList.length; i++) {
			AnnotationTypeDoc annotationDoc = descList[i].annotationType();
			if (Util.isDocumentedAnnotation(annotationDoc)) {
				StringBuffer annotation = new StringBuffer();
				annotation.append(linkToClass(annotationDoc));

				// javadoc's elementValues holds only the elements written in the annotation, not
				// defaulted ones, so an annotation used without arguments gets no parentheses.
				AnnotationDesc.ElementValuePair[] pairs = descList[i].elementValues();
				if (pairs.length > 0) {
					annotation.append('(');
					for (int j = 0; j < pairs.length; j++) {
						if (j > 0) {
							annotation.append(",");
							if (linkBreak) {
								annotation.append(DocletConstants.NL);
								int spaces = annotationDoc.name().length() + 2;
								for (int k = 0; k < spaces + indent; k++) {
									annotation.append(' ');
								}
							}
						}
						// The element name is rendered through the shared getDocLink helper, which
						// receives the element's doc.
						annotation.append(getDocLink(29,
								pairs[j].element(), pairs[j].element().name(), false));
						annotation.append('=');
						AnnotationValue annotationValue = pairs[j].value();
						List<AnnotationValue> annotationTypeValues = new ArrayList<AnnotationValue>();
						// Array-valued elements are unpacked into their members; single values are
						// wrapped as a one-item list so both cases share the printing loop.
						if (annotationValue.value() instanceof AnnotationValue[]) {
							AnnotationValue[] annotationArray = (AnnotationValue[]) annotationValue.value();
							for (int k = 0; k < annotationArray.length; k++) {
								annotationTypeValues.add(annotationArray[k]);
							}
						} else {
							annotationTypeValues.add(annotationValue);
						}
						// Braces are written unless the list has exactly one entry. A one-element
						// array therefore prints without braces, and an empty array prints "{}".
						annotation.append(annotationTypeValues.size() == 1 ? "" : "{");
						for (Iterator iter = annotationTypeValues.iterator(); iter.hasNext();) {
							annotation.append(annotationValueToString((AnnotationValue) iter.next()));
							annotation.append(iter.hasNext() ? "," : "");
						}
						annotation.append(annotationTypeValues.size() == 1 ? "" : "}");
					}
					annotation.append(")");
				}
				// With line breaks on, each annotation string ends in the doclet's newline
				// constant so that annotations stack vertically.
				annotation.append(linkBreak ? DocletConstants.NL : "");
				results.add(annotation.toString());
			}
		}
		return results;
	}

	/**
	 * Renders one annotation element value. Class literals show the simple name for included
	 * classes and the qualified name otherwise, plus array dimensions and ".class", and are linked
	 * when a ClassDoc exists. Nested annotations go back through getAnnotations with indent 0 and
	 * no line breaks. Enum constants arrive as FieldDoc and are linked. Anything else uses the
	 * value's own toString.
	 */
	private String annotationValueToString(AnnotationValue annotationValue) {
		Object value = annotationValue.value();
		if (value instanceof Type) {
			Type type = (Type) annotationValue.value();
			if (type.asClassDoc() != null) {
				String label = (type.asClassDoc().isIncluded()
									? type.typeName() : type.qualifiedTypeName())
									+ type.dimension() + ".class";
				return linkToLabelHref(label, linkToClass(type.asClassDoc()));
			} else {
				return type.typeName() + type.dimension() + ".class";
			}
		} else if (value instanceof AnnotationDesc) {
			List list = getAnnotations(0, new AnnotationDesc[]{(AnnotationDesc) value}, false);
			StringBuffer buf = new StringBuffer();
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				buf.append(iter.next());
			}
			return buf.toString();
		} else if (value instanceof FieldDoc) {
			return getDocLink(29,
					(FieldDoc) value, ((FieldDoc) value).name(), false);
		} else {
			return annotationValue.toString();
		}
	}

	/**
	 * For nested types only: adds an Enclosing Interface or Enclosing Class heading, picked by the
	 * outer type's kind, with a link to the outer type and its type parameters.
	 */
	private void printEnclosingClass() {
		ClassDoc outerClass = classDoc.containingClass();
		if (outerClass != null) {
			if (outerClass.isInterface()) {
				println(open("dt") + Heading.ENCLOSING_INTERFACE + close("dt"));
			} else {
				println(open("dt") + Heading.ENCLOSING_CLASS + close("dt"));
			}
			println(open("dd")
					+ linkToClass(outerClass)
					+ typeParameters(outerClass)
					+ close("dd"));
		}
	}

	/**
	 * Writes the inner-class table sorted by the TreeSet's natural ordering of ClassDoc. If any
	 * inner class carries the JTSInternal annotation, the method returns before writing anything,
	 * so the whole table is dropped rather than just that row. An empty array also writes nothing.
	 */
	private void summaryInnerClasses() {
		for (ClassDoc c : new TreeSet<ClassDoc>(Arrays.asList(innerClasses))){
			AnnotationDesc[] annotationDesc= c.annotations();
			for(int i=0;i< annotationDesc.length;i++){
				if(annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal"))){
					return;
				}
			}
		}
		if (innerClasses.length == 0) {
			return;
		}
		println(openDivWithID("Inner-Class-Summary"));
		println(open("h2") + Summary.INNER_CLASS + close("h2"));
		println(open("table"));
		for (ClassDoc c : new TreeSet<ClassDoc>(Arrays.asList(innerClasses))) {
			println(open("tr"));
			// The header cell shows the modifiers and the kind of type, and the data cell links to
			// the inner class page.
			printTH(modifiersString(c) + classFlavor(c, true));
			printTD(linkToClass(c));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Inner-Class-Summary"));
	}

	/**
	 * Writes the constructor summary sorted through a TreeSet. The section is skipped when there
	 * are no constructors or when SummaryCounter.countSimpleConstructors reports zero.
	 * Constructors annotated JTSInternal are left out row by row through the labeled continue.
	 */
	private void summaryConstructors() {
		if (constructors.length == 0) {
			return;
		}
		if (SummaryCounter.countSimpleConstructors(classDoc) == 0) {
			return;
		}
		println(openDivWithID("Constructor-Summary"));
		println(open("h2") + Summary.CONSTRUCTOR + close("h2"));
		println(open("table"));
		l1:
        for (ConstructorDoc c : new TreeSet<ConstructorDoc>(Arrays.asList(constructors))) {
            AnnotationDesc[] annotationDesc = c.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal"))) {
                    continue l1;
                }
            }
            println(open("tr"));
            if (hasNonPublicConstructor) {
                printTH(modifiersString(c));
            }
			// Each row is a definition list: the bold linked name plus parameters as the term, and
			// the first sentence of the comment as the definition.
			printTD(definitionList(
					bold(linkToLabelHref(c.name(), hrefToDoc(c)))
					+ getJoinedParameters(c, true, false, true), getCommentSummary(c)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Constructor-Summary"));
	}

	/**
	 * Writes constructor details in declaration order, with no sorting, under the same guards and
	 * JTSInternal filter as the summary. Each constructor gets its own div whose ID comes from
	 * memberAnchor, which is where the summary links point.
	 */
	private void detailConstructors() {
		if (constructors.length == 0) {
			return;
		}
		if (SummaryCounter.countSimpleConstructors(classDoc) == 0) {
			return;
		}
		println(openDivWithID("Constructor-Detail"));
		println(open("h2") + Detail.CONSTRUCTOR + close("h2"));
		l1:
		for (ConstructorDoc c : constructors) {
			AnnotationDesc[] annotationDesc = c.annotations();
			for (int i = 0; i < annotationDesc.length; i++) {
				if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal"))) {
					continue l1;
				}
			}
			println(openDivWithID(memberAnchor(c)));
			println(open("h3") + c.name() + close("h3"));
			String modifiers = modifiersString(c, true);
			// Continuation column for wrapped parameters, one past the modifiers and name.
			// Example: "public " + "Foo" is 10 characters, so the indent is 11 and later
			// parameters line up after "(".
			int indent = (modifiers + c.name()).length() + 1;
			String exceptions = getJoinedStrings(getExceptionStrings(c, true),
						",\n" + spaces(indent, false));
			print(modifiers + bold(c.name())
					+ getJoinedParameters(c, true, false, true, ",\n" + spaces(indent, false)));
			print(open("br"));
			print(open("br"));
			print(c.commentText());
			print(open("br"));
			printTagsInfoAt(this, c);
			// The throws clause is written only when the joined exception string is not null. It
			// starts indent minus 7 spaces in, so "throws " ends at the parameter column. Example:
			// an indent of 11 gives 4 spaces.
			if (exceptions != null) {
				print("\n" + spaces(indent - "throws ".length(), false)
						+ "throws "
						+ getJoinedStrings(getExceptionStrings(c, true),
									",\n" + spaces(indent, false)));
			}
			println(close("div"));
		}
		println(close("div") + getComment("Constructor-Detail"));
	}

	/**
	 * Writes the ordinary method summary, sorted through a TreeSet. A method is left out if any of
	 * its annotations has a qualified name equal to any value in getSejNamesMap. Those methods
	 * belong to the annotation-specific sections or are internal.
	 * SummaryCounter.countSimpleMethods decides whether the section exists at all.
	 */
	private void summaryMethods() {
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSimpleMethods(classDoc) == 0) {
			return;
		}
		println(openDivWithID("Method-Summary"));
		println(open("h2") + Summary.METHOD + close("h2"));
		println(open("table"));
		l1:
        for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (CONF.getSejNamesMap().containsValue(annotationDesc[i].annotationType().qualifiedName())) {
                    continue l1;
                }
            }
            println(open("tr"));
            printTH(modifier + linkToType(m));
			printTD(definitionList(bold(signatureLink(m))
					+ getJoinedParameters(m, true, false, true),
					getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Method-Summary"));
	}

	/**
	 * Writes ordinary method details in declaration order, skipping the same annotated methods as
	 * summaryMethods. The shared commonBlockOfMethodDetail prints the signature, throws clause,
	 * comment and tags.
	 */
	private void detailMethods() {
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSimpleMethods(classDoc) == 0) {
			return;
		}
        // "default" is a marker value. commonBlockOfMethodDetail compares it by reference, which
        // works because identical string literals are interned to one object, and then builds the
        // wrapped parameter list itself. Any other string is printed as given.
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
		println(openDivWithID("Method-Detail"));
		println(open("h2") + Detail.METHOD + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            AnnotationDesc[] annotationDesc = m.annotations();
            boolean hasSuitableAnnotation = false;
            for (int i = 0; i < annotationDesc.length; i++) {
                if (!CONF.getSejNamesMap().containsValue(annotationDesc[i].annotationType().qualifiedName())) {
                    continue;
                } else {
                    hasSuitableAnnotation = true;
                }
            }
            if (hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            modifier = modifiersString(m, true);
            // The continuation indent adds 2 for the space before the name and the opening
            // parenthesis. Example: "public " + "int" + "size" is 14 characters, so the indent is
            // 16.
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
        println(close("div") + getComment("Method-Detail"));
	}

	/**
	 * Writes the state block summary: each method annotated StateBlock gets a row with only the
	 * "state " keyword and its comment summary, with no name or parameters.
	 * SummaryCounter.countSejMethods with the configured StateBlock name decides whether the
	 * section appears.
	 */
	private void summaryStateBlock() {
		String type = (String) CONF.getSejNamesMap().get("StateBlock");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("State-Block-Summary"));
		println(open("h2") + "State Block Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            boolean hasSuitableAnnotation=false;
            AnnotationDesc[] annotationDesc= m.annotations();
            for(int i=0;i< annotationDesc.length;i++){
                if(annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("StateBlock"))){
                    modifier=setStateBlockSignature();
                    hasSuitableAnnotation=true;
                }
            }
            if(!hasSuitableAnnotation){
                continue;
            }
            println(open("tr"));
			printTH(modifier);
			printTD(getCommentSummary(m));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("State-Block-Summary"));
	}

	/**
	 * Writes the state block details. For matching methods the name and return type are blanked,
	 * so commonBlockOfMethodDetail drops the parameter list as well, and the h3 heading is the
	 * fixed word "state".
	 */
	private void detailStateBlock() {
		String type = (String) CONF.getSejNamesMap().get("StateBlock");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
        println(openDivWithID("State-Block-Detail"));
		println(open("h2") + "State Block Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("StateBlock"))) {
                    modifier = setStateBlockSignature();
                    factName = "";
                    getType = "";
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + "state" + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() +2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }

		println(close("div") + getComment("State-Block-Detail"));
	}
	/**
	 * Writes the reaction specification summary for methods annotated ReactionSpecification. The
	 * header cell shows "static " where it applies, the keyword and the linked return type, and
	 * the data cell shows the linked signature with parameters.
	 */
	private void summaryReactionSpecification() {
		String type = (String) CONF.getSejNamesMap().get("ReactionSpecification");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Reaction-Specification-Summary"));
		println(open("h2") + "Reaction Specification Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            String getType =linkToType(m);
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionSpecification"))) {
                    modifier = setReactionSpecificationSignature(m);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier + getType);
			printTD(definitionList(bold(signatureLink(m))
					+ getJoinedParameters(m, true, false, true),
					getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Reaction-Specification-Summary"));
	}

	/**
	 * Detail variant for reaction specifications. The Java modifiers are replaced by the
	 * specification keyword, while the return type, name and parameters stay as declared.
	 */
	private void detailReactionSpecification() {
		String type = (String) CONF.getSejNamesMap().get("ReactionSpecification");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
        println(openDivWithID("Reaction-Specification-Detail"));
		println(open("h2") + "Reaction Specification Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionSpecification"))) {
                    modifier = setReactionSpecificationSignature(m);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() +2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
        println(close("div") + getComment("Reaction-Specification-Detail"));
	}

	/**
	 * Writes the method specification summary for methods annotated MethodSpecification. The
	 * layout matches the reaction specification table, with "specification " as the keyword.
	 */
	private void summaryMethodSpecification() {
		String type = (String) CONF.getSejNamesMap().get("MethodSpecification");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Method-Specification-Summary"));
		println(open("h2") + "Method Specification Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            String getType = linkToType(m);
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MethodSpecification"))) {
                    modifier = setSpecificationSignature(m);
                    hasSuitableAnnotation = true;

                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier + getType);
			printTD(definitionList(bold(signatureLink(m))
					+ getJoinedParameters(m, true, false, true),
					getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Method-Specification-Summary"));
	}

	/**
	 * Detail variant for method specifications: the keyword replaces the modifiers, and the real
	 * return type, name and parameter list are kept.
	 */
	private void detailMethodSpecification() {
		String type = (String) CONF.getSejNamesMap().get("MethodSpecification");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
        println(openDivWithID("Method-Specification-Detail"));
		println(open("h2") + "Method Specification Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MethodSpecification"))) {
                    modifier = setSpecificationSignature(m);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }

        println(close("div") + getComment("Method-Specification-Detail"));
	}

	/**
	 * Writes the invariant summary. For each method annotated Invariant, the header cell holds the
	 * invariant keyword, including "prime" when the annotation's flag says so. The bold name is
	 * the annotation's first element value when one was written, otherwise the method's linked
	 * signature.
	 */
	private void summaryInvariant() {
		String type = (String) CONF.getSejNamesMap().get("Invariant");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Invariant-Summary"));
		println(open("h2") + "Invariant Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            String factName = signatureLink(m);
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("Invariant"))) {
                    modifier = setInvariantSignature(m, annotationDesc, i);
                    factName = setFactName(factName, annotationDesc, i);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier);
			printTD(definitionList(bold(factName)
					+ getJoinedParameters(m, true, false, true),
					getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Invariant-Summary"));
	}

	/**
	 * Detail variant for invariants. The return type is blanked, and the h3 and the signature use
	 * the name taken from the annotation, with the method's own name as fallback.
	 */
	private void detailInvariant() {
		String type = (String) CONF.getSejNamesMap().get("Invariant");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
        println(openDivWithID("Invariant-Detail"));
		println(open("h2") + "Invariant Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("Invariant"))) {
                    modifier = setInvariantSignature(m, annotationDesc, i);
                    factName = setFactName(factName, annotationDesc, i);
                    getType = "";
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
		println(close("div") + getComment("Invariant-Detail"));
	}

	/**
	 * Writes the scenario method summary. The name comes from the annotation's first element value
	 * when present, and "()" is always appended instead of the real parameter list.
	 */
	private void summaryScenarioMethod() {
		String type = (String) CONF.getSejNamesMap().get("ScenarioMethod");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Scenario-Method-Summary"));
		println(open("h2") + "Scenario Method Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            AnnotationDesc[] annotationDesc = m.annotations();
            String factName = signatureLink(m);
            String modifier = modifiersString(m);
            boolean hasSuitableAnnotation = false;
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioMethod"))) {
                    modifier = setScenarioMethodSignatuer(annotationDesc, i);
                    factName = setFactName(factName, annotationDesc, i);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier);
			printTD(definitionList(bold(factName)
					+ "()", getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Scenario-Method-Summary"));
	}

	/**
	 * Detail variant for scenario methods. parameters is the literal "()" rather than the
	 * "default" marker, so the shared block prints "()" instead of the declared parameters, unless
	 * the name is blank.
	 */
	private void detailScenarioMethod() {
		String type = (String) CONF.getSejNamesMap().get("ScenarioMethod");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "()";
        Tag[] tags;
        String exceptions;
        int indent;
        println(openDivWithID("Scenario-Method-Detail"));
		println(open("h2") + "Scenario Method Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ScenarioMethod"))) {
                    modifier = setScenarioMethodSignatuer(annotationDesc, i);

                    factName = setFactName(factName, annotationDesc, i);
                    getType = "";
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
		println(close("div") + getComment("Scenario-Method-Detail"));
	}

	/**
	 * Writes the mediator method summary: a "mediator " keyword, with "static " where it applies,
	 * then the linked return type. The bold name comes from the annotation's first element value
	 * when one was written.
	 */
	private void summaryMediatorMethod() {
		String type = (String) CONF.getSejNamesMap().get("MediatorMethod");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Mediator-Method-Summary"));
		println(open("h2") + "Mediator Method Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            String factName = signatureLink(m);
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorMethod"))) {
                    modifier = setMediatorMethodSignature(m, annotationDesc, i);
                    factName = setFactName(factName, annotationDesc, i);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier + linkToType(m));
			printTD(definitionList(bold(factName)
					+ getJoinedParameters(m, true, false, true),
					getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Mediator-Method-Summary"));
	}

	/**
	 * Detail variant for mediator methods, using the annotation-supplied name in the heading and
	 * signature while keeping the real return type and parameters.
	 */
	private void detailMediatorMethod() {
		String type = (String) CONF.getSejNamesMap().get("MediatorMethod");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
        println(openDivWithID("Mediator-Method-Detail"));
		println(open("h2") + "Mediator Method Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("MediatorMethod"))) {
                    modifier = setMediatorMethodSignature(m, annotationDesc, i);
                    factName = setFactName(factName, annotationDesc, i);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
        println(close("div") + getComment("Mediator-Method-Detail"));
	}

	/**
	 * Writes the reaction mediator summary. Unlike mediator methods, the row always shows the
	 * method's own linked signature; the annotation only supplies the keyword.
	 */
	private void summaryReactionMediatorMethod() {
		String type = (String) CONF.getSejNamesMap().get("ReactionMediatorMethod");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Reaction-Mediator-Summary"));
		println(open("h2") + "Reaction Mediator Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionMediatorMethod"))) {
                    modifier = setReactionMediatorMethodSignature(m, annotationDesc, i);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier + linkToType(m));
			printTD(definitionList(bold(signatureLink(m))
					+ getJoinedParameters(m, true, false, true),
					getCommentSummary(m)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Reaction-Mediator-Summary"));
	}

	/**
	 * Detail variant for reaction mediator methods, keeping the Java method name, return type and
	 * parameters and replacing only the modifiers.
	 */
	private void detailReactionMediatorMethod() {
		String type = (String) CONF.getSejNamesMap().get("ReactionMediatorMethod");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
        println(openDivWithID("Reaction-Mediator-Method-Detail"));
		println(open("h2") + "Reaction Mediator Method Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ReactionMediatorMethod"))) {
                    modifier = setReactionMediatorMethodSignature(m, annotationDesc, i);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
        println(close("div") + getComment("Reaction-Mediator-Method-Detail"));
	}

	/**
	 * Writes the update block summary: each method annotated UpdateBlock gets a row with "update
	 * ", plus "static " where it applies, and its comment summary.
	 */
	private void summaryUpdateBlock() {
		String type = (String) CONF.getSejNamesMap().get("UpdateBlock");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Update-Block-Summary"));
		println(open("h2") + "Update Block Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc= m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("UpdateBlock"))) {
                    modifier = setUpdateBlockSignature(m);
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier);
			printTD(getCommentSummary(m));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Update-Block-Summary"));
	}

	/**
	 * Detail variant for update blocks. The return type and name are blanked so the signature line
	 * shows just the keyword, and the heading is the fixed word "update".
	 */
	private void detailUpdateBlock() {
		String type = (String) CONF.getSejNamesMap().get("UpdateBlock");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
		println(openDivWithID("Update-Block-Detail"));
		println(open("h2") + "Update Block Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("UpdateBlock"))) {
                    modifier = setUpdateBlockSignature(m);
                    getType = "";
                    factName = "";
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + "update" + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
        println(close("div") + getComment("Update-Block-Detail"));
	}

	/**
	 * Writes the implementation initializer summary: each matching row shows only the fixed
	 * keyword returned by setImplementationalInitializerSignature and the comment summary.
	 */
	private void summaryImplementationInitializer() {
		String type = (String) CONF.getSejNamesMap().get("ImplementationInitializer");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
		println(openDivWithID("Implementation-Initializer-Summary"));
		println(open("h2") + "Implementation Initializer Summary" + close("h2"));
		println(open("table"));
		for (MethodDoc m : new TreeSet<MethodDoc>(Arrays.asList(methods))) {
            String modifier = modifiersString(m);
            String getType = "";
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ImplementationInitializer"))) {
                    modifier = setImplementationalInitializerSignature();
                    getType = "";
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(open("tr"));
            printTH(modifier + getType);
			printTD(getCommentSummary(m));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Implementation-Initializer-Summary"));
	}

	/**
	 * Detail variant for implementation initializers. The type and name are both blanked, so the
	 * signature line carries only the keyword and no parameter list.
	 */
	private void detailImplementationInitializer() {
		String type = (String) CONF.getSejNamesMap().get("ImplementationInitializer");
		if (methods.length == 0) {
			return;
		}
		if (SummaryCounter.countSejMethods(classDoc, type) == 0) {
			return;
		}
        String modifier, getType, factName, parameters = "default";
        Tag[] tags;
        int indent;
        String exceptions;
		println(openDivWithID("Implementation-Initializer-Detail"));
		println(open("h2") + "Implementation Initializer Detail" + close("h2"));
		for (MethodDoc m : methods) {
            modifier = modifiersString(m, true);
            getType = getTypeString(m, true, false);
            factName = m.name();
            tags = m.tags();
            boolean hasSuitableAnnotation = false;
            AnnotationDesc[] annotationDesc = m.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ImplementationInitializer"))) {
                    modifier = setImplementationalInitializerSignature();
                    getType = "";
                    factName = "";
                    hasSuitableAnnotation = true;
                }
            }
            if (!hasSuitableAnnotation) {
                continue;
            }
            println(openDivWithID(memberAnchor(m)));
            println(open("h3") + factName + close("h3"));
            indent = (modifier + getTypeString(m, false, false) + m.name()).length() + 2;
            exceptions = getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false));
            commonBlockOfMethodDetail(m, modifier, getType, factName, parameters, tags, indent, exceptions);
            println(close("div"));
        }
        println(close("div") + getComment("Implementation-Initializer-Detail"));
	}

	/**
	 * Writes the field summary sorted through a TreeSet. Fields annotated ImplementationField or
	 * JTSInternal are left out; implementation fields appear in their own section instead. Each
	 * name links to the anchor "#" plus the field name, matching the div ID written by
	 * detailFields.
	 */
	private void summaryFields() {
		if (fields.length == 0) {
			return;
		}
		if (SummaryCounter.countSimpleFields(classDoc) == 0) {
			return;
		}
		println(openDivWithID("Field-Summary"));
		println(open("h2") + Summary.FIELD + close("h2"));
		println(open("table"));
		l1:
        for (FieldDoc f : new TreeSet<FieldDoc>(Arrays.asList(fields))) {
            AnnotationDesc[] annotationDesc = f.annotations();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ImplementationField"))||
                        annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal"))) {
                    continue l1;
                }
            }
            String name = f.name();
            println(open("tr"));
            printTH(modifiersString(f) + linkToType(f));
			printTD(definitionList(bold(linkToLabelHref(name, "#" + name)),
					getCommentSummary(f)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Field-Summary"));
	}

	/**
	 * Writes field details in declaration order with the same exclusions as summaryFields. Each
	 * field's div ID is its bare name, which is what the summary's "#name" links rely on.
	 */
	private void detailFields() {
		if (fields.length == 0) {
			return;
		}
		if (SummaryCounter.countSimpleFields(classDoc) == 0) {
			return;
		}
        String modifier;
		println(openDivWithID("Field-Detail"));
		println(open("h2") + Detail.FIELD + close("h2"));
        l1:
		for (FieldDoc f : fields) {
            AnnotationDesc[] annotationDesc = f.annotations();
            modifier = f.modifiers();
            for (int i = 0; i < annotationDesc.length; i++) {
                if (annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ImplementationField")) ||
                        annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("JTSInternal"))) {
                    continue l1;
                }
            }
            println(openDivWithID(f.name()));
            println(open("h3") + f.name() + close("h3"));
            println("&nbsp;" + modifier + " " + linkToType(f.type()) + " "
                    + bold(f.name()) + close("pre"));
            print(open("br"));
            println(f.commentText());
            print(open("br"));
            printTagsInfoAt(this, f);
            println(open("dl"));
            // Compile-time constants also get a link into the constant-values page, anchored by
            // the field's qualified name.
            if (f.constantValueExpression() != null) {
                printDT("See Also:");
                printDD(linkToLabelHref(
                        "Constant Field Values",
                        pathToDocRoot + "constant-values" + CONF.ext
                                + "#" + f.qualifiedName()));
            }
            println(close("dl"));
            println(close("div"));
        }

		println(close("div") + getComment("Field-Detail"));
	}

	/**
	 * Writes the implementation field summary. A matching field's Java modifiers are replaced by
	 * "implementation " in the header cell, and its name links to the same "#name" anchor scheme
	 * as ordinary fields.
	 */
	private void summaryImplementationField() {
		String field = (String) CONF.getSejNamesMap().get("ImplementationField");
		if (fields.length == 0) {
			return;
		}
		if (SummaryCounter.countSejFields(classDoc, field) == 0) {
			return;
		}
		println(openDivWithID("Implementation-Field-Summary"));
		println(open("h2") + "Implementation Field Summary" + close("h2"));
		println(open("table"));
		for (FieldDoc f : new TreeSet<FieldDoc>(Arrays.asList(fields))) {
            AnnotationDesc[] annotationDesc = f.annotations();
            boolean hasSuitableField = false;
            String modifier = modifiersString(f);
            for(int i=0;i< annotationDesc.length;i++){
                if(annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ImplementationField"))){
                    modifier="implementation ";
                    hasSuitableField = true;
                }
            }
            if(!hasSuitableField){
                continue;
            }
            String name = f.name();
            println(open("tr"));
            printTH(modifier+ linkToType(f));
			printTD(definitionList(bold(linkToLabelHref(name, "#" + name)),
					getCommentSummary(f)));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Implementation-Field-Summary"));
	}

	/**
	 * Writes details for implementation fields only. The structure matches detailFields, with
	 * "implementation " in place of the modifiers.
	 */
	private void detailImplementationFields() {
		String field = (String) CONF.getSejNamesMap().get("ImplementationField");
		if (fields.length == 0) {
			return;
		}
		if (SummaryCounter.countSejFields(classDoc, field) == 0) {
			return;
		}
		String modifier;
		println(openDivWithID("Implementation-Field-Detail"));
		println(open("h2") + "Implementation Field Detail" + close("h2"));
		for (FieldDoc f : fields) {
			AnnotationDesc[] annotationDesc = f.annotations();
			boolean hasSuitableAnnotation = false;
			modifier = f.modifiers();
			for(int i=0;i< annotationDesc.length;i++){
				if(annotationDesc[i].annotationType().qualifiedName().equals(CONF.getSejNamesMap().get("ImplementationField"))){
					modifier="implementation ";
					hasSuitableAnnotation = true;
				}
			}
			if(!hasSuitableAnnotation){
				continue;
			}
			println(openDivWithID(f.name()));
			println(open("h3") + f.name() + close("h3"));
			println("&nbsp;" + modifier + " " + linkToType(f.type()) + " "
					+ bold(f.name()));
			print(open("br"));
			println(f.commentText());
			print(open("br"));
			printTagsInfoAt(this, f);
			println(open("dl"));
			if (f.constantValueExpression() != null) {
				printDT("See Also:");
				printDD(linkToLabelHref(
						"Constant Field Values",
						pathToDocRoot + "constant-values" + CONF.ext
								+ "#" + f.qualifiedName()));
			}
			println(close("dl"));
			println(close("div"));
		}
		println(close("div") + getComment("Implementation-Field-Detail"));
	}

	/**
	 * Writes enum constants sorted through a TreeSet, each as a bare link to "#" plus its name.
	 * The table is skipped entirely for types without constants.
	 */
	private void summaryEnumConstants() {
		if (enumConstants.length == 0) {
			return;
		}
		println(openDivWithID("Enum-Constant-Summary"));
		println(open("h2") + Summary.ENUM_CONSTANT + close("h2"));
		println(open("table"));
		for (FieldDoc ec : new TreeSet<FieldDoc>(Arrays.asList(enumConstants))) {
			println(open("tr"));
			printTD(linkToLabelHref(ec.name(), "#" + ec.name()));
			println(close("tr"));
		}
		println(close("table"));
		println(close("div") + getComment("Enum-Constant-Summary"));
	}

	/**
	 * Written only when the type has enum constants; navWithinPage links to this div through the
	 * same Enum-Constant-Detail ID.
	 */
	private void detailEnumConstants() {
		if (enumConstants.length == 0) {
			return;
		}
		println(openDivWithID("Enum-Constant-Detail"));
		println(open("h2") + Detail.ENUM_CONSTANT + close("h2"));
		println(close("div") + getComment("Enum-Constant-Detail"));
	}

	/**
	 * Keyword shown in place of modifiers for implementation initializers; it does not depend on
	 * the method.
	 */
	private String setImplementationalInitializerSignature() {
		String modifier = "implemention ";
		return modifier;
	}

	private String setStateBlockSignature() {
		String modifier;
		modifier = "state ";
		return modifier;
	}

	/**
	 * Builds the keyword text for reaction specifications: "static " when the method is static,
	 * then "reaction specification ".
	 */
	private String setReactionSpecificationSignature(MethodDoc m) {
		String modifier = "";
		if (m.isStatic()) {
			modifier = "static ";
		}
		modifier += "reaction specification ";
		return modifier;
	}

	private String setSpecificationSignature(MethodDoc m) {
		String modifier = "";
		if (m.isStatic()) {
			modifier = "static ";
		}
		modifier += "specification ";
		return modifier;
	}

	private String setUpdateBlockSignature(MethodDoc m) {
		String modifier = "";
		if (m.isStatic()) {
			modifier = "static ";
		}
		modifier += "update ";
		return modifier;
	}

	/**
	 * Builds the invariant keyword: "static " when it applies, then "prime invariant " or
	 * "invariant ". The choice comes from the annotation's second explicitly written element,
	 * compared with Boolean true, so the annotation must carry at least two written values with
	 * that flag second.
	 */
	private String setInvariantSignature(MethodDoc m, AnnotationDesc[] annotationDesc, int i) {
		String modifier = "";
		if (m.isStatic()) {
			modifier = "static ";
		}
		if (annotationDesc[i].elementValues()[1].value().value().equals(true)) {
			modifier += "prime invariant ";
		} else {
			modifier += "invariant ";
		}
		return modifier;
	}

	/**
	 * Builds the reaction mediator keyword. The annotation array and index are accepted but not
	 * read, so the result depends only on whether the method is static.
	 */
	private String setReactionMediatorMethodSignature(MethodDoc m, AnnotationDesc[] annotationDesc, int i) {
		String modifier = "";
		if (m.isStatic()) {
			modifier = "static ";
		}
		modifier += "reaction mediator ";
		return modifier;
	}

	private String setMediatorMethodSignature(MethodDoc m, AnnotationDesc[] annotationDesc, int i) {
		String modifier = "";
		if (m.isStatic()) {
			modifier = "static ";
		}
		modifier += "mediator ";
		return modifier;
	}

	/**
	 * Keyword for scenario methods; the arguments are not read and the result is always "scenario
	 * ".
	 */
	private String setScenarioMethodSignatuer(AnnotationDesc[] annotationDesc, int i) {
		String modifier;
		modifier = "scenario ";
		return modifier;
	}

	private String setFactName(String factName, AnnotationDesc[] annotationDesc, int i) {
		try {
			factName = (String) annotationDesc[i].elementValues()[0].value().value();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return factName;
	}

	/**
	 * Shared signature-and-comment block for every method detail section. Callers pass the already
	 * chosen modifier, type and name. parameters is either the "default" marker, which builds the
	 * wrapped parameter list here, or a literal to print as is.
	 */
	private void commonBlockOfMethodDetail(MethodDoc m, String modifier, String getType, String factName, String parameters, Tag[] tags, int indent, String exceptions) {
		// Reference comparison with the interned literal: only the exact "default" literal written
		// by the callers triggers building the parameter list.
		if (parameters == "default") {
			parameters = getJoinedParameters(m, true, false, true, ",\n" + spaces(indent, false));
		}

			// A blank name means a block-style member such as a state block, update block or
			// initializer. Its parameter list is suppressed so the line shows only the keyword.
			// The test matches only the interned "" literal assigned by those callers.
			if (factName == "") {
				parameters = "";
			}
		println(modifier + getType + " " + bold(factName) + parameters);
		// Same throws layout as constructor details: the keyword ends at the parameter
		// continuation column.
		if (exceptions != null) {
			print("\n" + spaces(indent - "throws ".length(), false)
					+ "throws "
					+ getJoinedStrings(getExceptionStrings(m, true), ",\n" + spaces(indent, false)));
		}
		print(open("br"));
		print(open("br"));
		// Raw comment text, followed by the block tags through printTagsInfoAt.
		print(m.commentText());
		printTagsInfoAt(this, m);
	}

	/**
	 * Package link in the top navigation; the page sits in the package directory, so
	 * package-summary is a sibling file.
	 */
	@Override
	protected void navLinkPackage() {
		println(listItem(linkToLabelHrefTitle(PACKAGE, "package-summary" + CONF.ext,
				CONF.propertyText("navtitle.Package", pkgName))));
	}

	@Override
	protected void navLinkClass() {
		println(listItemCurrent(CLASS));
	}

	/**
	 * The Use link points into the class-use subdirectory, using this page's own file name.
	 */
	@Override
	protected void navLinkUse() {
		println(listItem(linkToLabelHrefTitle(USE, "class-use" + SLASH+filename,
				CONF.propertyText("navtitle.Use", classDoc.name()))));
	}

	@Override
	protected void navLinkTree() {
		println(listItem(linkToLabelHrefTitle(TREE, "package-tree" + CONF.ext,
				CONF.propertyText("navtitle.Tree.package", pkgName))));
	}

	/**
	 * Builds the within-page navigation as two link lists, summaries and details, whose anchors
	 * match the div IDs written by the section methods. Each entry is guarded by the emptiness
	 * checks and SummaryCounter counts that the matching section writer uses. The order of the add
	 * calls fixes the order of the links.
	 */
	@Override
	protected void navWithinPage() {
		print(open("td id=\"WithinPage\""));
		List<String> summaries = new Vector<String>();
		List<String> details = new Vector<String>();
		// The inner-class link depends on SummaryCounter.countInnerClasses with the JTSInternal
		// name returning zero, alongside a non-empty inner class array.
		if (innerClasses.length > 0 && SummaryCounter.countInnerClasses(classDoc, (String) CONF.getSejNamesMap().get("JTSInternal")) == 0) {
			summaries.add(linkToLabelHref(CONF.propertyText("Inner_Classes"), "#Inner-Class-Summary"));

		}
		if (constructors.length > 0 && SummaryCounter.countSimpleConstructors(classDoc) != 0) {
			summaries.add(linkToLabelHref(CONF.propertyText("Constructors"), "#Constructor-Summary"));
		}
		if (fields.length > 0 && SummaryCounter.countSimpleFields(classDoc) != 0) {
			summaries.add(linkToLabelHref(CONF.propertyText("Fields"), "#Field-Summary"));
		}
		// Annotation-specific entries test only the SummaryCounter count for their configured
		// name, not the array length; they use fixed English labels instead of property text.
		if (SummaryCounter.countSejFields(classDoc, (String) CONF.getSejNamesMap().get("ImplementationField")) != 0) {
			summaries.add(linkToLabelHref("Implementation-Field", "#Implementation-Field-Summary"));
		}
		if (methods.length > 0 && SummaryCounter.countSimpleMethods(classDoc) != 0) {
			summaries.add(linkToLabelHref(CONF.propertyText("Methods"), "#Method-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ScenarioMethod")) != 0) {
			summaries.add(linkToLabelHref("Scenario-Method", "#Scenario-Method-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("MediatorMethod")) != 0) {
			summaries.add(linkToLabelHref("Mediator-Method", "#Mediator-Method-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ReactionMediatorMethod")) != 0) {
			summaries.add(linkToLabelHref("Reaction-Mediator-Method", "#Reaction-Mediator-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("MethodSpecification")) != 0) {
			summaries.add(linkToLabelHref("Method-Specification", "#Method-Specification-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ReactionSpecification")) != 0) {
			summaries.add(linkToLabelHref("Reaction-Specification", "#Reaction-Specification-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ReactionMethod")) != 0) {
			summaries.add(linkToLabelHref("Reaction-Method", "#Reaction-Method-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ImplementationInitializer")) != 0) {
			summaries.add(linkToLabelHref("Implementation-Initializer", "#Implementation-Initializer-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("Invariant")) != 0) {
			summaries.add(linkToLabelHref("Invariant", "#Invariant-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("UpdateBlock")) != 0) {
			summaries.add(linkToLabelHref("UpdateBlock", "#Update-Block-Summary"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("StateBlock")) != 0) {
			summaries.add(linkToLabelHref("StateBlock", "#State-Block-Summary"));
		}
		if (enumConstants.length > 0) {
			summaries.add(linkToLabelHref(CONF.propertyText("Enums"), "#Enum-Constant-Summary"));
		}

		// Detail links repeat the same guards as the summary links, except that inner classes have
		// no detail section and so get no detail link.
		if (constructors.length > 0 && SummaryCounter.countSimpleConstructors(classDoc) != 0) {
			details.add(linkToLabelHref(CONF.propertyText("Constructors"), "#Constructor-Detail"));
		}
		if (fields.length > 0 && SummaryCounter.countSimpleFields(classDoc) != 0) {
			details.add(linkToLabelHref(CONF.propertyText("Fields"), "#Field-Detail"));
		}
		if (SummaryCounter.countSejFields(classDoc, (String) CONF.getSejNamesMap().get("ImplementationField")) != 0) {
			details.add(linkToLabelHref("Implementation-Field", "#Implementation-Field-Detail"));
		}
		if (methods.length > 0 && SummaryCounter.countSimpleMethods(classDoc) != 0) {
			details.add(linkToLabelHref(CONF.propertyText("Methods"), "#Method-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ScenarioMethod")) != 0) {
			details.add(linkToLabelHref("Scenario-Method", "#Scenario-Method-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("MediatorMethod")) != 0) {
			details.add(linkToLabelHref("Mediator-Method", "#Mediator-Method-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ReactionMediatorMethod")) != 0) {
			details.add(linkToLabelHref("Reaction-Mediator-Method", "#Reaction-Mediator-Method-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("MethodSpecification")) != 0) {
			details.add(linkToLabelHref("Method-Specification", "#Method-Specification-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ReactionSpecification")) != 0) {
			details.add(linkToLabelHref("Reaction-Specification", "#Reaction-Specification-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ReactionMethod")) != 0) {
			details.add(linkToLabelHref("Reaction-Method", "#Reaction-Method-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("ImplementationInitializer")) != 0) {
			details.add(linkToLabelHref("Implementation-Initializer", "#Implementation-Initializer-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("Invariant")) != 0) {
			details.add(linkToLabelHref("Invariant", "#Invariant-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("UpdateBlock")) != 0) {
			details.add(linkToLabelHref("UpdateBlock", "#Update-Block-Detail"));
		}
		if (SummaryCounter.countSejMethods(classDoc, (String) CONF.getSejNamesMap().get("StateBlock")) != 0) {
			details.add(linkToLabelHref("StateBlock", "#State-Block-Detail"));
		}
		if (enumConstants.length > 0) {
			details.add(linkToLabelHref(CONF.propertyText("Enums"), "#Enum-Constant-Detail"));
		}

		// Both lists go out through printUnorderedListWithLast, followed by a label cell with bold
		// Summary and Detail captions beside them.
		printUnorderedListWithLast(summaries);
		printUnorderedListWithLast(details);
		println(close("td"));
		println(open("td class=\"labels\""));
		AbstractXhtmlWriter.TagBuilder strongTag = new AbstractXhtmlWriter.TagBuilder("strong");
		println(strongTag.getOpenTextClose(SUMMARY) + empty("br")
				+ strongTag.getOpenTextClose(DETAIL));
		println(close("td"));
	}

	/**
	 * Previous and Next links to the neighbouring classes passed to generateClassSummary, both
	 * built through hrefToDoc.
	 */
	@Override
	protected void navPreviousNext() {
		println(openULWithID("PreviousNext"));
		println(listItem(linkToLabelHref(PREV_CLASS, hrefToDoc(prev)))
			+ listItemLast(linkToLabelHref(NEXT_CLASS, hrefToDoc(next))));
		println(close("ul"));
	}

	/**
	 * Exposes the ClassDoc that this page documents.
	 */
	public ClassDoc getClassDoc() {
		return classDoc;
	}
}
