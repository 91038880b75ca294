/*
 * Resolves and checks the declared interface of classes: the types of fields, parameters, return
 * values and thrown exceptions, the modifiers implied for interface, enum and specification
 * members, duplicate declarations, and the rules for overriding and implementing inherited
 * methods. The check entry points either walk a compilation unit's imports or walk one class's own
 * declaration, while class-file classes are converted by the class loader instead. Both paths end
 * in updateMethods, which compares every inherited method with the class's methods and adds
 * inherited clones. Override pairs, reported errors, pending refinements and mediator methods live
 * in static tables shared by all checks until reset.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.SEJavac;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattField;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.codemodel.IJattRefinement;
import com.galdafen.javatesk.events.ClassCheckEvent;
import com.galdafen.javatesk.events.CompilationUnitCheckEvent;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaConstructor;
import com.galdafen.javatesk.semantics.descriptors.JavaImport;
import com.galdafen.javatesk.semantics.descriptors.JavaMethod;
import com.galdafen.javatesk.semantics.descriptors.JavaParameter;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Checks interfaces of classes (both from source and class files)
 */
public class InterfaceChecker extends TypeResolveWalker {
	
	/** Maps overriding method to overridden methods */
	static Hashtable<IJavaMethod, ArrayList<IJavaMethod>>
		overridenMethods = new Hashtable<IJavaMethod, ArrayList<IJavaMethod>>();
	
	/**
	 * Error kinds passed to notifyOverrideError, which picks one message per kind and records the
	 * kind in overridingErrors; updateMethods uses 0 as "no error", so every kind must be non-zero
	 * and distinct.
	 */
	private static final int OVERRIDEN_FINAL              = 1;
	private static final int OVERRIDEN_STATIC             = 2;
	private static final int OVERRIDING_STATIC            = 3;
	private static final int INVALID_RETURN_TYPE          = 4;
	private static final int INVALID_EXCEPTION            = 5;
	private static final int OVERRIDING_WEAKER_ACCESS     = 6;
	private static final int OVERRIDEN_SPECIFICATION      = 7;
	private static final int OVERRIDEN_MEDIATOR           = 8;
	private static final int OVERRIDEN_SCENARIO           = 9;
	private static final int OVERRIDEN_INVARIANT          = 10;
	private static final int OVERRIDING_SPECIFICATION     = 11;
	private static final int OVERRIDING_MEDIATOR          = 12;
	private static final int OVERRIDING_SCENARIO          = 13;
	private static final int OVERRIDING_INVARIANT         = 14;
	private static final int OVERRIDEN_REACTION_SPECIFICATION    = 16;
	private static final int OVERRIDING_REACTION_SPECIFICATION   = 17;
	private static final int OVERRIDEN_REACTION_MEDIATOR         = 18;
		
	/** Compilation units processed by this checker (for preventing repetitive processing) */
	private static HashSet<ICompilationUnit> processedCuds = new HashSet<ICompilationUnit>();
	
	/** Contains pairs (overriding method, overriding errors) to avoid repeating error messages */
	private static Hashtable<IJavaMethod, HashSet<Integer>>
		overridingErrors = new Hashtable<IJavaMethod, HashSet<Integer>>();
	
	/** Maps SE class declarations to refined methods */
	private static Hashtable<IJavaClass, HashSet<IJavaMethod>>
		refinedMethodsByClass = new Hashtable<IJavaClass, HashSet<IJavaMethod>>();
	
	/** Maps mediator classes to mediator methods that must be overriden */
	private static Map<IJavaClass, HashSet<IJavaMethod>>
		mediatorMethodToOverrideByClass = new LinkedHashMap<IJavaClass, HashSet<IJavaMethod>>();
	
	/** Concrete type incompatible with checked exceptions specified in overridden method */
	private static IJavaType violationException = null;

	/**
	 * Names of the enum constants seen so far; visitEnumDeclaration creates a fresh set before
	 * walking the constant list, and visitEnumConstant reads and fills it to find a repeated name.
	 */
	private Set<String> enumConstants;

	
	/**
	 * Unit-level checker; only check(ICompilationUnit) creates it, and visitCompilationUnit limits
	 * its walk to the import list.
	 */
	private InterfaceChecker(ICompilationUnit cud) {
		super(cud, (byte) 1);
	}
	
	/**
	 * Per-class checker; check(IJavaClass) creates it after the unit-level check of the class's
	 * file has run.
	 */
	private InterfaceChecker(IJavaClass cls) {
		super(cls, (byte) 3);
	}

	/**
	 * Check compilation unit
	 * @param cud compilation unit
	 */
	public static void check(ICompilationUnit cud) {
		// The unit is pushed before the processed test and popped in finally, so the early return
		// for an already processed unit still leaves the stack balanced.
		Storage.pushCurrentCompilationUnit(cud);
		try {
			// The unit is marked processed before the walk, so a nested check of the same unit
			// reached during the walk (a static import leading to check(IJavaClass) and back here)
			// returns at once.
			if (processedCuds.contains(cud)) return;
			InterfaceChecker checker = new InterfaceChecker(cud);
			processedCuds.add(cud);
			// Only the import declarations are visited at this level; class bodies are walked by
			// the per-class checkers.
			checker.walk(cud.getSourceNode());
			SEJavac.fireEvent(new CompilationUnitCheckEvent(cud, CompilationUnitCheckEvent.Status.INTERFACE_COMPLETE));
		} finally {
			Storage.popCurrentCompilationUnit();
		}
	}
	
	/**
	 * Check interface of class
	 * @param cls class descriptor
	 */
	public static void check(IJavaClass cls) {
		Storage.pushCurrentCompilationUnit(cls.getCompilationUnit());
		try {
			// Checking states are ordered Byte values; a class at INTERFACE_CHECKED or any later
			// state returns at once, so repeated calls from updateMethods and import handling do
			// no work.
			Byte state = CheckingProgress.getTypeState(cls);
			if (state.compareTo(CheckingProgress.INTERFACE_CHECKED) >= 0) return;
			JattClassLoader classLoader = Storage.getClassLoader();
			// INTERFACE_CHECKING means this class's own check is still on the call stack, so
			// reaching it again would loop; the check stops with an Error instead of recursing.
			if (state.compareTo(CheckingProgress.INTERFACE_CHECKING) == 0) {
				// The class is under interface-check now. It cannot be so, it is an internal error
				throw new Error("interface checking cycle");
			}
			// The inheritance check runs before the state is set to INTERFACE_CHECKING.
			InheritanceChecker.check(cls);
			CheckingProgress.setTypeState(cls, CheckingProgress.INTERFACE_CHECKING);

			ICompilationUnit cud = cls.getCompilationUnit();
			// A class without a compilation unit comes from a class file: its members are
			// converted rather than walked, then updateMethods merges inherited members into it.
			if (cud == null) {
				// Convert class from class file
				try {
					classLoader.getReflectConverter().convertInterface(cls);
				} catch (NoClassDefFoundError e) {
					// The load failure is reported to the message box and then rethrown to the
					// caller.
					Storage.getClassLoader().getMessageBox().error(new Messages.ClassLoadFailure(e.getMessage()));
					throw e;
				}
				updateMethods(cls);
				CheckingProgress.setTypeState(cls, CheckingProgress.INTERFACE_CHECKED);
				// Class-file classes return here, so no ClassCheckEvent is fired for them and
				// violationException is not cleared on this path.
				return;
			} else {
				// Checking class from source code
				check(cud);
				// The unit check just above resolves the file's imports first; the class checker
				// then handles only the declaration whose source node is cls and ignores other
				// declarations it meets.
				InterfaceChecker checker = new InterfaceChecker(cls);
				checker.walk(cls.getSourceNode());
			}
			CheckingProgress.setTypeState(cls, CheckingProgress.INTERFACE_CHECKED);
			// violationException is a static slot set just before each INVALID_EXCEPTION report;
			// it is cleared once the class is done.
			violationException = null;
			SEJavac.fireEvent(new ClassCheckEvent(cls, ClassCheckEvent.Status.INTERFACE_COMPLETE));
		} finally {
			Storage.popCurrentCompilationUnit();
		}
	}
	
	/** Reset all collections */
	public static void reset() {
		// Empties the static tables so that a new run starts with no processed units, override
		// pairs, suppressed errors or pending refinement and mediator sets.
		overridenMethods.clear();
		processedCuds.clear();
		overridingErrors.clear();
		refinedMethodsByClass.clear();
		mediatorMethodToOverrideByClass.clear();
	}
	
