/*
 * Substitutes actual type arguments for type variables in the code model's descriptors: types,
 * type wrappers, fields, parameters, methods, constructors and type variable bounds. The arguments
 * come either from a parameterized sample, walked through its chain of parents, or from a
 * type-variable array and argument list matched by index. When the sample is raw, the raw-type
 * rules apply instead: variables become matching arguments or erasures, and parameterized types
 * become raw types. The actualize methods hand back the input object itself when nothing changed,
 * and callers compare results with == to decide whether to build a copy through the
 * createActualizationClone factories. Those factories copy identity data only, and the caller then
 * sets the actualized types.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaGeneric;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.codemodel.IJattField;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.descriptors.JattField;
import com.galdafen.javatesk.semantics.descriptors.JattMethod;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaConstructor;
import com.galdafen.javatesk.semantics.descriptors.JavaField;
import com.galdafen.javatesk.semantics.descriptors.JavaMethod;
import com.galdafen.javatesk.semantics.descriptors.JavaParameter;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.JavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods and keeps no state between calls.
 */
public abstract class Cloner {

  /**
   * A wrapper that holds no type yet is returned as it is. Otherwise the type is actualized and
   * rewrapped only when the result is a different object, so an unchanged wrapper keeps its
   * identity.
   */
  public static IJavaTypeWrapper actualize(IJavaTypeWrapper wrapper, IJavaType sample) {
    IJavaType type = wrapper.getType();
    if (type == null) {
      return wrapper;
    }
    IJavaType actualizedType = actualize(type, sample);
    return type == actualizedType ? wrapper : new JavaTypeWrapper(actualizedType);
  }

  /**
   * A null argument list means nothing is substituted, so the wrapper comes back before its type
   * is even read.
   */
  public static IJavaTypeWrapper actualize(
      IJavaTypeWrapper wrapper, IJavaTypeVariable[] typeVars, List<? extends IJavaType> typeArgs) {
    if (typeArgs == null) {
      return wrapper;
    }
    IJavaType type = wrapper.getType();
    if (type == null) {
      return wrapper;
    }
    IJavaType actualizedType = actualize(type, typeVars, typeArgs);
    return type == actualizedType ? wrapper : new JavaTypeWrapper(actualizedType);
  }

  /**
   * Walks the sample and then each parent in turn, substituting that level's actual arguments for
   * its generic class's type variables. Each level works on the previous level's result, so a
   * variable left open by one level can be resolved by the next. Levels with no arguments are
   * passed over. A raw level switches to raw-type handling for variables, arrays and parameterized
   * types.
   */
  public static IJavaType actualize(IJavaType type, IJavaType sample) {
    // Only a parameterized sample (kind 14) can actualize; kinds 11 and 4 are left unchanged.
    if (sample.getKind() != IJavaType.PARAMETERIZED
        || type.getKind() == IJavaType.PRIMITIVE
        || type.getKind() == IDescriptor.CLASS) {
      return type;
    }

    IJavaParameterizedType parameterizedType = (IJavaParameterizedType) sample;
    IJavaType actualization = type;

    // The loop ends when getParent returns null. Each parent is cast to IJavaParameterizedType, so
    // the chain may contain only parameterized types.
    do {
      if (parameterizedType.actualArgumentCount() == 0) {
        parameterizedType = (IJavaParameterizedType) parameterizedType.getParent();
      } else {
        if (parameterizedType.isRawType()) {
          switch (type.getKind()) {
            case IDescriptor.TYPE_VARIABLE: // type variable
              // A variable whose parent is not a class is erased at once. A class variable that is
              // found by identity among the generic class's variables is replaced by the argument
              // at the same index.
              if (type.getParent().getKind() != IDescriptor.CLASS)
                return TypeManager.getErasure(type);
              IJavaClass genericClass = parameterizedType.getGenericClass();
              for (int i = 0; i < genericClass.typeVariableCount(); i++) {
                if (type == genericClass.getTypeVariable(i)) {
                  return parameterizedType.getActualArgument(i);
                }
              }
              // This level's class does not declare the variable, so control falls to the parent
              // step below and the next level is tried.
              break;
            case IJavaType.ARRAY: // array
              IJavaArrayType array = (IJavaArrayType) type;
              // The component goes through raw-type rules with the original sample, not the
              // current level. The array is rebuilt with the same dimension only if the component
              // changed.
              IJavaType actualizedComponent =
                  actualizeByRawTypeRules(
                      array.getComponentType(), (IJavaParameterizedType) sample);
              if (actualizedComponent != array.getComponentType()) {
                return new JavaArrayType(actualizedComponent, array.getDimension());
              } else {
                return type;
              }
            case IJavaType.PARAMETERIZED: // parameterized type
              return TypeManager.getRawType(((IJavaParameterizedType) type).getGenericClass());
            default:
              // Any other kind gets ordinary substitution from this raw level's arguments.
              actualization =
                  actualize(
                      actualization,
                      parameterizedType.getGenericClass().getTypeVariables(),
                      Arrays.asList(parameterizedType.getActualArguments()));
              break;
          }
        } else {
          actualization =
              actualize(
                  actualization,
                  parameterizedType.getGenericClass().getTypeVariables(),
                  Arrays.asList(parameterizedType.getActualArguments()));
        }

        // Moving up only after substituting lets an outer level resolve whatever the inner level
        // left untouched.
        parameterizedType = (IJavaParameterizedType) parameterizedType.getParent();
      }
    } while (parameterizedType != null);
    return actualization;
  }

