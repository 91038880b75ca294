/*
 * Event for reaching a block. It declares no constructor that takes a node, so its node stays
 * null. It sends itself to the checking's block handler and builds a BlockContext.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.BlockContext;

public class ReachBlockEvent
    extends PreceedingEvent < Java5.Block > {
    /**
     * Here this has static type ReachBlockEvent, so the call resolves to
     * checking.raise(ReachBlockEvent).
     */
    @Override
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        checking.raise(this);
    }
    /**
     * The BlockContext records whether checking.activeStatement is null at the moment of this
     * call.
     */
    @Override
    public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking ) {
        return new BlockContext<ActiveStatementType>(checking);
    }
}