	/** Report overriding error */
	private static void notifyOverrideError(IJavaMethod overriden, IJavaMethod overriding, 
		boolean implementFlag, int kind)
	{
		// Errors belong to the class of the overriding method; a class without a compilation unit
		// comes from a class file and gets no message.
		IJavaClass errorClass = (IJavaClass)overriding.getParent();
		if (errorClass.getCompilationUnit() == null) return;
				
		Integer reason = new Integer(kind);
		// Each (overriding method, kind) pair is reported once: the set of kinds is created on
		// first use, and a kind already in it returns before any message is built.
		HashSet<Integer> reasons = overridingErrors.get(overriding);
		if (reasons == null) {
			reasons = new HashSet<Integer>();
			overridingErrors.put(overriding, reasons);
		} else {
			if (reasons.contains(reason)) return;
		}
		
		// The message names the declaration descriptor of the overridden method, not the
		// actualized or inherited copy that updateMethods passes in.
		overriden = overriden.getDeclarationDescriptor();
		Messages.CheckerMessage m;
		// implementFlag only changes the wording for kinds that have both an implementing and an
		// overriding message; the other kinds ignore it, and an unknown kind throws
		// IllegalArgumentException.
		switch (kind) {
			case OVERRIDEN_FINAL:
				m = new Messages.OverridingFinalMethod(overriden, overriding);
				break;
			case OVERRIDEN_STATIC:
				m = new Messages.OverridingStaticMethod(overriden, overriding);
				break;
			case OVERRIDING_STATIC:
				m = implementFlag
					? (Messages.CheckerMessage)new Messages.ImplementingByStaticMethod(overriden, overriding)
					: (Messages.CheckerMessage)new Messages.OverridingByStaticMethod(overriden, overriding);
				break;
			case INVALID_RETURN_TYPE:
				m = implementFlag
					? (Messages.CheckerMessage) new Messages.ImplementingWithInvalidReturn(overriden, overriding)
					: (Messages.CheckerMessage) new Messages.OverridingWithInvalidReturn(overriden, overriding);
				break;
			// This message reads the static violationException, so callers must set it just before
			// passing INVALID_EXCEPTION.
			case INVALID_EXCEPTION:
				m = implementFlag
					? (Messages.CheckerMessage)new Messages.ImplementingWithInvalidException(overriden, overriding, violationException)
					: (Messages.CheckerMessage)new Messages.OverridingWithInvalidException(overriden, overriding, violationException);
				break;
			case OVERRIDING_WEAKER_ACCESS:
				m = implementFlag
					? (Messages.CheckerMessage)new Messages.ImplementingWithWeakerAccess(overriden, overriding)
					: (Messages.CheckerMessage)new Messages.OverridingWithWeakerAccess(overriden, overriding);
				break;
			case OVERRIDEN_SPECIFICATION:
				m = new Messages.OverridingSpecificationMethod(overriden, overriding);
				break;
			case OVERRIDEN_MEDIATOR:
				m = new Messages.OverridingMediatorMethod(overriden, overriding);
				break;
			case OVERRIDEN_SCENARIO:
				m = new Messages.OverridingScenarioMethod(overriden, overriding);
				break;
			case OVERRIDEN_INVARIANT:
				m = new Messages.OverridingInvariant(overriden, overriding);
				break;
			case OVERRIDING_SPECIFICATION:
				m = new Messages.OverridingBySpecificationMethod(overriden, overriding);
				break;
			case OVERRIDING_MEDIATOR:
				m = new Messages.OverridingByMediatorMethod(overriden, overriding);
				break;
			case OVERRIDING_SCENARIO:
				m = implementFlag
					? (Messages.CheckerMessage)new Messages.ImplementingByScenarioMethod(overriden, overriding)
					: (Messages.CheckerMessage)new Messages.OverridingByScenarioMethod(overriden, overriding);
				break;
			case OVERRIDING_INVARIANT:
				m = implementFlag
					? (Messages.CheckerMessage)new Messages.ImplementingByInvariant(overriden, overriding)
					: (Messages.CheckerMessage)new Messages.OverridingByInvariant(overriden, overriding);
				break;
			case OVERRIDEN_REACTION_SPECIFICATION:
				m = new Messages.OverridingReactionSpecificationMethod(overriden, overriding);
				break;
			case OVERRIDING_REACTION_SPECIFICATION:
				m = new Messages.OverridingByReactionSpecificationMethod(overriden, overriding);
				break;
			case OVERRIDEN_REACTION_MEDIATOR:
				m = new Messages.OverridingReactionMediatorMethod(overriden, overriding);
				break;
			default:
				throw new IllegalArgumentException("Invalid overriding error kind");
		}
		// The error is placed at the overriding method when it is declared in source, otherwise at
		// its parent; the kind is recorded only after the message has been sent.
		notifyOverrideError(errorClass, m, errorClass.getCompilationUnit().getFile(),
				overriding.isDeclared() ? overriding.getPosition() : overriding.getParent().getPosition());
		reasons.add(reason);
	}
	
	private static void notifyOverrideError(IJavaClass errorClass, Messages.CheckerMessage message, 
			File file, Position pos) 
	{ 
		// Guard for direct callers too: classes without a compilation unit never get a message.
		if (errorClass.getCompilationUnit() == null) return;
		Storage.getClassLoader().getMessageBox().error(file, pos, message); 
	}
	
	/** True if the class contains implementation of the method */
	private static boolean isImplementMethod(IJavaClass cls, IJavaMethod m) {
		// Walks from cls up the superclass chain, stopping before the class that declares m,
		// looking for a non-abstract method that overrides m from a class where m is accessible.
		// Example: C extends B extends A with abstract A.f(); a concrete B.f() accessible for
		// A.f() makes the result true while the walk is at B.
		for (IJavaClass superClass = cls; superClass != m.getParent(); superClass = TypeManager.getRawClass(superClass.getSuperClass().getType())) {
			for (IJavaMethod m1 : superClass.getMethods()) {
				if (Utility.isOverrides(m1, m)) {
					if (!m1.isAbstract()) {
						try {
							// An access failure only rules out this candidate; the search goes on
							// with the other methods and superclasses.
							AccessManager.check(m, m1.getParent(), null);
							return true;
						} catch (Messages.CheckerMessage e) {
							// Access is not enough
						}	
					}
				}
			}
			// The walk also stops at Object, at an unresolved superclass type or at a type
			// variable, so the loop update never resolves a null or non-class type.
			if (superClass == Storage.java_lang_Object) break;
			IJavaType type = superClass.getSuperClass().getType();
			if (type == null) break;
			if (type.getKind() == IDescriptor.TYPE_VARIABLE) break;
		}
		return false;
	}
	
	/** Adds the override association (overriding method, overriden method) */
	static void addOverrideRelation(IJavaMethod overriding, IJavaMethod overriden) {
		// A method can override several methods, such as a superclass method and interface
		// methods, so each key holds a list; repeated pairs are not filtered.
		ArrayList<IJavaMethod> methodList = overridenMethods.get(overriding);
		if (methodList == null) {
			methodList = new ArrayList<IJavaMethod>();
			methodList.add(overriden);
			overridenMethods.put(overriding, methodList);
		} else {
			methodList.add(overriden);
		}
	}

