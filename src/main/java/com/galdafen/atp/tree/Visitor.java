package com.galdafen.atp.tree;

/**
 * Marker for tree visitors. Each tree class declares its own visitor interface extending this
 * one, and its nodes cast the visitor they get in accept to that interface.
 */
public interface Visitor {
}
