/*
 * Walks a Java 5 syntax tree through paired enter and leave hooks, keeping one context word that a
 * stack saves and restores around every type declaration, type body and member, so each check sees
 * only the innermost type and member around a node. Declaration hooks first check the node against
 * that context, or against its parent node, and then push their own context; the matching leave
 * hook pops it, so hooks must be called in strict nesting order. Failed checks go to the message
 * receiver through report, and modifier checks also remove the rejected modifiers from the set
 * they were given. Most hooks are empty and change nothing.
 */
package com.galdafen.java5;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * <p>
 * Checks the context rules of Java 5 that the grammar leaves open: which modifiers a declaration
 * may carry, and in which kinds of type a constructor, initializer or method may stand. A
 * depth-first walk calls enterX before and leaveX after the children of each node.
 * </p>
 * <p>
 * The context is one word: bits 0-7 hold the kind of the innermost enclosing type (the Java kinds
 * use 0x01-0x08, 0x10-0x80 are left to subclasses), bits 8-21 the kind of the enclosing Java
 * member, the bits above are left to subclasses. A failed check reports the message registered in
 * keyToMessage (keyToNegativeMessage for the "not inside" checks) under the exact mask that was
 * checked, naming the node by names.get(node.key()); a mask without a message fails silently.
 * </p>
 */
public class ContextCheckerVisitor {

	/**
	 * At most one of these bits is set by the hooks shown, because every type declaration and
	 * every class-opening body clears bits 0-31 before setting its own kind; a combined mask such
	 * as CLASS|ENUM = 0x05 then tests for any of several kinds.
	 */
	public static final long JAVA_CLASS_TYPE = 0x01L;
	public static final long JAVA_INTERFACE_TYPE = 0x02L;
	public static final long JAVA_ENUM_TYPE = 0x04L;
	public static final long JAVA_ANNOTATION_TYPE = 0x08L;

	/**
	 * Member bits start at 8 so that the member hooks can clear them with 0xffffff00 while keeping
	 * the type kind in bits 0-7; each member hook sets exactly one of them, that of the innermost
	 * member.
	 */
	public static final long FIELD_MEMBER = 1L << 8;
	public static final long METHOD_MEMBER = 1L << 9;
	public static final long CONSTRUCTOR_MEMBER = 1L << 10;
	public static final long INITIALIZER_MEMBER = 1L << 11;
	public static final long ANNOTATION_ELEMENT_MEMBER = 1L << 12;