	/** 
	 * Checks inherited and implemeted methods and adds them to
	 * method list of the class
	 * @param cls class descriptor 
	 */
	public static void updateMethods(IJavaClass cls) {
		// overridingErrors is swapped out for this call and the saved table is restored in
		// finally, so suppression of repeated kinds holds only within one run, and nested
		// updateMethods calls for supertypes cannot hide this class's errors.
		Hashtable<IJavaMethod, HashSet<Integer>> savedOerridingErrors = new Hashtable<IJavaMethod, HashSet<Integer>>();
		savedOerridingErrors.putAll(overridingErrors);
		overridingErrors.clear();
		try {
			// Object has no supertypes, so nothing is merged; the finally block still restores the
			// saved table.
			if (cls == Storage.java_lang_Object) return;
			File file = cls.getCompilationUnit() == null ? null : cls.getCompilationUnit().getFile();
			
			// Interfaces have no superclass but are checked against Object's public methods; a
			// matching declared method is checked like an override, but no override relation is
			// recorded and no clone is added.
			if (TypeManager.isInterface(cls)) {
				// Check methods inherited from Object class
				// Note: only public methods are considered
				IJavaType superType = Storage.java_lang_Object;
				IJavaClass superClass = TypeManager.getRawClass(superType);
				check(superClass);
				
				for (IJavaMethod m : superClass.getMethods()) {
					if (m.getAccess() != JavaAccess.PUBLIC) continue;
					// Checking existing overriding method
					for (IJavaMethod m1 : cls.getMethods()) {
						if (Utility.isOverrides(m1, m))
						{
							// Annotation elements can't override Object's methods
							if (cls.getClassKind() == 4) {
								Messages.OverridingByAnnotationElement message = new Messages.OverridingByAnnotationElement(m);
								notifyOverrideError(cls, message, file, m1.getPosition());
								continue;	
							}
							if (m.isFinal())
								notifyOverrideError(m, m1, false, OVERRIDEN_FINAL);
							if (m.isStatic()) {
								if (!m1.isStatic()) 
									notifyOverrideError(m, m1, false, OVERRIDEN_STATIC);
							} else {
								if (m1.isStatic()) 
									notifyOverrideError(m, m1, false, OVERRIDING_STATIC);
							}
							IJavaType returnType = null;
							IJavaType returnType1 = null;
							try {
								returnType = m.getReturnType().getType();
								returnType1 = m1.getReturnType().getType();
								if (returnType != null && returnType1 != null) {
									// When both methods are generic with the same number of type
									// variables, the overriding return type is rewritten in terms
									// of the overridden method's variables. Example: for <T> T
									// get() against <U> U get(), T becomes U, so U is compared
									// with U.
									if ((m.typeVariableCount() != 0) && m.typeVariableCount() == m1.typeVariableCount()) {
										returnType1 = Cloner.actualize(returnType1, m1.getTypeVariables(), Arrays.asList(m.getTypeVariables()));
									}
									// The overriding return type must be substitutable for the
									// overridden one; a SemanticException while reading either
									// type skips the comparison.
									if (!TypeManager.isSubstituable(returnType1, returnType)) {
										// Return type is not compatible
										if (!m1.isDeclared() && m1.isAbstract()) {
											notifyOverrideError(cls, new Messages.IncompatibleMethodInheritance(m, m1), file, cls.getPosition());
										} else {
											notifyOverrideError(cls, new Messages.InterfaceMethodsClash(m, m1), file, cls.getPosition());
										}
									}
								}
							} catch (SemanticException e) {
								// Bad return type
							}
							// Check that overriding method throw checked exception of base method
							ExceptionSet overridenExceptions = new ExceptionSet(m.getExceptions());
							// Only the first checked exception that is not in the overridden
							// method's ExceptionSet is reported; unresolved (null) and unchecked
							// exception types are passed over.
							for (IJavaTypeWrapper exceptionWrapper : m1.getExceptions()) {
								IJavaType exception = exceptionWrapper.getType();
								if (exception != null && !overridenExceptions.contains(exception)) {
									if (!TypeManager.isUnchecked(exception)) {
										violationException = exception;
										notifyOverrideError(m, m1, false, INVALID_EXCEPTION);
										break;
									}
								}
							}
							// Only the first method of cls that overrides m is checked against it.
							break;
						}
					}
				}
			} else if (cls.getSuperClass() != null) {
				// Check and add methods inherited from super-class
				IJavaType superType = cls;
				// Inherited clones are added to cls only while this is true; it is cleared after
				// the superclass pass.
				boolean directParent = true;
				// Keyed by method toString, so a missing implementation or an erasure clash is
				// reported once per method text within this call.
				HashSet<String> notImplementedReported = new HashSet<String>();
				HashSet<String> nameClashReported = new HashSet<String>();
				
				IJavaClass raw = TypeManager.getRawClass(superType);
				// Verify superClass
				IJavaTypeWrapper wrapper = raw.getSuperClass();
				if (wrapper != null) {
					IJavaType t = wrapper.getType();
					if (t != null) {
						// The superclass type is actualized against cls; when the result is
						// parameterized, each superclass method is actualized below, so inherited
						// signatures use the concrete type arguments.
						superType = Cloner.actualize(t, superType);
						IJavaClass superClass = TypeManager.getRawClass(superType);
						// The superclass must finish its own interface check first, because its
						// method list, including the clones it inherited, is what gets compared
						// with and copied into cls.
						check(superClass);
						// Map contains a pair (actualized_version, not_actualized_version) for each inherited method of its superclass
						// The map is used for reporting an error when inherited methods get same signatures after actualization
						Map<IJavaMethod, IJavaMethod> notActualizedVersions = new HashMap<IJavaMethod, IJavaMethod>();
						
						// Each superclass method, including those it inherited, is compared with
						// the methods of cls; private ones are skipped unless they are IJattMethod
						// instances of kind 4.
						for (IJavaMethod m : superClass.getMethods()) {
							// Don't inherit private methods from superclass except invariants
							if (!(m instanceof IJattMethod && ((IJattMethod)m).getMethodKind() == 4))
								if (m.getAccess() == JavaAccess.PRIVATE) continue;
							// Keeps the method as the superclass declares it, since m may be
							// replaced by an actualized copy; the collision test below needs both
							// forms.
							IJavaMethod m_notActualized = m;
							if (superType.getKind() == IJavaType.PARAMETERIZED) {
								m = Cloner.actualize(m, (IJavaParameterizedType)superType);
							}
							// Don't inherit package-access methods from other packages
							if (!(m instanceof IJattMethod) && m.getAccess() == JavaAccess.PACKAGE && cls.getPackage() != superClass.getPackage()) {
								// A package-access method from another package is not inherited;
								// if it is abstract, cls is concrete and no accessible
								// implementation exists up the chain, cls cannot implement it and
								// MethodNotImplemented is reported. IJattMethod instances are
								// exempt from this rule.
								if (m.isAbstract() && !cls.isAbstract() && !notImplementedReported.contains(m.toString()) && !isImplementMethod(cls, m)) {
									notifyOverrideError(cls, new Messages.MethodNotImplemented(cls, m), file, cls.getPosition());
									notImplementedReported.add(m.toString());
								}
								continue;
							}
							// Checking exists overriding or overloading methods
							boolean overriding = false;
							// Scans the current method list of cls: its declared methods plus the
							// clones already added earlier in this loop.
							for (IJavaMethod m1 : cls.getMethods()) {
								// A method that does not override m but erases to the same
								// signature is a name clash, reported once per inherited method
								// text.
								if (!Utility.isOverrides(m1, m)) {
									// Checking name clash
									if (Utility.compareErasures(m, m1)) {
										if (!nameClashReported.contains(m.toString())) {
											notifyOverrideError(cls, new Messages.OverloadingInheritedWithSameErasure(m, m1), file, cls.getPosition());
											nameClashReported.add(m.toString());
										}									
									}
									continue;
								}
								overriding = true;
								// Overriding method found
								addOverrideRelation(m1, m);
								// Checking different method kinds
								int errorKind = 0;
								// When the overridden method is an IJattMethod, its kind limits
								// which methods may override it: kind 1 accepts kind 1 or 2, kinds
								// 2, 3, 4, 7 and 8 accept only their own kind, a plain Java method
								// never qualifies, and other kinds impose nothing. Example: a kind
								// 3 method overridden by a kind 4 one gives OVERRIDEN_SCENARIO.
								if (m instanceof IJattMethod) {
									IJattMethod seMethod = (IJattMethod)m;
									switch (seMethod.getMethodKind()) {
										case 1:
											if (m1 instanceof IJattMethod) {
												IJattMethod seMethod1 = (IJattMethod)m1;
												switch (seMethod1.getMethodKind()) {
													case 1:
													case 2:
														break;
													default:
														errorKind = OVERRIDEN_SPECIFICATION;
												}
											} else {
												errorKind = OVERRIDEN_SPECIFICATION;
											}
											break;
										case 2:
											if (m1 instanceof IJattMethod) {
												IJattMethod seMethod1 = (IJattMethod)m1;
												switch (seMethod1.getMethodKind()) {
													case 2:
														break;
													default:
														errorKind = OVERRIDEN_MEDIATOR;
												}
											} else {
												errorKind = OVERRIDEN_MEDIATOR;
											}
											break;
										case 3:
											if (m1 instanceof IJattMethod) {
												IJattMethod seMethod1 = (IJattMethod)m1;
												switch (seMethod1.getMethodKind()) {
													case 3:
														break;
													default:
														errorKind = OVERRIDEN_SCENARIO;
												}
											} else {
												errorKind = OVERRIDEN_SCENARIO;
											}
											break;
										case 4:
											if (m1 instanceof IJattMethod) {
												IJattMethod seMethod1 = (IJattMethod)m1;
												switch (seMethod1.getMethodKind()) {
													case 4:
														break;
													default:
														errorKind = OVERRIDEN_INVARIANT;
												}
											} else {
												errorKind = OVERRIDEN_INVARIANT;
											}
											break;
										case 7:
											if (m1 instanceof IJattMethod) {
												IJattMethod seMethod1 = (IJattMethod)m1;
												switch (seMethod1.getMethodKind()) {
													case 7:
														break;
													default:
														errorKind = OVERRIDEN_REACTION_SPECIFICATION;
												}
											} else {
												errorKind = OVERRIDEN_REACTION_SPECIFICATION;
											}
											break;
										case 8:
											if (m1 instanceof IJattMethod) {
												IJattMethod seMethod1 = (IJattMethod)m1;
												switch (seMethod1.getMethodKind()) {
													case 8:
														break;
													default:
														errorKind = OVERRIDEN_REACTION_MEDIATOR;
												}
											} else {
												errorKind = OVERRIDEN_REACTION_MEDIATOR;
											}
											break;
										default:
											break;
									}
								} else {
									// A plain overridden method may not be overridden by an
									// IJattMethod of kind 1, 2, 3, 4 or 7; other kinds pass.
									if (m1 instanceof IJattMethod) {
										switch (((IJattMethod)m1).getMethodKind()) {
											case 1:
												errorKind = OVERRIDING_SPECIFICATION; break;
											case 2:
												errorKind = OVERRIDING_MEDIATOR; break;
											case 3:
												errorKind = OVERRIDING_SCENARIO; break;
											case 4:
												errorKind = OVERRIDING_INVARIANT; break;
											case 7:
												errorKind = OVERRIDING_REACTION_SPECIFICATION; break;
											default:
												break;
										}
									}
								}
								// A kind 1 method of cls that overrides a superclass method
								// settles its refinement: visitSE_MethodSpecification queued it in
								// refinedMethodsByClass, and whatever is still queued at the end
								// of this method is reported as RefiningNotFound.
								if (m1 instanceof IJattMethod && ((IJattMethod)m1).getMethodKind() == 1 &&
										refinedMethodsByClass.containsKey(cls) && refinedMethodsByClass.get(cls).contains(m1))
								{
										HashSet<IJavaMethod> refinedSet = refinedMethodsByClass.get(cls);
										refinedSet.remove(m1);
										refinedMethodsByClass.put(cls, refinedSet);
								}
								// Likewise, a queued kind 2 method of cls that overrides a
								// superclass method is removed from the pending mediator set, so
								// it is not reported at the end.
								if (m1 instanceof IJattMethod && ((IJattMethod)m1).getMethodKind() == 2 &&
										mediatorMethodToOverrideByClass.containsKey(cls) && mediatorMethodToOverrideByClass.get(cls).contains(m1))
								{
										HashSet<IJavaMethod> mediatorMethods = mediatorMethodToOverrideByClass.get(cls);
										mediatorMethods.remove(m1);
										mediatorMethodToOverrideByClass.put(cls, mediatorMethods);
								}
								// A kind error does not stop the checks that follow; the modifier,
								// access, return and exception checks still run for the same pair,
								// each suppressed per kind.
								if (errorKind != 0) {
									notifyOverrideError(m, m1, false, errorKind);
								}
								if (m.isFinal()) {
									notifyOverrideError(m, m1, false, OVERRIDEN_FINAL);
								}
								if (m.isStatic()) {
									if (!m1.isStatic()) {
										notifyOverrideError(m, m1, false, OVERRIDEN_STATIC);
									}
								} else {
									if (m1.isStatic()) {
										notifyOverrideError(m, m1, false, OVERRIDING_STATIC);
									}
								}
								// The overridden method's access key sets the minimum: key 1
								// rejects only a PRIVATE overrider, key 2 requires PUBLIC, key 3
								// requires PROTECTED or PUBLIC, and any other key imposes nothing.
								switch (m.getAccess().key()) {
									case 1: 
										if (m1.getAccess() == JavaAccess.PRIVATE) {
											notifyOverrideError(m, m1, false, OVERRIDING_WEAKER_ACCESS);
										}
										break;
									case 2:
										if (m1.getAccess() != JavaAccess.PUBLIC) {
											notifyOverrideError(m, m1, false, OVERRIDING_WEAKER_ACCESS);
										}
										break;
									case 3:
										if (m1.getAccess() != JavaAccess.PROTECTED && m1.getAccess() != JavaAccess.PUBLIC) {
											notifyOverrideError(m, m1, false, OVERRIDING_WEAKER_ACCESS);
										}
										break;
									default:
								}
								IJavaType returnType = m.getReturnType().getType();
								IJavaType returnType1 = m1.getReturnType().getType();
								if (returnType != null && returnType1 != null) {
									if ((m.typeVariableCount() != 0) && m.typeVariableCount() == m1.typeVariableCount()) {
										returnType1 = Cloner.actualize(returnType1, m1.getTypeVariables(), 
												Arrays.asList(m.getTypeVariables()));
									}
									// uncheckedConversionOccured is a static flag set by
									// isSubstituable; it is cleared before the test and read after
									// it, so a warning appears when the return types only match
									// through an unchecked conversion, and cleared again so later
									// tests start clean.
									TypeManager.uncheckedConversionOccured = false;
									if (!TypeManager.isSubstituable(returnType1, returnType)) {
										// Return type is not compatible
										if (!m1.isDeclared() && m1.isAbstract()) {
											notifyOverrideError(cls, new Messages.IncompatibleMethodInheritance(m, m1), file, cls.getPosition());
										} else {
												notifyOverrideError(m, m1, false, INVALID_RETURN_TYPE);
										}
									}
									if (TypeManager.uncheckedConversionOccured) {
										// The warning needs a source file, so class-file classes
										// never get it.
										if (file != null) {
											Storage.getClassLoader().getMessageBox().warning(
												file,
												cls.getPosition(),
												new Messages.UncheckedConversionForReturnType(m1, m, returnType1, returnType));
										}
										TypeManager.uncheckedConversionOccured = false;
									}
								}
								// Check that overriding method throw checked exception of base method
								ExceptionSet overridenExceptions = new ExceptionSet(m.getExceptions());
								for (IJavaTypeWrapper exc : m1.getExceptions()) {
									IJavaType exception = exc.getType();
									if (exception != null && !overridenExceptions.contains(exception)) {
										if (!TypeManager.isUnchecked(exception)) {
											violationException = exception;
											notifyOverrideError(m, m1, false, INVALID_EXCEPTION);
											break;
										}
									}
								}
								// Only the first overriding method of cls is checked against m.
								break;
							}
							// A clone is built for every inherited method, overridden or not,
							// because the collision test below compares its actualized signature
							// with the methods already in cls.
							IJavaMethod inheritedMethod = Cloner.createInheritanceClone(m);
							// Report an error when two inherited methods get the same signature after actualization
							for (IJavaMethod m_alreadyProcessed : cls.getMethods()) {
								IJavaMethod m_notActualized_alreadyProcessed;
								// m_alreadyProcessed is actualized version of m_notActualized_alreadyProcessed
								if (!notActualizedVersions.containsKey(m_alreadyProcessed)) {
									m_notActualized_alreadyProcessed = m_alreadyProcessed;
								} else
									m_notActualized_alreadyProcessed = notActualizedVersions.get(m_alreadyProcessed);
								if (Utility.compareSignatures(inheritedMethod, m_alreadyProcessed)) {
									if ((m.getParent() == m_alreadyProcessed.getParent()) 
											&& (!Utility.compareSignatures(m_notActualized, m_notActualized_alreadyProcessed) 
													|| (m_notActualized.getParent() != m_notActualized_alreadyProcessed.getParent()))) { 
											Storage.getClassLoader().getMessageBox().error(file, cls.getPosition(), 
												new Messages.InheritingWithSameSignature(
														m_alreadyProcessed.getDeclarationDescriptor(), m.getDeclarationDescriptor()));
											break;
									}
								}
							}
							// An overridden method is not added; the overriding method of cls
							// stands for it.
							if (overriding) continue;
							// Overriding method wasn't found
							if (m.isAbstract() && !cls.isAbstract() && !notImplementedReported.contains(m.toString()) && !isImplementMethod(cls, m)) {
								notifyOverrideError(cls, new Messages.MethodNotImplemented(cls, m), file, cls.getPosition());
								notImplementedReported.add(m.toString());
							}
							if (!directParent) {
								continue;
							}
							// The clone keeps the parent of m rather than cls, is mapped to its
							// unactualized form for later collision tests, and is recorded as
							// overriding m so the override table links it to the superclass
							// method.
							cls.addMethod(inheritedMethod);
							notActualizedVersions.put(inheritedMethod, m_notActualized);
							inheritedMethod.setParent(m.getParent());
							addOverrideRelation(inheritedMethod, m);
						}
						directParent = false;
					}
				}
			}
			// Check and add/update methods inherited from super-interfaces
			for (IJavaTypeWrapper superInterfaceWrapper : cls.getSuperInterfaces()) {
				// Unresolved superinterfaces are skipped; each resolved one finishes its own check
				// first, so its method list includes what it inherited.
				IJavaType superType = superInterfaceWrapper.getType();
				if (superType == null) continue;
				IJavaClass superInterface = TypeManager.getRawClass(superType);
				check(superInterface);
				// Check methods of an inherited interface
				for (IJavaMethod m : superInterface.getMethods()) {
					boolean overriding = false;
					// Getting actualized version of method "m"
					if (superType.getKind() == IJavaType.PARAMETERIZED) {
						// Methods of a parameterized superinterface are actualized with its type
						// arguments before being compared.
						m = Cloner.actualize(m, (IJavaParameterizedType)superType);
					}
					// Checking exists overriding methods
					for (IJavaMethod m1 : cls.getMethods()) {
						if (!Utility.isOverrides(m1, m)) continue;

						// Annotation elements can't override interface methods
						if (cls.getClassKind() == 4) {
							notifyOverrideError(cls, new Messages.OverridingByAnnotationElement(m), file, m1.getPosition());
							continue;
						}

						overriding = true;
						// Overriding method found
						addOverrideRelation(m1, m);
						// A static method cannot implement an interface method, which is reported
						// with the implementing wording.
						if (m1.isStatic()) {
							// static method is invalid
							notifyOverrideError(m, m1, true, OVERRIDING_STATIC);
						}
						// Only non-abstract implementers must be PUBLIC; abstract ones, such as
						// clones added earlier, are not checked here.
						if (m1.getAccess() != JavaAccess.PUBLIC && !m1.isAbstract()) {
							// non-abstract implementing method must have public access
							notifyOverrideError(m, m1, true, OVERRIDING_WEAKER_ACCESS);
						}
						int errorKind = 0;
						// Of the IJattMethod kinds, only kinds 3 and 4 are rejected as
						// implementers of interface methods.
						if (m1 instanceof IJattMethod) {
							switch (((IJattMethod)m1).getMethodKind()) {
								case 3:
									errorKind = OVERRIDING_SCENARIO; 
									break;
								case 4:
									errorKind = OVERRIDING_INVARIANT; 
									break;
								default:
							}
						}
						if (errorKind != 0) {
							notifyOverrideError(m, m1, true, errorKind);
						}
						IJavaType returnType = null;
						IJavaType returnType1 = null;
						try {
							returnType = m.getReturnType().getType();
							returnType1 = m1.getReturnType().getType();
							if (returnType != null && returnType1 != null) {
								if ((m.typeVariableCount() != 0) && m.typeVariableCount() == m1.typeVariableCount()) {
									returnType1 = Cloner.actualize(returnType1, m1.getTypeVariables(), 
											Arrays.asList(m.getTypeVariables()));
								}
								if (!TypeManager.isSubstituable(returnType1, returnType)) {
									// Return type is not compatible
									if (!m1.isDeclared() && m1.isAbstract()) {
										notifyOverrideError(cls, new Messages.IncompatibleMethodInheritance(m, m1), file, cls.getPosition());
									} else {
										// Inside an interface a return mismatch is a clash between
										// interface methods; in a class it is an invalid
										// implementation.
										if (TypeManager.isInterface(cls)) {
											notifyOverrideError(cls, new Messages.InterfaceMethodsClash(m, m1), file, cls.getPosition());
										} else {
											notifyOverrideError(m, m1, true, INVALID_RETURN_TYPE);
										}
									}
								}
							}
						} catch (SemanticException e) {
							// Bad return type
						}
						// Check that overriding method throw checked exception of base method
						ExceptionSet overridingExceptions = new ExceptionSet(m1.getExceptions());
						// The exception check runs when m1 is declared in source, or when it is
						// non-abstract and its parent is not an interface; abstract inherited
						// clones skip it and are handled just below.
						if (m1.isDeclared() || !TypeManager.isInterface((IJavaType)m1.getParent()) && !m1.isAbstract()) {
							ExceptionSet overridenExceptions = new ExceptionSet(m.getExceptions());
							for (IJavaType exception : overridingExceptions) {
								if (!overridenExceptions.contains(exception)) {
									if (!TypeManager.isUnchecked(exception)) {
										violationException = exception;
										notifyOverrideError(m, m1, true, INVALID_EXCEPTION);
										break;
									}
								}
							}
						}
						// An abstract m1 has its exceptions passed to Utility.intersectExceptions
						// together with those of m, so a single abstract method that stands for
						// several interface methods has its throws list combined with each in
						// turn.
						if (m1.isAbstract()) {
							Utility.intersectExceptions(m1, new ExceptionSet(m.getExceptions()));
						}
						// Only the first method of cls that overrides m is checked against it.
						break;
					}
					if (!overriding) {
						// An unimplemented interface method is an error in concrete classes. It is
						// added as an inherited clone either way, so later lookups find it. A library
						// interface method that is not abstract (a default or static method, JDK 8
						// and later) needs no implementation.
						if (!cls.isAbstract() && (m.isAbstract() || m.getSourceNode() != null)) {
							notifyOverrideError(cls, new Messages.MethodNotImplemented(cls, m), file, cls.getPosition());
						}
						// The interface method is cloned into cls even when reported, so a later
						// superinterface declaring the same method meets this abstract clone as m1
						// and goes through the exception narrowing above.
						IJavaMethod inheritedMethod = Cloner.createInheritanceClone(m);
						cls.addMethod(inheritedMethod);
						inheritedMethod.setParent(m.getParent());
						addOverrideRelation(inheritedMethod, m);
					}
				}
			}
			
			// Refined methods still queued did not override any superclass method in the loop
			// above and are each reported at their source start.
			if (refinedMethodsByClass.containsKey(cls)) {
				for (IJavaMethod m : refinedMethodsByClass.get(cls)) {
					Storage.getClassLoader().getMessageBox().error(file, Storage.getClassLoader().getStartVisitor().getStartPosition(m.getSourceNode()), 
							new Messages.RefiningNotFound(m));
				}
			}
			
			// Mediator methods still queued did not override any superclass method and are each
			// reported as OverridingForMediatorMethodNotFound.
			if (mediatorMethodToOverrideByClass.containsKey(cls)) {
				Iterator<IJavaMethod> iter = mediatorMethodToOverrideByClass.get(cls).iterator();
				while (iter.hasNext()) {
					IJavaMethod m = iter.next();
					Storage.getClassLoader().getMessageBox().error(file, Storage.getClassLoader().getStartVisitor().getStartPosition(m.getSourceNode()), 
							new Messages.OverridingForMediatorMethodNotFound(m));
				}
			}
		} finally {
			// Restores the table saved at entry, discarding the suppression entries made during
			// this call.
			overridingErrors = savedOerridingErrors;
		}
	}
	
