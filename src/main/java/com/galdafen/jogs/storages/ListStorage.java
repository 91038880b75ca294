/*
 * Element order is the order toArray yields for the collection. The provider accepts any List or
 * Queue, and the element edge class is always null, so the processor gets no declared type for any
 * element.
 */
package com.galdafen.jogs.storages;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * an ordered Storage implementation for lists and queues; restoring clears the collection and adds the stored elements back in their order
 */
public class ListStorage extends OrderedStorage {

    @Override
    protected Class<?> getNodeElementEdgeClass(int i) {
        return null;
    }

    @Override
    protected void storeNodeElements() {
        Collection<?> coll = (Collection) node;
        // An empty collection leaves nodeElements null, so restoring it only clears the
        // collection.
        if( coll.size() == 0 ) {
            return;
        }
        nodeElements = coll.toArray();
    }

    @Override
    protected void clearNodeElements() {
        Collection coll = (Collection) node;
       coll.clear();
    }

    @Override
    protected void restoreNodeElements() {
        Collection coll = (Collection) node;

        // The elements are re-added into the same collection object, so its own ordering or
        // capacity rules apply to them again.
        Collections.addAll(coll, nodeElements);
    }

    public static final StorageProvider provider = new PredicatedStorageProvider(ListStorage.class) {
        @Override
        public boolean holdsOn(Object obj) {
            return (obj != null) && (obj instanceof List || obj instanceof Queue);
        }
    };

}
