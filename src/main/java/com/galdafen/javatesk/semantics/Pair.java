/*
 * Generic holder pairing two values of independent types, set by the constructor and read through
 * getters.
 */
package com.galdafen.javatesk.semantics;

final class Pair<T1,T2> {
    T1 first;
    T2 second;
    
    public T1 getFirst() {
    	return first;
    }
    
    public T2 getSecond() {
    	return second;
    }

    public Pair(T1 t1, T2 t2) {
    	this.first = t1;
    	this.second = t2;
    }
}
