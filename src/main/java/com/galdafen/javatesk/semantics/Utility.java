/*
 * Static helpers for the semantic analysis of Java and SE sources. They build type wrappers and
 * qualified names from syntax nodes, compare executables by signature, erasure and override rules,
 * match call arguments against formal parameters, and pick the most specific of several
 * candidates. Overload resolution uses matchArguments to filter candidates, then getMostSpecific
 * or getMostSpecificExecutable to choose among them, while isOverrides relies on overrideEquals.
 * Two static caches, the overrideEquals recursion guard and the post-condition branch counts,
 * persist across calls until reset clears them. Other helpers locate packages on the source path,
 * class path and runtime, merge declared exceptions, and compute output locations for generated
 * Java files.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattField;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Declared abstract and holding only static members, so callers use it through the class name and
 * never need an instance.
 */
public abstract class Utility {

    /**
     * Renders the actual type arguments of a parameterized type between angle brackets, each
     * printed through its toString, so two arguments X and Y give "<X,Y>"; a non-parameterized or
     * raw type yields just "<>".
     */
    public static String actualArgsToString(IJavaType type) {

        String res = "<";

        if (type.getKind() == IJavaType.PARAMETERIZED) {
            /**
             * handling class like 'A<String>'
             */
            IJavaParameterizedType pt = (IJavaParameterizedType) type;
            // Raw types carry no arguments to print, so the brackets are left empty.
            if (!pt.isRawType())
                for (int i = 0; i < pt.actualArgumentCount(); i++) {
                    // Commas go only between arguments, never before the first one.
                    if (i > 0) {
                        res += ',';
                    }
                    res += pt.getActualArgument(i);
                }

        }
        res += '>';
        return res;
    }

    /**
     * Builds a readable call description: optional explicit type arguments in angle brackets, then
     * the optional name, then the argument types in parentheses. For typeArgs [T], name foo and
     * args [int, String] the result reads "<T>foo(int,String)"; null typeArgs omits the brackets
     * and a null name omits the name, but args must be non-null since its size is read.
     */
    public static String callToString(String name, List<IJavaType> typeArgs, List<IJavaType> args) {

        String res = "";

        if (typeArgs != null) {
            res = "<";
            for (int i = 0; i < typeArgs.size(); i++) {
                if (i != 0) {
                    res += ',';
                }
                res += typeArgs.get(i);
            }

            res += '>';
        }

        if (name != null) {
            res += name;
        }

        res += "(";

        for (int i = 0; i < args.size(); i++) {
            if (i != 0) {
                res += ',';
            }
            res += args.get(i);
        }
        // The assignment inside return appends the closing parenthesis and returns the updated
        // string.
        return res += ')';
    }

