/*
 * Event for reaching a tautology statement, carrying that node. It sends itself to the checking's
 * tautology handler and builds an empty context.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.EmptyContext;

public class ReachTautologyStatementEvent
    extends PreceedingEvent < SeJava5.SE_TautologyStatement > {
    public ReachTautologyStatementEvent ( SeJava5.SE_TautologyStatement node ) {
        super(node);
    }
  @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
      // The static type ReachTautologyStatementEvent picks the matching checking overload;
      // UpdateImplementation's version ignores it.
      checking.raise(this);
    }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // Returns a new EmptyContext; nothing from the checking is read or saved.
        return new EmptyContext ();
    }
}
