/*
 * Implements the type relations a Java semantic checker needs: numeric promotions, boxing and
 * unboxing, erasure and raw types, subtyping in checked and unchecked modes, wildcard containment,
 * capture conversion and type-argument bound checks. Most queries end in the private isSubType,
 * which recurses through superclasses, superinterfaces, bounds and array components, and which
 * calls capturingConversion and contain when parameterized types carry wildcards. Static state is
 * shared across calls: the annotation target table, the unchecked-conversion list and flags passed
 * between isSubType, isUncheckedSubType and methodInvocationConversion, and the capturings map
 * that decapture reads. reset empties all of it, so each checking run starts after a reset.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaBoundable;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is intended to accomplish some semantics-related routines.
 */
public abstract class TypeManager {

    /**
     * Byte codes for the kinds of program element an annotation may target; the arrays kept in
     * annotationTargets hold these codes.
     */
    public interface AnnotationTargets {
        byte ANNOTATION = 1;
        byte CONSTRUCTOR = 2;
        byte FIELD = 3;
        byte LOCAL_VARIABLE = 4;
        byte METHOD = 5;
        byte PACKAGE = 6;
        byte PARAMETER = 7;
        byte TYPE = 8;
    }

    /**
     * Maps each annotation class to its array of target codes; being a Hashtable, it throws
     * NullPointerException on a null key or null array.
     */
    private static Hashtable<IJavaClass, byte[]> annotationTargets
        = new Hashtable<IJavaClass, byte[]>();

    /**
     * Returns the bit-set describing annotation's target kinds.
     * <p>
     * {@link TypeManager.AnnotationTargets}
     */
    public static byte[] getAnnotationTargetKinds(IJavaClass annotation) {
        // Yields null when no array was ever set for this annotation, so callers must handle a
        // missing entry.
        return annotationTargets.get(annotation);
    }

    /**
     * Sets the bit-set describing annotation's target kinds.
     * <p>
     * {@link TypeManager.AnnotationTargets}
     */
    public static void setAnnotationTargetKinds(IJavaClass annotation,
            byte[] kinds) {
        // Replaces any earlier entry, and the array is stored as given, so later changes the
        // caller makes to it are visible through getAnnotationTargetKinds.
        annotationTargets.put(annotation, kinds);
    }

    /**
     * Clears all tables.
     */
    public static void reset() {
        // Clears every piece of static state in this class, including the capture map, so captured
        // types from an earlier run no longer decapture to their originals.
        annotationTargets.clear();
        uncheckedConversions.clear();
        uncheckedMethodInvocation = null;
        FreshTypeVariableFactory.flush();
        capturings.clear();
    }

    /**
     * Returns the application of the binary numeric promotion to type1 and
     * type2.
     */
    public static IJavaType binaryNumericPromotion(IJavaType type1,
            IJavaType type2) {
        // Both operands are unboxed first, so wrapper types promote like their primitives:
        // (Integer, Double) becomes (int, double) and gives DOUBLE, while (byte, char) matches no
        // branch and gives INT.
        type1 = unboxingConversion(type1);
        type2 = unboxingConversion(type2);

        // The checks run from widest to narrowest; any pair without double, float or long,
        // including non-numeric pairs such as (boolean, boolean), gives INT, so callers test
        // isNumeric first.
        if (type1 == IJavaType.DOUBLE || type2 == IJavaType.DOUBLE) {
            return IJavaType.DOUBLE;
        } else if (type1 == IJavaType.FLOAT || type2 == IJavaType.FLOAT) {
            return IJavaType.FLOAT;
        } else if (type1 == IJavaType.LONG || type2 == IJavaType.LONG) {
            return IJavaType.LONG;
        } else {
            return IJavaType.INT;
        }
    }

    /**
     * Boxing Conversion converts values of primitive types into corresponding
     * reference types.
     * 
     * <p>
     * Boolean will be converted to java.lang.Boolean, byte value - to
     * java.lang.Byte, char - to java.lang.Character, short - to java.lang.Short,
     * int - to java.lang.Integer, long - to java.lang.Long, float - to
     * java.lang.Float, double - to java.lang.Double. If the type is not primitive,
     * the argument will be returned.
     * 
     */

    public static IJavaType boxingConversion(IJavaType type) {
        // With boxing disabled globally every type passes through unchanged, which also makes
        // primitives fail the Object check in isSubType.
        if (!GlobalFlags.boxingEnabled) {
            return type;
        }

        // Reference, array, variable and wildcard types are never boxed.
        if (type.getKind() != IJavaType.PRIMITIVE) {
            return type;
        }

        // Primitives are matched by identity against the shared IJavaType constants, so a
        // primitive type must be one of those singletons to be boxed; an unmatched primitive is
        // returned as is at the end.
        if (type == IJavaType.BOOLEAN) {
            return Storage.java_lang_Boolean;
        }

        if (type == IJavaType.BYTE) {
            return Storage.java_lang_Byte;
        }

        if (type == IJavaType.CHAR) {
            return Storage.java_lang_Character;
        }

        if (type == IJavaType.SHORT) {
            return Storage.java_lang_Short;
        }

        if (type == IJavaType.INT) {
            return Storage.java_lang_Integer;
        }

        if (type == IJavaType.LONG) {
            return Storage.java_lang_Long;
        }

        if (type == IJavaType.FLOAT) {
            return Storage.java_lang_Float;
        }

        if (type == IJavaType.DOUBLE) {
            return Storage.java_lang_Double;
        }

        return type;
    }

    /**
     * Used recursively as a condition maker in the method
     * {@link #contain(IJavaType, IJavaType)}.
     */

