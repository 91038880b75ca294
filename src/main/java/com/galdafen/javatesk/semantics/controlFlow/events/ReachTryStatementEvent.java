/*
 * Event for reaching a try statement. It declares no constructor that takes a node, so its node
 * stays null. It sends itself to the checking's try handler and builds a TryStatementContext.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.TryStatementContext;

public class ReachTryStatementEvent
    extends PreceedingEvent < Java5.TryStatement > {
    @Override
    public  <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        // Resolves to checking.raise(ReachTryStatementEvent) because of the static type of this.
        checking.raise(this);
    }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // The context saves checking.terminatingThrows and checking.activeStatement as they are at
        // this call.
        return new TryStatementContext<ActiveStatementType>(checking);
    }
}
