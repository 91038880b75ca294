package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;

/**
 * A factory for producing fresh type variables
 */
final class FreshTypeVariableFactory {
  /**
   * Only makes names unique; no counter value is relied on. flush() starts the numbering again at
   * 0.
   */
  private static int counter = 0;

  /**
   * Creates a new fresh type variable for a capture type
   * @param sourceType original type, which can has parameterized type as a parameter 
   * @return new type variable
   */
  public synchronized static IJavaTypeVariable create(IJavaType sourceType) {
    JavaTypeVariable tv = new JavaTypeVariable("capture#" + (counter++) + " of " + sourceType, null);

    tv.setCapture();

    return tv;
  }

  /**
   * Flushes the factory
   */
  public synchronized static void flush() {
    counter = 0;
  }
}
