package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;

import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Storage for sets: restoring clears the set and adds the stored elements back; comparing
 * pairs each element with a distinct equivalent element of the other set, in any order.
 */
public class SetStorage extends CompoundStorage {

    public SetStorage() {
    }

    /**
     * Null edge class: set elements carry no declared type.
     */
    @Override
    protected Class<?> getNodeElementEdgeClass(int i) {
        return null;
    }

    @Override
    protected void storeNodeElements() {
        // The node must be a Collection, or the cast throws.
        Collection<?> coll = (Collection<?>) node;
        // An empty set leaves nodeElements null, so restore only clears it.
        if( coll.size() == 0 ) {
            return;
        }
        // The array keeps the set's iteration order; compareDeeply does not depend on that order.
        nodeElements = coll.toArray();
    }

    @Override
    protected void clearNodeElements() {
        ((Collection<?>) node).clear();
    }

    @SuppressWarnings({"unchecked"})
    @Override
    protected void restoreNodeElements() {
        // As with maps, elements are added before they are restored, so a hashed set holds them
        // under their hashes from before restoring.
        Collections.addAll((Collection<Object>) node, nodeElements);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public boolean compareDeeply(Storage another, SnapshotProcessor processor) {
        // Both storages must be SetStorage, or the cast throws.
        Storage[] others = ((SetStorage) another).elementStorages;
        if( elementStorages == null || others == null ) {
            return elementStorages == others;
        }
        if( elementStorages.length != others.length ) {
            return false;
        }

        // Marks elements of the other set already paired.
        BitSet matched = new BitSet();
        outer:
        for( Storage element: elementStorages ) {
            // Each element takes the first unpaired element of the other set that compares
            // equivalent. With n elements, this makes up to n * n comparisons.
            for( int j = 0; j < others.length; j++ ) {
                if( matched.get(j) ) {
                    continue;
                }
                // A failed trial must leave no recorded pairs behind, as in MapStorage.
                IdentityHashMap<Storage, Storage> alreadyCompared_backup = (IdentityHashMap<Storage, Storage>) processor.getAlreadyCompared().clone();
                if( processor.compareFurther(element, others[j]) ) {
                    matched.set(j);
                    continue outer;
                }
                // The pairs recorded before this trial come back, so the next candidate starts
                // from the same state.
                processor.setAlreadyCompared(alreadyCompared_backup);
            }
            // No unpaired partner was found for this element, so the sets differ.
            return false;
        }
        return true;
    }

    public static final StorageProvider provider = new PredicatedStorageProvider(SetStorage.class) {
        @Override
        public boolean holdsOn(Object obj) {
            // Lists are offered to ListStorage first, because StorageFactory registers it before
            // this provider.
            return obj instanceof Set;
        }
    };
}
