/*
 * Event for reaching an update statement, carrying that node. It sends itself to the checking's
 * update handler and builds an empty context.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.EmptyContext;

public class ReachUpdateStatementEvent extends PreceedingEvent < SeJava5.SE_UpdateStatement > {
    /**
     * UpdateImplementation passes this node directly to processActiveStatement, so the value given
     * here is the one that checking records.
     */
    public ReachUpdateStatementEvent ( SeJava5.SE_UpdateStatement node ) {
        super(node);
    }
  @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
      // The static type ReachUpdateStatementEvent selects
      // checking.raise(ReachUpdateStatementEvent).
      checking.raise(this);
    }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // Returns a new EmptyContext; nothing from the checking is read or saved.
        return new EmptyContext ();
    }
}