	/**
	 * Adds the implicit no-argument constructor, then checks that the superclass can be built with
	 * no arguments: an accessible no-argument constructor without checked exceptions, plus an
	 * enclosing instance when the superclass is an inner class.
	 */
	private void addDefaultConstructor(Node node) {
		IJavaConstructor defaultConstructor = new JavaConstructor(cls.getName(), null);
		// Class kind 3 gets a PRIVATE default constructor and skips the checks below; other
		// classes copy the access of the class.
		defaultConstructor.setAccess(cls.getClassKind() == 3 ? JavaAccess.PRIVATE : cls.getAccess());
		cls.addConstructor(defaultConstructor);
		// No further checks for enum's default constructor
		if (cls.getClassKind() == 3) return;
		try {
			// Checking of existing of superclass's default constructor which can be used in the case when superclass is
			// an inner class
			IJavaClass superClass = TypeManager.getRawClass(Routines.getSuperClass(cls));
			if (superClass.getParent().getKind() == IDescriptor.CLASS 
					&& !TypeManager.isLocal(superClass) 
					&& !superClass.isStatic() ) 
			{
				boolean staticContextError = cls.isStatic();
				if (!staticContextError) {
					for (Node n = cls.getSourceNode(); n != null && n != superClass.getSourceNode(); n = n.getParent()) { 
						if (n instanceof Java5.StaticInitializer) {
							staticContextError = true;
							break;
						}
					}
				}
				if (staticContextError) {
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReferenceToThisFromStatic());
				}
			}
			// Only the first no-argument constructor is considered, and every path through it
			// returns, so MissingDefaultConstructor is reached only when the superclass declares
			// none.
			for (IJavaConstructor c : superClass.getConstructors()) {
				if (c.parameterCount() != 0) continue;
				try {
					// An access failure is reported at the declaration; the exception and
					// enclosing-instance checks still run.
					AccessManager.check(c, cls);
					for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
						IJavaType exception = exceptionWrapper.getType();
						// Only the first checked exception of the superclass constructor is
						// reported, since the implicit constructor cannot declare it.
						if (exception != null && !TypeManager.isUnchecked(exception)) {
							mbox.error(file, startVisitor.getStartPosition(node), new Messages.UnreportedDefaultConstructorException(exception));
							break;
						}
					}
				} catch (Messages.CheckerMessage e) {
					reportError(e, startVisitor.getStartPosition(node));
				}
				if (!superClass.isStatic()) {
					/* Additional checking: class enclosing a superclass can't be more deep in 
					 * class hierarchy than 
					 *  a) another superclass in the same class-outer-inner hierarchy
					 *  b) the class (if this check is applied to a super class)
					 */
					{
						// Superclasses whose parent has descriptor kind 3, or local superclasses,
						// skip the enclosing-instance checks.
						IDescriptor d = superClass.getParent();
						if (d.getKind() == 3 || 
								TypeManager.isLocal(superClass)) 
							{ return; }
						// Walks out through the non-static classes enclosing cls; if the
						// superclass is a subtype of one of them,
						// ReferenceToThisFromIncompleteClass is reported once.
						d = cls.getParent();
						while (d.getKind() == IDescriptor.CLASS && !((IJavaClass)d).isStatic()) {
							if (TypeManager.isSubType(superClass, (IJavaClass)d)) {
								mbox.error(file, 
										startVisitor.getStartPosition(node), 
										new Messages.ReferenceToThisFromIncompleteClass());
								break;
							}
							d = d.getParent();
						}
					}
					// For each class enclosing cls (starting at cls itself when its parent has
					// kind 3), tries every class enclosing the superclass and returns on the first
					// pair where the former is a subtype of the latter. Example: Outer.Sub
					// extending Outer.Inner finds Outer for both; with no match
					// EnclosingInstanceRequired is reported.
					IDescriptor d = superClass.getParent();
					IDescriptor thisParent = cls.getParent();
					if (thisParent.getKind() == 3) {
						thisParent = cls;
					}
					while (thisParent.getKind() == IDescriptor.CLASS) {
						while (d.getKind() == IDescriptor.CLASS) {
							if (TypeManager.isSubType((IJavaClass)thisParent, (IJavaClass)d)) return;
							d = d.getParent();
						}
						thisParent = thisParent.getParent();
						d = superClass.getParent();
					}
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.EnclosingInstanceRequired(superClass));
					return;
				}
				return;
			}
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.MissingDefaultConstructor(superClass));
		} catch (SemanticException e) {
			
		}
	}

	/**
	 * Compares method only with members listed before it in cls, stopping at method itself, so
	 * each clash is reported by the later declaration; an equal signature gives
	 * MethodAlreadyDefined, otherwise an equal erasure gives OverloadingWithSameErasure, and only
	 * the first clash is reported.
	 */
	private void checkMethodUniqueness(IJavaMethod method, Node errorNode) {
		// In class kind 3, a no-argument, non-generic method named finalize is reported as
		// EnumFinalizerDeclaration.
		if (cls.getClassKind() == 3 && method.getName().equals("finalize") &&
				method.typeVariableCount() == 0 && method.parameterCount() == 0)
		{
			mbox.error(file, startVisitor.getStartPosition(errorNode),
					new Messages.EnumFinalizerDeclaration());
		}
		for (IJavaMethod m : cls.getMethods()) {
			if (method == m) break;
			if (Utility.compareSignatures(method, m)) {
				mbox.error(file, startVisitor.getStartPosition(errorNode), new Messages.MethodAlreadyDefined(method));
				break;
			} else if (Utility.compareErasures(method, m)) {
				mbox.error(file, startVisitor.getStartPosition(errorNode), new Messages.OverloadingWithSameErasure(method, m));
				break;
			}
		}
	}

	/**
	 * Accepts non-void primitives, String, Class (raw or parameterized), classes of kind 3 or 4,
	 * and one-dimensional arrays of these. Example: int[] passes, int[][] fails on its dimension
	 * of 2, and void fails.
	 */
	private boolean isAnnotationType(IJavaType type) {
		switch (type.getKind()) {
			case IJavaType.PRIMITIVE: return type != IJavaType.VOID;
			case IDescriptor.CLASS:
			case IJavaType.PARAMETERIZED: {
				IJavaClass c = TypeManager.getRawClass(type);
				return c == Storage.java_lang_String ||
					c == Storage.java_lang_Class ||
					c.getClassKind() == 3 ||
					c.getClassKind() == 4;
			}
			case IJavaType.ARRAY: {
				IJavaArrayType array = (IJavaArrayType)type;
				return array.getDimension() == 1 &&
					isAnnotationType(array.getComponentType());
			}
		}
		return false;
	}

