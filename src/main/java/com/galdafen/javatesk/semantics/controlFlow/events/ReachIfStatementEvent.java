/*
 * Event for reaching an if statement, carrying that node. It sends itself to the checking's if
 * handler and builds an IfStatementContext, which saves the checking's activeStatement and
 * withoutEnd.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.IfStatementContext;

public class ReachIfStatementEvent
    extends PreceedingEvent < Java5.IfStatement > {
  @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        // Resolves to checking.raise(ReachIfStatementEvent) because of the static type of this.
        checking.raise(this);
    }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        return new IfStatementContext<ActiveStatementType>(checking);
    }
    public ReachIfStatementEvent ( Java5.IfStatement node ) {
        // The implicit super() first sets node to null, and this assignment then replaces it; the
        // effect is the same as super(node).
        this.node = node;
    }
}
