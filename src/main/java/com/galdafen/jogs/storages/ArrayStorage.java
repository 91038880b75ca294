/*
 * Captures an array's current elements into nodeElements on setNode, and on restore writes them
 * back into the same array in place. Primitive arrays go through java.lang.reflect.Array, which
 * boxes values on read and unboxes them on write, because System.arraycopy cannot copy between a
 * primitive array and Object[]. Every index reports the array's component type as its edge class,
 * and the provider accepts any non-null array.
 */
package com.galdafen.jogs.storages;

import java.lang.reflect.Array;

public class ArrayStorage extends OrderedStorage {

    @Override
    protected Class<?> getNodeElementEdgeClass(int i) {
        return node.getClass().getComponentType();
    }

    @Override
    protected void storeNodeElements() {
        int length = Array.getLength(node);
        // An empty array leaves nodeElements null, so no element storages are built and
        // restoreNodeElements is never reached.
        if( length == 0 ) {
            return;
        }

        nodeElements = new Object[length];

        if( node.getClass().getComponentType().isPrimitive() ) {
            // no arraycopy for primitive types
            for( int i = 0; i < length; i++ ) {
                nodeElements[i] = Array.get(node, i);
            }
        } else {
            System.arraycopy(node, 0, nodeElements, 0, length);
        }
    }

    @Override
    protected void restoreNodeElements() {
        // An array's length cannot change, so nodeElements.length equals the node's length here.
        if( node.getClass().getComponentType().isPrimitive() ) {
            // no arraycopy for primitive types
            for( int i = 0; i < nodeElements.length; i++ ) {
                Array.set(node, i, nodeElements[i]);
            }
        } else {
            System.arraycopy(nodeElements, 0, node, 0, nodeElements.length);
        }
    }

    public static final StorageProvider provider = new PredicatedStorageProvider(ArrayStorage.class) {
        @Override
        public boolean holdsOn(Object node) {
            if( node == null ) {
                return false;
            }
            return node.getClass().isArray();
        }
    };

}