@Override
public void visitCompilationUnit(Java5.CompilationUnit _x) {
  // At unit level only the imports are walked; type declarations are handled by the per-class
  // checkers.
  walk(_x.getOptImportDeclarationList());
}

@Override
public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration _x) {
  Java5.QualifiedIdentifier name = _x.getName();
  // A single-identifier name has no enclosing type to search, so nothing is checked.
  if (name.sizeIdentifierList() == 1) return;

  IJavaImport import_ = _x.getDescriptor();
  // The last identifier is the imported member; the identifier before it names the class that is
  // searched.
  String entityName = import_.getName().last();
  IJavaClass searchClass = (IJavaClass) name.getIdentifierList(name.sizeIdentifierList() - 2).getDescriptor();
  if (searchClass == null) return;

  // The class is checked first so that its fields and its inherited methods are complete before
  // the search.
  check(searchClass);
  // Only the first accessible matching field becomes a target, while every accessible matching
  // method is added, since methods may be overloaded; interface members qualify without being
  // static.
  for (IJavaField f : searchClass.getFields()) {
    if ((TypeManager.isInterface(searchClass) || f.isStatic()) && f.getName().equals(entityName)) {
      try {
        // Access is judged from the package of cls, or from accessEntity when this checker has no
        // class.
        AccessManager.check(f, cls == null ? accessEntity : cls.getPackage(), null);
        import_.addTarget(f);
        break;
      } catch (Messages.CheckerMessage e) {}
    }
  }
  for (IJavaMethod m : searchClass.getMethods()) {
    if ((TypeManager.isInterface(searchClass) || m.isStatic()) && m.getName().equals(entityName)) {
      try {
        AccessManager.check(m, cls == null ? accessEntity : cls.getPackage(), null);
        import_.addTarget(m);
      } catch (Messages.CheckerMessage e) {}
    }
  }
  // With no target at all, the import is marked as not existing and StaticEntityNotFound is
  // reported.
  if (import_.targetCount() == 0) {
    JavaImport in = (JavaImport) _x.getDescriptor();
    in.setExists(false);
    mbox.error(file, startVisitor.getStartPosition(_x), new Messages.StaticEntityNotFound(entityName, searchClass));
  }
}

