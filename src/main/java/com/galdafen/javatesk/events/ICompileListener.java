/*
 * Callback that takes compile events of any Status type through a wildcard.
 */
package com.galdafen.javatesk.events;

public interface ICompileListener {
    public void processEvent(ICompileEvent<?> event);
}