  /**
   * Finds the variable by identity in typeVars and returns typeArgs at the same index, so typeArgs
   * needs an entry at that index. A wildcard argument is narrowed with the variable's own upper
   * bounds. A variable missing from typeVars comes back unchanged.
   */
  static IJavaType actualizeTypeVariable(
      IJavaTypeVariable type, IJavaTypeVariable[] typeVars, List<? extends IJavaType> typeArgs) {
    for (int i = 0; i < typeVars.length; i++) {
      if (type != typeVars[i]) {
        continue;
      }
      IJavaType actualArg = typeArgs.get(i);

      // Example: for T extends Number and the argument ?, the clone gains the bound Number and has
      // one bound where the original has none, so ? extends Number is returned. If T is unbounded,
      // or bounded only by Object, the original wildcard is returned unchanged.
      if (actualArg.getKind() == IJavaType.WILDCARD) { // wildcard
        IJavaTypeVariable variable = type;
        IJavaWildcardType wildcard = (IJavaWildcardType) actualArg;
        IJavaWildcardType actualizedWildcard = createActualizationClone(wildcard);
        for (IJavaTypeWrapper bound : variable.getUpperBounds()) {
          IJavaType boundType = bound.getType();
          // A bound of Object or an unresolved bound adds nothing, so it is skipped.
          if (boundType == null || boundType == Storage.java_lang_Object) {
            continue;
          }
          boolean interfaceBound = TypeManager.isInterface(boundType);
          // The variable's bound is skipped when a wildcard interface bound already covers it.
          boolean covered = false;
          // A variable bound is dropped only when it and a wildcard upper bound are both
          // interfaces and TypeManager.isSubType accepts the wildcard bound as its subtype.
          for (IJavaTypeWrapper upperBoundWrapper : wildcard.getUpperBounds()) {
            IJavaType upperBound = upperBoundWrapper.getType();
            if (interfaceBound
                && TypeManager.isInterface(upperBound)
                && TypeManager.isSubType(upperBound, boundType)) {
              covered = true;
              break;
            }
          }
          if (!covered) {
            actualizedWildcard.addUpperBound(bound);
          }
        }
        // The new wildcard replaces the argument only when a bound was added. Otherwise the
        // original object is returned, so callers see no change.
        if (wildcard.upperBoundsCount() != actualizedWildcard.upperBoundsCount()) {
          actualArg = actualizedWildcard;
        }
      }

      return actualArg;
    }
    return type;
  }

