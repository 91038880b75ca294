/*
 * Event for reaching a switch statement, carrying that node. It sends itself to the checking's
 * switch handler and builds a SwitchStatementContext from the checking's activeStatement.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.SwitchStatementContext;

public class ReachSwitchStatementEvent
    extends PreceedingEvent < Java5.SwitchStatement > {
    public ReachSwitchStatementEvent ( Java5.SwitchStatement node ) {
        // The implicit super() sets node to null before this line, so the result matches
        // super(node).
        this.node = node;
    }
  @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        // Resolves to checking.raise(ReachSwitchStatementEvent) through the static type of this.
        checking.raise(this);
    }
  @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        // The context saves checking.activeStatement as it is at this call, both as a reference
        // and as a null flag.
        return new SwitchStatementContext<ActiveStatementType>(checking);
    }
}
