/*
 * Singleton type function that maps each primitive type constant, void included, to the simple
 * name of its wrapper class. For example, the int constant maps to "Integer".
 */
package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.common.DebugUtils;

public class PrimitiveWrapperFunction extends TypeFunction {
  /**
   * Created eagerly; the private constructor keeps this the only instance.
   */
  private static PrimitiveWrapperFunction inst = new PrimitiveWrapperFunction();

  private PrimitiveWrapperFunction() {}

  public static PrimitiveWrapperFunction getInstance() { return inst; }

  @Override
  public String processType(IJavaType primType) {
    // Identity comparison, so only the shared IJavaType constants match.
    if( primType == IJavaType.BOOLEAN )
      return "Boolean";
    else if( primType == IJavaType.BYTE )
      return "Byte";
    else if( primType == IJavaType.SHORT )
      return "Short";
    else if( primType == IJavaType.INT )
      return "Integer";
    else if( primType == IJavaType.LONG )
      return "Long";
    else if( primType == IJavaType.CHAR )
      return "Character";
    else if( primType == IJavaType.FLOAT )
      return "Float";
    else if( primType == IJavaType.DOUBLE )
      return "Double";
    else if( primType == IJavaType.VOID )
      return "Void";
    else {
      // Any other type logs an error and yields null.
      DebugUtils.error("unexpected primitive type:" + primType.toString());
      return null;
    }
  }
}