  /**
   * Rebuilds a type recursively, putting typeArgs[i] in place of typeVars[i]. Example: with [K, V]
   * and [String, Integer], Entry<K,V>[] becomes a new array of Entry<String,Integer> with the same
   * dimension. Arrays, parameterized types and wildcards are copied only when some part of them
   * changed.
   */
  public static IJavaType actualize(
      IJavaType type, IJavaTypeVariable[] typeVars, List<? extends IJavaType> typeArgs) {
    switch (type.getKind()) {
      case IDescriptor.TYPE_VARIABLE: // type variable
        return actualizeTypeVariable(
            (IJavaTypeVariable) type, typeVars, typeArgs);

      case IJavaType.ARRAY: // array
        IJavaArrayType array = (IJavaArrayType) type;
        IJavaType actualizedComponent =
            actualize(array.getComponentType(), typeVars, typeArgs);
        if (actualizedComponent != array.getComponentType()) {
          return new JavaArrayType(actualizedComponent, array.getDimension());
        } else {
          return type;
        }

      case IJavaType.PARAMETERIZED: // parameterized type
        IJavaParameterizedType pt = (IJavaParameterizedType) type;
        boolean sameType = true;
        ArrayList<IJavaType> actualArgs = new ArrayList<>();
        for (int i = 0; i < pt.actualArgumentCount(); i++) {
          // Every argument is collected, even an unchanged one, because a rebuilt type needs the
          // full list.
          IJavaType arg = Routines.getActualTypeArgument(pt, i);
          IJavaType actualizedArg = actualize(arg, typeVars, typeArgs);
          sameType = sameType && actualizedArg == arg;
          actualArgs.add(actualizedArg);
        }
        IJavaType actualizedParent = null;
        // The parent parameterization is actualized too, so a variable that appears only in the
        // parent still marks the type as changed.
        if (pt.getParent() != null) {
          actualizedParent =
              actualize((IJavaType) pt.getParent(), typeVars, typeArgs);
          sameType = sameType && (actualizedParent == pt.getParent());
        }
        if (!sameType) {
          // The copy constructor starts from pt, then its arguments and parent are replaced.
          // actualizedParent stays null when pt has no parent.
          IJavaParameterizedType res = new JavaParameterizedType(pt);
          IJavaType[] actualizedArgs = new IJavaType[actualArgs.size()];
          res.setActualArguments(actualArgs.toArray(actualizedArgs));
          res.setParent(actualizedParent);
          return res;
        } else {
          return type;
        }

      case IJavaType.WILDCARD: // wildcard
        IJavaWildcardType wildcard = (IJavaWildcardType) type;
        // An unbounded wildcard has nothing to substitute.
        if ((wildcard.lowerBoundsCount() == 0) && (wildcard.upperBoundsCount() == 0)) {
          return type;
        }
        sameType = true;
        ArrayList<IJavaTypeWrapper> lowerBounds = new ArrayList<>();
        for (IJavaTypeWrapper bound : wildcard.getLowerBounds()) {
          IJavaTypeWrapper actualizedBound = actualize(bound, typeVars, typeArgs);
          sameType = sameType && actualizedBound == bound;
          lowerBounds.add(actualizedBound);
        }
        ArrayList<IJavaTypeWrapper> upperBounds = new ArrayList<>();
        for (IJavaTypeWrapper bound : wildcard.getUpperBounds()) {
          IJavaTypeWrapper actualizedBound = actualize(bound, typeVars, typeArgs);
          sameType = sameType && actualizedBound == bound;
          upperBounds.add(actualizedBound);
        }
        // The new wildcard takes both collected lists, which hold changed and unchanged wrappers
        // alike, so bound order is kept.
        if (!sameType) {
          IJavaWildcardType res = new JavaWildcardType();
          res.setLowerBounds(lowerBounds.toArray(new IJavaTypeWrapper[0]));
          res.setUpperBounds(upperBounds.toArray(new IJavaTypeWrapper[0]));
          return res;
        } else {
          return type;
        }

      default:
        return type;
    }
  }

