package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;

/**
 * Storage of a value-like node (null, a boxed primitive, a string, an enum constant, a class):
 * the node itself is the stored state, nothing is restored, and nodes compare by
 * {@code equals}.
 */
public class ValueStorage extends Storage {

    /**
     * Storage of {@code null}, printed for null roots; never bound to another node.
     */
    public static final ValueStorage NULL = new ValueStorage();

    /**
     * Values refer to nothing further, and the node itself is the stored state.
     */
    @Override
    public void storeDeeply(SnapshotProcessor processor) {
    }

    @Override
    public void restoreDeeply(SnapshotProcessor processor) {
    }

    @Override
    public boolean compareDeeply(Storage another, SnapshotProcessor processor) {
        // Null matches only null. A non-null node compared with a null one gives false by the
        // equals contract.
        return node == null ? another.node == null : node.equals(another.node);
    }
}
