/*
 * Abstract printer that turns code-model types into name strings by dispatching on the kind code.
 * Classes, arrays and kind 11 are printed here. Parameterized types, type variables, captured
 * wildcards and wildcards go to subclass hooks. The ncs separator given at construction joins
 * nested class names: "." for source form, "$" for reflection form. Output collects in one
 * StringBuffer handed through the recursive calls, and processType exposes the printer as a
 * TypeFunction.
 */
package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaNamed;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.common.DebugUtils;

import java.util.ArrayList;

public abstract class TypePrinter extends TypeFunction {

  /**
   * Separators that a subclass passes as ncs.
   */
  public static final String SOURCE_NCS  = ".";
  public static final String REFLECT_NCS = "$";

  protected String ncs;

  protected TypePrinter(String ncs) {
    this.ncs = ncs;
  }

  /**
   * Starts an empty buffer and returns its contents.
   */
  public String printTypeName(IJavaType type) {
    StringBuffer sb = new StringBuffer();
    return printTypeName(type, sb).toString();
  }

  public StringBuffer printTypeName(IJavaTypeWrapper typeWrapper, StringBuffer sb) {
    return printTypeName(typeWrapper.getType(), sb);
  }

  public StringBuffer printTypeName(IJavaType type, StringBuffer sb) {
    switch (type.getKind()) {
      case 4:
        processClass((IJavaClass) type, sb);
        break;

      case 14:
        processParameterizedType((IJavaParameterizedType) type, sb);
        break;

      case 12:
        IJavaTypeVariable typeVariable = (IJavaTypeVariable) type;
        // Type variables whose name begins with "capture#" go to processConvertedWildcard; all
        // others go to processTypeVariable.
        if (typeVariable.getName().startsWith("capture#"))
          processConvertedWildcard(typeVariable, sb);
        else
          processTypeVariable(typeVariable, sb);
        break;

      case 15:
        processWildcardType((IJavaWildcardType) type, sb);
        break;

      case 13:
        IJavaArrayType arrayType = (IJavaArrayType) type;
        // The component is printed recursively, then one "[]" per dimension, e.g. int with
        // dimension 2 gives "int[][]".
        printTypeName(arrayType.getComponentType(), sb);
        for (int i = 0; i < arrayType.getDimension(); i++)
          sb.append("[]");
        break;

      // Kind 11 is printed straight from the type's own toString.
      case 11:
        sb.append(type.toString());
        break;

      // Kinds 16, 17 and unknown kinds only log an error and append nothing.
      case 16:
        DebugUtils.error("unexpected <null> type obtained");
        break;

      case 17:
      default:
        DebugUtils.error("unexpected kind of 'IJavaType' object: " + type.getKind());
      break;
    }
    return sb;
  } // end printTypeName

  protected void processClass(IJavaClass clazz, StringBuffer sb) {
    // With the source separator, the class's full name is printed in one call; any other separator
    // walks the declaration chain instead.
    if (ncs.equals(SOURCE_NCS)) /* use messy name */
      sb.append(clazz.getFullName().toString(SOURCE_NCS));
    else {
      /* use proper name */
      ArrayList<IDescriptor> decl_chain = TypeUtils.buildClassDeclChain(clazz);
      for (int i = 0; i < decl_chain.size(); i++) {
        IJavaNamed named = (IJavaNamed) decl_chain.get(i);
        String separator = null;
        IDescriptor descriptor = decl_chain.get(i);
        if (descriptor.getKind() == 3) {
          // The storage root package is skipped, and continue also skips its separator.
          if (descriptor == Storage.getRoot())
            continue; /* skip default Storage root package */
          sb    .append(named.getName());
          separator = SOURCE_NCS;
        } else if (descriptor.getKind() == 4) {
          sb.append(named.getName());
          separator = ncs;
        }

        // No separator follows the last element of the chain.
        if (i != decl_chain.size() - 1) sb.append(separator);
      }
    } // end if use proper name
  }

  protected abstract void processConvertedWildcard(IJavaTypeVariable typeVariable, StringBuffer sb);

  protected abstract void processTypeVariable(IJavaTypeVariable typeVariable, StringBuffer sb);

  protected abstract void processParameterizedType(IJavaParameterizedType parameterizedType, StringBuffer sb);

  protected abstract void processWildcardType(IJavaWildcardType wildcardType, StringBuffer sb);

  //////////////////////////////// some helper functions /////////////////////////

  protected void printArrayOfTypes(IJavaType[] type_array, StringBuffer sb, String par_separator) {
    // Puts the separator after every element but the last. The array must hold at least one
    // element, or the final index is -1 and access fails.
    for (int i = 0; i < (type_array.length - 1); i++) {
      printTypeName(type_array[i], sb);
      sb.append(par_separator);
    }

    printTypeName(type_array[type_array.length - 1], sb);
  }

  protected void printArrayOfTypes(IJavaTypeWrapper[] type_wrapper_array, StringBuffer sb, String par_separator) {
    // Unwraps each wrapper to its resolved type, then prints through the IJavaType overload.
    IJavaType[] type_array = new IJavaType[type_wrapper_array.length];

    for (int i = 0; i < type_array.length; i++)
      type_array[i] = type_wrapper_array[i].getType();

    printArrayOfTypes(type_array, sb, par_separator);
  }

  //////////////////////////////// TypeFunction interface impl /////////////////////////

  @Override
  public String processType(IJavaType type) {
    // Lets the printer serve as a TypeFunction that returns a fresh string for each type.
    return this.printTypeName(type);
  }// end processType

} // end TypePrinter
