/*
 * Captures an object field by field. fields holds the reflected fields of one class, and
 * superStorage chains to a storage for the superclass, with every level sharing the same node.
 * setNode, storeDeeply and restoreDeeply act on this level and then recurse up the chain. Values
 * are read and written by reflection after setAccessible, and access failures become
 * IllegalAccessError. Comparison requires both chains to have the same shape and walks them level
 * by level, combining three internal result codes.
 */
package com.galdafen.jogs.storages;

import com.galdafen.jogs.SnapshotProcessor;
import com.galdafen.utils.NullStatus;

import java.lang.reflect.Field;

public class ObjectStorage extends OrderedStorage implements Cloneable {

    /**
     * This shared instance has no fields and no super storage, so isEmpty is true for it.
     */
    public static final ObjectStorage EMPTY_STORAGE = new ObjectStorage("<empty>");

    Field[] fields;
    ObjectStorage superStorage;

    private String className;

    /**
     * UNEQUAL_TRIVIALLY comes from a level with no fields and no super storage whose nodes differ
     * by reference. UNEQUAL_BY_FIELD means the field values differ.
     */
    private static final int
            UNEQUAL_BY_FIELD = -2,
            UNEQUAL_TRIVIALLY = -1,
            EQUAL = 1;

	public ObjectStorage(String className) {
		super();
		this.className = className;
	}

	@Override
	public void storeDeeply(SnapshotProcessor processor) {
		super.storeDeeply(processor);
		if (superStorage != null) superStorage.storeDeeply(processor);
	}

	@Override
	public void restoreDeeply(SnapshotProcessor processor) {
		super.restoreDeeply(processor);
		if (superStorage != null) superStorage.restoreDeeply(processor);
	}

	@Override
	public boolean compareDeeply(Storage another, SnapshotProcessor snapshot) {
		ObjectStorage another_object = (ObjectStorage) another;
		return internalCompareDeeply(another_object, snapshot) == 1;
	}

	/**
	 * checks that both storages have fields and super storages of the same shape
	 */
	private boolean areConsistent(ObjectStorage first, ObjectStorage second) {
		// The storages are rejected when check reports DISCREPANCY, or when both field arrays are
		// present with different lengths.
		switch (NullStatus.check(first.fields, second.fields)) {
			case NOT_NULLS:
				if (first.fields.length != second.fields.length)
					return false;
				break;
			case DISCREPANCY:
				return false;
			default: break;
		}
		return NullStatus.check(first.superStorage, second.superStorage) != NullStatus.DISCREPANCY;
	}

	private int internalCompareDeeply(ObjectStorage another_object, SnapshotProcessor processor) {
		// A shape mismatch throws an exception rather than counting as unequal.
		if (!areConsistent(this, another_object)) throw new IllegalArgumentException("storages are inconsistent");

		// A level without fields defers to its super storage; at the top of the chain, with no
		// fields either, the nodes are compared by identity.
		if (fields == null) {
			if (superStorage == null) {
				return (node != another_object.getNode()) ? UNEQUAL_TRIVIALLY : EQUAL;
			}
			else return superStorage.internalCompareDeeply(another_object.superStorage, processor);
		}
		if (!super.compareDeeply(another_object, processor)) return UNEQUAL_BY_FIELD;
		if (superStorage == null) return EQUAL;
		// If this level's fields match but a superclass level with no fields has a different node,
		// the result is UNEQUAL_TRIVIALLY, which maps to EQUAL. Only field differences make the
		// whole comparison unequal.
		switch (superStorage.internalCompareDeeply(another_object.superStorage, processor)) {
			case UNEQUAL_BY_FIELD: return UNEQUAL_BY_FIELD;
			case UNEQUAL_TRIVIALLY: return EQUAL;
			case EQUAL: return EQUAL;
			default:
				throw new IllegalStateException("this code should be unreachable");
		}
	}

	@Override
	public ObjectStorage clone() {
		// The clone carries only className, the shared fields array and a cloned super chain. Its
		// node and element storages are left unset.
		ObjectStorage res = new ObjectStorage(className);
		res.fields = this.fields;

		if (superStorage == null) {
			res.superStorage = null;
		} else res.superStorage = superStorage.clone();

		return res;
	}

	@Override
	public void setNode(Object node) {
		super.setNode(node);
		// Every level points at the same object, so each one reads its own class's fields from it.
		if (superStorage != null) superStorage.setNode(node);
	}

	public Field[] getFields() {
		return fields;
	}

	public void setFields(Field[] fields) {
		// A non-null fields array can be assigned only once; any second assignment throws, even if
		// it passes the same array.
		if( this.fields != null ) {
			throw( new IllegalStateException("'fields' array is read-only after being initialized"));
		}
		this.fields = fields;
	}

    public ObjectStorage getSuperStorage() {
        return superStorage;
    }

    public void setSuperStorage(ObjectStorage superStorage) {
        this.superStorage = superStorage;
    }

	@Override
	protected Class<?> getNodeElementEdgeClass(int i) {
		return fields[i].getType();
	}

	@Override
	protected void storeNodeElements() {
		// Null fields leave nodeElements null, so this level gets no child storages.
		if (fields == null) return;
		nodeElements = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			// setAccessible is called so that private and protected fields can be read as well.
			f.setAccessible(true);

			Object v = null;
			try {
				v = f.get(node);
			} catch (Throwable th) {
				throw( new IllegalAccessError(th.toString()));
			}

			nodeElements[i] = v;
		}
}

	@Override
	protected void restoreNodeElements() {
		if (fields == null) return;
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			f.setAccessible(true);

			try {
				f.set(node, nodeElements[i]);
			} catch (Throwable th) {
				throw( new IllegalAccessError(th.toString()));
			}
		}

	}

    /**
     * Empty means there is nothing to print or restore at any level of the chain.
     */
    public boolean isEmpty() {
        return fields == null && superStorage == null;
    }
}
