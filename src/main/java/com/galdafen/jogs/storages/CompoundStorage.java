/*
 * Base for storages whose node holds a sequence of elements. setNode captures the raw elements
 * through storeNodeElements. storeDeeply then asks the processor for one child storage per
 * element, typed by getNodeElementEdgeClass. restoreDeeply clears the node, writes the captured
 * elements back, and then lets the processor restore each child, so setNode must come before
 * storeDeeply.
 */
package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;

public abstract class CompoundStorage extends Storage {

    protected Storage elementStorages[];
    protected Object nodeElements[];

    protected abstract Class<?> getNodeElementEdgeClass(int i);
    protected abstract void storeNodeElements();
    protected void clearNodeElements() {
    }
    protected abstract void restoreNodeElements();

    @Override
    public void storeDeeply(SnapshotProcessor processor) {
        if( nodeElements == null ) {
            return;
        }
        elementStorages = new Storage[nodeElements.length];
        for( int i = 0; i < nodeElements.length; i++ ) {
            elementStorages[i] = processor.storeFurther(getNodeElementEdgeClass(i), nodeElements[i]);
        }
    }

    @Override
    public void restoreDeeply(SnapshotProcessor sp) {
        // Clearing runs before the null check, so an empty snapshot still empties the node; the
        // default does nothing, which leaves arrays untouched.
        clearNodeElements();

        if( elementStorages == null ) {
            return;
        }

        restoreNodeElements();

        for( Storage el_storage: elementStorages ) {
            sp.restoreFurther(el_storage);
        }
    }

    @Override
    public void setNode(Object node) {
        super.setNode(node);
        storeNodeElements();
    }

    public Storage[] getElementStorages() {
        return elementStorages;
    }
}
