/*
 * Event for reaching a phantom variable, carrying the expression-name node. It sends itself to the
 * checking's phantom-variable handler and builds an empty context.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.EmptyContext;

public class ReachPhantomVariableEvent
    extends PreceedingEvent < Java5.ExpressionName > {
    public ReachPhantomVariableEvent ( Java5.ExpressionName node ) {
        super(node);
    }
  @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        // The static type ReachPhantomVariableEvent selects the matching checking overload;
        // UpdateImplementation's version ignores the event.
        checking.raise(this);
      }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // Returns a new EmptyContext; nothing from the checking is read or saved.
        return new EmptyContext ();
    }
}
