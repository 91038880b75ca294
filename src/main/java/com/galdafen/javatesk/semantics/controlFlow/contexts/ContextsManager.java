/*
 * Keeps contexts on a stack: enter pushes and returns its argument, leave pops, and current reads
 * the innermost context.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

import java.util.Stack;

public class ContextsManager {
    protected Stack<AbstractContext> contexts = new Stack<AbstractContext>();
    public ContextsManager () {}
    public AbstractContext enter (AbstractContext context) {
        contexts.push(context);
        return context;
    }
    /**
     * Each leave must match an earlier enter; pop on an empty stack throws EmptyStackException.
     */
    public void leave () {
        contexts.pop();
    }
    /**
     * Peek leaves the stack unchanged and also throws EmptyStackException when no context has been
     * entered.
     */
    public AbstractContext current () {
        return contexts.peek();
    }
}
