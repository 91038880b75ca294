package com.galdafen.atp.text.filters;

/**
 * <p>
 * Exception processing interface. Implement this interface to enable exception catching and processing
 * for filtering text system.
 * </p>
 * 
 */

public interface ExceptionHandler {

    /**
     * Process exception
     */

    void process(Exception e);
}