@Override
public void visitTypeBody(Java5.TypeBody _x) {
  // Each flag lets the first block of its kind pass; each later one is reported, while every
  // member is still walked.
  boolean stateWasFound = false;
  boolean instanceUpdateWasFound = false;
  boolean staticUpdateWasFound = false;
  for (int i = 0; i < _x.sizeOptMemberList(); i++) {
    Java5.MemberDeclaration md = _x.getOptMemberList(i);
    if (md instanceof SeJava5.SE_ScenarioStateBlock) {
      if (!stateWasFound) stateWasFound = true; else
        mbox.error(file, startVisitor.getStartPosition(md), new Messages.OnlyOneStateBlock());
    }
    if (md instanceof SeJava5.SE_UpdateBlockDeclaration) {
      SeJava5.SE_UpdateBlockDeclaration upd = (SeJava5.SE_UpdateBlockDeclaration)md;
      if (upd.getModifiers().contains(Modifier.STATIC))
      {
        // The static update block has its own flag, separate from the state block's, so only a
        // second static update block is reported as a duplicate.
        if (!staticUpdateWasFound) staticUpdateWasFound = true; else
          mbox.error(file, startVisitor.getStartPosition(md), new Messages.OnlyOneStaticUpdateBlock());
      } else {
        if (!instanceUpdateWasFound) instanceUpdateWasFound = true; else
          mbox.error(file, startVisitor.getStartPosition(md), new Messages.OnlyOneInstanceUpdateBlock());
      }
    }
    walk(md);
  }
}
	
@Override
public void visitTypeParameter(Java5.TypeParameter _x) 
{
  // Outside a method or constructor (no executable context for cls) only the bound types are
  // walked; inside one, the inherited TypeResolveWalker handling runs.
  if (SearchEngine.executableContext.get(cls) == null) {
	  walk(_x.getOptClassOrInterfaceType());
	  walk(_x.getOptAdditionalBoundInterfaceList());
  } else {
	  super.visitTypeParameter(_x);
  }
}

@Override
public void visitClassDeclaration(Java5.ClassDeclaration _x) {
  // The checker handles only its own class's declaration; other declarations met in the walk
  // return here.
  if (cls.getSourceNode() != _x) return;

  walk(_x.getOptTypeParameters());
  walk(_x.getOptSuperClass());
  walk(_x.getOptInterfaceList());
  walk(_x.getTypeBody());
  // updateMethods runs after the body walk, so declared methods already have resolved types when
  // compared with inherited ones; the default constructor is added only when the body declared no
  // constructor.
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    addDefaultConstructor(_x);
  }
}

@Override
public void visitEnumDeclaration(Java5.EnumDeclaration _x) {
  if (cls.getSourceNode() != _x) return;

  walk(_x.getOptInterfaceList());
  // A fresh set per enum, created before the constant list is walked so that visitEnumConstant has
  // it ready.
  enumConstants = new HashSet<String>();
  walk(_x.getOptConstantList());
  
  // Adds the implicit public static values(), returning a one-dimensional array of the enum type,
  // and valueOf(String), returning the enum type.
  IJavaMethod m = new JavaMethod("values", null);
  m.setAccess(JavaAccess.PUBLIC);
  m.setStatic(true);
  IJavaArrayType array = new JavaArrayType(cls, 1);
  m.setReturnType(new JavaTypeWrapper(array));
  cls.addMethod(m);

  m = new JavaMethod("valueOf", null);
  m.setAccess(JavaAccess.PUBLIC);
  m.setStatic(true);
  m.setReturnType(new JavaTypeWrapper(cls));
  IJavaParameter nameParam = new JavaParameter("name", null);
  nameParam.setType(new JavaTypeWrapper(Storage.java_lang_String));
  m.addParameter(nameParam);
  cls.addMethod(m);

  // The body is walked after the constants and the two added methods, and inherited members are
  // merged after that.
  walk(_x.getTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    addDefaultConstructor(_x);
  }
}

@Override
public void visitInterfaceDeclaration(Java5.InterfaceDeclaration _x) {
  if (cls.getSourceNode() != _x) return;

  // Interfaces have no superclass to walk and never get a default constructor.
  walk(_x.getOptTypeParameters());
  walk(_x.getOptInterfaceList());
  walk(_x.getTypeBody());
  updateMethods(cls);
}

@Override
public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration _x) {
  if (cls.getSourceNode() != _x) return;

  walk(_x.getTypeBody());
  updateMethods(cls);
}

@Override
public void visitFieldDeclaration(Java5.FieldDeclaration _x) {
  // A resolution failure leaves type null, and the field wrappers are then not updated; the other
  // checks below still run.
  IJavaType type = null;
  try {
    type = resolveType(_x.getType());
  } catch (Messages.CheckerMessage e) {}

  walk(_x.getType());
  for (int i = 0; i < _x.sizeDeclaratorList(); i++) {
    // Every declarator in an interface needs an initializer; the error is placed at the end of the
    // declaration.
    if (TypeManager.isInterface(cls) && _x.getDeclaratorList(i).getOptInitializer() == null) {
      mbox.error(file, endVisitor.getEndPosition(_x), new Messages.InitializerRequired());
    }
  	Java5.VariableDeclaratorId varId = _x.getDeclaratorList(i).getName();
    IJavaField field = _x.getDescriptor(i);
    if (type != null) {
    	// Brackets after the name add dimensions. Example: int[] a[] resolves int[] of dimension
    	// 1, and one more bracket gives a new array type of dimension 2 over int.
    	if (varId.getDim() != 0) {
    		IJavaArrayType newType; 
    		if (type.getKind() == IJavaType.ARRAY) {
    			IJavaArrayType array = (IJavaArrayType)type;
    			newType = new JavaArrayType(array.getComponentType(), array.getDimension() + varId.getDim());
    		} else {
    			newType = new JavaArrayType(type, varId.getDim());
    		}
        updateWrapper(field.getType(), newType);
    	} else {
        updateWrapper(field.getType(), type);
    	}
    }
    // Only fields listed before this one are compared, so a duplicate is reported once, at the
    // later declaration.
    for (IJavaField f : cls.getFields()) {
      if (field == f) break;
      if (f.getName().equals(field.getName())) {
        mbox.error(file, startVisitor.getStartPosition(_x.getDeclaratorList(i).getName().getName()), new Messages.EntityAlreadyDefined(
            field, cls.getFullName().toString()));
        break;
      }
    }
    // Interface fields are made public, static and final whatever the declaration says.
    if (TypeManager.isInterface(cls)) {
      field.setAccess(JavaAccess.PUBLIC);
      field.setFinal(true);
      field.setStatic(true);
    }
    // In class kind 6, a field whose name resolves in the superclass to an IJattField is reported
    // as hiding it; failed lookups are ignored.
    if (cls.getClassKind() == 6) {
      try {
        IDescriptor f = SearchEngine.findField(Routines.getSuperClass(cls), field.getName(), null, null);
        if (f instanceof IJattField) {
          mbox.error(file, field.getPosition(), new Messages.HidingOfImplementationField(field));
        }
      } catch (Messages.CheckerMessage e) {
      } catch (SemanticException e) {}
    }
  }
}

@Override
public void visitMethodDeclaration(Java5.MethodDeclaration _x) {
  IJavaMethod method = _x.getDescriptor();
  // The method is the executable context of cls while its header is resolved, which
  // visitTypeParameter consults; it is removed at the end.
  SearchEngine.executableContext.put(cls, method);

  Java5.MethodHeader header = _x.getHeader();
  // Interface methods become public and abstract before the checks below, so a missing body is not
  // reported for them.
  if (TypeManager.isInterface(cls)) {
    method.setAccess(JavaAccess.PUBLIC);
    method.setAbstract(true);
  }
  if (method.isStatic() && TypeManager.isInner(cls)) {
    mbox.error(file, method.getPosition(), new Messages.StaticEntityInInnerClass());
  }
  walk(header.getOptTypeParameters());
  walk(header.getOptFormalParameterList());
  // Each thrown type fills the exception wrapper at the same index; a type that is not a subtype
  // of Throwable gives TypeMismatch, and resolution failures are ignored.
  for (int i = 0; i < header.sizeOptExceptionList(); i++) {
    Java5.QualifiedIdentifier qid = header.getOptExceptionList(i);
    try {
      IJavaType exception = resolveType(qid);
      updateWrapper(method.getException(i), exception);
      if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
        mbox.error(file, startVisitor.getStartPosition(qid), 
            new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
      }
    } catch (Messages.CheckerMessage e) {
    } catch (SemanticException e) {}
    walk(qid);
  }
  try {
    updateWrapper(method.getReturnType(), resolveType(header.getResultType()));
  } catch (Messages.CheckerMessage e) {}
  walk(header.getResultType());
  // A concrete class may not declare an abstract method, except class kind 3 when every constant
  // has a body: the loop breaks at the first constant without one and clears error only on
  // reaching the last. With no constants the error stays.
  if (method.isAbstract() && !cls.isAbstract()) {
    boolean error = true;
    if (cls.getClassKind() == 3) {
      // Abstract methods are allowed in enum if every constant has a body
      Java5.EnumDeclaration enumDecl = (Java5.EnumDeclaration)cls.getSourceNode();
      if (enumDecl.sizeOptConstantList() != 0) {
        for (int i = 0; i < enumDecl.sizeOptConstantList(); i++) {
          if (enumDecl.getOptConstantList(i).getOptTypeBody() == null) break;
          if (i == enumDecl.sizeOptConstantList() - 1) {
            error = false;
          }
        }
      }
    }
    if (error) {
      mbox.error(file, cls.getPosition(), new Messages.MethodNotImplemented(cls, method));  
    }
  }
  // Abstract and native methods must not have a body; every other method must have one.
  if (_x.getOptBody() == null) {
    if (!method.isAbstract() && !method.isNative()) {
      mbox.error(file, startVisitor.getStartPosition(_x), new Messages.MissingMethodBody());
    }
  } else {
    if (method.isAbstract() || method.isNative()) 
      mbox.error(file, startVisitor.getStartPosition(_x), 
          new Messages.UnexpectedMethodBody(method.isAbstract() ? "abstract" : "native"));
  }
  checkMethodUniqueness(method, header.getName());
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitFormalParameter(Java5.FormalParameter _x) {
  try {
    // Writes the resolved parameter type into the descriptor's wrapper; a failed resolution leaves
    // it unchanged.
    updateWrapper(_x.getDescriptor().getType(), resolveType(_x.getType()));
  } catch (Messages.CheckerMessage e) {}

  walk(_x.getType());
}


@Override
public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter _x) {
  // The element type gains a dimension: String... becomes String[], and for String[]... the
  // resolved array's dimension is raised in place to give String[][]; the wrapper is marked ARRAY
  // before it is updated.
  try {
  	IJavaType type = resolveType(_x.getType());
  	if (type.getKind() == IJavaType.ARRAY) {
  		IJavaArrayType array = (IJavaArrayType)type;
  		array.setDimension(array.getDimension() + 1);
  	} else {
  		type = new JavaArrayType(type, 1);
  	}
  	IJavaTypeWrapper wrapper = _x.getDescriptor().getType();
  	wrapper.setKind(IJavaType.ARRAY);
    updateWrapper(wrapper, type);
  } catch (Messages.CheckerMessage e) {}

  walk(_x.getType());
}

