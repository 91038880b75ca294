package com.galdafen.tautology.comparison;

/**
 * Manages values linked to vertexes, e.g. conducts arithmetic operations on
 * them.
 */
public interface ValueManager {

    /**
     * Subtracts subtrahend from minuend and returns result.
     * <p>
     * Implements {@code Minuend - Subtrahend}.
     * 
     * @param minuend
     *            the minuend
     * 
     * @param subtrahend
     *            the subtrahend
     * 
     * @return {@code minuend - subtrahend} as a long number
     */
    long subtract(Object minuend, Object subtrahend); 
    
}