    private static boolean isDeeplyEquals(IJavaType type1, IJavaType type2) {

        // Different kinds are never deeply equal, so a raw class and a parameterized type of the
        // same class compare as unequal here.
        if (type1.getKind() != type2.getKind()) {
            return false;
        }

        switch (type1.getKind()) {
        case IDescriptor.CLASS:
        case IJavaType.PRIMITIVE:
        case IDescriptor.TYPE_VARIABLE:
            // These three kinds have no nested structure, so plain equals decides.
            return type1.equals(type2);

        case IJavaType.ARRAY:
            // Arrays match only with equal dimension and deeply equal component types.
            if (type2.getKind() != IJavaType.ARRAY) {
                return false;
            } else if (((IJavaArrayType) type1).getDimension()
                    != ((IJavaArrayType) type2).getDimension()) {
                return false;
            } else {
                return isDeeplyEquals(((IJavaArrayType) type1).getComponentType(),
                        ((IJavaArrayType) type2).getComponentType());
            }

        case IJavaType.PARAMETERIZED: {
            IJavaParameterizedType pt1 = (IJavaParameterizedType) type1;
            IJavaParameterizedType pt2 = (IJavaParameterizedType) type2;
            // Parameterized types match when the generic class and every argument, position by
            // position, are deeply equal; List<String> and List<Object> differ at argument 0.
            if (!isDeeplyEquals(pt1.getGenericClass(), pt2.getGenericClass())) {
                return false;
            }
            if (pt1.getActualArguments().length != pt2.getActualArguments().length) {
                return false;
            }
            for (int i = 0; i < pt1.getActualArguments().length; i++) {
                if (!isDeeplyEquals(pt1.getActualArgument(i),
                        pt2.getActualArgument(i))) {
                    return false;
                }
            }
            return true;
        }

        case IJavaType.WILDCARD: {
            IJavaWildcardType w1 = (IJavaWildcardType) type1;
            IJavaWildcardType w2 = (IJavaWildcardType) type2;
            // Wildcards compare upper and then lower bounds pairwise in order, so the same bounds
            // listed in a different order count as different.
            if (w1.getUpperBounds().length != w2.getUpperBounds().length) {
                return false;
            }
            for (int i = 0; i < w1.getUpperBounds().length; i++) {
                if (!isDeeplyEquals(w1.getUpperBound(i).getType(),
                        w2.getUpperBound(i).getType())) {
                    return false;
                }
            }
            if (w1.getLowerBounds().length != w2.getLowerBounds().length) {
                return false;
            }
            for (int i = 0; i < w1.getLowerBounds().length; i++) {
                if (!isDeeplyEquals(w1.getLowerBound(i).getType(),
                        w2.getLowerBound(i).getType())) {
                    return false;
                }
            }
            return true;
        }
        default:
            // Only the five kinds above are accepted, and both contain and isSubType pass type
            // arguments through here, so any other kind reaching them raises
            // IllegalArgumentException.
            throw new IllegalArgumentException(
                    "unknown type kind of `type1'");
        }
    }

