/*
 * Declares a public class with no members of its own.
 */
package com.galdafen.javatesk.semantics.controlFlow;

public class RestoringKey {
}