@Override
public void visitConstructorDeclaration(Java5.ConstructorDeclaration _x) {
  IJavaConstructor constructor = _x.getDescriptor();
  SearchEngine.executableContext.put(cls, constructor);

  // In class kind 3, a constructor without an access modifier is made private.
  if (cls.getClassKind() == 3 && constructor.getAccess() == JavaAccess.PACKAGE) {
    constructor.setAccess(JavaAccess.PRIVATE);
  }
  if (!cls.getName().equals(constructor.getName())) {
    mbox.error(file, startVisitor.getStartPosition(_x.getName()), new Messages.IncorrectConstructorName());
  }
  walk(_x.getOptTypeParameters());
  walk(_x.getOptFormalParameterList());
  for (int i = 0; i < _x.sizeOptExceptionList(); i++) {
    Java5.QualifiedIdentifier qid = _x.getOptExceptionList(i);
    try {
      IJavaType exception = resolveType(qid);
      updateWrapper(constructor.getException(i), exception);
      if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
        mbox.error(file, startVisitor.getStartPosition(qid), 
            new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
      }
    } catch (Messages.CheckerMessage e) {
    } catch (SemanticException e) {}
    walk(qid);
  }
  // Only constructors listed before this one are compared; the first equal signature or equal
  // erasure is reported.
  for (IJavaConstructor c : cls.getConstructors()) {
    if (constructor == c) break;
    if (Utility.compareSignatures(constructor, c)) {
      mbox.error(file, startVisitor.getStartPosition(_x.getName()), new Messages.MethodAlreadyDefined(constructor));
      break;
    } else if (Utility.compareErasures(constructor, c)) {
        mbox.error(file, startVisitor.getStartPosition(_x.getName()), new Messages.OverloadingWithSameErasure(constructor, c));
        break;
    }
  }
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitEnumConstant(Java5.EnumConstant _x) {
  // When the constant itself is this checker's class, its body is walked and inherited members
  // merged; otherwise the constant is a field of the enum, made public static final of the enum
  // type and checked for a repeated name.
  if (cls.getSourceNode() == _x) { 
    walk(_x.getOptTypeBody());
    updateMethods(cls);
  } else {
    IJavaField constant = _x.getDescriptor();
    constant.setAccess(JavaAccess.PUBLIC);
    constant.setStatic(true);
    constant.setFinal(true);
    constant.setType(new JavaTypeWrapper(cls));
    String name = constant.getName();
    if (enumConstants.contains(name)) {
      mbox.error(file, startVisitor.getStartPosition(_x), 
          new Messages.EnumConstantIsAlreadyDefined(name, ((IJavaClass)_x.getDescriptor().getParent()).getName()));
    }
    enumConstants.add(name);
  }
}

@Override
public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration _x) {
  IJavaMethod method = _x.getDescriptor();
  // Annotation elements are public and abstract, and their return type must pass isAnnotationType.
  method.setAccess(JavaAccess.PUBLIC);
  method.setAbstract(true);
  try {
    IJavaType type = resolveType(_x.getType());
    updateWrapper(method.getReturnType(), type);
    if (!isAnnotationType(type)) {
      mbox.error(file, startVisitor.getStartPosition(_x.getType()), 
          new Messages.InvalidAnnotationElementType());
    }
  } catch (Messages.CheckerMessage e) {}

  walk(_x.getType());
  checkMethodUniqueness(method, _x.getName());
}

@Override
public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression _x) {
  // Walks the optional body, merges inherited members into cls and, when cls has no constructor,
  // adds a public no-argument one without the superclass checks of addDefaultConstructor.
  walk(_x.getOptTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    IJavaConstructor defaultConstructor = new JavaConstructor(cls.getName(), null);
    defaultConstructor.setAccess(JavaAccess.PUBLIC);
    cls.addConstructor(defaultConstructor);
  }
}

@Override
public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression _x) {
  // Same handling as for a simple instance creation expression.
  walk(_x.getOptTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    IJavaConstructor defaultConstructor = new JavaConstructor(cls.getName(), null);
    defaultConstructor.setAccess(JavaAccess.PUBLIC);
    cls.addConstructor(defaultConstructor);
  }
}

@Override
public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration _x) {
  if (cls.getSourceNode() != _x) return;

  walk(_x.getOptTypeParameters());
  walk(_x.getOptSuperClass());
  walk(_x.getOptInterfaceList());
  walk(_x.getOptClassRefinementList());
  // The empty refinement set is registered before the body walk, so visitSE_MethodSpecification
  // can queue methods in it and updateMethods can report those that override nothing.
  HashSet<IJavaClass> upMediators = new HashSet<IJavaClass>();
  refinedMethodsByClass.put(cls, new HashSet<IJavaMethod>());

  // Each up-mediator class may appear in only one refinement; the first repeat is reported and the
  // loop stops; unresolved types are skipped.
  for (int i = 0; i < _x.sizeOptClassRefinementList(); i++) {
    try {
       IJavaClass upMediator = TypeManager.getRawClass(Routines.getType(_x.getOptClassRefinementList(i).getUpMediator()));
       if (upMediators.contains(upMediator)) {
         mbox.error(file, startVisitor.getStartPosition(_x.getOptClassRefinementList(i).getUpMediator()), 
               new Messages.UpMediatorsOriginalityViolation());
         break;
       }
       upMediators.add(upMediator);
    } catch (SemanticException e) {
      
    }
  }

  walk(_x.getTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    addDefaultConstructor(_x);
  }
}

@Override
public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement _x) {
  IJattRefinement refinement = _x.getDescriptor();

  try {
    // The refined class, up-mediator and down-mediator are resolved independently, each failure
    // leaving only its own wrapper unchanged.
    updateWrapper(refinement.getRefinedClass(), resolveType(_x.getRefinedClass()));
  } catch (Messages.CheckerMessage e) {}
  walk(_x.getRefinedClass());
  
  try {
    updateWrapper(refinement.getUpMediator(), resolveType(_x.getUpMediator()));
  } catch (Messages.CheckerMessage e) {}
  walk(_x.getUpMediator());
  
  try {
    updateWrapper(refinement.getDownMediator(), resolveType(_x.getDownMediator()));
  } catch (Messages.CheckerMessage e) {}
  walk(_x.getDownMediator());
}

@Override
public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration _x) {
  if (cls.getSourceNode() != _x) return;
  // The pending set is registered before the body walk so visitSE_MediatorMethodDeclaration can
  // queue methods; a LinkedHashSet keeps declaration order for the final reports.
  mediatorMethodToOverrideByClass.put(cls, new LinkedHashSet<IJavaMethod>());
  walk(_x.getOptTypeParameters());
  walk(_x.getOptSuperClass());
  walk(_x.getOptInterfaceList());
  walk(_x.getTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    addDefaultConstructor(_x);
  }
}

@Override
public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration _x) {
  if (cls.getSourceNode() != _x) return;
  // The pending set is registered before the body walk, so updateMethods finds an entry for this
  // class.
  mediatorMethodToOverrideByClass.put(cls, new HashSet<IJavaMethod>());
  walk(_x.getOptTypeParameters());
  walk(_x.getOptSuperClass());
  walk(_x.getOptInterfaceList());
  walk(_x.getTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    addDefaultConstructor(_x);
  }
}

@Override
public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration _x) {
  // Scenario classes follow the same order: header types, body, inherited members, then a default
  // constructor if none was declared.
  if (cls.getSourceNode() != _x) return;

  walk(_x.getOptTypeParameters());
  walk(_x.getOptSuperClass());
  walk(_x.getOptInterfaceList());
  walk(_x.getTypeBody());
  updateMethods(cls);
  if (cls.constructorCount() == 0) {
    addDefaultConstructor(_x);
  }
}

