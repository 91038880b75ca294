/*
 * Event for reaching an implementation statement. It declares no constructor that takes a node, so
 * getNode returns null. It sends itself to the checking's implementation handler and needs no
 * saved context.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.EmptyContext;

public class ReachImplementationEvent
    extends PreceedingEvent < SeJava5.SE_ImplementationStatement > {
  @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
      // Resolves to checking.raise(ReachImplementationEvent); UpdateImplementation's version runs
      // the kernel statement check without reading the event.
      checking.raise(this);
    }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // A new EmptyContext, independent of the checking's state.
        return new EmptyContext ();
    }
}