	// allowed modifiers (JLS 3rd ed. 8.1.1, 8.3.1, 8.4.3, 8.8.3, 8.9, 9.1.1, 9.3, 9.4, 9.6)
	public static final EnumSet<Modifier> TOP_LEVEL_CLASS_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.ABSTRACT,
			Modifier.FINAL, Modifier.STRICTFP);
	/**
	 * typeModifiers picks this set for any parent that is neither the compilation unit nor a class
	 * or enum declaration statement.
	 */
	public static final EnumSet<Modifier> MEMBER_CLASS_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.PROTECTED,
			Modifier.PRIVATE, Modifier.ABSTRACT, Modifier.STATIC, Modifier.FINAL, Modifier.STRICTFP);
	/**
	 * Chosen when the class is the child of a ClassDeclarationStatement or
	 * EnumDeclarationStatement, so public, private or static on a local class is reported.
	 */
	public static final EnumSet<Modifier> LOCAL_CLASS_MODIFIERS = EnumSet.of(Modifier.ABSTRACT, Modifier.FINAL,
			Modifier.STRICTFP);
	/**
	 * A top-level enum declared abstract or final is reported, since neither is in this set.
	 */
	public static final EnumSet<Modifier> TOP_LEVEL_ENUM_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.STRICTFP);
	public static final EnumSet<Modifier> MEMBER_ENUM_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.PROTECTED,
			Modifier.PRIVATE, Modifier.STATIC, Modifier.STRICTFP);
	/**
	 * A local enum may only be strictfp; public, static and the access modifiers are reported.
	 */
	public static final EnumSet<Modifier> LOCAL_ENUM_MODIFIERS = EnumSet.of(Modifier.STRICTFP);
	/**
	 * Also used for annotation types, which have the modifiers of interfaces.
	 */
	public static final EnumSet<Modifier> TOP_LEVEL_INTERFACE_MODIFIERS = EnumSet.of(Modifier.PUBLIC,
			Modifier.ABSTRACT, Modifier.STRICTFP);
	/**
	 * Interface and annotation declarations pass this set both as the member choice and as the
	 * local choice of typeModifiers.
	 */
	public static final EnumSet<Modifier> MEMBER_INTERFACE_MODIFIERS = EnumSet.of(Modifier.PUBLIC,
			Modifier.PROTECTED, Modifier.PRIVATE, Modifier.ABSTRACT, Modifier.STATIC, Modifier.STRICTFP);
	public static final EnumSet<Modifier> FIELD_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.PROTECTED,
			Modifier.PRIVATE, Modifier.STATIC, Modifier.FINAL, Modifier.TRANSIENT, Modifier.VOLATILE);
	/**
	 * Chosen by enterFieldDeclaration when the innermost type bit is INTERFACE or ANNOTATION, so a
	 * private or transient field there is reported.
	 */
	public static final EnumSet<Modifier> INTERFACE_FIELD_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.STATIC,
			Modifier.FINAL);
	public static final EnumSet<Modifier> METHOD_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.PROTECTED,
			Modifier.PRIVATE, Modifier.ABSTRACT, Modifier.STATIC, Modifier.FINAL, Modifier.SYNCHRONIZED,
			Modifier.NATIVE, Modifier.STRICTFP);
	/**
	 * Annotation types also get this set through inInterface, although the enclosing-type check
	 * already reports any method in them.
	 */
	public static final EnumSet<Modifier> INTERFACE_METHOD_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.ABSTRACT);
	/**
	 * Constructors only take access modifiers; static, final or abstract on one is reported.
	 */
	public static final EnumSet<Modifier> CONSTRUCTOR_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.PROTECTED,
			Modifier.PRIVATE);
	/**
	 * Used for every annotation element, whatever the context.
	 */
	public static final EnumSet<Modifier> ANNOTATION_ELEMENT_MODIFIERS = EnumSet.of(Modifier.PUBLIC, Modifier.ABSTRACT);
	/**
	 * Modifiers of local variables and formal parameters.
	 */
	public static final EnumSet<Modifier> VARIABLE_MODIFIERS = EnumSet.of(Modifier.FINAL);

	/**
	 * Builds the message for a failed check from the display name of the node.
	 */
	public interface MessageMaker {
		/**
		 * Called only by report, with the name looked up in names; that name is null for a node
		 * kind that was never registered.
		 */
		Object make(String name);
	}

	/**
	 * Receives every error; report and checkModifiers call it without a null test, so it must be
	 * set before any check can fail.
	 */
	protected MessageReceiverAdapter mbox;

	/**
	 * Handed unchanged to the receiver with each error, next to the position.
	 */
	protected File file;

	/**
	 * Supplies the position of every checked declaration; each declaration hook asks it before
	 * running any check.
	 */
	protected Java5StartPositionVisitor startVisitor;

	/**
	 * Messages of the "only inside" checks, keyed by the checked mask (a Long).
	 */
	protected Map<Long, MessageMaker> keyToMessage = new HashMap<Long, MessageMaker>();

	/**
	 * Messages of the "not inside" checks, keyed by the checked mask (a Long).
	 */
	protected Map<Long, MessageMaker> keyToNegativeMessage = new HashMap<Long, MessageMaker>();

	/**
	 * Display names of nodes for the messages, keyed by node key (an Integer).
	 */
	protected Map<Integer, String> names = new HashMap<Integer, String>();

	/**
	 * Starts at 0, so before any type is entered every "only inside" check fails and every "not
	 * inside" check passes.
	 */
	private long context;

	/**
	 * Holds one saved word for each modifyContext not yet restored, so its depth is the number of
	 * open pushing nodes.
	 */
	private Stack<Long> contextStack = new Stack<Long>();

	/**
	 * All arguments may be null when the visitor only serves to read the tables; it cannot walk a
	 * tree then. The end visitor and the language version are not needed by the Java checks.
	 */
	public ContextCheckerVisitor(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor,
			Java5EndPositionVisitor endVisitor, int version) {
		this.mbox = mbox;
		this.file = file;
		this.startVisitor = startVisitor;

		MessageMaker notInThisType = new MessageMaker() {
			public Object make(String name) {
				return new Message.NotAllowedInType(name);
			}
		};
		// The masks come from the overridable getters, so a subclass that widens them finds its
		// messages under the widened masks.
		keyToMessage.put(Long.valueOf(getConstructorEnclosingTypes()), notInThisType);
		// Constructors and initializers share the mask 0x05 by default, so this put replaces the
		// previous entry with the same maker; a subclass that makes them differ gets two entries.
		// Overrides of the getters run here, before the subclass's own field initializers, so they
		// see those fields at their default values.
		keyToMessage.put(Long.valueOf(getInitializerEnclosingTypes()), notInThisType);
		// A getter that returns 0 would have its entry replaced by the OnlyTopLevel put that
		// follows.
		keyToMessage.put(Long.valueOf(getMethodEnclosingTypes()), notInThisType);
		// Checking against no type at all fails inside any type: the node must be top-level.
		keyToMessage.put(Long.valueOf(0L), new MessageMaker() {
			public Object make(String name) {
				return new Message.OnlyTopLevel(name);
			}
		});

		// Only these four node kinds get a display name; for any other kind, such as a field or a
		// type declaration, report passes null to the maker.
		names.put(Integer.valueOf(Java5.MethodDeclaration.KEY), "method");
		names.put(Integer.valueOf(Java5.ConstructorDeclaration.KEY), "constructor");
		names.put(Integer.valueOf(Java5.InstanceInitializer.KEY), "instance initializer");
		names.put(Integer.valueOf(Java5.StaticInitializer.KEY), "static initializer");
	}

	/**
	 * The kinds of type that may declare constructors.
	 */
	protected long getConstructorEnclosingTypes() {
		// 0x01 | 0x04 = 0x05; a constructor in an interface sees 0x02 & 0x05 = 0 and is reported.
		return JAVA_CLASS_TYPE | JAVA_ENUM_TYPE;
	}

	/**
	 * The kinds of type that may declare instance and static initializers.
	 */
	protected long getInitializerEnclosingTypes() {
		// The same mask serves both the instance and the static initializer hook.
		return JAVA_CLASS_TYPE | JAVA_ENUM_TYPE;
	}

	/**
	 * The kinds of type that may declare methods (annotation types declare elements instead).
	 */
	protected long getMethodEnclosingTypes() {
		// 0x07 leaves out ANNOTATION (0x08), so a method in an annotation type gives 0x08 & 0x07 =
		// 0 and is reported.
		return JAVA_CLASS_TYPE | JAVA_INTERFACE_TYPE | JAVA_ENUM_TYPE;
	}

	/**
	 * Saves the context, clears the bits of mask and sets those of value. Each call must be
	 * matched by one restoreContext.
	 */
	protected void modifyContext(long mask, long value) {
		// The old word is pushed before the change so that restoreContext brings back the exact
		// previous value, including bits above 31, which no mask in this class clears. Example:
		// context 0x201 (CLASS|METHOD) with mask 0xffffffff and value 0x01 becomes 0x01; mask 0
		// and value 0 leave it unchanged but still push.
		contextStack.push(Long.valueOf(context));
		context = (context & ~mask) | value;
	}

	/**
	 * Returns to the context saved by the matching modifyContext.
	 */
	protected void restoreContext() {
		// java.util.Stack.pop throws EmptyStackException when there is no saved word, so a leave
		// hook without its matching enter stops the walk with that exception.
		context = contextStack.pop().longValue();
	}

	protected boolean hasAnyFlags(long flags) {
		// Any overlapping bit is enough: with context 0x201, hasAnyFlags(0x03) is true because of
		// bit 0x01.
		return (context & flags) != 0;
	}

	/**
	 * Fails when the innermost enclosing type is none of the kinds in allowedTypes.
	 */
	protected boolean checkEnclosingType(Node node, Position p, long allowedTypes) {
		// Performs the same test as checkEnclosingMember; which bits it looks at depends only on
		// the mask the caller passes.
		return checkInside(node, p, allowedTypes);
	}

	/**
	 * Fails when the node is inside none of the members in allowedMembers.
	 */
	protected boolean checkEnclosingMember(Node node, Position p, long allowedMembers) {
		return checkInside(node, p, allowedMembers);
	}

	/**
	 * Fails when the node is inside one of the members in forbiddenMembers.
	 */
	protected boolean checkNoEnclosingMember(Node node, Position p, long forbiddenMembers) {
		// Example: forbiddenMembers METHOD|CONSTRUCTOR = 0x600 with context 0x201 gives 0x200, so
		// the check fails and looks up keyToNegativeMessage under 0x600; the constructor registers
		// no negative messages.
		if ((context & forbiddenMembers) != 0) {
			report(keyToNegativeMessage, node, p, forbiddenMembers);
			return false;
		}
		return true;
	}

	private boolean checkInside(Node node, Position p, long allowed) {
		// Passes if any allowed bit is set, not all of them: with allowed 0x07, the context 0x104
		// (a field in an enum) passes through bit 0x04. An allowed mask of 0 can never pass.
		if ((context & allowed) == 0) {
			report(keyToMessage, node, p, allowed);
			return false;
		}
		return true;
	}

	private void report(Map<Long, MessageMaker> messages, Node node, Position p, long mask) {
		// The lookup uses the mask exactly as passed, not the overlapping bits, so a message must
		// be registered under the same combined value that the check uses.
		MessageMaker message = messages.get(Long.valueOf(mask));
		if (message != null)
			mbox.error(file, p, message.make(names.get(Integer.valueOf(node.key()))));
	}

	/**
	 * Reports the modifiers outside allowed and removes them from modifiers, so that later
	 * passes see only the allowed ones. The result is false if any was rejected.
	 */
	protected boolean checkModifiers(Position p, EnumSet<Modifier> modifiers, EnumSet<Modifier> allowed) {
		// A declaration without a modifier set passes with no error.
		if (modifiers == null)
			return true;
		// The copy leaves both the node's set and the allowed constant untouched; the
		// copyOf(EnumSet) overload also accepts an empty set, which then returns through the
		// isEmpty test.
		EnumSet<Modifier> unallowed = EnumSet.copyOf(modifiers);
		unallowed.removeAll(allowed);
		if (unallowed.isEmpty())
			return true;
		// All rejected modifiers go into one error rather than one per modifier. Example: a
		// top-level class declared public static final leaves {STATIC} after removing
		// TOP_LEVEL_CLASS_MODIFIERS, so one error names static and the set keeps public and final.
		mbox.error(file, p, new Message.ModifierNotAllowed(Modifier.toString(unallowed)));
		modifiers.removeAll(unallowed);
		return false;
	}

	/**
	 * Chooses the modifier set of a type declaration by where it stands: directly in the
	 * compilation unit, in a block, or in a type.
	 */
	private EnumSet<Modifier> typeModifiers(Java5.TypeDeclaration node, EnumSet<Modifier> topLevel,
			EnumSet<Modifier> member, EnumSet<Modifier> local) {
		// Only the direct parent counts; the context word plays no part in this choice.
		Node parent = node.getParent();
		if (parent instanceof Java5.CompilationUnit)
			return topLevel;
		// Either declaration statement makes its type local, whether the statement wraps a class
		// or an enum.
		if (parent instanceof Java5.ClassDeclarationStatement || parent instanceof Java5.EnumDeclarationStatement)
			return local;
		return member;
	}

	/**
	 * Whether the innermost enclosing type is an interface or an annotation type.
	 */
	private boolean inInterface() {
		// Reads only bits 0-7, which hold the innermost type alone, so a field of a class nested
		// in an interface gets the class sets.
		return hasAnyFlags(JAVA_INTERFACE_TYPE | JAVA_ANNOTATION_TYPE);
	}

	/**
	 * Pushes nothing, so top-level declarations see context 0; their modifier sets come from the
	 * parent test in typeModifiers instead.
	 */
	public void enterCompilationUnit(Java5.CompilationUnit node) {
	}

	public void leaveCompilationUnit(Java5.CompilationUnit node) {
	}

	public void enterPackageDeclaration(Java5.PackageDeclaration node) {
	}

	public void leavePackageDeclaration(Java5.PackageDeclaration node) {
	}

	public void enterSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
	}

	public void leaveSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
	}

	public void enterTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
	}

	public void leaveTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
	}

	public void enterSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
	}

	public void leaveSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
	}

	public void enterStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
	}

	public void leaveStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
	}

	public void enterTypeBody(Java5.TypeBody node) {
		// An anonymous class body and the body of an enum constant open a class of their own;
		// every other body pushes an unchanged context, so that leaveTypeBody can always pop.
		Node parent = node.getParent();
		// Clearing 0xffffffff also drops the member bits of the surrounding code, so members of
		// the new class are checked as in a plain class. Example: an anonymous class in an
		// interface field initializer moves the context from 0x102 to 0x01, so its methods pass
		// the type check and get METHOD_MODIFIERS.
		if (parent instanceof Java5.ClassInstanceCreationExpression || parent instanceof Java5.EnumConstant)
			modifyContext(0xffffffffL, JAVA_CLASS_TYPE);
		else
			modifyContext(0L, 0L);
	}

	public void leaveTypeBody(Java5.TypeBody node) {
		// Pops whichever of the two pushes enterTypeBody made; both branches push exactly once.
		restoreContext();
	}

	public void enterVoidType(Java5.VoidType node) {
	}

	public void leaveVoidType(Java5.VoidType node) {
	}

	public void enterIntegralType(Java5.IntegralType node) {
	}

	public void leaveIntegralType(Java5.IntegralType node) {
	}

	public void enterFloatingPointType(Java5.FloatingPointType node) {
	}

	public void leaveFloatingPointType(Java5.FloatingPointType node) {
	}

	public void enterBooleanType(Java5.BooleanType node) {
	}

	public void leaveBooleanType(Java5.BooleanType node) {
	}

	public void enterQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
	}

	public void leaveQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier node) {
	}

	public void enterArrayType(Java5.ArrayType node) {
	}

	public void leaveArrayType(Java5.ArrayType node) {
	}

	public void enterParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
	}

	public void leaveParameterizedIdentifier(Java5.ParameterizedIdentifier node) {
	}

	public void enterTypeArguments(Java5.TypeArguments node) {
	}

	public void leaveTypeArguments(Java5.TypeArguments node) {
	}

	public void enterReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
	}

	public void leaveReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument node) {
	}

	public void enterWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
	}

	public void leaveWildcardActualTypeArgument(Java5.WildcardActualTypeArgument node) {
	}

	public void enterExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
	}

	public void leaveExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument node) {
	}

	public void enterSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
	}

	public void leaveSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument node) {
	}

	public void enterTypeParameters(Java5.TypeParameters node) {
	}

	public void leaveTypeParameters(Java5.TypeParameters node) {
	}

	public void enterTypeParameter(Java5.TypeParameter node) {
	}

	public void leaveTypeParameter(Java5.TypeParameter node) {
	}

	public void enterClassDeclaration(Java5.ClassDeclaration node) {
		// The set depends on the parent node, not on the context, so a class counts as local only
		// through its declaration statement parent.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(),
				typeModifiers(node, TOP_LEVEL_CLASS_MODIFIERS, MEMBER_CLASS_MODIFIERS, LOCAL_CLASS_MODIFIERS));
		// Clears bits 0-31, member bits included, so a method in a local class inside another
		// method sees CLASS|METHOD of its own class and no trace of the outer method.
		modifyContext(0xffffffffL, JAVA_CLASS_TYPE);
	}

	public void leaveClassDeclaration(Java5.ClassDeclaration node) {
		restoreContext();
	}

	public void enterEnumDeclaration(Java5.EnumDeclaration node) {
		// A local enum gets LOCAL_ENUM_MODIFIERS, so public or static on it is reported and
		// removed.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(),
				typeModifiers(node, TOP_LEVEL_ENUM_MODIFIERS, MEMBER_ENUM_MODIFIERS, LOCAL_ENUM_MODIFIERS));
		modifyContext(0xffffffffL, JAVA_ENUM_TYPE);
	}

	public void leaveEnumDeclaration(Java5.EnumDeclaration node) {
		restoreContext();
	}

	public void enterInterfaceDeclaration(Java5.InterfaceDeclaration node) {
		// Local interfaces also take the member set, since the local argument is
		// MEMBER_INTERFACE_MODIFIERS as well.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(),
				typeModifiers(node, TOP_LEVEL_INTERFACE_MODIFIERS, MEMBER_INTERFACE_MODIFIERS, MEMBER_INTERFACE_MODIFIERS));
		modifyContext(0xffffffffL, JAVA_INTERFACE_TYPE);
	}

	public void leaveInterfaceDeclaration(Java5.InterfaceDeclaration node) {
		restoreContext();
	}

	public void enterAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
		// Annotation types reuse the interface sets at every level.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(),
				typeModifiers(node, TOP_LEVEL_INTERFACE_MODIFIERS, MEMBER_INTERFACE_MODIFIERS, MEMBER_INTERFACE_MODIFIERS));
		// The ANNOTATION bit makes inInterface true, and no default enclosing mask contains 0x08,
		// so a method, constructor or initializer directly inside is reported.
		modifyContext(0xffffffffL, JAVA_ANNOTATION_TYPE);
	}

	public void leaveAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
		restoreContext();
	}

	public void enterMarkerAnnotation(Java5.MarkerAnnotation node) {
	}

	public void leaveMarkerAnnotation(Java5.MarkerAnnotation node) {
	}

	public void enterSingleElementAnnotation(Java5.SingleElementAnnotation node) {
	}

	public void leaveSingleElementAnnotation(Java5.SingleElementAnnotation node) {
	}

	public void enterNormalAnnotation(Java5.NormalAnnotation node) {
	}

	public void leaveNormalAnnotation(Java5.NormalAnnotation node) {
	}

	public void enterConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
	}

	public void leaveConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
	}

	public void enterArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
	}

	public void leaveArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
	}

	public void enterElementValuePair(Java5.ElementValuePair node) {
	}

	public void leaveElementValuePair(Java5.ElementValuePair node) {
	}

	public void enterFieldDeclaration(Java5.FieldDeclaration node) {
		// inInterface reads the enclosing type's bit; the FIELD bit set afterwards does not touch
		// bits 0-7.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(),
				inInterface() ? INTERFACE_FIELD_MODIFIERS : FIELD_MODIFIERS);
		// Mask 0xffffff00 keeps the type kind, so a field of a class gives 0x101 and one of an
		// interface 0x102.
		modifyContext(0xffffff00L, FIELD_MEMBER);
	}

	public void leaveFieldDeclaration(Java5.FieldDeclaration node) {
		restoreContext();
	}

	public void enterVariableDeclarator(Java5.VariableDeclarator node) {
	}

	public void leaveVariableDeclarator(Java5.VariableDeclarator node) {
	}

	public void enterVariableDeclaratorId(Java5.VariableDeclaratorId node) {
	}

	public void leaveVariableDeclaratorId(Java5.VariableDeclaratorId node) {
	}

	public void enterExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
	}

	public void leaveExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
	}

	public void enterArrayInitializer(Java5.ArrayInitializer node) {
	}

	public void leaveArrayInitializer(Java5.ArrayInitializer node) {
	}

	public void enterMethodDeclaration(Java5.MethodDeclaration node) {
		Position p = startVisitor.getStartPosition(node);
		// Both checks run and report independently, and their results are dropped, so a method in
		// an annotation type can produce a type error and a modifier error, and the walk still
		// enters its children.
		checkEnclosingType(node, p, getMethodEnclosingTypes());
		checkModifiers(p, node.getModifiers(), inInterface() ? INTERFACE_METHOD_MODIFIERS : METHOD_MODIFIERS);
		// Replaces any member bit with METHOD, so the children see 0x201 inside a class, 0x202
		// inside an interface.
		modifyContext(0xffffff00L, METHOD_MEMBER);
	}

	public void leaveMethodDeclaration(Java5.MethodDeclaration node) {
		restoreContext();
	}

	public void enterMethodHeader(Java5.MethodHeader node) {
	}

	public void leaveMethodHeader(Java5.MethodHeader node) {
	}

	public void enterFormalParameter(Java5.FormalParameter node) {
		// Parameters push no context, so leaveFormalParameter has nothing to pop; static or
		// private on a parameter is reported and removed.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), VARIABLE_MODIFIERS);
	}

	public void leaveFormalParameter(Java5.FormalParameter node) {
	}

	public void enterVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
		// Variable arity parameters use the same set, so only final passes.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), VARIABLE_MODIFIERS);
	}

	public void leaveVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
	}

	public void enterInstanceInitializer(Java5.InstanceInitializer node) {
		// An initializer in an interface gives 0x02 & 0x05 = 0 and is reported under the key 0x05
		// with the name "instance initializer".
		checkEnclosingType(node, startVisitor.getStartPosition(node), getInitializerEnclosingTypes());
		modifyContext(0xffffff00L, INITIALIZER_MEMBER);
	}

	public void leaveInstanceInitializer(Java5.InstanceInitializer node) {
		restoreContext();
	}

	public void enterStaticInitializer(Java5.StaticInitializer node) {
		// Uses the same mask and message as instance initializers; only the name taken from names
		// differs.
		checkEnclosingType(node, startVisitor.getStartPosition(node), getInitializerEnclosingTypes());
		// Both kinds of initializer set the same INITIALIZER bit, so a later context test cannot
		// tell them apart.
		modifyContext(0xffffff00L, INITIALIZER_MEMBER);
	}

	public void leaveStaticInitializer(Java5.StaticInitializer node) {
		restoreContext();
	}

	public void enterConstructorDeclaration(Java5.ConstructorDeclaration node) {
		Position p = startVisitor.getStartPosition(node);
		// The type is checked before the modifiers; both errors, if any, use the same start
		// position p.
		checkEnclosingType(node, p, getConstructorEnclosingTypes());
		checkModifiers(p, node.getModifiers(), CONSTRUCTOR_MODIFIERS);
		// Children of the constructor see CONSTRUCTOR (0x400) combined with CLASS or ENUM.
		modifyContext(0xffffff00L, CONSTRUCTOR_MEMBER);
	}

	public void leaveConstructorDeclaration(Java5.ConstructorDeclaration node) {
		restoreContext();
	}

	public void enterThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
	}

	public void leaveThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
	}

	public void enterSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
	}

	public void leaveSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
	}

	/**
	 * Nothing to do here; a class body of the constant, if any, switches to class context in
	 * enterTypeBody through its parent test.
	 */
	public void enterEnumConstant(Java5.EnumConstant node) {
	}

	public void leaveEnumConstant(Java5.EnumConstant node) {
	}

	public void enterAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
		// Only modifiers are checked; elements get no enclosing-type test.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), ANNOTATION_ELEMENT_MODIFIERS);
		// Children of an element see ANNOTATION|ANNOTATION_ELEMENT, that is 0x1008.
		modifyContext(0xffffff00L, ANNOTATION_ELEMENT_MEMBER);
	}

	public void leaveAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
		restoreContext();
	}

	/**
	 * Blocks push no context, so inside a method body the context stays that of the method, such
	 * as 0x201 in a class.
	 */
	public void enterBlock(Java5.Block node) {
	}

	public void leaveBlock(Java5.Block node) {
	}

	public void enterLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
	}

	public void leaveLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
	}

	public void enterLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
		// Same set as parameters: only final passes, and any other modifier is reported and
		// removed.
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), VARIABLE_MODIFIERS);
	}

	public void leaveLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
	}

	/**
	 * No context change; the statement matters only as the parent that typeModifiers tests to
	 * choose the local sets.
	 */
	public void enterClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
	}

	public void leaveClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
	}

	public void enterEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
	}

	public void leaveEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
	}

	public void enterEmptyStatement(Java5.EmptyStatement node) {
	}

	public void leaveEmptyStatement(Java5.EmptyStatement node) {
	}

	public void enterLabeledStatement(Java5.LabeledStatement node) {
	}

	public void leaveLabeledStatement(Java5.LabeledStatement node) {
	}

	public void enterExpressionStatement(Java5.ExpressionStatement node) {
	}

	public void leaveExpressionStatement(Java5.ExpressionStatement node) {
	}

	public void enterIfStatement(Java5.IfStatement node) {
	}

	public void leaveIfStatement(Java5.IfStatement node) {
	}

	public void enterAssertStatement(Java5.AssertStatement node) {
	}

	public void leaveAssertStatement(Java5.AssertStatement node) {
	}

	public void enterSwitchStatement(Java5.SwitchStatement node) {
	}

	public void leaveSwitchStatement(Java5.SwitchStatement node) {
	}

	public void enterStatementSwitchElement(Java5.StatementSwitchElement node) {
	}

	public void leaveStatementSwitchElement(Java5.StatementSwitchElement node) {
	}

	public void enterSwitchLabel(Java5.SwitchLabel node) {
	}

	public void leaveSwitchLabel(Java5.SwitchLabel node) {
	}

	public void enterDefaultSwitchLabel(Java5.DefaultSwitchLabel node) {
	}

	public void leaveDefaultSwitchLabel(Java5.DefaultSwitchLabel node) {
	}

	public void enterWhileStatement(Java5.WhileStatement node) {
	}

	public void leaveWhileStatement(Java5.WhileStatement node) {
	}

	public void enterDoStatement(Java5.DoStatement node) {
	}

	public void leaveDoStatement(Java5.DoStatement node) {
	}

	public void enterBasicForStatement(Java5.BasicForStatement node) {
	}

	public void leaveBasicForStatement(Java5.BasicForStatement node) {
	}

	public void enterStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
	}

	public void leaveStatementExpressionListForInit(Java5.StatementExpressionListForInit node) {
	}

	public void enterLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
	}

	public void leaveLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
	}

	public void enterEnhancedForStatement(Java5.EnhancedForStatement node) {
	}

	public void leaveEnhancedForStatement(Java5.EnhancedForStatement node) {
	}

	public void enterBreakStatement(Java5.BreakStatement node) {
	}

	public void leaveBreakStatement(Java5.BreakStatement node) {
	}

	public void enterContinueStatement(Java5.ContinueStatement node) {
	}

	public void leaveContinueStatement(Java5.ContinueStatement node) {
	}

	public void enterReturnStatement(Java5.ReturnStatement node) {
	}

	public void leaveReturnStatement(Java5.ReturnStatement node) {
	}

	public void enterThrowStatement(Java5.ThrowStatement node) {
	}

	public void leaveThrowStatement(Java5.ThrowStatement node) {
	}

	public void enterSynchronizedStatement(Java5.SynchronizedStatement node) {
	}

	public void leaveSynchronizedStatement(Java5.SynchronizedStatement node) {
	}

	public void enterTryStatement(Java5.TryStatement node) {
	}

	public void leaveTryStatement(Java5.TryStatement node) {
	}

	public void enterCatchClause(Java5.CatchClause node) {
	}

	public void leaveCatchClause(Java5.CatchClause node) {
	}

	public void enterIntegerLiteral(Java5.IntegerLiteral node) {
	}

	public void leaveIntegerLiteral(Java5.IntegerLiteral node) {
	}

	public void enterFloatingPointLiteral(Java5.FloatingPointLiteral node) {
	}

	public void leaveFloatingPointLiteral(Java5.FloatingPointLiteral node) {
	}

	public void enterCharacterLiteral(Java5.CharacterLiteral node) {
	}

	public void leaveCharacterLiteral(Java5.CharacterLiteral node) {
	}

	public void enterStringLiteral(Java5.StringLiteral node) {
	}

	public void leaveStringLiteral(Java5.StringLiteral node) {
	}

	public void enterBooleanLiteral(Java5.BooleanLiteral node) {
	}

	public void leaveBooleanLiteral(Java5.BooleanLiteral node) {
	}

	public void enterNullLiteral(Java5.NullLiteral node) {
	}

	public void leaveNullLiteral(Java5.NullLiteral node) {
	}

	public void enterClassLiteral(Java5.ClassLiteral node) {
	}

	public void leaveClassLiteral(Java5.ClassLiteral node) {
	}

	public void enterThisAccessExpression(Java5.ThisAccessExpression node) {
	}

	public void leaveThisAccessExpression(Java5.ThisAccessExpression node) {
	}

	public void enterParenthesizedExpression(Java5.ParenthesizedExpression node) {
	}

	public void leaveParenthesizedExpression(Java5.ParenthesizedExpression node) {
	}

	/**
	 * No context change; an anonymous body is switched to class context in enterTypeBody through
	 * the type of its parent.
	 */
	public void enterSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
	}

	public void leaveSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
	}

	public void enterPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
	}

	public void leavePrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
	}

	public void enterPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
	}

	public void leavePrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
	}

	public void enterSuperFieldAccess(Java5.SuperFieldAccess node) {
	}

	public void leaveSuperFieldAccess(Java5.SuperFieldAccess node) {
	}

	public void enterQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
	}

	public void leaveQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
	}

	public void enterPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
	}

	public void leavePrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
	}

	public void enterSuperMethodInvocation(Java5.SuperMethodInvocation node) {
	}

	public void leaveSuperMethodInvocation(Java5.SuperMethodInvocation node) {
	}

	public void enterArrayAccess(Java5.ArrayAccess node) {
	}

	public void leaveArrayAccess(Java5.ArrayAccess node) {
	}

	public void enterExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
	}

	public void leaveExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) {
	}

	public void enterInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
	}

	public void leaveInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
	}

	public void enterExpressionName(Java5.ExpressionName node) {
	}

	public void leaveExpressionName(Java5.ExpressionName node) {
	}

	public void enterPostAdditiveExpression(Java5.PostAdditiveExpression node) {
	}

	public void leavePostAdditiveExpression(Java5.PostAdditiveExpression node) {
	}

	public void enterPreAdditiveExpression(Java5.PreAdditiveExpression node) {
	}

	public void leavePreAdditiveExpression(Java5.PreAdditiveExpression node) {
	}

	public void enterUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
	}

	public void leaveUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
	}

	public void enterComplementExpression(Java5.ComplementExpression node) {
	}

	public void leaveComplementExpression(Java5.ComplementExpression node) {
	}

	public void enterCastExpression(Java5.CastExpression node) {
	}

	public void leaveCastExpression(Java5.CastExpression node) {
	}

	public void enterStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
	}

	public void leaveStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
	}

	public void enterStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
	}

	public void leaveStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
	}

	public void enterStrictShiftExpression(Java5.StrictShiftExpression node) {
	}

	public void leaveStrictShiftExpression(Java5.StrictShiftExpression node) {
	}

	public void enterStrictRelationalExpression(Java5.StrictRelationalExpression node) {
	}

	public void leaveStrictRelationalExpression(Java5.StrictRelationalExpression node) {
	}

	public void enterInstanceOfExpression(Java5.InstanceOfExpression node) {
	}

	public void leaveInstanceOfExpression(Java5.InstanceOfExpression node) {
	}

	public void enterStrictEqualityExpression(Java5.StrictEqualityExpression node) {
	}

	public void leaveStrictEqualityExpression(Java5.StrictEqualityExpression node) {
	}

	public void enterStrictAndExpression(Java5.StrictAndExpression node) {
	}

	public void leaveStrictAndExpression(Java5.StrictAndExpression node) {
	}

	public void enterStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
	}

	public void leaveStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
	}

	public void enterStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
	}

	public void leaveStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
	}

	public void enterStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
	}

	public void leaveStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
	}

	public void enterStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
	}

	public void leaveStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
	}

	public void enterStrictConditionalExpression(Java5.StrictConditionalExpression node) {
	}

	public void leaveStrictConditionalExpression(Java5.StrictConditionalExpression node) {
	}

	/**
	 * Expression hooks push nothing, so an expression sees the member bits of the declaration hook
	 * last entered around it, for instance FIELD_MEMBER while below a FieldDeclaration.
	 */
	public void enterAssignment(Java5.Assignment node) {
	}

	public void leaveAssignment(Java5.Assignment node) {
	}

	public void enterQualifiedIdentifier(Java5.QualifiedIdentifier node) {
	}

	public void leaveQualifiedIdentifier(Java5.QualifiedIdentifier node) {
	}

	/**
	 * Identifiers carry no check and no context change.
	 */
	public void enterIdentifier(Java5.Identifier node) {
	}

	public void leaveIdentifier(Java5.Identifier node) {
	}
}
