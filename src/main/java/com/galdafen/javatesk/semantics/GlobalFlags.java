/*
 * Holds mutable static switches for source level, boxing and parameter arity, defaulting to the
 * 1.5 level with both switches on; reset restores these defaults.
 */
package com.galdafen.javatesk.semantics;

/**
 * Global application flags
 */
public abstract class GlobalFlags {
  public static final byte JAVA_1_3 = 3;
  public static final byte JAVA_1_4 = 4;
  public static final byte JAVA_1_5 = 5;
    
  public static byte sourceVersion = JAVA_1_5;
  public static boolean boxingEnabled = true;
  public static boolean parameterArityEnabled = true;
  
  /**
   * Reset global flags
   */
  public static void reset() {
    sourceVersion = JAVA_1_5;
    boxingEnabled = true;
    parameterArityEnabled = true;
  }
  
}
