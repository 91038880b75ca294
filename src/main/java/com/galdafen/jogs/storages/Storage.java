package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;

/**
 * The stored state of one object (its node) in a snapshot. Subclasses keep what they need to
 * restore the node and to compare it with the node of another storage.
 */
public abstract class Storage {

    /**
     * The object this storage was made for.
     */
    protected Object node;

    /**
     * ValueStorage compares the nodes of two storages directly, so for value storages this field
     * is the whole stored state.
     */
    public Object getNode() {
        return node;
    }

    /**
     * Binds the storage to its node; compound storages read the node's elements here.
     */
    public void setNode(Object node) {
        // Every storage kind gets its node through here, so subclasses that override this still
        // have to set the field.
        this.node = node;
    }

    /**
     * Stores the objects the node refers to, through {@link SnapshotProcessor#storeFurther}.
     */
    public abstract void storeDeeply(SnapshotProcessor processor);

    /**
     * Writes the stored state back into the node and restores the objects it refers to,
     * through {@link SnapshotProcessor#restoreFurther}.
     */
    public abstract void restoreDeeply(SnapshotProcessor processor);

    /**
     * Compares the stored state with another storage of the same class, the referred objects
     * through {@link SnapshotProcessor#compareFurther}.
     *
     * @return {@code true} iff both stored states are equivalent
     */
    public abstract boolean compareDeeply(Storage another, SnapshotProcessor processor);
}
