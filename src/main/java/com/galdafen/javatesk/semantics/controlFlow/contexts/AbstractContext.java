/*
 * Common base type for the context objects that events create and ContextsManager stacks.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

abstract public class AbstractContext {
}
