/*
 * Context with no fields, for events whose statements need no saved state.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

public class EmptyContext
    extends AbstractContext
{
}