  /**
   * An instance field seen through a raw sample follows raw-type rules. Static fields, and any
   * field seen through a non-raw sample, get ordinary substitution. A changed type produces a
   * clone whose declaration descriptor is the field passed in.
   */
  public static IJavaField actualize(IJavaField field, IJavaParameterizedType sample) {
    IJavaTypeWrapper fieldType = field.getType();
    IJavaTypeWrapper actualizedType =
        sample.isRawType() && !field.isStatic()
            ? actualizeByRawTypeRules(fieldType, sample)
            : actualize(fieldType, sample);
    if (actualizedType == fieldType) {
      return field;
    }
    IJavaField res = createActualizationClone(field);
    res.setType(actualizedType);
    return res;
  }

  /**
   * Always uses ordinary substitution. Raw cases go through the actualizeByRawTypeRules overload
   * for parameters instead.
   */
  public static IJavaParameter actualize(IJavaParameter parameter, IJavaParameterizedType sample) {
    IJavaTypeWrapper type = actualize(parameter.getType(), sample);
    if (type == parameter.getType()) {
      return parameter;
    }
    IJavaParameter res = createActualizationClone(parameter);
    res.setType(type);
    return res;
  }

  /**
   * Follows the same pattern with an index-matched variable and argument pairing. The parameter is
   * cloned only when its wrapper changed.
   */
  public static IJavaParameter actualize(
      IJavaParameter parameter, IJavaTypeVariable[] typeVars, List<? extends IJavaType> typeArgs) {
    IJavaTypeWrapper type = actualize(parameter.getType(), typeVars, typeArgs);
    if (type == parameter.getType()) {
      return parameter;
    }
    IJavaParameter res = createActualizationClone(parameter);
    res.setType(type);
    return res;
  }

  /**
   * Raw handling applies when the sample is raw and the method is not static. In that case a
   * generic method's clone gets an empty type-variable list, and that alone forces a clone. In
   * every other case each type variable's bounds are actualized, and the variables are compared by
   * equals. The return type, parameters and exceptions are then actualized one by one, and any
   * change leads to a clone.
   */
  public static IJavaMethod actualize(IJavaMethod method, IJavaParameterizedType sample) {
    boolean rawActualization = sample.isRawType() && !method.isStatic();
    boolean sameMethod = true;

    List<IJavaTypeVariable> typeVars;
    if (rawActualization && method.getTypeVariables().length != 0) {
      typeVars = new ArrayList<>();
      sameMethod = false;
    } else {
      typeVars = actualizeTypeVariables(method, new ActualizerViaSample(sample));
      sameMethod = !isElementChanged(method.getTypeVariables(), typeVars);
    }
    IJavaTypeWrapper returnType = method.getReturnType();
    IJavaTypeWrapper actualizedReturnType =
        rawActualization ? actualizeByRawTypeRules(returnType, sample) : actualize(returnType, sample);
    if (actualizedReturnType != returnType) {
      sameMethod = false;
    }
    IJavaParameter[] params = method.getParameters();
    for (int i = 0; i < params.length; i++) {
      IJavaParameter p =
          rawActualization ? actualizeByRawTypeRules(params[i], sample) : actualize(params[i], sample);
      if (p != params[i]) {
        sameMethod = false;
      }
      // The result goes back into the same slot, so params ends up holding the actualized
      // parameters in their order for setParameters.
      params[i] = p;
    }
    IJavaTypeWrapper[] exceptions = method.getExceptions();
    for (int i = 0; i < exceptions.length; i++) {
      IJavaTypeWrapper exception =
          rawActualization
              ? actualizeByRawTypeRules(exceptions[i], sample)
              : actualize(exceptions[i], sample);
      if (exception != exceptions[i]) {
        sameMethod = false;
      }
      exceptions[i] = exception;
    }

    // Nothing differed, so callers get the original descriptor back and can detect this with ==.
    if (sameMethod) {
      return method;
    }

    IJavaMethod m = createActualizationClone(method);
    m.setTypeVariables(typeVars);
    m.setReturnType(actualizedReturnType);
    m.setParameters(params);
    m.setExceptions(exceptions);
    return m;
  }

