/*
 * Event for reaching a pre-expression, carrying that node. It sends itself to the checking's
 * pre-expression handler and builds an empty context.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.EmptyContext;

public class ReachPreExpressionEvent
    extends PreceedingEvent < SeJava5.SE_PreExpression > {
    public ReachPreExpressionEvent ( SeJava5.SE_PreExpression node ) {
        super(node);
    }
    @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        // The static type ReachPreExpressionEvent selects the matching checking overload;
        // UpdateImplementation's version does nothing.
        checking.raise(this);
      }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // Returns a new EmptyContext; nothing from the checking is read or saved.
        return new EmptyContext ();
    }
}
