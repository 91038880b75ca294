package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;

/**
 * A compound storage whose elements have an order that matters: the i-th element of one
 * storage is compared with the i-th element of the other.
 */
public abstract class OrderedStorage extends CompoundStorage {

    public OrderedStorage() {
    }

    @Override
    public boolean compareDeeply(Storage another, SnapshotProcessor processor) {
        // The other storage must be compound too, or the cast throws. If either side stored no
        // elements, they match only when neither did.
        Storage[] others = ((CompoundStorage) another).elementStorages;
        if( elementStorages == null || others == null ) {
            return elementStorages == others;
        }
        if( elementStorages.length != others.length ) {
            return false;
        }
        for( int i = 0; i < elementStorages.length; i++ ) {
            // Elements are paired by position only, and the first pair that differs ends the
            // comparison.
            if( !processor.compareFurther(elementStorages[i], others[i]) ) {
                return false;
            }
        }
        return true;
    }
}
