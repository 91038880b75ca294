/*
 * Event for reaching a branch statement, carrying that node. It sends itself to the checking's
 * branch handler, and because it needs no saved state its context is empty.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.EmptyContext;

public class ReachBranchEvent
    extends PreceedingEvent < SeJava5.SE_BranchStatement > {
    public ReachBranchEvent ( SeJava5.SE_BranchStatement node ) {
        super(node);
    }
    /**
     * The static type ReachBranchEvent selects checking.raise(ReachBranchEvent);
     * UpdateImplementation's override of it does nothing.
     */
    @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
      checking.raise(this);
    }
    /**
     * Returns a new EmptyContext and reads nothing from the checking.
     */
    @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        return new EmptyContext ();
    }
}
