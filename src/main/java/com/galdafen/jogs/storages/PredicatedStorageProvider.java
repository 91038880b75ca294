package com.galdafen.jogs.storages;

import com.galdafen.utils.predicates.Predicate;

/**
 * Provides a new storage of one class for every node its predicate holds on.
 */
public abstract class PredicatedStorageProvider implements StorageProvider, Predicate<Object> {

    /**
     * Made with its public no-arg constructor.
     */
    private Class<? extends Storage> storageClass;

    public PredicatedStorageProvider(Class<? extends Storage> storageClass) {
        this.storageClass = storageClass;
    }

    /**
     * @param node the node to store, maybe {@code null}
     * @return {@code true} iff nodes like this one are stored by this provider
     */
    public abstract boolean holdsOn(Object node);

    public Storage provideNewStorage(Class<?> edgeClass, Object node) {
        // Null tells the caller that this provider does not store the node, so StorageFactory goes
        // on to its next provider.
        if( !holdsOn(node) ) {
            return null;
        }
        try {
            // Class.newInstance needs an accessible no-arg constructor. Its checked failures
            // become IllegalStateException, naming the class.
            return storageClass.newInstance();
        } catch (InstantiationException e) {
            throw(new IllegalStateException("cannot make a " + storageClass.getName(), e));
        } catch (IllegalAccessException e) {
            throw(new IllegalStateException("cannot make a " + storageClass.getName(), e));
        }
    }
}
