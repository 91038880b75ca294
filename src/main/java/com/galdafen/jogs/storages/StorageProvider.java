package com.galdafen.jogs.storages;

/**
 * Makes storages for the nodes it knows how to store.
 */
public interface StorageProvider {

    /**
     * @param edgeClass the class of the edge leading to the node (a field type, an array
     *                  component type), or {@code null} when unknown
     * @param node      the object to store
     * @return a new storage, not yet bound to the node, or {@code null} if this provider does
     *         not store such nodes
     */
    Storage provideNewStorage(Class<?> edgeClass, Object node);
}
