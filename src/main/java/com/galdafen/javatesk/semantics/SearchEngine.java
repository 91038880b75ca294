/*
 * Resolves names for a Java semantic checker: simple type names through a compilation unit's own
 * classes, its single-type imports, its package and then its on-demand imports; members by the
 * kind of the receiving type (class, parameterized type, type variable, wildcard, array); and
 * dotted identifiers one step at a time. Under source version 5, method and constructor lookup run
 * in up to three phases driven by the GlobalFlags boxing and variable-arity switches, and both
 * switches are set back to true afterwards. executableContext, nullDistinctsCache and
 * uncheckedApplied are static state shared by every call and emptied by reset(). Failures are
 * CheckerMessage exceptions, and many searches hold back an access error and throw it only when no
 * candidate turns up, so a denial is reported in place of a plain "not found".
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaBoundable;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.semantics.Messages.AmbiguousClass;
import com.galdafen.javatesk.semantics.Messages.AmbiguousField;
import com.galdafen.javatesk.semantics.Messages.AmbiguousMethod;
import com.galdafen.javatesk.semantics.Messages.ArrayLengthAccessDenied;
import com.galdafen.javatesk.semantics.Messages.ArrayMethodAccessDenied;
import com.galdafen.javatesk.semantics.Messages.CheckerMessage;
import com.galdafen.javatesk.semantics.Messages.ClassAccessDenied;
import com.galdafen.javatesk.semantics.Messages.ConstructorNotFound;
import com.galdafen.javatesk.semantics.Messages.FieldAccessDenied;
import com.galdafen.javatesk.semantics.Messages.FieldNotFound;
import com.galdafen.javatesk.semantics.Messages.InvalidOuterVariableAccess;
import com.galdafen.javatesk.semantics.Messages.MethodAccessDenied;
import com.galdafen.javatesk.semantics.Messages.MethodNamesakeConflict;
import com.galdafen.javatesk.semantics.Messages.MethodNotFound;
import com.galdafen.javatesk.semantics.Messages.PrimitiveTypeDereference;
import com.galdafen.javatesk.semantics.Messages.ReferenceToFieldFromStatic;
import com.galdafen.javatesk.semantics.Messages.TypeNameNotFound;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaImport;
import com.galdafen.javatesk.semantics.descriptors.JavaPackage;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import static com.galdafen.javatesk.semantics.Cloner.actualize;
import static com.galdafen.javatesk.semantics.Cloner.createInheritanceClone;
import static com.galdafen.javatesk.semantics.Routines.getActualizedSuperClass;
import static com.galdafen.javatesk.semantics.Routines.getActualizedSuperInterface;
import static com.galdafen.javatesk.semantics.Routines.getSuperClass;
import static com.galdafen.javatesk.semantics.Routines.getSuperInterface;
import static com.galdafen.javatesk.semantics.Routines.getType;
import static com.galdafen.javatesk.semantics.TypeManager.getErasure;
import static com.galdafen.javatesk.semantics.TypeManager.getRawClass;
import static com.galdafen.javatesk.semantics.TypeManager.isInterface;
import static com.galdafen.javatesk.semantics.descriptors.JavaArrayType.getCloneMethod;
import static com.galdafen.javatesk.semantics.descriptors.JavaArrayType.getLengthField;

// Name lookup for classes, packages, fields, methods and constructors

public abstract class SearchEngine {
    /**
     * Context codes for resolveName. Each one falls back to the next outer one: BODY falls back to
     * INTERFACE, INTERFACE to INHERITANCE, and INHERITANCE to the enclosing class's body or to the
     * compilation unit.
     */
    public static final byte PACKAGE_CONTEXT = 1;
    public static final byte INHERITANCE_CONTEXT = 2;
    public static final byte INTERFACE_CONTEXT = 3;
    public static final byte BODY_CONTEXT = 4;

    /**
     * Maps a class to the method or constructor being checked inside it, so that resolveName sees
     * that executable's type variables before the class's own. This class only reads the map;
     * entries are put in from outside.
     */
    static Hashtable<IJavaClass, IJavaExecutable> executableContext = new Hashtable();
    /**
     * Methods whose lookup added entries to TypeManager.uncheckedConversions; findMethod puts the
     * found method here when that count grew during its search.
     */
    static Set<IJavaMethod> uncheckedApplied = new HashSet<>();

    /**
     * Empties all three static collections so that descriptors and cached negative pairs from one
     * checking run do not leak into the next.
     */
    public static void reset() {
        executableContext.clear();
        nullDistinctsCache.clear();
        uncheckedApplied.clear();

    }

    //find one class cls in a compilation unit

    public static IJavaClass findClass(ICompilationUnit cud, String name) throws Messages.CheckerMessage {
        // res is declared outside the try so that the finally block can record a dependency on
        // whichever class ends up being returned or named in an ambiguity.
        IJavaClass res = null;
        try {
            // A class declared in this compilation unit shadows every import and the package.
            res = cud.getClass(name);
            if (res != null) {

                return res;
            }

            // On-demand imports are only collected here and are consulted after the own-package
            // lookup fails. This gives the order single-type import, then own package, then
            // on-demand import.
            ArrayList<IJavaImport> multipleImports = new ArrayList();
            for (IJavaImport importDirective : cud.getImports()) {
                // For a single-type import, targets that are not classes are skipped. break leaves
                // only the target loop, so the outer loop keeps scanning to collect the remaining
                // on-demand imports.
                if (!importDirective.isMultiple()) { //exact import
                    for (IDescriptor target : importDirective.getTargets()) {
                        if (target.getKind() != IDescriptor.CLASS) continue;
                        if (((IJavaClass) target).getName().equals(name)) {
                            ((JavaImport) importDirective).setUsed(true);
                            res = (IJavaClass) target;
                            break;
                        }
                    }

                } else { //multiple import
                    multipleImports.add(importDirective);
                }
            }
            // A match from a single-type import wins without looking at the package or at
            // on-demand imports.
            if (res != null) return res;
            try { //then in own package
                // Any CheckerMessage from the own-package search, not just not-found, moves the
                // lookup on to the on-demand imports. accessFrom is null here.
                res = findClass(cud.getPackage(), name, (IDescriptor) null);
                return res;
            } catch (Messages.CheckerMessage e) {
                // error keeps the first ClassAccessDenied raised by an on-demand import. It is
                // thrown only if no import supplies the class.
                Messages.CheckerMessage error = null;
                for (IJavaImport importDirective : multipleImports) {//then in multiimport
                    // Import targets are computed on first use and cached with addTarget. If the
                    // imported name is not a known package, the class importName.name is loaded
                    // and its parent is used. For example, searching C under an import of a.B.*
                    // loads a.B.C and caches a.B. If that load fails the import is skipped and
                    // nothing is cached, so it is tried again next time.
                    if (importDirective.targetCount() == 0) { //not calculated yet
                        QID pkgName = importDirective.getName();
                        IDescriptor target = Storage.getPackage(pkgName);
                        if (target == null) { //more complicated: starts with inner
                            target = Storage.getClassLoader().loadClass(new QID(importDirective.getName(), name));
                            if (target == null) continue;
                            target = target.getParent(); //Hack!!!!
                        }
                        importDirective.addTarget(target);
                    }

                    IDescriptor searchEntity = importDirective.targetCount() == 0 ? null : importDirective.getTarget(0);
                    // A target of kind 3 is cast to a package and searched with the current
                    // package as accessFrom.
                    if (searchEntity.getKind() == 3) {
                        try {
                            IJavaClass cls = findClass((IJavaPackage) searchEntity, name, cud.getPackage());
                            // The same class reached through two on-demand imports is accepted.
                            // Two different classes raise AmbiguousClass, and the import is marked
                            // used before throwing.
                            if (res != null && res != cls) {
                                ((JavaImport) importDirective).setUsed(true);
                                throw new AmbiguousClass(res, cls);
                            } else {
                                ((JavaImport) importDirective).setUsed(true);
                                res = cls;
                            }
                        } catch (Messages.ClassAccessDenied e1) {
                            // Access denials are remembered rather than thrown, so another import
                            // can still supply an accessible class; TypeNameNotFound from one
                            // import is simply ignored.
                            if (error == null) error = e1;
                        } catch (TypeNameNotFound e1) {
                            //nothing
                        }

                    } else if (searchEntity.getKind() == IDescriptor.CLASS) {
                        try {
                            IJavaClass cls = getRawClass(findInnerType((IJavaType) searchEntity, name, cud.getPackage()));
                            if (res != null && res != cls) {
                                ((JavaImport) importDirective).setUsed(true);
                                throw new AmbiguousClass(res, cls);
                            } else {
                                ((JavaImport) importDirective).setUsed(true);
                                res = cls;
                            }
                        } catch (ClassAccessDenied e1) {
                            if (error == null) error = e1;
                        } catch (TypeNameNotFound e1) {
                            //nothing
                        }
                    }
                }

                // Outcome order: a found class, else the first access denial, else
                // TypeNameNotFound for the simple name.
                if (res != null) {
                    return res;
                } else if (error != null) {
                    throw error;
                } else {
                    throw new Messages.TypeNameNotFound(name);
                }
            }
        } finally {
            // Because finally also runs on early returns and on AmbiguousClass, every class held
            // in res becomes a dependency of the current compilation unit; classes whose getFile()
            // is null are not recorded.
            if (res != null && res.getFile() != null) {
                Storage.addCurrentCompilationUnitDependency(res.getFile());
            }
        }
    }

    /**
     * Looks first at classes already attached to the package and then asks the class loader for
     * the qualified name. The result is checked for access from accessFrom, except for IJattClass
     * instances, which are returned unchecked. accessFrom may be null, as when called from the
     * compilation-unit lookup.
     */
    public static IJavaClass findClass(IJavaPackage pkg, String name, IDescriptor accessFrom) throws CheckerMessage {
        IJavaClass res = null;
        try {
            res = pkg.getClass(name);
            if (res == null) {
                // The root package has no full name, so its classes are loaded by the bare name: C
                // in a.b loads a.b.C, and C in the root loads C.
                res = Storage.getClassLoader().loadClass(pkg == Storage.getRoot() ?
                        new QID(name) : new QID(pkg.getFullName(), name));
            }

            if (res == null) {
                throw new TypeNameNotFound(name);
            }

            if (res instanceof IJattClass) return res;
            AccessManager.check(res, accessFrom);
            return res;

        } finally {
            if (res != null && res.getFile() != null) {
                Storage.addCurrentCompilationUnitDependency(res.getFile());
            }
        }
    }

    // first without boxing and variable arity, then enabling them one after another

    public static IJavaConstructor findConstructor(IJavaType type, ArrayList<IJavaType> typeArgs,
                                                   ArrayList<IJavaType> args, IDescriptor accessFrom, boolean protectedAccessPermitted) throws Messages.CheckerMessage {
        // Source versions other than 5 do a single search with whatever flag values are current,
        // and leave the flags alone.
        if (GlobalFlags.sourceVersion != 5) {
            return searchConstructor(type, typeArgs, args, accessFrom, protectedAccessPermitted);
        }

        // Phase one allows neither boxing nor variable arity, phase two adds boxing and phase
        // three adds variable arity. Only ConstructorNotFound moves on to the next phase; access
        // or ambiguity errors from an earlier phase are thrown at once.
        GlobalFlags.boxingEnabled = false;
        GlobalFlags.parameterArityEnabled = false;

        try {
            return searchConstructor(type, typeArgs, args, accessFrom, protectedAccessPermitted);
        } catch (ConstructorNotFound e) {
            GlobalFlags.boxingEnabled = true;
            try {
                return searchConstructor(type, typeArgs, args, accessFrom, protectedAccessPermitted);
            } catch (ConstructorNotFound e1) {
                GlobalFlags.parameterArityEnabled = true;
                return searchConstructor(type, typeArgs, args, accessFrom, protectedAccessPermitted);
            }
        } finally {
            // Both flags go back to true even when every phase throws, so later checks that read
            // GlobalFlags see them enabled.
            GlobalFlags.boxingEnabled = true;
            GlobalFlags.parameterArityEnabled = true;
        }
    }

    // pairs of types already known to have no distinct supertypes
    private static Set<List<IJavaType>> nullDistinctsCache = new HashSet();

    /**
     * Returns a two-element list [a, b] of supertypes of the two types that share an erasure but
     * differ, or null when none exist. In non-provable mode, ArrayList<String> against
     * List<Integer> walks up the supertypes of ArrayList<String> until List<String> meets
     * List<Integer>, and [List<String>, List<Integer>] is returned. The first pass recurses over
     * type1's supertypes against type2. The second pass swaps the two and walks the other side, so
     * the returned pair may be in swapped order.
     */
    public static List<IJavaType> findDistinctSuperType(IJavaType type1, IJavaType type2, boolean provably) {
        // Equal types, and any pair involving Object, can never yield distinct supertypes. Pairs
        // already cached as fruitless are also cut short here.
        if (type1.equals(type2) ||
                type1 == Storage.java_lang_Object ||
                type2 == Storage.java_lang_Object ||
                nullDistinctsCache.contains(Arrays.asList(type1, type2))) return null;
        // Provable mode needs TypeManager.isProvablyDistinct and equal erasures. The other mode
        // only needs two parameterized types with equal erasure that are not equal.
        if (provably) {
            if (TypeManager.isProvablyDistinct(type1, type2) && getErasure(type1).equals(getErasure(type2))) {
                List<IJavaType> res = new ArrayList<IJavaType>();
                res.add(type1);
                res.add(type2);
                return res;
            }
        } else {

            if (type1.getKind() == IJavaType.PARAMETERIZED &&
                    type2.getKind() == IJavaType.PARAMETERIZED &&
                    getErasure(type1).equals(getErasure(type2)) &&
                    !type1.equals(type2)) {
                List<IJavaType> res = new ArrayList<IJavaType>();
                res.add(type1);
                res.add(type2);
                return res;
            }
        }

        // The loop runs at most twice: once as given and once with type1 and type2 exchanged.
        boolean exchangeMade = false;
        while (true) {
            IJavaClass firstClass = getRawClass(type1);
            // A type without a raw class ends the search with null, and nothing is cached for it.
            if (firstClass == null) return null;
            List<IJavaType> res = null;
            // Interfaces have no superclass to follow. A SemanticException while computing a
            // supertype only drops that branch.
            if (!isInterface(firstClass)) {
                try {
                    res = findDistinctSuperType(getActualizedSuperClass(firstClass, type1), type2, provably);
                    if (res != null) return res;
                } catch (SemanticException e) {
                }
            }
            for (int i = 0; i < firstClass.superInterfaceCount(); i++) {
                try {
                    res = findDistinctSuperType(getActualizedSuperInterface(firstClass, i, type1), type2, provably);
                    if (res != null) {
                        return res;
                    }
                } catch (SemanticException e) {
                }
            }
            // Both directions failed, so the pair is cached. After the swap it is stored in
            // exchanged order, and the cache check at the top matches only that exact order.
            if (exchangeMade) {
                nullDistinctsCache.add(Arrays.asList(type1, type2));
                return null;
            } else {
                IJavaType t = type1;
                type1 = type2;
                type2 = t;
                exchangeMade = true;
            }
        }
    }


    /**
     * Finds the field name as seen on type. A class checks its own fields, then its superclass,
     * then its superinterfaces. A parameterized type searches its generic class and substitutes
     * the arguments into the result. Type variables and wildcards search each upper bound. On an
     * array, "length" is the array's own field and any other name comes from Object. Every other
     * kind is a primitive dereference.
     */
    public static IJavaField findField(IJavaType type, String name, IDescriptor accessFrom, IJavaType qualifier)
            throws CheckerMessage {

        switch (type.getKind()) {
            case IDescriptor.CLASS:
                IJavaClass cls = (IJavaClass) type;
                // InterfaceChecker.check runs on the class before its fields are read, except for
                // classes whose names contain "&".
                if (!cls.getName().contains("&")) {
                    InterfaceChecker.check(cls);
                }
                // A field declared in the class shadows inherited ones. If its access check fails,
                // the error is thrown at once and supertypes are not searched.
                for (int i = 0; i < cls.fieldCount(); i++) { //own field first
                    IJavaField f = cls.getField(i);
                    if (f.getName().equals(name)) {

                        AccessManager.check(f, accessFrom, qualifier);
                        return f;
                    }
                }
                IJavaField res = null;
                CheckerMessage error = null;
                // Object and interfaces have no superclass to search here.
                if (cls != Storage.java_lang_Object && !TypeManager.isInterface(cls)) {
                    try {
                        IJavaType superClass = getSuperClass(cls);
                        res = findField(superClass, name, accessFrom, qualifier);
                        // A private superclass field is treated as not inherited and gives no
                        // error. A package-private one from a superclass in another package
                        // becomes a FieldAccessDenied that is only reported if nothing else is
                        // found.
                        if (res.getAccess() == JavaAccess.PRIVATE) res = null;
                        else if (res.getAccess() == JavaAccess.PACKAGE) {
                            if (getRawClass(superClass).getPackage() != cls.getPackage()) {
                                error = new FieldAccessDenied(res);
                                res = null;
                            }
                        }

                    } catch (CheckerMessage e) {
                        // The superclass's own checker error is kept as the fallback. A
                        // SemanticException while getting the superclass is ignored.
                        error = e;
                    } catch (SemanticException ex) {

                    }
                }
                // Each superinterface may add the field. The same field object reached through
                // several paths, such as a constant inherited via both the superclass and an
                // interface, is not ambiguous; two different fields are. An interface's error
                // replaces any earlier error, so the last one wins.
                for (int i = 0; i < cls.superInterfaceCount(); i++) {
                    IJavaType si = getSuperInterface(cls, i);
                    IJavaField f = null;
                    try {
                        f = findField(si, name, accessFrom, qualifier);
                    } catch (CheckerMessage e) {
                        error = e;
                        continue;
                    } catch (SemanticException ex) {
                        continue;
                    }
                    if (res != null && res != f) {
                        throw new AmbiguousField(res, f);
                    }
                    res = f;
                }

                // The inherited field is checked again from accessFrom, with no qualifier, before
                // it is returned.
                if (res != null) {
                    AccessManager.check(res, accessFrom, null);
                    return res;
                }

                if (error == null) error = new FieldNotFound(name);
                throw error;
            case IJavaType.PARAMETERIZED:
                IJavaParameterizedType pt = (IJavaParameterizedType) type;

                // Searching the generic class finds the declaration; actualize then substitutes
                // pt's type arguments, so a field of type T found through Box<String> comes back
                // typed String.
                return (IJavaField) actualize(findField(pt.getGenericClass(), name, accessFrom, qualifier), pt);
            case IDescriptor.TYPE_VARIABLE:
                IJavaTypeVariable var = (IJavaTypeVariable) type;
                res = null;
                error = null;
                // Bounds whose type is still null are skipped. When an earlier bound already gave
                // a field, a second hit raises AmbiguousField only if the earlier field is public
                // or protected; otherwise the later hit replaces it.
                for (int j = 0; j < var.upperBoundsCount(); j++) {
                    IJavaType bound = var.getUpperBound(j).getType();
                    if (bound != null) {
                        try {
                            IJavaField f = findField(bound, name, accessFrom, qualifier);
                            if (res != null) {
                                if (res.getAccess() == JavaAccess.PUBLIC ||
                                        res.getAccess() == JavaAccess.PROTECTED)
                                    throw new AmbiguousField(res, f);
                            }
                            res = f;
                        } catch (FieldNotFound e) {
                        } catch (AmbiguousField e) {
                            throw e;
                        } catch (CheckerMessage e) {
                            if (error == null) {
                                error = e;
                            }
                        }
                    }
                }
                if (res == null) {
                    throw error == null ? new FieldNotFound(name) : error;
                }
                return res;
            // Same rules as for a type variable, applied to the wildcard's upper bounds.
            case IJavaType.WILDCARD:
                IJavaWildcardType wt = (IJavaWildcardType) type;
                res = null;
                error = null;
                for (int j = 0; j < wt.upperBoundsCount(); j++) {
                    IJavaType upperBound = wt.getUpperBound(j).getType();
                    try {
                        IJavaField f = findField(upperBound, name, accessFrom, qualifier);
                        if (res != null) {
                            if (res.getAccess() == JavaAccess.PUBLIC ||
                                    res.getAccess() == JavaAccess.PROTECTED)
                                throw new AmbiguousField(res, f);
                        }
                        res = f;
                    } catch (FieldNotFound e) {
                    } catch (AmbiguousField e) {
                        throw e;
                    } catch (CheckerMessage e) {
                        if (error == null) {
                            error = e;
                        }
                    }
                }
                if (res == null) {
                    throw error == null ? new FieldNotFound(name) : error;
                }
                return res;
            case IJavaType.ARRAY:
                // Any name other than length is looked up on Object, because arrays have no other
                // fields of their own.
                if (!name.equals("length")) {
                    return findField(Storage.java_lang_Object, name, accessFrom, qualifier);
                }
                IJavaArrayType array = (IJavaArrayType) type;
                // Reading length requires access to the component's raw class from accessFrom when
                // it has one. A failure there is reported as ArrayLengthAccessDenied rather than
                // as the class error.
                IJavaClass componentClass = getRawClass(array.getComponentType());
                if (componentClass != null) {
                    try {
                        AccessManager.check(componentClass, accessFrom);
                    } catch (CheckerMessage e) {
                        throw new ArrayLengthAccessDenied();
                    }
                }
                // getLengthField supplies the length field for this array type.
                return getLengthField(array);
            default:
                // All remaining kinds are treated as primitives, which have no fields.
                throw new PrimitiveTypeDereference(type);
        }
    }

    // first without boxing and variable arity, then enabling them one after another
    public static IJavaMethod findMethod(IJavaType type, String name, ArrayList<IJavaType> typeArgs,
                                         ArrayList<IJavaType> args, IDescriptor accessFrom, IJavaType qualifier, IJavaType assignmentContext) throws CheckerMessage {
        // The size of TypeManager.uncheckedConversions is sampled before the search, so that only
        // conversions recorded during this lookup are attributed to the method found.
        int oldUncheckedConversions = TypeManager.uncheckedConversions.size();
        IJavaMethod result = null;
        try {
            if (GlobalFlags.sourceVersion != 5) {
                return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
            }

            // Phases go strict, then boxing, then boxing with variable arity. Both MethodNotFound
            // and MethodNamesakeConflict (the name exists but no candidate applied) move on to the
            // next phase. Any other error, and whatever the third phase produces, is final.
            GlobalFlags.boxingEnabled = false;
            GlobalFlags.parameterArityEnabled = false;

            try {
                return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
            } catch (MethodNotFound e) {
                GlobalFlags.boxingEnabled = true;
                try {
                    return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                } catch (MethodNotFound e1) {
                    GlobalFlags.parameterArityEnabled = true;
                    return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                } catch (MethodNamesakeConflict e1) {
                    GlobalFlags.parameterArityEnabled = true;
                    return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                }
            } catch (MethodNamesakeConflict e) {
                GlobalFlags.boxingEnabled = true;
                try {
                    return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                } catch (MethodNotFound e1) {
                    GlobalFlags.parameterArityEnabled = true;
                    return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                } catch (MethodNamesakeConflict e1) {
                    GlobalFlags.parameterArityEnabled = true;
                    return result = searchMethod(type, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                }
            } finally {
                // Restores both flags to true before the outer finally runs, on success or
                // failure.
                GlobalFlags.boxingEnabled = true;
                GlobalFlags.parameterArityEnabled = true;
            }
        } finally {
            // result is set only by a successful return, through each "return result ="
            // assignment.
            if (TypeManager.uncheckedConversions.size() > oldUncheckedConversions) {
                uncheckedApplied.add(result);
            }
        }

    }

    /**
     * Returns a subpackage already attached to pkg or, if Utility.isPackageExists confirms the
     * qualified name, creates one and attaches it so later calls find it directly. Returns null
     * when no such package exists, and callers treat null as not found.
     */
    public static IJavaPackage findPackage(IJavaPackage pkg, String name) {
        IJavaPackage res = pkg.getPackage(name);
        if (res != null) {
            return res;
        }

        QID packageQid =
                pkg == Storage.getRoot() ?
                        new QID(name) : new QID(pkg.getFullName(), name);
        if (Utility.isPackageExists(packageQid)) {
            res = new JavaPackage(name);
            pkg.addPackage(res);
        }
        return res;
    }

    public static IJavaType findInnerType(IJavaType type, String name, IDescriptor accessFrom) throws CheckerMessage {
        switch (type.getKind()) {
            case IJavaType.ARRAY:
                // Arrays have no member types.
                throw new TypeNameNotFound(name);
            case IDescriptor.TYPE_VARIABLE:
                IJavaTypeVariable var = (IJavaTypeVariable) type;
                IJavaType res = null;
                CheckerMessage error = null;
                // Each non-null upper bound is searched. A second hit is ambiguous when the first
                // hit's raw class is public; otherwise the later hit replaces it. Among errors
                // other than not-found and ambiguity, only the first is kept.
                for (IJavaTypeWrapper boundWrapper : var.getUpperBounds()) {
                    IJavaType bound = boundWrapper.getType();
                    if (bound != null) {
                        try {
                            IJavaType t = findInnerType(bound, name, accessFrom);
                            if (res != null) {
                                if (getRawClass(res).getAccess() == JavaAccess.PUBLIC) {
                                    throw new AmbiguousClass(getRawClass(res), getRawClass(t));
                                }
                            }
                            res = t;
                        } catch (TypeNameNotFound e) {
                        } catch (AmbiguousClass e) {
                            throw e;
                        } catch (CheckerMessage e) {

                            if (error == null) {
                                error = e;
                            }
                        }
                    }
                }
                if (res == null) {
                    throw error == null ? new TypeNameNotFound(name) : error;
                }
                return res;
            case IDescriptor.CLASS:
            case IJavaType.PARAMETERIZED:
                // Classes and parameterized types both look in the raw class's own member types
                // first.
                IJavaClass cls = getRawClass(type);
                res = cls.getClass(name);

                if (res != null) {
                    AccessManager.check((IJavaClass) res, accessFrom);
                    // A non-static member found through a parameterized outer type is wrapped as a
                    // parameterized type whose parent is that outer type, so that
                    // Outer<String>.Inner keeps String visible. Static members are returned as
                    // plain classes.
                    if (type.getKind() == IJavaType.PARAMETERIZED &&
                            !((IJavaClass) res).isStatic()) {
                        res = new JavaParameterizedType((IJavaClass) res);
                        res.setParent(type);
                    }
                    return res;
                }


                error = null;
                // If the superclass is not resolved yet, InheritanceChecker.check is run to
                // resolve it. The exception is a class still in INHERITANCE_CHECKING, which
                // reports the name as not found so that resolving an extends clause cannot recurse
                // into itself.
                if (cls != Storage.java_lang_Object && !TypeManager.isInterface(cls)) {//look at super class
                    try {
                        IJavaTypeWrapper wrapper = cls.getSuperClass();
                        if (wrapper == null) {
                            if (CheckingProgress.getTypeState(cls).compareTo(CheckingProgress.INHERITANCE_CHECKING) == 0) {
                                throw new TypeNameNotFound(name);
                            }
                            InheritanceChecker.check(cls);
                        }
                        wrapper = cls.getSuperClass();
                        if (wrapper != null) {
                            IJavaType superType = wrapper.getType();
                            if (superType != null) {
                                // From here on accessFrom is the superclass type. Both the
                                // recursive search and the final access check below are therefore
                                // made from the superclass rather than from the original caller.
                                accessFrom = superType;
                                // actualize substitutes type's arguments into the superclass
                                // before searching it, so that inherited member types see the
                                // actual arguments.
                                res = findInnerType(actualize(superType, type), name, superType);
                                IJavaClass c = getRawClass(res);
                                // An inherited member type that is private, or package-private
                                // from a superclass in another package, is dropped and recorded as
                                // ClassAccessDenied.
                                if (c.getAccess() == JavaAccess.PRIVATE || c.getAccess() == JavaAccess.PACKAGE &&
                                        getRawClass(superType).getPackage() != cls.getPackage()) {
                                    error = new ClassAccessDenied(c);
                                    res = null;
                                }
                            }
                        }
                    } catch (CheckerMessage e) {
                        error = e;
                    }
                }
                // Superinterfaces are always searched. An equal result merges with the current
                // one, a different one raises AmbiguousClass, and every other error from an
                // interface is discarded.
                for (IJavaTypeWrapper si : cls.getSuperInterfaces()) {
                    try {
                        IJavaType superType = si.getType();
                        if (superType != null) {
                            IJavaType t = findInnerType(actualize(superType, type), name, superType);
                            if (res != null) {
                                if (!res.equals(t)) {
                                    throw new AmbiguousClass(getRawClass(res), getRawClass(t));
                                }
                            }
                            res = t;
                        }
                    } catch (AmbiguousClass e) {
                        throw e;
                    } catch (CheckerMessage e) {

                    }
                }

                // The final candidate gets one access check against accessFrom, which may by now
                // be the superclass.
                if (res != null) {
                    AccessManager.check(getRawClass(res), accessFrom);
                    return res;
                }
                if (error == null) error = new TypeNameNotFound(name);
                throw error;
            default:
                // Kinds other than array, type variable, class and parameterized type indicate a
                // caller error, so they raise IllegalArgumentException rather than a checker
                // message.
                throw new IllegalArgumentException("invalid type kind");
        }
    }

    //context is either class, member class or ICompilationUnit and could be inheritance(incl. iface), interface or body

    public static IDescriptor resolveName(String name, IDescriptor contextEntity, byte context, IDescriptor accessFrom) throws CheckerMessage {
        // Resolves a simple name to a type variable, class or package according to context. Each
        // context tries its own scopes and then delegates outward.
        IDescriptor res = null;
        switch (context) {
            // Package context searches the compilation unit and falls back to a top-level package
            // with that name. Only TypeNameNotFound triggers the fallback; other checker errors
            // propagate.
            case PACKAGE_CONTEXT:
                try {
                    res = findClass((ICompilationUnit) contextEntity, name);
                } catch (TypeNameNotFound e) {
                    res = findPackage(Storage.getRoot(), name);
                    if (res == null) throw e;
                } catch (CheckerMessage e) {
                    throw e;
                }
                break;
            // In a class header the class's type variables come first, then the class's own name,
            // then the enclosing scope.
            case INHERITANCE_CONTEXT:
                IJavaClass cls = (IJavaClass) contextEntity;
                res = cls.getTypeVariable(name);
                if (res != null) return res;
                if (name.equals(cls.getName())) {
                    res = cls;
                    break;
                }
                try {
                    IDescriptor parent = contextEntity.getParent();
                    // When the parent's kind is 3, the name is looked up in the class's
                    // compilation unit; otherwise the parent is searched in body context. If that
                    // fails with not-found, a top-level package is tried, and a null package ends
                    // in TypeNameNotFound below.
                    res = parent.getKind() == 3 ?
                            findClass(((IJavaClass) contextEntity).getCompilationUnit(), name) :
                            resolveName(name, parent, BODY_CONTEXT, accessFrom);
                } catch (TypeNameNotFound e) {
                    res = findPackage(Storage.getRoot(), name);
                } catch (CheckerMessage e) {
                    throw e;
                }
                break;
            case INTERFACE_CONTEXT: {
                cls = (IJavaClass) contextEntity;

                // Type variables of the executable being checked in this class shadow the class's
                // own type variables.
                IJavaExecutable executable = executableContext.get(cls);
                if (executable != null) {
                    res = executable.getTypeVariable(name);
                    if (res != null) return res;
                }

                res = cls.getTypeVariable(name);
                if (res != null) return res;
                IJavaType t = cls;
                // Under source version 5 a generic class is viewed as parameterized by its own
                // type variables. Member types inherited from, say, Base<T> are then actualized
                // against T instead of being seen raw.
                if (cls.typeVariableCount() != 0 && GlobalFlags.sourceVersion == 5) {
                    JavaParameterizedType pt = new JavaParameterizedType(cls);

                    for (int i = 0; i < cls.typeVariableCount(); i++) {
                        pt.addActualArgument(cls.getTypeVariable(i));
                    }
                    t = pt;
                }

                try {
                    return findInnerType(t, name, accessFrom);
                } catch (AmbiguousClass e) {
                    throw e;   //important
                } catch (CheckerMessage e) {
                    try {
                        res = resolveName(name, cls, INHERITANCE_CONTEXT, accessFrom);
                    } catch (AmbiguousClass e1) {
                        throw e1;
                    } catch (CheckerMessage e1) {
                        // When both lookups fail, an access denial from the member-type search is
                        // preferred over the fallback's error.
                        throw e instanceof Messages.ClassAccessDenied ? e : e1;
                    }
                }

                break;
            }
            case BODY_CONTEXT: {
                cls = (IJavaClass) contextEntity;
                // Body context order: executable type variables, class type variables, local
                // classes in the class's NameTable (access-checked), and finally interface
                // context.
                IJavaExecutable executable = executableContext.get(cls);
                if (executable != null) {
                    res = executable.getTypeVariable(name);
                } else {
                    res = null;
                }
                if (res != null) return res;
                res = cls.getTypeVariable(name);
                if (res != null) return res;
                NameTable nt = NameTable.getNameTable(cls);
                if (nt != null) {
                    res = nt.getClass(name);
                    if (res != null) {
                        AccessManager.check((IJavaClass) res, accessFrom);
                        return res;
                    }
                }
                res = resolveName(name, cls, INTERFACE_CONTEXT, accessFrom);

                break;
            }
            default:
                throw new IllegalArgumentException("Invalid checking context");
        }
        // Any path that ends with a null result is reported as TypeNameNotFound.
        if (res == null) throw new TypeNameNotFound(name);
        return res;
    }

    /**
     * Collects every constructor of the class that survives the arity filter, type-argument
     * inference, argument matching and access checking. One survivor is returned actualized with
     * its type arguments. Several are narrowed to the most specific, using their unactualized
     * forms. None gives the last access error or ConstructorNotFound.
     */
    private static IJavaConstructor searchConstructor(IJavaType type, ArrayList<IJavaType> typeArgs,
                                                      ArrayList<IJavaType> args, IDescriptor accessFrom, boolean protectedAccessPermitted) throws CheckerMessage {

        switch (type.getKind()) {
            case IDescriptor.CLASS:
            case IJavaType.PARAMETERIZED:
                IJavaClass cls = type.getKind() == IDescriptor.CLASS ? (IJavaClass) type :
                        ((IJavaParameterizedType) type).getGenericClass();

                // InterfaceChecker.check runs on the class before its constructors are read,
                // except for classes whose names contain "&".
                if (!cls.getName().contains("&")) InterfaceChecker.check(cls);
                CheckerMessage error = null;
                List<IJavaConstructor> res = new ArrayList<IJavaConstructor>();
                List<IJavaConstructor> res_notActualized = new ArrayList<IJavaConstructor>();
                // resTypeArgs follows the type arguments of the last accepted candidate and is
                // used when exactly one candidate survives.
                ArrayList<IJavaType> resTypeArgs = typeArgs;

                for (IJavaConstructor c : cls.getConstructors()) {
                    IJavaConstructor c_notActualized = c;
                    ArrayList<IJavaType> cTypeArgs = typeArgs;
                    // Explicit type arguments must match the candidate's type-variable count. The
                    // argument count must equal the parameter count, unless the last parameter is
                    // variable arity and at least parameterCount-1 arguments are given. For
                    // example, (String, int...) accepts 1, 2 or 3 arguments, while (String, int)
                    // is skipped for 3.
                    if ((typeArgs != null && typeArgs.size() != c.typeVariableCount()) ||
                            (args.size() != c.parameterCount() &&
                                    (c.parameterCount() == 0 || !c.getParameter(c.parameterCount() - 1).isVariableArity() ||
                                            args.size() < c.parameterCount() - 1))) continue;
                    if (type.getKind() == IJavaType.PARAMETERIZED) {                                              //even though the type of c
                        c = Cloner.actualize(c, (IJavaParameterizedType) type);             //does not depend on type,
                    }                                                                        //but parameters do.
                    // When no type arguments are given, they are inferred for each candidate. The
                    // inferred arguments apply to this candidate only.
                    if (typeArgs == null && c.typeVariableCount() != 0) {
                        cTypeArgs = InferringProcessor.invokeTypeArguments(c, args, null);
                        if (cTypeArgs.size() != c.typeVariableCount()) continue;
                    }

                    if (cTypeArgs != null) {
                        c = Cloner.actualize(c, cTypeArgs);
                    }
                    // matchArguments receives both the actualized candidate and its original
                    // declaration.
                    if (Utility.matchArguments(c, cTypeArgs, args, accessFrom, c_notActualized)) {
                        // Protected constructors skip AccessManager when the caller allows
                        // protected access. All others must pass the check, and a failure becomes
                        // the fallback error, with the last failure winning.
                        if (protectedAccessPermitted && c.getAccess() == JavaAccess.PROTECTED) {
                            res.add(c);
                            res_notActualized.add(c_notActualized);
                            resTypeArgs = cTypeArgs;
                        } else {
                            try {
                                AccessManager.check(c, accessFrom);
                                res.add(c);
                                res_notActualized.add(c_notActualized);
                                resTypeArgs = cTypeArgs;
                            } catch (CheckerMessage e) {
                                error = e;
                            }
                        }
                    }
                }
                if (res.size() == 1) {
                    return Cloner.actualize(res.get(0), resTypeArgs);
                } else if (res.size() > 0) {
                    try {
                        // getMostSpecific picks by the unactualized signatures, and the actualized
                        // candidate at the same index is returned. Any exception from it is
                        // reported as ambiguity between the first two candidates.
                        return res.get(Utility.getMostSpecific(res_notActualized));
                    } catch (Exception e) {
                        IJavaConstructor c1 = res_notActualized.get(0);
                        IJavaConstructor c2 = res_notActualized.get(1);
                        throw new Messages.AmbiguousConstructor(c1, c2);
                    }
                }
                if (error == null) {
                    // The not-found message is built from the class name and the call's type and
                    // argument lists.
                    error = new ConstructorNotFound(Utility.callToString(cls.getName(), typeArgs, args));
                }
                throw error;
            default:
                // Only classes and parameterized types have constructors.
                throw new IllegalArgumentException("incorrect type kind");
        }
    }

    /**
     * Method counterpart of searchConstructor that runs a single phase under the current
     * GlobalFlags. For classes it scans the class's methods by name and arity and falls back to
     * abstract superinterfaces, Object for interfaces, and superclass errors. For type variables
     * and wildcards it searches the bounds. On arrays clone is special and other names go to
     * Object.
     */
    private static IJavaMethod searchMethod(IJavaType type, String name, ArrayList<IJavaType> typeArgs,
                                            ArrayList<IJavaType> args, IDescriptor accessFrom, IJavaType qualifier, IJavaType assignmentContext) throws CheckerMessage {

        switch (type.getKind()) {
            case IDescriptor.CLASS:
            case IJavaType.PARAMETERIZED: {
                IJavaClass cls = getRawClass(type);
                if (!cls.getName().contains("&")) InterfaceChecker.check(cls);
                IJavaMethod namesake = null;
                CheckerMessage error = null;
                List<IJavaMethod> res = new ArrayList<IJavaMethod>();
                List<IJavaMethod> res_notActualized = new ArrayList<IJavaMethod>();
                for (int i = 0; i < cls.getMethods().length; i++) {
                    IJavaMethod m = cls.getMethod(i);

                    // Same name, type-argument and arity filter as for constructors, plus the
                    // method name must match.
                    if (!m.getName().equals(name) ||
                            (typeArgs != null && typeArgs.size() != m.typeVariableCount()) ||
                            args.size() != m.parameterCount() &&
                                    (m.parameterCount() == 0 || !m.getParameter(m.parameterCount() - 1).isVariableArity() ||
                                            args.size() < m.parameterCount() - 1)) continue;

                    // The identity test detects that actualize returned m itself. Comparing
                    // parameters one by one clears uncheckedCall when the parameter descriptors
                    // are the same objects.
                    if (type.getKind() == IJavaType.PARAMETERIZED) {
                        // stays set only if actualization changed some parameter
                        TypeManager.uncheckedCall = m;

                        m = Cloner.actualize(m, (IJavaParameterizedType) type);
                        if (m == TypeManager.uncheckedCall) {
                            TypeManager.uncheckedCall = null;
                        } else {
                            boolean parametersDiffer = false;
                            for (int k = 0; k < m.getParameters().length; k++) {
                                if (m.getParameter(k) != TypeManager.uncheckedCall.getParameter(k)) {
                                    parametersDiffer = true;
                                    break;
                                }
                            }
                            if (!parametersDiffer) {
                                TypeManager.uncheckedCall = null;
                            }
                        }
                    }

                    // namesake is the last method that passed the name and arity filter, even if
                    // later rejected. If nothing applies, the failure is then reported as a
                    // namesake conflict, which findMethod uses to try the next phase.
                    namesake = m;

                    // Under source 5, methods with a variable-arity last parameter are considered
                    // only in the variable-arity phase, and other methods with parameters only
                    // outside it. Methods without parameters are considered in every phase.
                    if (GlobalFlags.sourceVersion == 5 && m.parameterCount() > 0 &&
                            m.getParameter(m.parameterCount() - 1).isVariableArity() !=
                                    GlobalFlags.parameterArityEnabled)
                        continue;

                    // Inferred type arguments are written into the typeArgs parameter and reset to
                    // null after each candidate, so the next candidate infers its own instead of
                    // reusing them.
                    boolean typeArgsInferred = false;
                    if (typeArgs == null && m.typeVariableCount() != 0) {
                        typeArgs = InferringProcessor.invokeTypeArguments(m, args, assignmentContext);

                        if (typeArgs.size() != m.typeVariableCount()) {
                            typeArgs = null;
                            continue;
                        }
                        typeArgsInferred = true;
                    }

                    if (typeArgs != null) {
                        m = Cloner.actualize(m, typeArgs);
                    }


                    if (Utility.matchArguments(m, typeArgs, args, accessFrom, cls.getMethod(i))) {
                        // While TypeManager.uncheckedMethodInvocation is set, a parameterized
                        // return type is marked raw.
                        if (TypeManager.uncheckedMethodInvocation != null && m.getReturnType().getType().getKind() == IJavaType.PARAMETERIZED) {
                            ((JavaParameterizedType) m.getReturnType().getType()).setRawType(true);
                        }
                        if (typeArgsInferred) {
                            typeArgs = null;
                        }

                        // Access failures are remembered as the fallback error; the last failure
                        // wins.
                        try {
                            AccessManager.check(m, accessFrom, qualifier);
                            res.add(m);
                            res_notActualized.add(cls.getMethod(i));
                        } catch (CheckerMessage e1) {
                            error = e1;
                        }
                    } else if (typeArgsInferred) {
                        typeArgs = null;
                    }
                }

                // With no match, a class that is abstract (the qualifier's class, if there is one)
                // has its superinterfaces searched, walking up its superclasses. The first hit is
                // returned with null accessFrom and qualifier, and a SemanticException from
                // getSuperClass ends the walk.
                if (res.size() == 0) {  //search in superinterfaces first
                    IJavaClass c = qualifier == null ? cls : getRawClass(qualifier);
                    if (c == null) c = cls;
                    if (c.isAbstract()) {

                        try {
                            while (true) {

                                for (IJavaTypeWrapper siWrapper : c.getSuperInterfaces()) {
                                    try {//this is a tricky stuff!
                                        return searchMethod(siWrapper.getType(), name, typeArgs, args, null, null, assignmentContext);
                                    } catch (CheckerMessage e) {
                                    }

                                }
                                c = getRawClass(getSuperClass(c));
                            }
                        } catch (SemanticException ex) {
                        }

                    }

                    // A same-named method that failed to apply is reported before the superclass
                    // is consulted. If an access error was recorded, that error is thrown instead.
                    if (namesake != null) { //namesake conflict
                        if (error == null) {
                            error = new MethodNamesakeConflict(namesake, type, Utility.callToString(null, typeArgs, args));
                        }
                        throw error;
                    }
                    if (cls != Storage.java_lang_Object) {
                        // only the error from the superclass search is used
                        try {
                            // A namesake conflict in the superclass propagates unchanged so that
                            // findMethod can try the next phase. Other superclass errors become
                            // the fallback only when nothing was recorded yet.
                            searchMethod(getSuperClass(cls), name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                        } catch (MethodNamesakeConflict e) {
                            throw e;
                        } catch (CheckerMessage e) {
                            if (error == null) error = e;
                        } catch (SemanticException e) {
                        }
                    }
                }
                if (res.size() == 1) {

                    return res.get(0);
                } else if (res.size() > 0) {
                    try {
                        // Several applicable methods are narrowed by the unactualized signatures
                        // and the assignment context. An exception from the narrowing is reported
                        // as ambiguity between the first two.
                        return res.get(Utility.getMostSpecificExecutable(res_notActualized, assignmentContext));
                    } catch (Exception e) {
                        IJavaMethod m1 = res_notActualized.get(0);
                        IJavaMethod m2 = res_notActualized.get(1);
                        throw new Messages.AmbiguousMethod(m1, m2);
                    }
                }

                // Interfaces also see Object's methods, but only public ones; the interface itself
                // is passed as accessFrom.
                if (isInterface(cls)) {// look at object if needed
                    try {
                        IJavaMethod m = searchMethod(Storage.java_lang_Object, name, typeArgs, args, cls, qualifier, assignmentContext);
                        if (m.getAccess() != JavaAccess.PUBLIC) {
                            throw new MethodAccessDenied(m);
                        }
                        return m;
                    } catch (CheckerMessage e) {

                        if (error == null) error = e;
                    }
                }
                if (error == null) {
                    error = new MethodNotFound(Utility.callToString(name, typeArgs, args));
                }
                throw error;
            }
            case IJavaType.WILDCARD:
            case IDescriptor.TYPE_VARIABLE: {
                IJavaBoundable var = (IJavaBoundable) type;
                CheckerMessage error = null;
                ArrayList<IJavaMethod> res = new ArrayList();

                // Every non-null upper bound is searched. When a method found on a later bound
                // overrides one already collected, a clone of the new method, with exceptions
                // narrowed by Utility.intersectExceptions and an override relation to the original
                // recorded, replaces the earlier entry.
                for (IJavaTypeWrapper boundWrapper : var.getUpperBounds()) {
                    IJavaType bound = boundWrapper.getType();
                    if (bound != null) {
                        try {//we should find the most specific
                            IJavaMethod m = searchMethod(bound, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                            boolean intersected = false;
                            for (int k = 0; k < res.size(); k++) {
                                if (Utility.isOverrides(m, res.get(k))) {

                                    IJavaMethod m1 = createInheritanceClone(m);
                                    Utility.intersectExceptions(m1, new ExceptionSet(m.getExceptions()));
                                    InterfaceChecker.addOverrideRelation(m1, m);
                                    res.remove(k);
                                    res.add(k, m1);
                                    intersected = true;
                                    break;
                                }
                            }
                            if (!intersected) res.add(m);
                        } catch (MethodNotFound e) {
                        } catch (AmbiguousMethod e) {
                            throw e;
                        } catch (MethodNamesakeConflict e) {
                            // A namesake conflict from an interface bound is ignored, so another
                            // bound can still supply the method; from a class bound it propagates.
                            if (!isInterface(bound)) {
                                throw e;
                            }
                        } catch (CheckerMessage e) {
                            if (error == null) {
                                error = e;
                            }
                        }
                    }
                }
                // The most specific of the bound results wins; if no single one is most specific,
                // the first two are reported as ambiguous.
                if (res.size() > 0) {
                    try {
                        return res.get(Utility.getMostSpecific(res));
                    } catch (Exception e) {
                        IJavaMethod m1 = res.get(0);
                        IJavaMethod m2 = res.get(1);
                        throw new Messages.AmbiguousMethod(m1, m2);
                    }
                }

                throw error == null ? new MethodNotFound(Utility.callToString(name, typeArgs, args)) : error;
            }
            case IJavaType.ARRAY:
                IJavaArrayType array = (IJavaArrayType) type;
                IJavaMethod res;
                // clone() with no type arguments and no arguments resolves to the array's own
                // clone method; every other name comes from Object.
                if (name.equals("clone")) {
                    if (typeArgs != null || args.size() != 0) {
                        throw new MethodNotFound(Utility.callToString(name, typeArgs, args));
                    }
                    res = getCloneMethod(array);
                } else {
                    res = searchMethod(Storage.java_lang_Object, name, typeArgs, args, accessFrom, qualifier, assignmentContext);
                }
                // Calling a method on an array requires access to the component's raw class when
                // there is one. A failure is reported as ArrayMethodAccessDenied for the method
                // found.
                IJavaClass componentClass = getRawClass(array.getComponentType());
                if (componentClass != null) {
                    try {
                        AccessManager.check(componentClass, accessFrom);
                    } catch (CheckerMessage e) {
                        throw new ArrayMethodAccessDenied(res);
                    }
                }
                return res;
            default:
                // Remaining kinds are primitives, which have no methods.
                throw new PrimitiveTypeDereference(type);
        }
    }

    /**
     * Resolves a dotted name such as a.b.c from left to right and stores each step's descriptor on
     * the matching identifier of qname. qid supplies the length and the first identifier, and
     * qname supplies the later ones. Errors in later steps are positioned at the identifier
     * through the start-position visitor.
     */
    public static IDescriptor resolveQID(Java5.QualifiedIdentifier qid, NameTable localNameTable, IJavaClass cls,
                                         byte resolveContext, Java5.QualifiedIdentifier qname, Node node) throws CheckerMessage {
        Java5StartPositionVisitor startVisitor = (Java5StartPositionVisitor) Storage.getClassLoader().getStartVisitor();
        Java5.Identifier id = qid.getIdentifierList(0);
        String name = id.getValue();
        IDescriptor d;
        try {
            // Variables shadow types and packages. Ambiguity, invalid outer-variable access and
            // static-context errors are final. Any other variable failure tries resolveName, and
            // if that only finds nothing, the original variable error is the one reported.
            d = localNameTable.findVariable(name, cls);
        } catch (AmbiguousField e) {
            throw e;
        } catch (InvalidOuterVariableAccess e) {
            throw e;
        } catch (ReferenceToFieldFromStatic e) {
            throw e;
        } catch (CheckerMessage e) {
            try {
                d = resolveName(name, cls, resolveContext, cls);
            } catch (TypeNameNotFound e1) {
                throw e;
            } catch (CheckerMessage e1) {
                throw e1;
            }
        }

        qname.getIdentifierList(0).setDescriptor(d);

        // Each later identifier is resolved against the previous step's descriptor, whose kind
        // picks the lookup.
        int qidLength = qid.sizeIdentifierList();
        for (int i = 1; i < qidLength; i++) {
            id = qname.getIdentifierList(i);
            name = id.getValue();
            switch (d.getKind()) {

                // After a descriptor of kind 3, the last identifier would have to be a field,
                // which cannot exist there, so FieldNotFound is positioned at the whole node.
                // Otherwise a class is tried first and then a subpackage, and the class error is
                // kept if neither exists.
                case 3:
                    if (i == qidLength - 1) {
                        FieldNotFound m = new FieldNotFound(name);
                        m.setPosition(startVisitor.getStartPosition(node));
                        throw m;
                    }
                    try {
                        d = findClass((IJavaPackage) d, name, cls);
                    } catch (CheckerMessage e) {
                        d = findPackage((IJavaPackage) d, name);
                        if (d == null) {
                            throw e;
                        }
                    }
                    break;
                case IDescriptor.CLASS:
                case IDescriptor.TYPE_VARIABLE:
                    // On a class or type variable a field is tried first. If more identifiers
                    // follow, a member type is tried next. When that also yields TypeNameNotFound,
                    // the field error is reported; any other member-type error is reported
                    // instead.
                    try {
                        d = findField((IJavaType) d, name, cls, (IJavaType) d);

                    } catch (AmbiguousField e) {
                        e.setPosition(startVisitor.getStartPosition(id));
                        throw e;
                    } catch (CheckerMessage e) {
                        if (i != qidLength - 1) {//not on the last step
                            try {
                                d = findInnerType((IJavaType) d, name, cls);
                            } catch (TypeNameNotFound e1) {
                                e.setPosition(startVisitor.getStartPosition(id));
                                throw e;
                            } catch (CheckerMessage e1) {
                                e1.setPosition(startVisitor.getStartPosition(id));
                                throw e1;
                            }
                        } else {
                            e.setPosition(startVisitor.getStartPosition(id));
                            throw e;
                        }

                    }
                    break;
                case 5:
                case 8:
                case 9:
                    // Descriptor kinds 5, 8 and 9 are cast to variables, and the next identifier
                    // is looked up as a field of the variable's type, with that type as qualifier.
                    IJavaType type = getType((IJavaVariable) d);
                    try {
                        d = findField(type, name, cls, type);
                    } catch (CheckerMessage e) {
                        e.setPosition(startVisitor.getStartPosition(id));
                        throw e;
                    }
                    break;

                default:
                    throw new IllegalArgumentException("invalid descriptor kind");
            }
            // Each identifier gets its descriptor as soon as it is resolved, so earlier
            // identifiers stay annotated even when a later step throws.
            id.setDescriptor(d);
        }
        // The result is the descriptor of the last identifier: a variable or field, a class, a
        // type variable or a package.
        return d;
    }

}
