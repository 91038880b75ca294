/*
 * Base for compile events: each subclass fixes its EventKind and its own Status enum type, and the
 * status given at construction is kept in a protected field.
 */
package com.galdafen.javatesk.events;

public abstract class ICompileEvent<Status extends Enum<Status>> {
    public enum EventKind {
       COMPILATIONUNIT_CHECK,
       CLASS_CHECK,
       COMPILATIONUNIT_TRANSLATE
    }
    
    public abstract EventKind getKind();
    
    protected Status status;
    
    public ICompileEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