    /**
     * Returns <code>true</code> if <code>type1</code> contains
     * <code>type2</code>.
     */
    public static boolean contain(IJavaType type1, IJavaType type2) {

        // Deeply equal types contain each other; past this point only a wildcard type1 can contain
        // anything.
        if (isDeeplyEquals(type1, type2)) {
            return true;
        }

        if (type1.getKind() != IJavaType.WILDCARD) {
            return false;
        }
        IJavaWildcardType wt1 = (IJavaWildcardType) type1;

        // Between two wildcards, each lower bound of type1 must be a subtype of each lower bound
        // of type2, and each upper bound of type2 a subtype of each upper bound of type1: ?
        // extends Number contains ? extends Integer because Integer is a subtype of Number.
        if (type2.getKind() == IJavaType.WILDCARD) {
            IJavaWildcardType wt2 = (IJavaWildcardType) type2;

            for (int i = 0; i < wt1.lowerBoundsCount(); i++) {
                IJavaType bound = wt1.getLowerBound(i).getType();
                for (int j = 0; j < wt2.lowerBoundsCount(); j++) {
                    if (!isSubType(bound, wt2.getLowerBound(j).getType())) {
                        return false;
                    }
                }
            }

            for (int i = 0; i < wt1.upperBoundsCount(); i++) {
                IJavaType bound = wt1.getUpperBound(i).getType();
                for (int j = 0; j < wt2.upperBoundsCount(); j++) {
                    if (!isSubType(wt2.getUpperBound(j).getType(), bound)) {
                        return false;
                    }
                }
            }
            return true;
        }

        // A wildcard with no bounds at all contains any non-wildcard type.
        if (wt1.lowerBoundsCount() == 0 && wt1.upperBoundsCount() == 0) {
            return true;
        }
        // Every bound must admit type2 for containment.
        for (int i = 0; i < wt1.lowerBoundsCount(); i++) {
            if (!isSubType(wt1.getLowerBound(i).getType(), type2)) {
                return false;
            }
        }
        for (int i = 0; i < wt1.upperBoundsCount(); i++) {
            if (!isSubType(type2, wt1.getUpperBound(i).getType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the application of the erasure mapping to <code>type</code>.
     */
    public static IJavaType getErasure(IJavaType type) {
        // A null input yields null, so erasure can be applied to optional types without a prior
        // check.
        if (type == null) {
            return null;
        }
        switch (type.getKind()) {
        case IJavaType.PARAMETERIZED:
            // Type arguments are dropped: List<String> erases to the class List.
            return ((IJavaParameterizedType) type).getGenericClass();
        case IDescriptor.TYPE_VARIABLE:
        case IJavaType.WILDCARD: {
            // Type variables and wildcards erase through their first upper bound, recursively: for
            // T extends S and S extends Number, T erases to Number.
            IJavaType firstBound = ((IJavaBoundable) type).getUpperBound(0)
                    .getType();
            if (firstBound == null) {
                throw SemanticException.ERROR;
            }
            // A bound equal to the type itself yields null rather than endless recursion;
            // getRawType skips such null erasures.
            if (firstBound.equals(type)) {
                return null;
            }
            return getErasure(firstBound);
        }
        case IJavaType.ARRAY: {
            IJavaArrayType array = (IJavaArrayType) type;
            IJavaType componentType = array.getComponentType();
            // Only arrays of parameterized or type-variable components are rebuilt, as the
            // component's erasure with the same dimension; other arrays fall through and are
            // returned unchanged.
            if (componentType.getKind() == IJavaType.PARAMETERIZED ||
                    componentType.getKind() == IDescriptor.TYPE_VARIABLE) {
                return new JavaArrayType(getErasure(componentType),
                        array.getDimension());
            }
            break;
        }
        }
        return type;
    }

    /**
     * Returns the raw class holded by <code>type</code>.
     */
    public static IJavaClass getRawClass(IJavaType type) {
        // Returns the class itself or a parameterized type's generic class and null for any other
        // kind; isSubType calls it only for those two kinds.
        switch (type.getKind()) {
        case IDescriptor.CLASS:
            return (IJavaClass) type;
        case IJavaType.PARAMETERIZED:
            return ((IJavaParameterizedType) type).getGenericClass();
        default:
            return null;
        }
    }

    /**
     * Returns raw type corresponding to <code>type</code>.
     */
    public static IJavaType getRawType(IJavaType type) {
        // Only under source version 5 does a generic class become a raw parameterized type;
        // otherwise, and for classes without type variables, the type is returned unchanged.
        if (type.getKind() == IDescriptor.CLASS &&
                GlobalFlags.sourceVersion == 5) {
            IJavaClass cls = (IJavaClass) type;
            if (cls.typeVariableCount() == 0) {
                return type;
            }
            InheritanceChecker.check(cls);
            IJavaParameterizedType pt = new JavaParameterizedType(cls);
            // Each type variable with an upper bound contributes its first bound's erasure as an
            // argument: Box<T extends Number> becomes raw Box with argument Number. Variables with
            // no bound or a null erasure add nothing, so the argument count may be below the type
            // variable count.
            for (IJavaTypeVariable var : cls.getTypeVariables()) {
                if (var.getUpperBounds().length > 0) {
                    IJavaType erasure = getErasure(var.getUpperBound(0).getType());
                    if (erasure != null) {
                        pt.addActualArgument(erasure);
                    }
                }
            }
            // The raw flag is what isSubType, isProvablyDistinct, isReifiable and
            // capturingConversion test to treat this type as raw.
            pt.setRawType(true);
            return pt;
        }
        return type;
    }

    public static IJavaType getFirstWildcardArg(IJavaType type) {
        // Returns the first wildcard argument of a parameterized type, skipping null arguments;
        // non-parameterized types or types without a wildcard argument yield null.
        if (type.getKind() != IJavaType.PARAMETERIZED) {
            return null;
        }

        IJavaParameterizedType pt = (IJavaParameterizedType) type;
        for (int i = 0; i < pt.actualArgumentCount(); ++i) {
            IJavaType arg = pt.getActualArgument(i);
            if (arg != null && arg.getKind() == IJavaType.WILDCARD) {
                return pt.getActualArgument(i);
            }
        }
        return null;
    }

    /**
     * Returns <code>true</code> if <code>type</code> is anonymous.
     */
    public static boolean isAnonymous(IJavaClass cls) {
        Node n = cls.getSourceNode();
        // Anonymity is judged only from the source node: class instance creation expressions and
        // enum constants count; a class with no source node gives false.
        return n instanceof Java5.SimpleClassInstanceCreationExpression ||
                n instanceof Java5.PrimaryClassInstanceCreationExpression ||

                n instanceof Java5.EnumConstant;
    }

    /**
     * Returns <code>true</code> if <code>type</code> is type of inner class.
     */
    public static boolean isInner(IJavaClass cls) {
        // Inner means enclosed directly by a class descriptor while being neither static nor an
        // interface, so static nested classes are excluded.
        return cls.getParent().getKind() == IDescriptor.CLASS &&
                !cls.isStatic() && !isInterface(cls);
    }

    /**
     * Returns <code>true</code> if <code>type</code> is the integral type.
     */
    public static boolean isIntegral(IJavaType type) {
        // After unboxing, the integral primitives are byte, short, char, int and long: Character
        // unboxes to char and counts, Float does not.
        type = unboxingConversion(type);
        return type.getKind() == IJavaType.PRIMITIVE &&
                type != IJavaType.BOOLEAN && type != IJavaType.VOID &&
                type != IJavaType.FLOAT && type != IJavaType.DOUBLE;
    }

    /**
     * Returns <code>true</code> if <code>type</code> is the interface.
     */
    public static boolean isInterface(IJavaType type) {
        // Parameterized types are judged by their generic class, so List<String> counts exactly
        // when List does.
        return type.getKind() == IDescriptor.CLASS &&
                (((IJavaClass) type).getClassKind() == 2 ||
                ((IJavaClass) type).getClassKind() == 4)

                || type.getKind() == IJavaType.PARAMETERIZED &&
                isInterface(((IJavaParameterizedType) type).getGenericClass());
    }

    /**
     * Returns <code>true</code> if <code>type</code> is the enumeration.
     */
    public static boolean isEnumeration(IJavaType type) {
        // As with isInterface, a parameterized type is judged by its generic class.
        return type.getKind() == IDescriptor.CLASS &&
                ((IJavaClass) type).getClassKind() == 3
                || type.getKind() == IJavaType.PARAMETERIZED &&
                isEnumeration(((IJavaParameterizedType) type).getGenericClass());
    }

    /**
     * Returns <code>true</code> if <code>type</code> is a local class.
     */
    public static boolean isLocal(IJavaClass cls) {
        // A class with no source node is never local.
        if (cls.getSourceNode() == null) {
            return false;
        }
        Node parent = cls.getSourceNode().getParent();
        // Walks up the tree while parents are tree nodes: a Block met before any ClassDeclaration
        // means the class is declared inside a body, e.g. a class in a method; a ClassDeclaration
        // met first means a member class.
        while (parent instanceof TreeClass.NodeClass) {
            if (parent instanceof Java5.Block) {
                return true;
            }
            if (parent instanceof Java5.ClassDeclaration) {
                return false;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Returns <code>true</code> if <code>type</code> is a nested member
     * class.
     */
    public static boolean isNestedMember(IJavaClass cls) {
        // Requires an inner class, so a static nested class never counts even when it is a member.
        return isInner(cls) && !isLocal(cls) && !isAnonymous(cls);
    }

    /**
     * Returns <code>true</code> if <code>type</code> is the numeric type.
     */
    public static boolean isNumeric(IJavaType type) {
        // After unboxing, every primitive except boolean and void counts, so Integer and char both
        // give true.
        type = unboxingConversion(type);
        return type.getKind() == IJavaType.PRIMITIVE &&
                type != IJavaType.BOOLEAN && type != IJavaType.VOID;
    }

    /**
     * Returns <code>true</code> if <code>type1</code> and <code>type2</code>
     * are provably distinct.
     */
    public static boolean isProvablyDistinct(IJavaType type1, IJavaType type2) {
        // Null on either side is treated as not provably distinct.
        if (type1 == null || type2 == null) {
            return false;
        }

        // Only two parameterized types are examined; every other pair of kinds gives false here.
        if (type1.getKind() == IJavaType.PARAMETERIZED &&
                type2.getKind() == IJavaType.PARAMETERIZED) {

            IJavaParameterizedType pt1 = (IJavaParameterizedType) type1;
            IJavaParameterizedType pt2 = (IJavaParameterizedType) type2;
            // A raw type on either side can never be proven distinct.
            if (pt1.isRawType() || pt2.isRawType()) {
                return false;
            }

            // Generic classes are compared by identity; differing classes or argument counts prove
            // distinctness, e.g. List<String> against Set<String>.
            if (pt1.getGenericClass() != pt2.getGenericClass() ||
                    pt1.actualArgumentCount() != pt2.actualArgumentCount()) {
                return true;
            }

            // Two concrete, unequal arguments at one position prove distinctness: List<String> and
            // List<Integer> give true, but List<String> and List<? extends Number> give false
            // because a wildcard leaves that position undecided.
            for (int i = 0; i < pt1.actualArgumentCount(); ++i) {
                IJavaType arg1 = pt1.getActualArgument(i);
                IJavaType arg2 = pt2.getActualArgument(i);
                if (arg1.getKind() != IDescriptor.TYPE_VARIABLE &&
                        arg1.getKind() != IJavaType.WILDCARD &&
                        arg2.getKind() != IDescriptor.TYPE_VARIABLE &&
                        arg2.getKind() != IJavaType.WILDCARD &&
                        !arg1.equals(arg2)) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Checks, whether given type is reifiable.
     */
    public static boolean isReifiable(IJavaType type) {
        // Null is never reifiable.
        if (type == null) {
            return false;
        }

        switch (type.getKind()) {
        case IJavaType.ARRAY:
            // An array is reifiable exactly when its component type is.
            return isReifiable(((IJavaArrayType) type).getComponentType());
        case IDescriptor.TYPE_VARIABLE:
            return false;
        case IJavaType.PARAMETERIZED:
            IJavaParameterizedType pt = (IJavaParameterizedType) type;

            // Raw types are reifiable.
            if (pt.isRawType()) {
                return true;
            }

            for (int i = 0; i < pt.actualArgumentCount(); ++i) {
                IJavaType arg = pt.getActualArgument(i);
                // Each argument must be a wildcard whose source node is neither an extends nor a
                // super wildcard: List<?> gives true, List<String> and List<? extends Number> give
                // false. Classes, primitives and wildcards fall through to true.
                if (arg.getKind() != IJavaType.WILDCARD ||
                        arg.getSourceNode() instanceof Java5.ExtendsWildcardActualTypeArgument ||
                        arg.getSourceNode() instanceof Java5.SuperWildcardActualTypeArgument) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static boolean isSeType(IJavaType type) {
        // True for a jatt class or a parameterized type whose generic class is one.
        return type instanceof IJattClass || type.getKind() ==
                IJavaType.PARAMETERIZED &&
                ((IJavaParameterizedType) type).getGenericClass() instanceof IJattClass;
    }

    /** 5.1.6.ter (5.2) */
    public static boolean isSubstituable(IJavaType type1, IJavaType type2) {
        // Null on either side is never substitutable.
        if (type1 == null || type2 == null) {
            return false;
        }

        // Outside source version 5 substitution needs plain equality.
        if (GlobalFlags.sourceVersion != 5) {
            return type1.equals(type2);
        }

        // 5.1.8 (J&P 5.1.5, JLS2+, 5.1.5 JLS3)
        if (type1.getKind() == IJavaType.PRIMITIVE ||
                type2.getKind() == IJavaType.PRIMITIVE) {
            return type1 == type2;
        }

        // 5.1.7.bis (J&P 5.1.4, JLS2+, 5.1.4 JLS3)
        if (isSubType(type1, type2, true)) {
            return true;
        }

        //5.1.6.ter (original J&P: 5.1.4.bis, JLS2+: 5.1.4, JLS3: 5.1.4)
        if (type1.getKind() == IJavaType.PARAMETERIZED) {
            IJavaParameterizedType pt = (IJavaParameterizedType) type1;
            // A raw parameterized type1 is replaced by its generic class before the remaining
            // comparison.
            if (pt.isRawType()) {
                type1 = pt.getGenericClass();
            }
        }
        // When type1's parent descriptor is a class whose superclass type is unchanged by
        // getRawType, type1 matches only the erasure of type2.
        if (type1.getParent() instanceof IJavaClass) {
            IJavaClass jc = (IJavaClass) type1.getParent();
            IJavaType jt = jc.getSuperClass().getType();
            if (getRawType(jt).equals(jt)) {
                return type1.equals(getErasure(type2));
            }
        }

        return type1 == type2;
    }

    /** 5.1.6 (5.2) */
    public static boolean isSubType(IJavaType type1, IJavaType type2) {
        // Checked mode: a raw source is never accepted for a parameterized target of the same
        // class.
        return isSubType(type1, type2, false);
    }

    /** 5.1.7 (5.2) */
    private static boolean isSubType(IJavaType type1, IJavaType type2,
            boolean uncheckedFlag) {
        if (type1 == null || type2 == null) {
            return false;
        }

        // Equal types are subtypes of each other; void is related only to itself.
        if (type1.equals(type2)) {
            return true;
        }
        if (type1 == IJavaType.VOID || type2 == IJavaType.VOID) {
            return false;
        }
        // Object is a supertype of every non-primitive type, and also of primitives while boxing
        // is enabled, so int is a subtype of Object then.
        if (type2 == Storage.java_lang_Object) {
            return type1.getKind() != IJavaType.PRIMITIVE ||
                    GlobalFlags.boxingEnabled;
        }

        switch (type1.getKind()) {
        case IDescriptor.CLASS:
        case IJavaType.PARAMETERIZED: {
            // cls1 and cls2 hold the raw classes, letting parameterized and plain forms of one
            // class be compared.
            IJavaClass cls1 = getRawClass(type1);
            switch (type2.getKind()) {
            case IDescriptor.CLASS:
            case IJavaType.PARAMETERIZED: {
                IJavaClass cls2 = getRawClass(type2);

        /* 5.1.7 (5.2, items 5,6) */
                if (type1.getKind() == IJavaType.PARAMETERIZED) {
                    IJavaParameterizedType pt1 = (IJavaParameterizedType) type1;
                    /* items 5,6 */
                    if (type2.getKind() == IDescriptor.CLASS) {
                        // A parameterized type is a subtype of its own plain class: List<String>
                        // is a subtype of List.
                        if (cls1 == cls2) {
                            return true;
                        }
                    } else if (type2.getKind() == IJavaType.PARAMETERIZED) {
                        if (cls1 == cls2) {
                            IJavaParameterizedType pt2 = (IJavaParameterizedType) type2;
                            // A raw target of the same class accepts any parameterization.
                            if (pt2.isRawType()) {
                                return true;
                            }
                            // Only in unchecked mode does a raw source reach a parameterized
                            // target; the flag set here tells isUncheckedSubType to record the
                            // conversion.
                            if (uncheckedFlag && pt1.isRawType()) {
                                uncheckedConversionOccured = true;
                                return true;
                            }
                            if (pt1.actualArgumentCount() !=
                                    pt2.actualArgumentCount()) {
                                return false;
                            }

                            // A source with wildcard arguments is captured first and the captured
                            // type rechecked; a capture failure reported as a CheckerMessage means
                            // not a subtype.
                            if (containsWildcard(pt1.getActualArguments())) {
                                try {
                                    return isSubType(capturingConversion(pt1,
                                            getContext(pt1)), pt2,
                                            uncheckedFlag);
                                } catch (Messages.CheckerMessage e) {
                                    return false;
                                }
                            }

                            // Each target argument must contain the source argument at the same
                            // position, both looked up after mapping back through capturings:
                            // List<Integer> is a subtype of List<? extends Number> since contain(?
                            // extends Number, Integer) holds.
                            for (int i = 0; i < pt1.actualArgumentCount(); i++) {
                                if (!contain(Routines.getActualTypeArgument(
                                        decaptureOfParameterized(pt2), i),
                                        Routines.getActualTypeArgument(
                                                decaptureOfParameterized(pt1), i))) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }

                /* item 10 */
                if (type1 != Storage.java_lang_Object && !isInterface(cls1)) {
                    if (CheckingProgress.getTypeState(cls1) ==
                            CheckingProgress.INHERITANCE_CHECKING) {
                        return false;
                    }
                    if (isSubType(Routines.getActualizedSuperClass(cls1, type1),
                            type2, uncheckedFlag)) {
                        return true;
                    }
                }
                /* item 10 */
                if (isInterface(cls2)) {
                    for (int i = 0; i < cls1.superInterfaceCount(); i++) {
                        if (isSubType(Routines.getActualizedSuperInterface(cls1, i, type1),
                                type2, uncheckedFlag)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case IDescriptor.TYPE_VARIABLE:
                // A type-variable target needs type1 below every upper bound and below some lower
                // bound, so a variable with no lower bounds accepts no class type: String against
                // T extends Object gives false.
                for (IJavaTypeWrapper bound : ((IJavaTypeVariable) type2).getUpperBounds()) {
                    if (!isSubType(type1, bound.getType(), uncheckedFlag)) {
                        return false;
                    }
                }
                for (IJavaTypeWrapper lowerBound : ((IJavaTypeVariable) type2).getLowerBounds()) {
                    if (isSubType(type1, lowerBound.getType(), uncheckedFlag)) {
                        return true;
                    }
                }
                return false;

            case IJavaType.WILDCARD:
                // Wildcard targets follow the same rule, so only a wildcard with a lower bound can
                // accept a class type here.
                for (IJavaTypeWrapper bound : ((IJavaWildcardType) type2).getUpperBounds()) {
                    if (!isSubType(type1, bound.getType(), uncheckedFlag)) {
                        return false;
                    }
                }
                for (IJavaTypeWrapper lowerBound : ((IJavaWildcardType) type2).getLowerBounds()) {
                    if (isSubType(type1, lowerBound.getType(), uncheckedFlag)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
            }
        }

        case IJavaType.PRIMITIVE:
            // Primitives relate only to primitives here; the branches below encode widening, with
            // equal types already handled above.
            if (type2.getKind() != IJavaType.PRIMITIVE) {
                return false;
            }
            /* item 2 */
            if (type1 == IJavaType.BOOLEAN || type1 == IJavaType.DOUBLE) {
                return false;
            }
            /* item 3 */
            if (type1 == IJavaType.BYTE) {
                // byte widens to every primitive except boolean and char, and void was excluded
                // earlier.
                return type2 != IJavaType.BOOLEAN && type2 != IJavaType.CHAR;
            }
            /* item 4 */
            if (type1 == IJavaType.SHORT) {
                return type2 != IJavaType.BOOLEAN && type2 != IJavaType.BYTE &&
                        type2 != IJavaType.CHAR;
            }
            /* item 5 */
            if (type1 == IJavaType.INT) {
                return type2 == IJavaType.LONG || type2 == IJavaType.FLOAT ||
                        type2 == IJavaType.DOUBLE;
            }
            /* item 6 */
            if (type1 == IJavaType.LONG) {
                return type2 == IJavaType.FLOAT || type2 == IJavaType.DOUBLE;
            }
            /* item 7 */
            if (type1 == IJavaType.CHAR) {
                // char widens to int and wider but not to byte or short.
                return type2 == IJavaType.INT || type2 == IJavaType.LONG ||
                        type2 == IJavaType.FLOAT || type2 == IJavaType.DOUBLE;
            }
            /* item 8 */
            if (type1 == IJavaType.FLOAT) {
                return type2 == IJavaType.DOUBLE;
            }
            return false;
        case IDescriptor.TYPE_VARIABLE:
            // A type variable is a subtype of whatever any of its upper bounds is a subtype of: T
            // extends Number is a subtype of Number.
            for (IJavaTypeWrapper bound : ((IJavaTypeVariable) type1).getUpperBounds()) {
                if (isSubType(bound.getType(), type2, uncheckedFlag)) {
                    return true;
                }
            }
            // Failing that, a wildcard or type-variable target with some lower bound above type1
            // also accepts it.
            switch (type2.getKind()) {
            case IJavaType.WILDCARD:
                for (IJavaTypeWrapper lowerBound : ((IJavaWildcardType) type2).getLowerBounds()) {
                    if (isSubType(type1, lowerBound.getType(), uncheckedFlag)) {
                        return true;
                    }
                }
                return false;
            case IDescriptor.TYPE_VARIABLE:
                for (IJavaTypeWrapper bound : ((IJavaTypeVariable) type2).getLowerBounds()) {
                    if (isSubType(type1, bound.getType(), uncheckedFlag)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        case IJavaType.WILDCARD:
            // A wildcard source follows the same two-step rule as a type-variable source.
            for (IJavaTypeWrapper bound : ((IJavaWildcardType) type1).getUpperBounds()) {
                if (isSubType(bound.getType(), type2, uncheckedFlag)) {
                    return true;
                }
            }
            switch (type2.getKind()) {
            case IJavaType.WILDCARD:
                for (IJavaTypeWrapper lowerBound : ((IJavaWildcardType) type2).getLowerBounds()) {
                    if (isSubType(type1, lowerBound.getType(), uncheckedFlag)) {
                        return true;
                    }
                }
                return false;
            case IDescriptor.TYPE_VARIABLE:
                for (IJavaTypeWrapper bound : ((IJavaTypeVariable) type2).getLowerBounds()) {
                    if (isSubType(type1, bound.getType(), uncheckedFlag)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        case IJavaType.ARRAY:
            switch (type2.getKind()) {
            case IDescriptor.CLASS:
            /* item 1 */
                return type2 == Storage.java_lang_Cloneable ||
                        type2 == Storage.java_io_Serializable;
            /* item 5 */
            case IJavaType.ARRAY:
                IJavaArrayType array1 = (IJavaArrayType) type1;
                IJavaArrayType array2 = (IJavaArrayType) type2;

                // A deeper source array fits a shallower target only when the target component is
                // Object: String[][] is a subtype of Object[].
                if (array1.getDimension() > array2.getDimension()) {
                    return array2.getComponentType() == Storage.java_lang_Object;
                }
                // Fewer dimensions or a primitive component on either side fails, so int[] is not
                // a subtype of long[].
                if (array1.getDimension() < array2.getDimension() ||
                        array1.getComponentType().getKind() == IJavaType.PRIMITIVE ||
                        array2.getComponentType().getKind() == IJavaType.PRIMITIVE) {
                    return false;
                }
                // Equal dimensions reduce to component subtyping: Integer[] is a subtype of
                // Number[].
                return isSubType(((IJavaArrayType) type1).getComponentType(),
                        ((IJavaArrayType) type2).getComponentType(),
                        uncheckedFlag);
            }
            return false;
        case 16:
            return type2.getKind() != IJavaType.PRIMITIVE;
        // Any other kind of type1 raises IllegalArgumentException.
        default:
            // should never appear
            throw new IllegalArgumentException("invalid type kind");
        }
    }

    static boolean hasNotWildcard(IJavaType[] types) {
        // True as soon as one entry is not a wildcard; an empty array gives false.
        for (IJavaType t : types) {
            if (t.getKind() != IJavaType.WILDCARD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns <code>true</code> if <code>type</code> is a top level class.
     */
    public static boolean isTopLevel(IJavaClass cls) {
        return cls.getParent().getKind() == 3;
    }

    /**
     * Returns <code>true</code> if <code>type</code> is unchecked.
     */
    public static boolean isUnchecked(IJavaType type) {
        // Checked-mode subtyping against Error and RuntimeException decides; any other Throwable
        // subtype is treated as checked.
        return isSubType(type, Storage.java_lang_Error) ||
                isSubType(type, Storage.java_lang_RuntimeException);
    }

    /** 5.1.7.bis (5.2) */
    public static boolean isUncheckedSubType(IJavaType type1, IJavaType type2) {
        // The flag is cleared first so only a raw-to-parameterized step taken during this call is
        // recorded.
        uncheckedConversionOccured = false;
        try {
            return isSubType(type1, type2, true);
        } finally {
            // Runs in finally, so an exception still records the pair: raw List checked against
            // List<String> appends (List, List<String>) and signals methodInvocationConversion
            // through its flag.
            if (uncheckedConversionOccured) {
                TypeManager.uncheckedConversions.add(new Pair<IJavaType, IJavaType>(
                        type1, type2));
                uncheckedConversionOccured = false;

                uncheckedMethodInvocationOccured = true;
            }
        }
    }

    /** 5.3 (5.2, item 14) */
    public static boolean methodInvocationConversion(IJavaType sourceType,
            IJavaType destination, IJavaExecutable executable,
            IJavaType paramBeforeActualization, List<IJavaType> args) {
        // Cleared at the start so the finally block reacts only to unchecked conversions made
        // during this call.
        uncheckedMethodInvocationOccured = false;
        try {
            if (sourceType.equals(destination)) {
                return true;
            }

            // Reference to reference uses unchecked subtyping; reference to primitive unboxes then
            // widens, so Integer converts to long.
            if (sourceType.getKind() != IJavaType.PRIMITIVE) {
                if (destination.getKind() != IJavaType.PRIMITIVE) {
                    return isUncheckedSubType(sourceType, destination);
                }
                return isSubType(unboxingConversion(sourceType), destination);
            }
            // Primitive to reference boxes first, so int converts to Number because Integer is a
            // subtype of Number; two primitives use widening alone.
            if (destination.getKind() != IJavaType.PRIMITIVE) {
                return isSubType(boxingConversion(sourceType), destination);
            }
            return isSubType(sourceType, destination);
        } finally {
            // The flag is set only by isUncheckedSubType after it appended a pair, so the list has
            // a last entry here; for a generic executable the executable and its arguments are
            // kept as the latest unchecked invocation.
            if (uncheckedMethodInvocationOccured) {
                if (executable.getTypeVariables().length > 0) {
                    uncheckedMethodInvocation = new Pair<IJavaExecutable, java.util.List<IJavaType>>(
                            executable, args);
                }
                Pair<IJavaType, IJavaType> unchConv = uncheckedConversions
                        .get(uncheckedConversions.size() - 1);
                // The recorded target is replaced by the parameter type before actualization, so
                // isUncheckedSubTypeNeeded later matches against the declared parameter type.
                unchConv.second = paramBeforeActualization;
                uncheckedMethodInvocationOccured = false;
            }
        }
    }

    public static boolean isUncheckedSubTypeNeeded(IJavaType source,
            IJavaType destination) {
        // Linear scan of every recorded pair using equals on both elements; duplicates in the list
        // do not change the answer.
        for (Pair<IJavaType, IJavaType> p : uncheckedConversions) {
            if (p.first.equals(source) && p.second.equals(destination)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set by the unchecked raw step in isSubType and read and cleared by isUncheckedSubType.
     */
    static boolean uncheckedConversionOccured = false;

    /**
     * Set by isUncheckedSubType and consumed by the finally block of methodInvocationConversion.
     */
    static boolean uncheckedMethodInvocationOccured = false;

    /**
     * Grows with every recorded unchecked conversion until reset clears it; duplicate pairs are
     * kept.
     */
    static List<Pair<IJavaType, IJavaType>> uncheckedConversions =
            new ArrayList<Pair<IJavaType, IJavaType>>();

    /**
     * Latest generic executable and argument list whose invocation needed an unchecked conversion;
     * reset sets it back to null.
     */
    static Pair<IJavaExecutable, List<IJavaType>> uncheckedMethodInvocation =
            null;
    static IJavaMethod uncheckedCall;

    /**
     * Applies unary numeric promotion to <code>type</code>.
     * 
     */
    public static IJavaType unaryNumericPromotion(IJavaType type) {
        // Wrappers unbox first; byte, char and short become int while other types pass unchanged:
        // Short gives int, Long gives long.
        IJavaType res = unboxingConversion(type);
        if (res == IJavaType.BYTE || res == IJavaType.CHAR ||
                res == IJavaType.SHORT) {
            return IJavaType.INT;
        }

        return res;
    }

    /**
     * Unboxing conversion converts values of the reference types boolean,
     * byte, char, short, int, long, float, and double into values of the
     * corresponding primitive types.
     *  <p/>
     * java.lang.Boolean will be converted to boolean, java.lang.Byte - to byte
     * value, java.lang.Character - to char, java.lang.Short - to short,
     * java.lang.Integer - to int, java.lang.Long - to long, java.lang.Float -
     * to float, java.lang.Double - to double. If the type is primitive, the
     * argument will be returned.
     */

    public static IJavaType unboxingConversion(IJavaType type) {
        // Mirror of boxingConversion: disabled boxing, primitives and unmatched references all
        // return the input unchanged.
        if (!GlobalFlags.boxingEnabled) {
            return type;
        }

        if (type.getKind() == IJavaType.PRIMITIVE) {
            return type;
        }

        // Wrappers are matched by identity against the Storage class descriptors.
        if (type == Storage.java_lang_Boolean) {
            return IJavaType.BOOLEAN;
        }

        if (type == Storage.java_lang_Byte) {
            return IJavaType.BYTE;
        }

        if (type == Storage.java_lang_Character) {
            return IJavaType.CHAR;
        }

        if (type == Storage.java_lang_Short) {
            return IJavaType.SHORT;
        }

        if (type == Storage.java_lang_Integer) {
            return IJavaType.INT;
        }

        if (type == Storage.java_lang_Long) {
            return IJavaType.LONG;
        }

        if (type == Storage.java_lang_Float) {
            return IJavaType.FLOAT;
        }

        if (type == Storage.java_lang_Double) {
            return IJavaType.DOUBLE;
        }

        return type;
    }

    /**
     * Private method checks whether a given list of type arguments contain a
     * wildcard.
     */
    private static boolean containsWildcard(IJavaType[] types) {
        for (IJavaType type : types) {
            // Any single wildcard argument is enough; an empty array gives false.
            if (type.getKind() == IJavaType.WILDCARD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defines compilation unit, which contains the given parameterized type
     * <code>pt</code>.
     */
    private static IJavaPackage getContext(IJavaParameterizedType pt) {
        // The type's own source node is used, or failing that the source node of its first
        // argument that has one.
        Node node = pt.getSourceNode();
        if (node == null) {
            for (IJavaType actualArg : pt.getActualArguments()) {
                if (actualArg.getSourceNode() != null) {
                    node = actualArg.getSourceNode();
                    break;
                }
            }
        }

        // Climbs to the enclosing compilation unit and returns its package; no node, no
        // compilation unit or no descriptor yields null, which capturingConversion then passes on
        // to the glb computation.
        while (node != null && (!(node instanceof Java5.CompilationUnit))) {
            node = node.getParent();
        }
        return node != null && ((Java5.CompilationUnit) node).getDescriptor() !=
                null ? ((Java5.CompilationUnit) node).getDescriptor().getPackage() :
                null;
    }

    /**
     * Capturing conversion 5.1.10
     */
    private static IJavaType capturingConversion(IJavaType type) {
        try {
            // Non-parameterized types are returned as they are, and a capture error returns the
            // original type instead of propagating.
            if (type.getKind() != IJavaType.PARAMETERIZED) {
                return type;
            } else {
                return capturingConversion(type,
                        getContext((IJavaParameterizedType) type));
            }
        } catch (Messages.CheckerMessage e) {
            return type;
        }
    }

    /**
     * Capturing conversion 5.1.10
     */
    public static IJavaType capturingConversion(IJavaType type,
            IJavaPackage context) throws Messages.CheckerMessage {
        // Null input yields null.
        if (type == null)
            return null;

        switch (type.getKind()) {
        case IJavaType.PARAMETERIZED:
            IJavaParameterizedType ptype = (IJavaParameterizedType) type;

            // Raw types are never captured.
            if (ptype.isRawType()) {
                return ptype;
            }

            // Ti = ptype.actualArgument(i)
            IJavaParameterizedType preCapturedType = new JavaParameterizedType(
                    ptype);
            List<IJavaType> preCapturedArgs = new ArrayList<IJavaType>();
            // First pass: each wildcard argument becomes a fresh type variable from
            // FreshTypeVariableFactory, taking the wildcard's first lower bound if it has one;
            // other arguments are kept. The same sequence goes into preCapturedArgs for bound
            // substitution in the second pass.
            for (IJavaType argType : ptype.getActualArguments()) {
                IJavaType capturedArgType;
                switch (argType.getKind()) {
                case IJavaType.WILDCARD:
                    IJavaWildcardType wildcardArgType = (IJavaWildcardType) argType;
                    IJavaTypeVariable capturedTypeVarArgType = FreshTypeVariableFactory
                            .create(argType);
                    if (wildcardArgType.getLowerBounds().length > 0) {
                        capturedTypeVarArgType.addLowerBound(wildcardArgType
                                .getLowerBound(0));
                    }
                    capturedArgType = capturedTypeVarArgType;
                    break;
                default:
                    capturedArgType = argType;
                }

                preCapturedType.addActualArgument(capturedArgType);
                preCapturedArgs.add(capturedArgType);
            }

            IJavaClass genericClass = ptype.getGenericClass();

            // Second pass: only positions whose original argument was a wildcard get upper bounds.
            // The declared bounds of the class's type variable at that position are actualized
            // with preCapturedArgs, so bounds naming other type variables now name the captured
            // arguments.
            argLoop: for (int i = 0; i < preCapturedType.getActualArguments().length; ++i) {
                {
                    // Si := fresh type variable.
                    IJavaType Si_now = preCapturedType.getActualArgument(i);
                    if (Si_now.getKind() == IDescriptor.TYPE_VARIABLE) {

                        // Ui.Bounds.subst(Ai->Ti)
                        switch (ptype.getActualArgument(i).getKind()) {
                        case IJavaType.WILDCARD:
                            IJavaWildcardType Ti = (IJavaWildcardType) ptype
                                    .getActualArgument(i);
                            IJavaTypeVariable Ai = genericClass.getTypeVariable(i);
                            List<IJavaTypeWrapper> clonedUi_s = new ArrayList<IJavaTypeWrapper>();
                            for (IJavaTypeWrapper Ui : Ai.getUpperBounds()) {
                                IJavaTypeWrapper clonedUi = Cloner.actualize(Ui,
                                        genericClass.getTypeVariables(),
                                        preCapturedArgs);
                                clonedUi_s.add(clonedUi);
                            }

                            // Copies the wildcard's upper bound types into an array for
                            // captureCheck and the glb computation.
                            int k = 0;
                            IJavaType[] TiBounds = new IJavaType[Ti.upperBoundsCount()];
                            for (IJavaTypeWrapper tw : Ti.getUpperBounds()) {
                                TiBounds[k++] = tw.getType();
                            }

                            // If Ti is ? extends Bi then ...
                            if (TiBounds.length > 1 || TiBounds.length == 1 &&
                                    (Ti.getUpperBound(0) != Storage.
                                            java_lang_Object)) {
                                for (IJavaTypeWrapper clonedUi : clonedUi_s) {
                                    // An actualized bound with no type gives the fresh variable a
                                    // null-typed bound and moves on to the next argument.
                                    if (clonedUi.getType() == null) {
                                        // Such situation wont be used in compare -
                                        // i.e. further will be error

                                        ((IJavaTypeVariable) Si_now)
                                                .addUpperBound(new JavaTypeWrapper(
                                                null));

                                        continue argLoop;
                                    }
                                    // Unrelated non-interface bounds abort capture with
                                    // InheritanceDoesntExist, e.g. declared bound Number against ?
                                    // extends String.
                                    captureCheck(clonedUi.getType(), TiBounds);
                                }

                                // When the only declared bound is Object, it adds nothing: the
                                // wildcard's single bound is used directly, or the glb of its
                                // several bounds.
                                if (clonedUi_s.size() == 1 &&
                                        Storage.java_lang_Object.equals(clonedUi_s
                                                .get(0).getType())) {
                                    if (TiBounds.length == 1) {
                                        ((IJavaTypeVariable) Si_now)
                                                .addUpperBound(Ti.getUpperBound(0));
                                    } else {
                                        ((IJavaTypeVariable) Si_now)
                                                .addUpperBound(new JavaTypeWrapper(
                                                InferringProcessor.glb(context, TiBounds[0],
                                                        TiBounds)));
                                    }
                                    continue;
                                }

                                // Otherwise the bound is the glb of the wildcard bounds together
                                // with all actualized declared bounds.
                                List<IJavaType> intersectionTypes = new ArrayList<IJavaType>();

                                intersectionTypes.addAll(Arrays.asList(TiBounds));
                                for (IJavaTypeWrapper clonedUi : clonedUi_s) {
                                    intersectionTypes.add(clonedUi.getType());
                                }

                                ((IJavaTypeVariable) Si_now).addUpperBound(new JavaTypeWrapper(
                                        InferringProcessor.glb(context, clonedUi_s.get(0).getType(),
                                                intersectionTypes.toArray(new IJavaType[0]))));
                                continue;

                            }

                            // Otherwise the bounds of the type variable are used as they are.
                            for (IJavaTypeWrapper clonedUi : clonedUi_s) {
                                ((IJavaTypeVariable) Si_now).addUpperBound(clonedUi);
                            }
                            break;
                        }
                    }
                }
            }
            // The captured type keeps the original's parent, and the map keeps the first original
            // recorded for an equal captured type, which decapture later returns.
            preCapturedType.setParent(type.getParent());
            if (!capturings.containsKey(preCapturedType)) {
                capturings.put(preCapturedType, ptype);
            }
            return preCapturedType;
        }
        return type;
    }

    private static void captureCheck(IJavaType type1, IJavaType... types)
            throws Messages.CheckerMessage {
        // Insertion order is kept so type1 is checked first; each type is compared with every type
        // not yet visited, and a pair involving an interface is skipped because a class and an
        // interface can always be intersected.
        Set<IJavaType> allTypes = new LinkedHashSet<IJavaType>();
        allTypes.add(type1);
        allTypes.addAll(Arrays.asList(types));
        Set<IJavaType> alreadyChecked = new HashSet<IJavaType>();

        // Example: Number, Integer and Serializable: pairs involving Serializable are skipped as
        // interface pairs, and Number with Integer passes because Integer is a subtype of Number.
        for (IJavaType t1 : allTypes) {
            alreadyChecked.add(t1);
            for (IJavaType t2 : allTypes) {
                if (!(isInterface(t1) || isInterface(t2) || alreadyChecked.contains(t2))) {
                    if (!(isSubType(t1, t2) || isSubType(t2, t1))) {
                        throw new Messages.InheritanceDoesntExist(t1, t2);
                    }
                }
            }
        }
    }

    /**
     * Maps each captured type back to the parameterized type it was captured from; filled only by
     * capturingConversion and emptied only by reset.
     */
    static Map<IJavaParameterizedType, IJavaParameterizedType> capturings = new HashMap<IJavaParameterizedType, IJavaParameterizedType>();

    private static IJavaParameterizedType decaptureOfParameterized(
            IJavaParameterizedType type) {
        // A type never produced by capturingConversion is returned unchanged.
        if (!capturings.containsKey(type)) {
            return type;
        }
        return capturings.get(type);
    }

    public static IJavaType decapture(IJavaType type) {
        // Only parameterized types can have been captured, so every other kind is returned as is.
        if (type.getKind() == IJavaType.PARAMETERIZED) {
            return decaptureOfParameterized((IJavaParameterizedType) type);
        }
        return type;
    }

    public static boolean withinBounds(IJavaType type, IJavaTypeVariable var) {
        // Every upper bound of var must admit type; a labelled loop lets the wildcard case move to
        // the next bound.
        Bloop: for (int i = 0; i < var.upperBoundsCount(); ++i) {
            try {
                IJavaType bound = Routines.getBound(var, i);

                // Object bounds admit everything and are skipped.
                if (bound == Storage.java_lang_Object)
                    continue;

                // A bound that is itself a type variable hands the whole decision to that
                // variable, so bounds after it are not examined.
                if (bound.getKind() == IDescriptor.TYPE_VARIABLE) {
                    return withinBounds(type, (IJavaTypeVariable) bound);
                }

                switch(type.getKind()) {
                case IJavaType.WILDCARD:
                    IJavaWildcardType wt = (IJavaWildcardType) type;
                    // A wildcard's non-variable lower bounds must be subtypes of the bound: ?
                    // super Integer fits T extends Number.
                    for (int j = 0; j < wt.lowerBoundsCount(); ++j) {
                        IJavaType lowerBound = wt.getLowerBound(j).getType();
                        if (lowerBound.getKind() != IDescriptor.TYPE_VARIABLE && !isSubType(lowerBound, bound)) {
                            return false;
                        }
                    }
                    for (int j = 0; j < wt.upperBoundsCount(); ++j) {
                        IJavaType upperBound = wt.getUpperBound(j).getType();
                        if (upperBound != Storage.java_lang_Object) {
                            // A wildcard upper bound other than Object must be related to the
                            // bound in one direction or the other unless interfaces make the pair
                            // intersectable: ? extends String against Number fails, while ?
                            // extends Integer passes.
                            if ((!isInterface(upperBound) &&
                                        (!isInterface(bound) ||
                                            (upperBound.getKind() == IJavaType.ARRAY))) &&
                                    (!isSubType(upperBound, bound)) &&
                                    (!isSubType(bound, upperBound))) { /* ex. <E, T extends S>, X <: S, E <: X, T <: E (JLS 4.10.2, p.104)*/
                                return false;
                            }
                        }
                    }
                    continue Bloop;
                default:
                    // A non-wildcard argument must be an unchecked subtype of the bound, which
                    // also records any raw conversion used.
                    if (isUncheckedSubType(type, bound)) /* to some unchecked conversion should be added */
                        continue;
                }
                return false;

            } catch (SemanticException e) {
            }
        }
        return true;
    }

    public static String getIntersectionName(IJavaClass cls) {
        // Builds a name from the superclass text followed by an ampersand and each
        // superinterface's text, in declaration order.
        StringBuffer intersectionTypeName = new StringBuffer(cls
                .getSuperClass().getType().toString());
        for (IJavaTypeWrapper ITj : cls.getSuperInterfaces()) {
            intersectionTypeName.append("&").append(
                    ITj.getType().toString());
        }
        return intersectionTypeName.toString();
    }

    public static IJavaType deIntersection(IJavaType type) {
        // Only type variables are rewritten; every other type is returned unchanged.
        if (type.getKind() != IDescriptor.TYPE_VARIABLE) {
            return type;
        }

        IJavaTypeVariable tv = (IJavaTypeVariable) type;
        // Builds a new variable with the same name, source node, lower bounds and parent rather
        // than changing the input variable.
        IJavaTypeVariable tv2 = new JavaTypeVariable(tv.getName(), tv
                .getSourceNode());
        tv2.setLowerBounds(Arrays.asList(tv.getLowerBounds()));
        for (IJavaTypeWrapper bound : tv.getUpperBounds()) {
            IJavaType boundType = bound.getType();
            // A class bound whose name contains an ampersand, the form getIntersectionName
            // produces, is expanded into its superinterfaces and superclass; every other bound is
            // copied as is.
            if (boundType.getKind() != IDescriptor.CLASS ||
                    !((IJavaClass) boundType).getName().contains("&")) {
                tv2.addUpperBound(bound);
            } else {
                IJavaClass boundClass = (IJavaClass) boundType;
                tv2.setBounds(Arrays.asList(boundClass.getSuperInterfaces()));
                tv2.addUpperBound(boundClass.getSuperClass());
            }
        }
        tv2.setParent(tv.getParent());

        return tv2;
    }

    public static boolean isPhantom(IJavaVariable var) {
        // A variable counts only when its kind code is 9 and it has no source node.
        return var.getKind() == 9 &&
                var.getSourceNode() == null;
    }
}