    /**
     * Two executables match by erasure when names and parameter counts agree and each pair of
     * parameter types has the same erasure according to TypeManager; a SemanticException while
     * resolving any parameter type counts as a mismatch instead of propagating.
     */
    public static boolean compareErasures(IJavaExecutable e1, IJavaExecutable e2) {
        // Cheap name and arity checks run first, so the per-parameter erasure work happens only
        // for plausible pairs.
        if (!e1.getName().equals(e2.getName()) || e1.parameterCount() != e2.parameterCount()) {
            return false;
        }

        for (int i = 0; i < e1.parameterCount(); i++) {
            try {
                if (!TypeManager.getErasure(Routines.getType(e1.getParameter(i)))
                        .equals(TypeManager.getErasure(Routines.getType(e2.getParameter(i)))))
                {
                    return false;
                }
            } catch (SemanticException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stricter than compareErasures: besides names and parameter counts, the number of type
     * variables must agree, each type variable's upper bounds must be equal position by position,
     * and each parameter type must be equal without erasure. Failures to resolve a bound or a type
     * are reported as false.
     */
    public static boolean compareSignatures(IJavaExecutable e1, IJavaExecutable e2) {
        if (!e1.getName().equals(e2.getName()) || e1.typeVariableCount() != e2.typeVariableCount()
                || e1.parameterCount() != e2.parameterCount())
        {
            return false;
        }

        // check type variable bounds
        for (int i = 0; i < e1.typeVariableCount(); i++) {
            IJavaTypeVariable typeVar1 = e1.getTypeVariable(i);
            IJavaTypeVariable typeVar2 = e2.getTypeVariable(i);

            // Bounds are compared by position, so the same bounds listed in a different order are
            // treated as different.
            if (typeVar1.upperBoundsCount() != typeVar2.upperBoundsCount()) {
                return false;
            }
            for (int j = 0; j < typeVar1.upperBoundsCount(); j++) {
                try {
                    if (!Routines.getBound(typeVar1, j).equals(Routines.getBound(typeVar2, j)))
                        return false;
                } catch (SemanticException e) {
                    return false;
                }
            }
        }

        // check parameters' type
        for (int i = 0; i < e1.parameterCount(); i++) {
            try {
                if (!Routines.getType(e1.getParameter(i)).equals(Routines.getType(e2.getParameter(i)))) {
                    return false;
                }
            } catch (SemanticException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Chooses a wrapper kind from the syntax node of a type reference: primitive and void nodes
     * become PRIMITIVE, identifier nodes get kind 17 unless some segment of a qualified
     * parameterized identifier carries type arguments, which makes them PARAMETERIZED, and every
     * other node is given ARRAY.
     */
    public static IJavaTypeWrapper createTypeWrapper(Node type) {
        byte kind;
        if (type instanceof Java5.PrimitiveType || type instanceof Java5.VoidType) {
            kind = IJavaType.PRIMITIVE;
        } else if (type instanceof Java5.QualifiedParameterizedIdentifier) {
            // Starts from kind 17 and upgrades only when a segment has type arguments, so a.b.C
            // stays 17 while a.B<X>.C becomes PARAMETERIZED.
            kind = 17;
            Java5.QualifiedParameterizedIdentifier pqid = (Java5.QualifiedParameterizedIdentifier) type;
            // The first segment with type arguments settles the kind, so the loop stops there.
            for (Java5.ParameterizedIdentifier pid : pqid.getParameterizedIdentifierList())
                // FIXME is it right way to identify wrapper kind?
                if (pid.getOptTypeArguments() != null) {
                    kind = IJavaType.PARAMETERIZED;
                    break;
                }
        } else if (type instanceof Java5.QualifiedIdentifier) {
            kind = 17;
        } else {
            // Any node that is not primitive, void or an identifier falls through to the array
            // kind, so only type-reference nodes fit this classification.
            kind = IJavaType.ARRAY;
        }
        return new JavaTypeWrapper(kind, type);
    }

    /**
     * Collects the identifier texts of a dotted name in source order, so a.b.C yields a QID of [a,
     * b, C].
     */
    public static QID createQID(Java5.QualifiedIdentifier qualident) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Java5.Identifier id : qualident.getIdentifierList())
            ids.add(id.getValue());
        return new QID(ids);
    }

    /**
     * Like the plain overload, but takes only the identifier of each segment and drops its type
     * arguments, so a.B<X>.C still yields [a, B, C].
     */
    public static QID createQID(Java5.QualifiedParameterizedIdentifier pqid) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Java5.ParameterizedIdentifier paramId : pqid.getParameterizedIdentifierList())
            ids.add(paramId.getId().getValue());
        return new QID(ids);
    }

    /**
     * Maps a modifier set to one access level with precedence public, protected, private; a set
     * with none of these, including an empty one, is package access, and a set holding both
     * PROTECTED and PRIVATE yields PROTECTED.
     */
    public static JavaAccess extractAccess(EnumSet<Modifier> modifiers) {
        if (modifiers.contains(Modifier.PUBLIC)) {
            return JavaAccess.PUBLIC;
        } else if (modifiers.contains(Modifier.PROTECTED)) {
            return JavaAccess.PROTECTED;
        } else if (modifiers.contains(Modifier.PRIVATE)) {
            return JavaAccess.PRIVATE;
        } else {
            return JavaAccess.PACKAGE;
        }
    }

    /**
     * Gathers the implementation fields visible through a type by walking up the class hierarchy.
     * At each level the raw class is checked by InterfaceChecker, its IJattField fields are added,
     * actualized against the current type when that type is parameterized, and the walk moves to
     * the actualized superclass. Fields of the starting class come first, then those of each
     * ancestor in turn.
     */
    public static List<IJavaField> getImplementationFields(IJavaType mediator) {
        ArrayList<IJavaField> res = new ArrayList<IJavaField>();
        IJavaClass c;
        while (true) {
            c = TypeManager.getRawClass(mediator);
            // The check runs on each class of the chain before its fields are read.
            InterfaceChecker.check(c);
            for (IJavaField f : c.getFields()) {
                if (f instanceof IJattField) {
                    // For a parameterized mediator such as B<String>, each field is cloned with
                    // the type arguments substituted; otherwise the field descriptor itself is
                    // added.
                    res.add(mediator.getKind() == IJavaType.PARAMETERIZED ? 
                       Cloner.actualize(f, (IJavaParameterizedType) mediator) : f);
                }
            }
            try {
                // Carries type arguments up the chain, so a superclass written as A<T> inside B<T>
                // is seen as A<String> when the walk started from B<String>.
                mediator = Routines.getActualizedSuperClass(c, mediator);
            } catch (SemanticException e) {
                // A superclass that cannot be resolved ends the walk, keeping the fields collected
                // so far.
                break;
            }
            // The walk stops before scanning the first ancestor that isSeType rejects, so that
            // ancestor and everything above it contribute no fields.
            if (!TypeManager.isSeType(mediator)) {
                break;
            }
        }
        return res;
    }

    /**
     * Returns the initializer written for a variable in its source declaration, or null when there
     * is none. A declaration node may declare several variables, so the declarator is found by
     * comparing each declarator's descriptor with var by identity; variables of kind 8, and
     * declarations of any other node type, yield null.
     */
    public static Java5.VariableInitializer getInitializer(IJavaVariable var) {
        if (var.getKind() == 8) {
            return null;
        } else {
            Node decl = var.getSourceNode();
            if (decl instanceof Java5.FieldDeclaration) {
                Java5.FieldDeclaration fieldDecl = (Java5.FieldDeclaration) decl;
                // A declaration such as int a, b = 1; has two declarators, and only the one whose
                // descriptor is var gives the answer: null for a, the initializer 1 for b.
                for (int i = 0; i < fieldDecl.sizeDeclaratorList(); i++)
                    if (fieldDecl.getDescriptor(i) == var)
                        return fieldDecl.getDeclaratorList(i).getOptInitializer();
            } else if (decl instanceof Java5.LocalVariableDeclaration) {
                Java5.LocalVariableDeclaration varDecl = (Java5.LocalVariableDeclaration) decl;
                for (int i = 0; i < varDecl.sizeDeclaratorList(); i++)
                    if (varDecl.getDescriptor(i) == var)
                        return varDecl.getDeclaratorList(i).getOptInitializer();
            } else if (decl instanceof SeJava5.SE_ImplementationFieldDeclaration) {
                SeJava5.SE_ImplementationFieldDeclaration fieldDecl = (SeJava5.SE_ImplementationFieldDeclaration) decl;
                for (int i = 0; i < fieldDecl.sizeDeclaratorList(); i++)
                    if (fieldDecl.getDescriptor(i) == var)
                        return fieldDecl.getDeclaratorList(i).getOptInitializer();
            } else if (decl instanceof SeJava5.SE_StateVariableDeclaration) {
                SeJava5.SE_StateVariableDeclaration varDecl = (SeJava5.SE_StateVariableDeclaration) decl;
                for (int i = 0; i < varDecl.sizeDeclaratorList(); i++)
                    if (varDecl.getDescriptor(i) == var)
                        return varDecl.getDeclaratorList(i).getOptInitializer();
            }
        }
        return null;
    }

    /**
     * Looks up the methods InterfaceChecker recorded as overridden by the given method; the result
     * can be null, which matchArguments treats as having no overridden method.
     */
    public static ArrayList<IJavaMethod> getOverridenMethods(IJavaMethod method) {
        return InterfaceChecker.overridenMethods.get(method);
    }

    /**
     * Checks if <code>name</code> is a source package or Java library package or not.
     * 
     */
    public static boolean isPackageExists(QID name) {
        // try to find this package in the source path
        String packagePath = name.toString(File.separator);
        // Source roots are tried first: a package exists there if the matching subdirectory
        // exists, so a.b under a root src means src/a/b.
        File[] pathList = Storage.getClassLoader().getSourcePath();
        // A null source path simply skips this stage.
        if (pathList != null) {
            for (int i = 0; i < pathList.length; i++) {
                File packageDir = new File(pathList[i], packagePath);
                if (packageDir.exists() && packageDir.isDirectory()) {
                    return true;
                }
            }
        }

        // try to find this package in the class path (Java libraries)
        String jarPackagePath = name.toString("/") + "/";
        // Jar entries use '/' separators, and the trailing slash keeps a.b from matching entries
        // of a package named a.bc.
        pathList = Storage.getClassLoader().getClassPath();
        for (int i = 0; i < pathList.length; i++) {
            File f = pathList[i];
            if (f.exists()) {
                if (f.isFile()) {
                    // try to find this package in the jars
                    try (JarFile jarFile = new JarFile(f)) {
                        // Prefix matching also hits entries of subpackages, so a package holding
                        // only subpackages still counts as existing; the enclosing
                        // try-with-resources closes the jar even when this returns early.
                        if (hasJarEntryThatStartsWith(jarFile, jarPackagePath)) {
                            return true;
                        }
                    } catch (IOException e) {
                        // not a jar file
                    }
                } else if (f.isDirectory()) {
                    // check subdirectory
                    File packageDir = new File(f, packagePath);
                    if (packageDir.exists() && packageDir.isDirectory()) {
                        return true;
                    }
                }
            }
        }

        // if didn't find the package in the class path then
        // try to find this package in the Java runtime library
        File f = new File(System.getProperty("java.home") + File.separator + "lib" + File.separator + "rt.jar");
        // When a pre-module runtime's rt.jar exists, its answer is final and the module scan below
        // is skipped.
        if (f.exists() && f.isFile()) {
            try {
                JarFile jarFile = new JarFile(f);
                return hasJarEntryThatStartsWith(jarFile, jarPackagePath);
            } catch (IOException e) {
            }
        }
        // JDK 9 and later have no rt.jar: the runtime's packages are those of the boot layer's modules
        for (Module module : ModuleLayer.boot().modules()) {
            for (String p : module.getPackages()) {
                if (p.equals(name.toString()) || p.startsWith(name + ".")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan over the entries of the jar that stops at the first entry whose name starts with
     * the prefix, so its cost grows with jar size and entry order.
     */
    private static boolean hasJarEntryThatStartsWith(JarFile jarFile, String name_prefix) {
        Enumeration<JarEntry> entries = jarFile.entries();
        while (entries.hasMoreElements()) {
            if (entries.nextElement().toString().startsWith(name_prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the index of the first candidate whose parameter types are each a subtype of the
     * corresponding parameter type of every other candidate; an Object parameter in the rival is
     * accepted against an interface type, so m(Runnable) can beat m(Object). A single candidate
     * wins without checks, while a zero-parameter candidate or no winner at all ends in throw
     * null, raising a NullPointerException. Parameters are compared by position up to the
     * candidate's own count, so rivals need at least that many.
     */
    public static <T extends IJavaExecutable> int getMostSpecific(List<T> list) throws Exception {
        if (list.size() == 1) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            T executable1 = list.get(i);
            // Zero-parameter candidates cannot be ranked by parameter types here and abort the
            // whole search.
            if (executable1.parameterCount() == 0) {
                throw null;
            }
            boolean succ = true;
            for (T executable2 : list) {
                if (executable1 == executable2) {
                    continue;
                }

                for (int k = 0; k < executable1.parameterCount(); k++) {
                    IJavaType type1 = executable1.getParameter(k).getType().getType();

                    IJavaType type2 = executable2.getParameter(k).getType().getType();

                    // The Object-versus-interface pair is accepted without consulting isSubType.
                    if (!(type2 == Storage.java_lang_Object && TypeManager.isInterface(type1))) {
                        if (!TypeManager.isSubType(type1, type2)) {
                            succ = false;
                            break;
                        }
                    }
                }
                if (!succ) {
                    break;
                }
            }
            // The first index that dominates all others is returned, so among mutually equal
            // candidates the earliest wins.
            if (succ) {
                return i;
            }
        }
        throw null;
    }

    /**
     * Ranks candidates for an invocation, with assignmentContext feeding type inference for
     * generic rivals. Candidate i wins when, against every rival, either i is fixed arity with the
     * same parameter count and its types fit the rival's possibly inferred parameter types, or
     * both are variable arity and i's parameters, spread over the rival's trailing array, fit it.
     * Any other pairing makes i lose. As in getMostSpecific, a single candidate returns 0, and a
     * zero-parameter candidate or no winner ends in throw null.
     */
    public static <Ex extends IJavaExecutable> int getMostSpecificExecutable(List<Ex> executables,
            IJavaType assignmentContext) throws Exception
    {
        if (executables.size() == 1) {
            return 0;
        }

        for (int i = 0; i < executables.size(); i++) {
            Ex executable1 = executables.get(i);
            if (executable1.parameterCount() == 0) {
                throw null;
            }
            boolean succ = true;
            for (Ex executable2 : executables) {
                if (executable1 == executable2) {
                    continue;
                }

                // The last parameter of each executable tells whether it is variable arity.
                boolean ex2IsFixedArity = !executable2.getParameter(executable2.parameterCount() - 1).isVariableArity();
                boolean ex1IsFixedArity = !executable1.getParameter(executable1.parameterCount() - 1).isVariableArity();
                if (executable1.parameterCount() == executable2.parameterCount() && ex1IsFixedArity) {
                    // U_i
                    ArrayList<IJavaType> U_i = new ArrayList<IJavaType>();
                    for (IJavaParameter p : executable2.getParameters()) {
                        U_i.add(p.getType().getType());
                    }

                    // The candidate's own parameter types serve as the argument types when
                    // inferring the rival's type arguments.
                    ArrayList<IJavaType> T_i = new ArrayList<IJavaType>();
                    for (IJavaParameter p : executable1.getParameters()) {
                        T_i.add(p.getType().getType());
                    }

                    // A_s
                    List<IJavaType> A_s = null;
                    IJavaTypeVariable[] typeVars2 = executable2.getTypeVariables();
                    ArrayList<IJavaType> Si_s;
                    if (executable2.typeVariableCount() > 0) {
                        // A generic rival gets its type arguments inferred as if it were called
                        // with the candidate's parameter types, then its parameter types are
                        // actualized with them; comparing m(String) with <T> m(T) infers T from
                        // String and uses the actualized parameter as Si.
                        A_s = InferringProcessor.invokeTypeArguments(executable2, T_i, assignmentContext);

                        Si_s = new ArrayList<IJavaType>();
                        for (IJavaParameter p : executable2.getParameters()) {
                            IJavaType type = p.getType().getType();
                            IJavaType actype = Cloner.actualize(type, typeVars2, A_s);
                            Si_s.add(actype);
                        }

                    } else {
                        Si_s = new ArrayList<IJavaType>();
                        for (IJavaParameter p : executable2.getParameters()) {
                            Si_s.add(p.getType().getType());
                        }
                    }

                    for (int k = 0; k < executable1.parameterCount(); k++) {
                        IJavaType Ti = executable1.getParameter(k).getType().getType();

                        IJavaType Si = Si_s.get(k);
                        // Each parameter type of the candidate must be a subtype of the matching,
                        // possibly actualized, parameter of the rival; the first failure decides.
                        if (!TypeManager.isSubType(Ti, Si)) {
                            succ = false;
                            break;
                        }
                    }

                    if (succ) {

                        // The inferred arguments must also satisfy the rival's bounds, each bound
                        // actualized first, so against <T extends Number> m(T) an inference of T
                        // as String makes the candidate lose.
                        if (executable2.typeVariableCount() > 0) {
                            for (int l = 0; l < executable2.typeVariableCount(); l++) {
                                IJavaTypeVariable tv = executable2.getTypeVariable(l);

                                IJavaType A_l = A_s.get(l);
                                boolean subTypeA_l = true;
                                for (IJavaTypeWrapper wrapper : tv.getUpperBounds()) {
                                    IJavaType B = wrapper.getType();
                                    B = Cloner.actualize(B, typeVars2, A_s);
                                    if (!TypeManager.isSubType(A_l, B)) {
                                        subTypeA_l = false;
                                        break;
                                    }
                                }

                                if (!subTypeA_l) {
                                    succ = false;
                                    break;
                                }
                            }
                        }
                        // Success moves on to the next rival; failure stops checking this
                        // candidate.
                        if (succ) {
                            continue;
                        } else {
                            break;
                        }

                    }
                    // Reached only after a parameter failed the subtype test, with succ already
                    // false.
                    break;

                } else if (executable1.parameterCount() >= executable2.parameterCount() && !ex1IsFixedArity
                        && !ex2IsFixedArity)
                {
                    // Both are variable arity and the candidate has at least as many parameters,
                    // so the parameters before the rival's trailing array are compared pairwise
                    // first.
                    for (int k = 0; k < executable2.parameterCount() - 1; k++) {
                        IJavaType Ti = executable1.getParameter(k).getType().getType();

                        IJavaType Si = executable2.getParameter(k).getType().getType();
                        if (!TypeManager.isSubType(Ti, Si)) {
                            succ = false;
                            break;
                        }
                    }
                    if (succ) {
                        // The rival's trailing array contributes its component type, which each
                        // remaining parameter of the candidate must fit, the candidate's own last
                        // parameter being unwrapped to its component type; for m(int, Integer...)
                        // against m(Number...), int and Integer are each checked against Number.
                        IJavaType Sk = executable2.getParameter(executable2.parameterCount() - 1).getType().getType();
                        Sk = ((IJavaArrayType) Sk).getComponentType();
                        for (int k = executable2.parameterCount() - 1; k < executable1.parameterCount(); k++) {
                            IJavaType Ti = executable1.getParameter(k).getType().getType();
                            Ti = k == executable1.parameterCount() - 1 ? ((IJavaArrayType) Ti).getComponentType() : Ti;
                            if (!TypeManager.isSubType(Ti, Sk)) {
                                succ = false;
                                break;
                            }
                        }
                        if (succ) {
                            continue;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    // executables are not comparable
                    succ = false;
                    break;
                }
            }
            // Candidate i dominated every rival; otherwise the loop tries the next index.
            if (succ)
                return i;
        }
        throw null;
    }

    /**
     * Returns the element of which every other element is a subtype, so among String, Object and
     * Integer it returns Object; a one-element collection returns that element without checks, and
     * when no element dominates, or the collection is empty, the result is null. Self-comparison
     * is skipped by reference, so an equal but distinct element is still tested with isSubType.
     */
    public static <T extends IJavaType> T getCommonAncestor(Collection<T> list) {
        if (list.size() == 1) {
            return list.iterator().next();
        } else {
            for (T cls : list) {
                boolean succ = true;
                for (T cls2 : list) {
                    if (cls == cls2) {
                        continue;
                    }

                    if (!TypeManager.isSubType(cls2, cls)) {
                        succ = false;
                        break;
                    }
                }
                if (succ) {
                    return cls;
                }
            }
        }
        return null;
    }

    /**
     * Narrows an executable's declared exceptions to ExceptionSet's intersection with set and
     * writes them back. A wrapper already on the executable is reused when its type is the same
     * object, so existing wrappers survive; types that appear only in the result get a fresh
     * JavaTypeWrapper.
     */
    public static void intersectExceptions(IJavaExecutable executable, ExceptionSet set) {
        IJavaTypeWrapper[] wrappers = executable.getExceptions();

        ExceptionSet exceptions = new ExceptionSet(wrappers);
        exceptions.intersect(set);

        IJavaTypeWrapper[] newExceptions = new IJavaTypeWrapper[exceptions.size()];

        // Result order follows the ExceptionSet, not the original wrapper array.
        for (int i = 0; i < exceptions.size(); i++) {
            IJavaType exception = exceptions.get(i);
            for (int j = 0; j < wrappers.length; j++) {
                if (wrappers[j].getType() == exception) {
                    newExceptions[i] = wrappers[j];
                    break;
                }
            }
            if (newExceptions[i] == null) {
                newExceptions[i] = new JavaTypeWrapper(exception);
            }
        }

        executable.setExceptions(newExceptions);
    }

    /**
     * Reports whether a variable starts with a value, by variable kind. For kind 5 an enum
     * constant is always initialized and a field counts only if its declarator has an initializer;
     * kind 8 is always true; for kind 9 a local or state variable declarator decides, and any
     * other declaring node counts as initialized. Every other kind throws
     * IllegalArgumentException.
     */
    public static boolean isInitialized(IJavaVariable var) {
        switch (var.getKind()) {
            case 5: {
                if (var.getSourceNode() instanceof Java5.EnumConstant)
                    return true;
                // The cast expects the source node of a non-enum kind-5 variable to be a field
                // declaration; a missing node gives false.
                Java5.FieldDeclaration node = (Java5.FieldDeclaration) var.getSourceNode();
                if (node == null) {
                    return false;
                }
                for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                    if (var == node.getDescriptor(i)) {
                        return node.getDeclaratorList(i).getOptInitializer() != null;
                    }
                }
                return false;
            }
            case 8:
                return true;
            case 9: {
                Node node = var.getSourceNode();
                if (node instanceof Java5.LocalVariableDeclaration) {
                    Java5.LocalVariableDeclaration decl = (Java5.LocalVariableDeclaration) node;
                    for (int i = 0; i < decl.sizeDeclaratorList(); i++) {
                        if (var == decl.getDescriptor(i)) {
                            return decl.getDeclaratorList(i).getOptInitializer() != null;
                        }
                    }
                }
                if (node instanceof SeJava5.SE_StateVariableDeclaration) {
                    SeJava5.SE_StateVariableDeclaration decl = (SeJava5.SE_StateVariableDeclaration) node;
                    for (int i = 0; i < decl.sizeDeclaratorList(); i++) {
                        if (var == decl.getDescriptor(i)) {
                            return decl.getDeclaratorList(i).getOptInitializer() != null;
                        }
                    }
                }
                // Kind-9 variables whose declarator was not found, or that come from any other
                // node type, are treated as initialized.
                return true;
            }
        }
        throw new IllegalArgumentException("invalid variable kind");
    }

    /**
     * Checks whether one method overrides another
     * 
     * @param m1 method, overrides another
     * @param m2 method that may be overridden
     */
    public static boolean isOverrides(IJavaMethod m1, IJavaMethod m2) {
        // if different names - left
        if (!m1.getName().equals(m2.getName()))
            return false;

        // if different numbers of type parameters and m1 is not raw - left
        if (m1.typeVariableCount() != 0 && m1.typeVariableCount() != m2.typeVariableCount())
            return false;

        // if different numbers of parameters - left
        if (m1.parameterCount() != m2.parameterCount())
            return false;
        try {
            // if at least one pair of type variables not equal - left
            for (int i = 0; i < m1.typeVariableCount(); i++) {
                IJavaTypeVariable typeVar1 = m1.getTypeVariable(i);
                IJavaTypeVariable typeVar2 = m2.getTypeVariable(i);

                if (typeVar1.upperBoundsCount() != typeVar2.upperBoundsCount()) {
                    return false;
                }
                for (int j = 0; j < typeVar1.upperBoundsCount(); j++) {
                    if (!overrideEquals(Routines.getBound(typeVar1, j), Routines.getBound(typeVar2, j))) {
                        return false;
                    }
                }
            }

            // rawM1 is three-valued: null while unknown, false once m1 or its class declares type
            // variables or some parameter of m1 is a non-raw parameterized type, and true only
            // when a mismatch is found and no later parameter is generic. The cast expects m1's
            // parent to be a class descriptor.
            Boolean rawM1 = null;
            if (m1.getTypeVariables().length > 0 || ((IJavaClass) m1.getParent()).getTypeVariables().length > 0) {
                rawM1 = false;
            }

            // if at lease one pair of type of parameters not equal - left
            for (int i = 0; i < m1.parameterCount(); i++) {
                IJavaType tm1 = Routines.getType(m1.getParameter(i));
                if (tm1.getKind() == IJavaType.PARAMETERIZED) {
                    if (!((IJavaParameterizedType) tm1).isRawType())
                        rawM1 = false;
                }
                // At the first parameter that differs, m1 may still override m2 as a raw version
                // of it: m1 foo(List) against m2 foo(List<String>), with no type variables in m1
                // or its class, gives rawM1 true and the answer comes from compareErasures.
                if (!overrideEquals(tm1, Routines.getType(m2.getParameter(i)))) {
                    if (rawM1 == null)
                    // check, if this is the last parameter of generified type
                    {
                        // Parameters after the mismatching one are scanned too, since one non-raw
                        // parameterized type anywhere rules out the raw case.
                        for (int j = i + 1; j < m1.parameterCount(); j++) {
                            IJavaType t = Routines.getType(m1.getParameter(j));
                            if (t.getKind() == IJavaType.PARAMETERIZED) {
                                if (!((IJavaParameterizedType) t).isRawType()) {
                                    rawM1 = false;
                                    break;
                                }
                            }
                        }
                        if (rawM1 == null) {
                            rawM1 = true;
                        }
                    }
                    if (rawM1) {
                        return compareErasures(m1, m2);
                    } else {
                        return false;
                    }
                }
            }
        } catch (SemanticException e) {
            // Failure to resolve a bound or a parameter type means no override.
            return false;
        }
        return true;
    }

    /**
     * Tests whether actual argument types fit an executable's formal parameters. Explicit type
     * arguments are first checked against type variable bounds; for a non-generic method the first
     * generic method along its chain of first recorded overridden methods supplies the variables,
     * and an executable of kind 6, a missing chain or an interface step rejects the call. Each
     * argument then goes through method invocation conversion against its parameter, with
     * executableBeforeActualization giving the unsubstituted parameter types.
     */
    public static boolean matchArguments(IJavaExecutable executable, List<IJavaType> typeArgs, List<IJavaType> args,
            IDescriptor accessFrom, IJavaExecutable executableBeforeActualization)
    {
        // if executable is generic - check that types are within type variable
        // bounds
        // a non-generic method is checked against the first generic overridden
        // method; overridden methods declared in interfaces are rejected
        if (typeArgs != null) {
            IJavaExecutable ex = executable;
            if (ex.typeVariableCount() == 0) {
                if (ex.getKind() == 6) {
                    return false;
                }
                IJavaMethod m = (IJavaMethod) ex;
                ArrayList<IJavaMethod> overridens = null;
                // Follows only the first recorded overridden method at each step, climbing until a
                // generic one is found.
                while (true) {
                    overridens = getOverridenMethods(m);
                    if (overridens == null) {
                        return false;
                    }
                    m = overridens.get(0);
                    if (TypeManager.isInterface((IJavaType) m.getParent())) {
                        return false;
                    }
                    if (m.typeVariableCount() != 0) {
                        break;
                    }
                }

                if (m.typeVariableCount() != typeArgs.size()) {
                    return false;
                }
                ex = m;
            }
            if (ex.typeVariableCount() != typeArgs.size()) {
                return false;
            }
            for (int j = 0; j < ex.typeVariableCount(); j++) {
                if (!(TypeManager.withinBounds(typeArgs.get(j), ex.getTypeVariable(j)))) {
                    return false;
                }
            }
        }

        // Copy of TypeManager's static uncheckedConversions list; the failure returns below
        // reassign it from this copy, so conversions recorded while trying this candidate are
        // dropped, whereas a successful match keeps them.
        List<Pair<IJavaType, IJavaType>> uncheckedConversionsCache = new ArrayList<Pair<IJavaType, IJavaType>>(
        		TypeManager.uncheckedConversions);
        
        // formalParameterIndex advances only past fixed-arity parameters, so a variable-arity
        // parameter absorbs every remaining argument.
        int formalParameterIndex = 0;

        // Becomes true once an argument has been matched as an element of a variable-arity
        // parameter.
        boolean onlyElements = false;
        for (int j = 0; j < args.size(); j++) {
            IJavaParameter param = executable.getParameter(formalParameterIndex);
            
            // With parameterArityEnabled off, reaching a variable-arity parameter rejects the
            // executable.
            if(!GlobalFlags.parameterArityEnabled && param.isVariableArity()) {
            	TypeManager.uncheckedConversions = uncheckedConversionsCache;
            	return false;
            }
          
            IJavaType paramType = Routines.getType(param);
            IJavaType paramTypeBeforeActualization = Routines
                    .getType(executableBeforeActualization.getParameter(formalParameterIndex));

            IJavaType arg = args.get(j);
            if (param.isVariableArity()) {
                IJavaArrayType array = (IJavaArrayType) paramType;

                // Element type of the variable-arity array: String[] gives String, and String[][]
                // gives the one-dimension-smaller String[].
                IJavaType elemType = (array.getDimension() == 1) ? array.getComponentType()
                        : new JavaArrayType(array.getComponentType(), array.getDimension() - 1);

                IJavaArrayType arrayBefore = (IJavaArrayType) paramTypeBeforeActualization;

                IJavaType elemTypeBeforeActualization = (arrayBefore.getDimension() == 1) ? arrayBefore
                        .getComponentType() : new JavaArrayType(arrayBefore.getComponentType(),
                        arrayBefore.getDimension() - 1);

                if (!TypeManager.methodInvocationConversion(arg, elemType, executableBeforeActualization,
                        elemTypeBeforeActualization, args))
                {
                    // An argument that does not fit as an element may still be passed as the whole
                    // array, but only as the last argument and only if no earlier argument was
                    // taken as an element: m(String...) accepts (String[]) yet rejects (String,
                    // String[]).
                    if (j == args.size() - 1 && arg.getKind() == IJavaType.ARRAY) {
                        if (!TypeManager.methodInvocationConversion(arg, paramType, executableBeforeActualization,
                                paramTypeBeforeActualization, args))
                        {
                        	TypeManager.uncheckedConversions = uncheckedConversionsCache;
                            return false;
                        }

                        return onlyElements ? false : true;
                    } else {
                    	TypeManager.uncheckedConversions = uncheckedConversionsCache;
                        return false;
                    }
                }
                onlyElements = true;
            } else {
                if (!TypeManager.methodInvocationConversion(arg, paramType, executableBeforeActualization,
                        paramTypeBeforeActualization, args))
                {
                	TypeManager.uncheckedConversions = uncheckedConversionsCache;
                    return false;
                }
            }
            if (!param.isVariableArity())
                formalParameterIndex++;
        }
        return true;
    }

    /**
     * Recursion guard for overrideEquals: maps a type to the partner types it is currently being
     * compared with, so a pair met again inside its own comparison, as with a recursive bound like
     * T extends Comparable<T>, answers true instead of recursing forever. Pairs are removed when
     * their comparison ends, and reset clears the map.
     */
    private static Map<IJavaType, Set<IJavaType>> overrideEquals_cache = new HashMap<IJavaType, Set<IJavaType>>();

    /**
     * Structural equality used for override checks: equal types match at once; otherwise kinds are
     * compared case by case, recursing position by position into type variable bounds, array
     * components, parameterized type arguments and wildcard bounds. The raw-type condition is
     * one-sided, and kinds outside the switch throw IllegalArgumentException.
     */
    public static boolean overrideEquals(IJavaType type1, IJavaType type2) {
        try {
            if (type1.equals(type2)) {
                return true;
            }

            // cache
            if (!overrideEquals_cache.containsKey(type1)) {
                // First comparison in progress for type1: its partner set starts with type2.
                overrideEquals_cache.put(type1, new HashSet<IJavaType>(Arrays.asList(type2)));
            } else {
                // The pair is already being compared higher in the recursion, so it is taken as
                // equal to break the cycle.
                if (overrideEquals_cache.get(type1).contains(type2)) {
                    return true;
                } else {
                    Set<IJavaType> with_type1 = overrideEquals_cache.get(type1);
                    with_type1.add(type2);
                    overrideEquals_cache.put(type1, with_type1);
                }
            }

            switch (type1.getKind()) {
                case IDescriptor.CLASS:
                    // Class types match only through equals, which already returned false above,
                    // so this case yields false.
                    return type1.equals(type2);
                case IJavaType.PRIMITIVE:
                    // Primitive types that are not equal never match.
                    return false;
                case IDescriptor.TYPE_VARIABLE:
                    if (type2.getKind() != IDescriptor.TYPE_VARIABLE) {
                        return false;
                    }
                    IJavaTypeVariable typeVar1 = (IJavaTypeVariable) type1;
                    IJavaTypeVariable typeVar2 = (IJavaTypeVariable) type2;
                    if (typeVar1.upperBoundsCount() != typeVar2.upperBoundsCount()) {
                        return false;
                    }
                    for (int i = 0; i < typeVar1.upperBoundsCount(); i++) {
                        if (!overrideEquals(typeVar1.getUpperBound(i).getType(), typeVar2.getUpperBound(i)
                                .getType()))
                        {
                            return false;
                        }
                    }
                    return true;
                case IJavaType.ARRAY:
                    if (type2.getKind() != IJavaType.ARRAY) {
                        return false;
                    }
                    IJavaArrayType array1 = (IJavaArrayType) type1;
                    IJavaArrayType array2 = (IJavaArrayType) type2;
                    return array1.getDimension() == array2.getDimension()
                            && overrideEquals(array1.getComponentType(), array2.getComponentType());
                case IJavaType.PARAMETERIZED:
                    if (type2.getKind() != IJavaType.PARAMETERIZED) {
                        return false;
                    }
                    IJavaParameterizedType pt1 = (IJavaParameterizedType) type1;
                    IJavaParameterizedType pt2 = (IJavaParameterizedType) type2;
                    // Requires the same generic class by identity and the same argument count; a
                    // raw pt1 accepts either kind of pt2, while a non-raw pt1 requires a non-raw
                    // pt2.
                    if (pt1.getGenericClass() == pt2.getGenericClass()
                            && pt1.actualArgumentCount() == pt2.actualArgumentCount()
                            && (pt1.isRawType() || !pt2.isRawType()))
                    {
                        for (int i = 0; i < pt1.actualArgumentCount(); i++) {
                            if (!overrideEquals(Routines.getActualTypeArgument(pt1, i),
                                    Routines.getActualTypeArgument(pt2, i)))
                            {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                case IJavaType.WILDCARD:
                    if (type2.getKind() != IJavaType.WILDCARD) {
                        return false;
                    }
                    IJavaWildcardType wt1 = (IJavaWildcardType) type1;
                    IJavaWildcardType wt2 = (IJavaWildcardType) type2;
                    if (wt1.lowerBoundsCount() != wt2.lowerBoundsCount()
                            || wt1.upperBoundsCount() != wt2.upperBoundsCount())
                    {
                        return false;
                    }
                    for (int i = 0; i < wt1.lowerBoundsCount(); i++) {
                        if (!overrideEquals(wt1.getLowerBound(i).getType(), wt2.getLowerBound(i).getType())) {
                            return false;
                        }
                    }
                    for (int i = 0; i < wt1.upperBoundsCount(); i++) {
                        if (!overrideEquals(wt1.getUpperBound(i).getType(), wt2.getUpperBound(i).getType())) {
                            return false;
                        }
                    }
                    return true;
                default:
                    throw new IllegalArgumentException("incorrect type kind");
            }
        } finally {
            // Runs on every return or exception, so the guard covers only comparisons still in
            // progress; a type with no partners left is dropped from the map.
            if (overrideEquals_cache.containsKey(type1)) {
                Set<IJavaType> with_type1 = overrideEquals_cache.get(type1);
                with_type1.remove(type2);
                if (with_type1.isEmpty()) {
                    overrideEquals_cache.remove(type1);
                } else {
                    overrideEquals_cache.put(type1, with_type1);
                }
            }
        }
    }

    /**
     * Formats parameter types as a parenthesised comma list, so [int, String] becomes
     * "(int,String)" and an empty list "()".
     */
    public static String paramsToString(ArrayList<IJavaType> params) {
        String res = "(";

        for (int i = 0; i < params.size(); i++) {
            if (i != 0)
                res += ',';
            res += params.get(i);
        }
        res += ')';
        return res;
    }

    /**
     * Widens the declared exceptions to ExceptionSet's union with set, reusing existing wrappers
     * whose type is the same object and wrapping the rest afresh, as intersectExceptions does for
     * the intersection.
     */
    public static void uniteExceptions(IJavaExecutable executable, ExceptionSet set) {
        IJavaTypeWrapper[] wrappers = executable.getExceptions();

        ExceptionSet exceptions = new ExceptionSet(wrappers);
        exceptions.union(set);

        IJavaTypeWrapper[] newExceptions = new IJavaTypeWrapper[exceptions.size()];

        for (int i = 0; i < exceptions.size(); i++) {
            IJavaType exception = exceptions.get(i);
            for (int j = 0; j < wrappers.length; j++) {
                if (wrappers[j].getType() == exception) {
                    newExceptions[i] = wrappers[j];
                    break;
                }
            }
            if (newExceptions[i] == null) {
                newExceptions[i] = new JavaTypeWrapper(exception);
            }
        }

        executable.setExceptions(newExceptions);
    }

    /**
     * Cache for branches numbers of post-conditions
     */
    private static Map<SeJava5.SE_PostCondition, Integer> BranchesNumberCache = new HashMap<SeJava5.SE_PostCondition, Integer>();

    /**
     * Get branches number of post-condition
     * 
     * @param node
     *            - post-condition (must be analyzed before)
     * @return - number of branches of this post-condition
     */
    public static int getBranchesNumber(SeJava5.SE_PostCondition node) {
        // Memoized per post-condition node: the first call computes through a ReachabilityChecker
        // built with null arguments, and later calls reuse the stored count until reset.
        if (BranchesNumberCache.containsKey(node)) {
            return BranchesNumberCache.get(node);
        } else {
            int result = new ReachabilityChecker(null, null, null).calculateBranchesNumber(node);
            BranchesNumberCache.put(node, new Integer(result));
            return result;
        }
    }

    /**
     * Reset static fields
     */
    public static void reset() {
        // Both static caches would otherwise carry nodes and types over from one analysis run to
        // the next.
        BranchesNumberCache.clear();
        overrideEquals_cache.clear();
    }

    /**
     * Check if a statement is irrelevant (a loop, a try statement or an
     * irrelevant SE statement).
     * 
     * @param node
     *            - statement to check
     * @return is node irrelevant
     */
    public static boolean isIrrelevant(Node node) {
        return node instanceof Java5.WhileStatement || node instanceof Java5.DoStatement
                || node instanceof Java5.ForStatement || node instanceof Java5.TryStatement
                || node instanceof SeJava5.SE_IrrelevantStatement;
    }

    /**
     * Get target file for the source file of a compilation unit.
     * 
     * 
     * @param cu
     *            compilation unit
     * @param target_dir
     *            target directory, or null to use the directory of the source file
     * @return target file with the ".java" extension
     * @throws IOException
     */
    public static File getTargetFileWithoutMkDirs(ICompilationUnit cu, File target_dir) throws IOException {
        // The source name must contain ".java" or ".sej": a .java name is kept, while for X.sej
        // the part before the last ".sej" gets ".java", giving X.java. A name with neither makes
        // lastIndexOf return -1, and substring then throws.
        File source_file = cu.getFile();

        String sf_name = source_file.getName();

        int java_extension_index = sf_name.lastIndexOf(".java");

        String tf_name;
        if (java_extension_index >= 0) {
            tf_name = sf_name;
        } else {
            int extension_index = sf_name.lastIndexOf(".sej");

            sf_name = sf_name.substring(0, extension_index);

            tf_name = sf_name + ".java";
        }

        // directory where the target file should be placed
        String real_target_dir = null;
        // target directory wasn't specified
        if (target_dir == null) {
            // Without a target directory the file is placed next to its source.
            real_target_dir = source_file.getCanonicalFile().getParentFile().getAbsolutePath();
        } else {
            // canonical path to target directory
            real_target_dir = target_dir.getCanonicalFile().getAbsolutePath();

            // getting qualified name of the package of the file
            QID cu_package = cu.getPackage().getFullName();

            // if package is not default then adding directory structure
            if (cu_package != Storage.getRoot()) {
                // With a target directory the package path is appended, so package a.b and target
                // /out give /out/a/b/Foo.java; the default package adds nothing.
                real_target_dir = real_target_dir + File.separator + cu_package.toString(File.separator);
            }
        }

        File result_file = new File(real_target_dir, tf_name);
        return result_file;
    }

    public static File getTargetFile(ICompilationUnit cu, File target_dir) throws IOException {
        // Same location as getTargetFileWithoutMkDirs, plus creation of any missing parent
        // directories.
        File result_file = getTargetFileWithoutMkDirs(cu, target_dir);

        // creating corresponding directory structures
        result_file.getParentFile().mkdirs();

        return result_file;
    }

    /**
     * Returns a new array one longer than xs with x at the end, so [a, b] and c give [a, b, c].
     * Passing xs to toArray supplies the runtime component type, and because xs is one slot too
     * short a new array is allocated, leaving xs itself unchanged.
     */
    public static <T> T[] addElement(T[] xs, T x) {
        List<T> result = new ArrayList<T>();
        for (T x_i : xs)
            result.add(x_i);
        result.add(x);

        return result.toArray(xs);
    }

}