  /**
   * Substitutes explicitly given arguments for the method's own type variables, matched by index,
   * in the bounds, return type, parameters and exceptions. No raw branch applies here. The method
   * comes back unchanged if no element differs.
   */
  public static IJavaMethod actualize(IJavaMethod method, List<? extends IJavaType> typeArgs) {
    IJavaTypeVariable[] typeVars = method.getTypeVariables();

    List<IJavaTypeVariable> actualizedTypeVars =
        actualizeTypeVariables(method, new ActualizerViaExplicitTypeArgs(typeVars, typeArgs));
    boolean sameMethod = !isElementChanged(method.getTypeVariables(), actualizedTypeVars);

    IJavaTypeWrapper returnType = actualize(method.getReturnType(), typeVars, typeArgs);
    if (returnType != method.getReturnType()) {
      sameMethod = false;
    }
    IJavaParameter[] params = method.getParameters();
    for (int i = 0; i < params.length; i++) {
      IJavaParameter p = actualize(params[i], typeVars, typeArgs);
      if (p != params[i]) {
        sameMethod = false;
      }
      params[i] = p;
    }
    IJavaTypeWrapper[] exceptions = method.getExceptions();
    for (int i = 0; i < exceptions.length; i++) {
      IJavaTypeWrapper exception = actualize(exceptions[i], typeVars, typeArgs);
      if (exception != exceptions[i]) {
        sameMethod = false;
      }
      exceptions[i] = exception;
    }

    if (sameMethod) {
      return method;
    }

    IJavaMethod m = createActualizationClone(method);
    m.setTypeVariables(actualizedTypeVars);
    m.setReturnType(returnType);
    m.setParameters(params);
    m.setExceptions(exceptions);
    return m;
  }

  /**
   * Takes the same steps as the method version but has no return type. Here raw handling depends
   * only on the sample being raw, with no static check.
   */
  public static IJavaConstructor actualize(
      IJavaConstructor constructor, IJavaParameterizedType sample) {
    boolean rawActualization = sample.isRawType();
    boolean sameConstructor = true;

    List<IJavaTypeVariable> typeVars;
    if (rawActualization && constructor.getTypeVariables().length != 0) {
      typeVars = new ArrayList<>();
      sameConstructor = false;
    } else {
      typeVars = actualizeTypeVariables(constructor, new ActualizerViaSample(sample));
      sameConstructor = !isElementChanged(constructor.getTypeVariables(), typeVars);
    }
    IJavaParameter[] params = constructor.getParameters();
    for (int i = 0; i < params.length; i++) {
      IJavaParameter p =
          rawActualization ? actualizeByRawTypeRules(params[i], sample) : actualize(params[i], sample);
      if (p != params[i]) {
        sameConstructor = false;
      }
      params[i] = p;
    }
    IJavaTypeWrapper[] exceptions = constructor.getExceptions();
    for (int i = 0; i < exceptions.length; i++) {
      IJavaTypeWrapper exception =
          rawActualization
              ? actualizeByRawTypeRules(exceptions[i], sample)
              : actualize(exceptions[i], sample);
      if (exception != exceptions[i]) {
        sameConstructor = false;
      }
      exceptions[i] = exception;
    }

    if (sameConstructor) {
      return constructor;
    }

    IJavaConstructor c = createActualizationClone(constructor);
    c.setTypeVariables(typeVars);
    c.setParameters(params);
    c.setExceptions(exceptions);
    return c;
  }