@Override
public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration _x) {
  // An invariant is public with a boolean return type and takes part in the uniqueness check like
  // a method.
  IJavaMethod invariant = _x.getDescriptor();
  SearchEngine.executableContext.put(cls, invariant);

  invariant.setAccess(JavaAccess.PUBLIC);
  invariant.setReturnType(new JavaTypeWrapper(IJavaType.BOOLEAN));
  checkMethodUniqueness(invariant, _x.getName());
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification _x) {
  IJavaMethod method = _x.getDescriptor();

  // A parameter may not share the name of its specification method; each such parameter is
  // reported.
  for (IJavaParameter param : _x.getDescriptor().getParameters()) {
    if (param.getName().equals(method.getName())) {
      mbox.error(file, startVisitor.getStartPosition(param.getSourceNode()), 
          new Messages.ParameterNameEqualsSpecMethodName());
    }
  }
  SearchEngine.executableContext.put(cls, method);

  Java5.MethodHeader header = _x.getHeader();
  // Specification methods are always public.
  method.setAccess(JavaAccess.PUBLIC);
  walk(header.getOptTypeParameters());
  walk(header.getOptFormalParameterList());
  for (int i = 0; i < header.sizeOptExceptionList(); i++) {
    Java5.QualifiedIdentifier qid = header.getOptExceptionList(i);
    try {
      IJavaType exception = resolveType(qid);
      updateWrapper(method.getException(i), exception);
      // A type variable is rejected as a thrown type before the Throwable test.
      if (exception.getKind() == IDescriptor.TYPE_VARIABLE) {
      	mbox.error(file, startVisitor.getStartPosition(qid), 
      			new Messages.UnexpectedTypeVariableInSpecification());
      } else if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
        mbox.error(file, startVisitor.getStartPosition(qid), 
            new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
      }
    } catch (Messages.CheckerMessage e) {}
    walk(qid);
  }
  try {
    updateWrapper(method.getReturnType(), resolveType(header.getResultType()));
  } catch (Messages.CheckerMessage e) {}
  walk(header.getResultType());
  boolean refines_superWasOccured = false;
  // Only one refines-super clause is allowed; each later one is reported.
  for (int i = 0; i < _x.sizeOptOperationRefinementList(); i++) {
    SeJava5.SE_OperationRefinement ref = _x.getOptOperationRefinementList(i);
    if (ref instanceof SeJava5.SE_SuperOperationRefinement)
    {
      if (!refines_superWasOccured) {
        refines_superWasOccured = true;
      } else {
        mbox.error(file, startVisitor.getStartPosition(ref), new Messages.DuplicateRefinesSuper());
      }
    }
  }
  // A specification with a refines-super clause must override a superclass method; it is queued
  // here, creating the set when the class has none, and updateMethods removes it once it does.
  if (refines_superWasOccured) {
    HashSet<IJavaMethod> refinesForCls = refinedMethodsByClass.get(cls);
    if (refinesForCls == null) refinesForCls = new HashSet<IJavaMethod>();
    refinesForCls.add(method);
    refinedMethodsByClass.put(cls, refinesForCls);
  }
  checkMethodUniqueness(method, header.getName());
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification _x) {
  IJattMethod method = _x.getDescriptor();

  for (IJavaParameter param : _x.getDescriptor().getParameters()) {
    if (param.getName().equals(method.getName())) {
      mbox.error(file, startVisitor.getStartPosition(param.getSourceNode()), 
          new Messages.ParameterNameEqualsReactionSpecMethodName());
    }
  }
  SearchEngine.executableContext.put(cls, method);

  Java5.MethodHeader header = _x.getHeader();
  walk(header.getOptTypeParameters());
  walk(header.getOptFormalParameterList());
  for (int i = 0; i < header.sizeOptExceptionList(); i++) {
    Java5.QualifiedIdentifier qid = header.getOptExceptionList(i);
    try {
      IJavaType exception = resolveType(qid);
      updateWrapper(method.getException(i), exception);
      if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
        mbox.error(file, startVisitor.getStartPosition(qid), 
            new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
      }
    } catch (Messages.CheckerMessage e) {}
    walk(qid);
  }
  try {
    // A reaction specification must return void; any other resolved type gives TypeMismatch.
    IJavaType foundedType = resolveType(header.getResultType());
    updateWrapper(method.getReturnType(), foundedType);
    if (!foundedType.equals(IJavaType.VOID)) {
      mbox.error(file, startVisitor.getStartPosition(_x), 
          new Messages.TypeMismatch(foundedType, IJavaType.VOID));
    }
  } catch (Messages.CheckerMessage e) {}
  walk(header.getResultType());
  checkMethodUniqueness(method, header.getName());
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration _x) {
  try {
    updateWrapper(_x.getDescriptor(0).getType(), resolveType(_x.getType()));
  } catch (Messages.CheckerMessage e) {}

  walk(_x.getType());
  for (int i = 0; i < _x.sizeDeclaratorList(); i++) {
    IJavaField field = _x.getDescriptor(i);
    // Implementation fields are made public.
    field.setAccess(JavaAccess.PUBLIC);
    for (IJavaField f : cls.getFields()) {
      if (field == f) break;
      if (f.getName().equals(field.getName())) {
        mbox.error(file, startVisitor.getStartPosition(_x.getDeclaratorList(i).getName().getName()), new Messages.EntityAlreadyDefined(
            field, cls.getFullName().toString()));
        break;
      }
    }

    // A field found in the superclass, or an ambiguous superclass lookup, is reported as hiding;
    // only when the superclass lookup fails with another message are the superinterfaces searched,
    // stopping at the first hit.
    try {
      SearchEngine.findField(Routines.getSuperClass(cls), field.getName(), null, null);
      mbox.error(file, field.getPosition(), new Messages.HidingByImplementationField(field));
    } catch(Messages.AmbiguousField e) {
      mbox.error(file, field.getPosition(), new Messages.HidingByImplementationField(field));
    } catch (Messages.CheckerMessage e) {
      for (int j = 0; j < cls.superInterfaceCount(); j++) {
        try {
          SearchEngine.findField(Routines.getSuperInterface(cls, j), field.getName(), null, null);
          mbox.error(file, field.getPosition(), new Messages.HidingByImplementationField(field));
          break;
        } catch(Messages.AmbiguousField e1) {
          mbox.error(file, field.getPosition(), new Messages.HidingByImplementationField(field));
          break;
        } catch (Messages.CheckerMessage e1) {
        } catch (SemanticException e1) {}
      }
    } catch (SemanticException e) {}
  }

  Java5.Type type = _x.getType();
  // The declared type must be a ReferenceType node; anything else is reported.
  if (!(type instanceof Java5.ReferenceType)) {
    mbox.error(file, startVisitor.getStartPosition(type), new Messages.ImplementationFieldMustBeOfReferenceType());
  }
}

@Override
public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration _x) {
  IJavaMethod method = _x.getDescriptor();
  SearchEngine.executableContext.put(cls, method);

  Java5.MethodHeader header = _x.getHeader();
  method.setAccess(JavaAccess.PUBLIC);
  // The set exists only for classes whose declaration registered one; updateMethods removes the
  // method once it overrides a superclass method.
  HashSet<IJavaMethod> mediatorMethods = mediatorMethodToOverrideByClass.get(cls);
  if (mediatorMethods != null) {
    mediatorMethods.add(method);
    mediatorMethodToOverrideByClass.put(cls, mediatorMethods); 
  }
  walk(header.getOptTypeParameters());
  walk(header.getOptFormalParameterList());
  for (int i = 0; i < header.sizeOptExceptionList(); i++) {
    Java5.QualifiedIdentifier qid = header.getOptExceptionList(i);
    try {
      IJavaType exception = resolveType(qid);
      updateWrapper(method.getException(i), exception);
      if (exception.getKind() == IDescriptor.TYPE_VARIABLE) {
      	mbox.error(file, startVisitor.getStartPosition(qid), 
      			new Messages.UnexpectedTypeVariableInMediator());
      } else if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
        mbox.error(file, startVisitor.getStartPosition(qid), 
            new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
      }
    } catch (Messages.CheckerMessage e) {} catch (SemanticException e) {}
    walk(qid);
  }
  try {
    updateWrapper(method.getReturnType(), resolveType(header.getResultType()));
  } catch (Messages.CheckerMessage e) {}
  walk(header.getResultType());
  // Mediator methods must have a body.
  if (_x.getOptBody() == null) {
    mbox.error(file, startVisitor.getStartPosition(_x), new Messages.MissingMethodBody());
  }
  checkMethodUniqueness(method, header.getName());
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration _x) {
  IJavaMethod method = _x.getDescriptor();
  SearchEngine.executableContext.put(cls, method);

  Java5.MethodHeader header = _x.getHeader();
  method.setAccess(JavaAccess.PUBLIC);
  walk(header.getOptTypeParameters());
  walk(header.getOptFormalParameterList());
  for (int i = 0; i < header.sizeOptExceptionList(); i++) {
    Java5.QualifiedIdentifier qid = header.getOptExceptionList(i);
    try {
      IJavaType exception = resolveType(qid);
      updateWrapper(method.getException(i), exception);
      if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
        mbox.error(file, startVisitor.getStartPosition(qid), 
            new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
      }
    } catch (Messages.CheckerMessage e) {
    } catch (SemanticException e) {}
    walk(qid);
  }
  try {
    updateWrapper(method.getReturnType(), resolveType(header.getResultType()));
  } catch (Messages.CheckerMessage e) {}
  walk(header.getResultType());
  // Reaction mediator methods must have a body.
  if (_x.getOptBody() == null) {
    mbox.error(file, startVisitor.getStartPosition(_x), new Messages.MissingMethodBody());
  }
  checkMethodUniqueness(method, header.getName());
  SearchEngine.executableContext.remove(cls);
}

@Override
public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration _x) {
  IJavaMethod method = _x.getDescriptor();
  SearchEngine.executableContext.put(cls, method);

  // Scenario methods are public with a boolean return type and take part in the uniqueness check.
  method.setAccess(JavaAccess.PUBLIC);
  method.setReturnType(new JavaTypeWrapper(IJavaType.BOOLEAN));
  checkMethodUniqueness(method, _x.getName());
  SearchEngine.executableContext.remove(cls);
}
}
