/*
 * Base for control-flow events. Each event may carry a syntax node of its own type, routes itself
 * to the matching raise overload on a checking, and builds the context object its statement needs
 * from the checking's current state.
 */
package com.galdafen.javatesk.semantics.controlFlow.events;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.AbstractContext;

abstract public class PreceedingEvent <NodeType> {
    protected NodeType node;
    /**
     * Subclasses override this with checking.raise(this), where the static type of this picks the
     * checking overload for their event type.
     */
    public <T extends Node> void raise (
        AbstractPreceedingChecking<T> checking ) {
        raise ( checking );
    }
    /**
     * Leaves node null; events built through this constructor return null from getNode.
     */
    public PreceedingEvent () {
        node = null;
    }
    public PreceedingEvent (NodeType node) {
        this.node = node;
    }
    public NodeType getNode () {
        return node;
    }
    /**
     * Each subclass returns either a context that takes a snapshot of the checking or an
     * EmptyContext.
     */
    abstract public <ActiveStatementType extends Node> AbstractContext createContext (
        AbstractPreceedingChecking<ActiveStatementType> checking );
}
