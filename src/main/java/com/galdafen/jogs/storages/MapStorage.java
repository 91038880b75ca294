/*
 * Captures a Map as parallel arrays of key and value storages, where index i holds one entry in
 * the map's key-iteration order at store time. Restoring clears the map, puts each stored key and
 * value node back, and then restores those children. compareDeeply ignores order and matches each
 * key here to a distinct, still unmatched key of the other map whose value also compares equal.
 * The provider accepts any non-null Map and declines everything else by returning null.
 */
package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;

import java.util.BitSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class MapStorage extends Storage {

    Storage[] keys, // iteration order set
        values;

    @SuppressWarnings({"unchecked"})
    @Override
    public void storeDeeply(SnapshotProcessor processor) {
        Map<Object, Object> map = (Map) node;
        int size = map.size();
        // An empty map leaves both arrays null; restore then only clears the map, and compare
        // treats two null key arrays as equal.
        if( size == 0 ) {
            return;
        }

        keys = new Storage[size];
        values = new Storage[size];

        Iterator<Object> key_iter = map.keySet().iterator();

        for( int i = 0; key_iter.hasNext(); i++ ) {
            Object key = key_iter.next();
            keys[i] = processor.storeFurther(null, key);

            // Each value is looked up by its key, so keys[i] and values[i] always come from the
            // same entry.
            Object value = map.get(key);
            values[i] = processor.storeFurther(null, value);
        }
    }

    public Storage[] getKeys() {
        return keys;
    }

    public Storage[] getValues() {
        return values;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void restoreDeeply(SnapshotProcessor sp) {
        Map<Object, Object> map = (Map) node;
        map.clear();

        if( keys == null ) {
            return;
        }

        for( int i = 0; i < keys.length; i++ ) {
            Storage key_im = keys[i];
            Storage val_im = values[i];

            map.put(key_im.getNode(), val_im.getNode());
            sp.restoreFurther(key_im);
            sp.restoreFurther(val_im);
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public boolean compareDeeply(Storage another, SnapshotProcessor processor) {
        MapStorage another_map = (MapStorage) another;

        if( keys == null ) {
            return another_map.keys == null;
        }

        if( another_map.keys == null || keys.length != another_map.keys.length ) {
            return false;
        }

        // Bit j is set once the other map's key j has been paired, so no other key can reuse it.
        // For example, keys {a,b} against {b,a}: a fails against b, matches a at j=1, and then b
        // matches j=0.
        BitSet another_keys_matched = new BitSet();

        // for each key in this storage an unique key should be found in another storage
        outer:
        for( int l = keys.length, i = 0; i < l; i++ ) {

            for( int j = 0; j < l; j++ ) {
                if( another_keys_matched.get(j) ) {
                    continue;
                }

                // A backup is taken before each attempt so that whatever a failed comparison left
                // in the already-compared table can be undone.
                IdentityHashMap<Storage, Storage> alreadyCompared_backup = (IdentityHashMap<Storage, Storage>) processor.getAlreadyCompared().clone();
                if( processor.compareFurther(keys[i], another_map.keys[j]) ) {
                    // then we've found a matching key, now let's compare the values

                    if( processor.compareFurther(values[i], another_map.values[j]) ) {
                        another_keys_matched.set(j);
                        // found a matching pair, consider the next pair
                        continue outer;
                    } else {

                        // A matching key whose value differs ends the comparison at once, without
                        // trying the other map's remaining keys.
                        processor.setAlreadyCompared(alreadyCompared_backup);
                        return false;
                    }
                } else {
                    processor.setAlreadyCompared(alreadyCompared_backup);
                }
            }

            // no matching key was found
            return false;
        }

        // Every key here found a distinct partner, and the lengths are equal, so every key of the
        // other map was used.
        return true;
    }

    public static final StorageProvider provider = new StorageProvider() {
        public Storage provideNewStorage(Class<?> edgeClass, Object node) {
            if( node == null ) {
                return null;
            }
            if( node instanceof Map ) {
                return new MapStorage();
            }
            return null;
        }
    };

}
