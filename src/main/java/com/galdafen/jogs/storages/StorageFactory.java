package com.galdafen.jogs.storages;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the storage for each node: values first, then arrays, lists and queues, sets and maps,
 * and ordinary objects last (as values when their fields cannot be read). Every call gives a new
 * storage.
 */
public class StorageFactory {

    private List<StorageProvider> providers = new ArrayList<StorageProvider>();

    /**
     * This is the fallback for ordinary objects. It is kept out of the list so that it is always
     * asked last.
     */
    private ObjectStorageProvider objectStorageProvider;

    public StorageFactory() {
        this(new ObjectStorageProvider());
    }

    public StorageFactory(ObjectStorageProvider objectStorageProvider) {
        this.objectStorageProvider = objectStorageProvider;
        // Order matters, since the first provider that returns a storage wins. Lists reach
        // ListStorage before SetStorage is asked.
        providers.add(ArrayStorage.provider);
        providers.add(ListStorage.provider);
        providers.add(SetStorage.provider);
        providers.add(MapStorage.provider);
    }

    /**
     * @param edgeClass the class of the edge leading to the node, or {@code null}
     * @param node      the object to store, maybe {@code null}
     * @return a new storage for the node, not yet bound to it
     */
    public Storage provideNewStorage(Class<?> edgeClass, Object node) {
        // Null nodes return here, so the node.getClass() call below never sees null.
        if( isValue(edgeClass, node) ) {
            return new ValueStorage();
        }
        for( StorageProvider provider: providers ) {
            // A provider returns null for nodes it does not store.
            Storage storage = provider.provideNewStorage(edgeClass, node);
            if( storage != null ) {
                return storage;
            }
        }
        // Fields of classes in a module closed to this one cannot be read by reflection (JDK 9+),
        // so such objects are kept whole and compared by equals; a plain Object has no fields and
        // keeps its empty object storage.
        if( node.getClass() != Object.class && !ObjectStorageProvider.isReadable(node.getClass()) ) {
            return new ValueStorage();
        }
        return objectStorageProvider.provideNewStorage(edgeClass, node);
    }

    /**
     * Null, boxed primitives, strings, enum constants and classes are values, as is whatever
     * hangs on a primitive edge.
     */
    private boolean isValue(Class<?> edgeClass, Object node) {
        // A node on a primitive edge is a value, whatever object carries it.
        if( node == null || (edgeClass != null && edgeClass.isPrimitive()) ) {
            return true;
        }
        return node instanceof String || node instanceof Boolean || node instanceof Character
                || node instanceof Byte || node instanceof Short || node instanceof Integer
                || node instanceof Long || node instanceof Float || node instanceof Double
                || node instanceof Enum || node instanceof Class;
    }
}