  /**
   * Uses the same index pairing of the constructor's own type variables with typeArgs for bounds,
   * parameters and exceptions. The original is returned when nothing changed.
   */
  public static IJavaConstructor actualize(
      IJavaConstructor constructor, List<? extends IJavaType> typeArgs) {
    IJavaTypeVariable[] typeVars = constructor.getTypeVariables();

    List<IJavaTypeVariable> actualizedTypeVars =
        actualizeTypeVariables(constructor, new ActualizerViaExplicitTypeArgs(typeVars, typeArgs));
    boolean sameConstructor = !isElementChanged(constructor.getTypeVariables(), actualizedTypeVars);

    IJavaParameter[] params = constructor.getParameters();
    for (int i = 0; i < params.length; i++) {
      IJavaParameter p = actualize(params[i], typeVars, typeArgs);
      if (p != params[i]) {
        sameConstructor = false;
      }
      params[i] = p;
    }
    IJavaTypeWrapper[] exceptions = constructor.getExceptions();
    for (int i = 0; i < exceptions.length; i++) {
      IJavaTypeWrapper exception = actualize(exceptions[i], typeVars, typeArgs);
      if (exception != exceptions[i]) {
        sameConstructor = false;
      }
      exceptions[i] = exception;
    }

    if (sameConstructor) {
      return constructor;
    }

    IJavaConstructor c = createActualizationClone(constructor);
    c.setTypeVariables(actualizedTypeVars);
    c.setParameters(params);
    c.setExceptions(exceptions);
    return c;
  }

  /**
   * Passes each upper and lower bound through the given Actualizer. If any bound comes back as a
   * different object, a clone of the variable receives both new lists. Otherwise the same variable
   * is returned.
   */
  public static IJavaTypeVariable actualizeBounds(
      IJavaTypeVariable var, Actualizer actualizer) {
    boolean sameVar = true;

    ArrayList<IJavaTypeWrapper> actualBounds = new ArrayList<IJavaTypeWrapper>();
    for (IJavaTypeWrapper bound : var.getUpperBounds()) {
      IJavaTypeWrapper actualizedBound = actualizer.actualize(bound);
      if (actualizedBound != bound) {
        sameVar = false;
      }
      actualBounds.add(actualizedBound);
    }
    ArrayList<IJavaTypeWrapper> actualLowerBounds = new ArrayList<IJavaTypeWrapper>();
    for (IJavaTypeWrapper bound : var.getLowerBounds()) {
      IJavaTypeWrapper actualizedBound = actualizer.actualize(bound);
      if (actualizedBound != bound) {
        sameVar = false;
      }
      actualLowerBounds.add(actualizedBound);
    }
    if (sameVar) {
      return var;
    } else {
      IJavaTypeVariable actualizedVar = createActualizationClone(var);
      actualizedVar.setBounds(actualBounds);
      actualizedVar.setLowerBounds(actualLowerBounds);
      return actualizedVar;
    }
  }

  /**
   * Produces one entry per type variable, in declaration order, so the result lines up by index
   * with getTypeVariables for isElementChanged.
   */
  public static List<IJavaTypeVariable> actualizeTypeVariables(
      IJavaGeneric generic, Actualizer actualizer) {
    ArrayList<IJavaTypeVariable> actualizedTypeVariables = new ArrayList<>();
    for (IJavaTypeVariable var : generic.getTypeVariables()) {
      actualizedTypeVariables.add(actualizeBounds(var, actualizer));
    }
    return actualizedTypeVariables;
  }

