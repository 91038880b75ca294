package com.galdafen.javatesk.semantics;

/**
 * The exception is thrown when required semantic information is unavailable. 
 */
public class SemanticException extends Error {

    /**
     * Generated serial version id.
     */
    private static final long serialVersionUID = -4814414406307393244L;
    
    /**
     * The only instance of the exception to be used by implementation.
     */
    public static final SemanticException ERROR = new SemanticException();

    /**
     * Use {@link #ERROR} instead.
     */
    private SemanticException() {
    }

}