  /**
   * Compares the two sequences element by element with equals rather than identity. Example: [T,
   * U] against [T, U2] returns true at the second element. Equal length is checked only by the
   * assert, when assertions are enabled.
   */
  private static <T> boolean isElementChanged(T[] varsBeforeProcessing, List<T> varsAfterProcessing) {
    assert varsBeforeProcessing.length == varsAfterProcessing.size();
    Iterator<T> afterIterator = varsAfterProcessing.iterator();
    for (T varBefore : varsBeforeProcessing) {
      if (!afterIterator.next().equals(varBefore)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Follows the same wrapper pattern as actualize: a wrapper with no type, or one whose type comes
   * back as the same object, is returned unchanged.
   */
  public static IJavaTypeWrapper actualizeByRawTypeRules(
      IJavaTypeWrapper wrapper, IJavaParameterizedType sample) {
    IJavaType type = wrapper.getType();
    if (type == null) {
      return wrapper;
    }
    IJavaType actualizedType = actualizeByRawTypeRules(type, sample);
    return type == actualizedType ? wrapper : new JavaTypeWrapper(actualizedType);
  }

  /**
   * Primitive and class kinds pass through. At the first level with arguments, a class type
   * variable declared there becomes the matching argument, and a variable of a method or
   * constructor becomes its erasure. An array is rebuilt around its converted component, and a
   * parameterized type becomes its raw type. Any other kind, such as a wildcard, throws
   * IllegalArgumentException.
   */
  public static IJavaType actualizeByRawTypeRules(IJavaType type, IJavaParameterizedType sample) {
    if (type.getKind() == IJavaType.PRIMITIVE || type.getKind() == IDescriptor.CLASS) {
      return type;
    }
    IJavaType actualization = type;

    do {
      if (sample.actualArgumentCount() == 0) {
        sample = (IJavaParameterizedType) sample.getParent();
      } else {
        switch (type.getKind()) {
          case IDescriptor.TYPE_VARIABLE: // type variable
            if (type.getParent().getKind() != IDescriptor.CLASS)
              return TypeManager.getErasure(type);
            IJavaClass genericClass = sample.getGenericClass();
            for (int i = 0; i < genericClass.typeVariableCount(); i++) {
              if (type == genericClass.getTypeVariable(i)) {
                return sample.getActualArgument(i);
              }
            }
            // This level's class does not declare the variable, so the search moves to the parent.
            // If the chain ends, the variable itself is returned.
            sample = (IJavaParameterizedType) sample.getParent();
            break;
          case IJavaType.ARRAY: // array
            IJavaArrayType array = (IJavaArrayType) type;
            IJavaType actualizedComponent =
                actualizeByRawTypeRules(array.getComponentType(), sample);
            if (actualizedComponent != array.getComponentType()) {
              return new JavaArrayType(actualizedComponent, array.getDimension());
            } else {
              return type;
            }
          case IJavaType.PARAMETERIZED: // parameterized type
            return TypeManager.getRawType(((IJavaParameterizedType) type).getGenericClass());
          default:
            throw new IllegalArgumentException("invalid type kind");
        }
      }
    } while (sample != null);
    return actualization;
  }

  /**
   * The parameter is cloned only when raw-type rules changed its wrapper. The clone's declaration
   * descriptor is the original parameter.
   */
  public static IJavaParameter actualizeByRawTypeRules(
      IJavaParameter parameter, IJavaParameterizedType sample) {
    IJavaTypeWrapper parameterType = parameter.getType();
    IJavaTypeWrapper type = actualizeByRawTypeRules(parameterType, sample);
    if (type == parameter.getType()) {
      return parameter;
    }
    IJavaParameter res = createActualizationClone(parameter);
    res.setType(type);
    return res;
  }

  /**
   * Builds a field of the same kind, JattField for an IJattField, carrying the name, source node,
   * access, modifiers and parent. The caller sets the type, and the declaration descriptor is the
   * field passed in.
   */
  public static IJavaField createActualizationClone(IJavaField f) {
    IJavaField res =
        (f instanceof IJattField)
            ? new JattField(f.getName(), f.getSourceNode())
            : new JavaField(f.getName(), f.getSourceNode());
    res.setAccess(f.getAccess());
    res.setModifiers(f.getModifiers());
    res.setParent(f.getParent());
    res.setDeclarationDescriptor(f);
    return res;
  }

  /**
   * Copies the name, source node, access and parent, and keeps the original's declaration
   * descriptor. The caller sets the type variables, parameters and exceptions.
   */
  public static IJavaConstructor createActualizationClone(IJavaConstructor c) {
    IJavaConstructor res = new JavaConstructor(c.getName(), c.getSourceNode());
    res.setAccess(c.getAccess());
    res.setParent(c.getParent());
    res.setDeclarationDescriptor(c.getDeclarationDescriptor());
    return res;
  }

  /**
   * For an IJattMethod the clone is a JattMethod and also keeps the se-modifiers and method kind.
   * The type variables, return type, parameters and exceptions are left for the caller.
   */
  public static IJavaMethod createActualizationClone(IJavaMethod m) {
    IJavaMethod res;
    if (m instanceof IJattMethod) {
      res = new JattMethod(m.getName(), m.getSourceNode());
      ((IJattMethod) res).setSeModifiers(((IJattMethod) m).getSeModifiers());
      ((IJattMethod) res).setMethodKind(((IJattMethod) m).getMethodKind());
    } else {
      res = new JavaMethod(m.getName(), m.getSourceNode());
    }
    res.setAccess(m.getAccess());
    res.setModifiers(m.getModifiers());
    res.setParent(m.getParent());
    res.setDeclared(m.isDeclared());
    res.setDeclarationDescriptor(m.getDeclarationDescriptor());
    return res;
  }

  /**
   * Copies the name, source node, final and variable-arity flags and parent. The caller supplies
   * the new type.
   */
  public static IJavaParameter createActualizationClone(IJavaParameter p) {
    IJavaParameter res = new JavaParameter(p.getName(), p.getSourceNode());
    res.setFinal(p.isFinal());
    res.setVariableArity(p.isVariableArity());
    res.setParent(p.getParent());
    res.setDeclarationDescriptor(p);
    return res;
  }

  /**
   * Copies only the name, source node and parent. actualizeBounds sets both bound lists
   * afterwards.
   */
  public static IJavaTypeVariable createActualizationClone(IJavaTypeVariable var) {
    IJavaTypeVariable res = new JavaTypeVariable(var.getName(), var.getSourceNode());
    res.setParent(var.getParent());
    return res;
  }

  /**
   * Copies each bound into a fresh wildcard. Adding bounds to the copy, as actualizeTypeVariable
   * does, leaves wt's counts intact for the comparison that follows.
   */
  public static IJavaWildcardType createActualizationClone(IJavaWildcardType wt) {
    IJavaWildcardType res = new JavaWildcardType();
    for (int i = 0; i < wt.lowerBoundsCount(); i++) {
      res.addLowerBound(wt.getLowerBound(i));
    }
    for (int i = 0; i < wt.upperBoundsCount(); i++) {
      res.addUpperBound(wt.getUpperBound(i));
    }
    return res;
  }

  /**
   * Makes a method descriptor with no source node that shares m's return type, type variables,
   * parameters and exceptions rather than actualized copies. It keeps m's access, modifiers,
   * parent and declaration descriptor, and for an IJattMethod also its se-modifiers and method
   * kind.
   */
  public static IJavaMethod createInheritanceClone(IJavaMethod m) {
    IJavaMethod res;
    if (m instanceof IJattMethod) {
      res = new JattMethod(m.getName(), null);
      ((IJattMethod) res).setSeModifiers(((IJattMethod) m).getSeModifiers());
      ((IJattMethod) res).setMethodKind(((IJattMethod) m).getMethodKind());
    } else {
      res = new JavaMethod(m.getName(), null);
    }
    res.setAccess(m.getAccess());
    res.setModifiers(m.getModifiers());
    res.setReturnType(m.getReturnType());
    res.setTypeVariables(Arrays.asList(m.getTypeVariables()));
    for (int i = 0; i < m.typeVariableCount(); i++) {
      m.getTypeVariable(i).setParent(m);
    }
    res.setParameters(m.getParameters());
    for (int i = 0; i < m.parameterCount(); i++) {
      m.getParameter(i).setParent(m);
    }
    res.setExceptions(m.getExceptions());
    res.setParent(m.getParent());
    res.setDeclarationDescriptor(m.getDeclarationDescriptor());
    return res;
  }
}
