package com.galdafen.jogs;

import com.galdafen.jogs.printer.StoragePrinter;
import com.galdafen.jogs.printer.TextStoragePrinter;
import com.galdafen.jogs.storages.ObjectStorageProvider;
import com.galdafen.jogs.storages.Storage;
import com.galdafen.jogs.storages.StorageFactory;
import com.galdafen.jogs.storages.ValueStorage;
import com.galdafen.utils.NullStatus;

/**
 * A general snapshot engine.
 */
public class SnapshotServices {
	/**
	 * Internal snapshot processor.
	 */
	SnapshotProcessor processor;
	/**
	 * Storage factory (specifies how objects of each class are mapped to storages).
	 */
	StorageFactory storageFactory;
	/**
	 * Printer to be used as default.
	 */
	StoragePrinter printer;

	private boolean newValuePrintingOptimized = false;

	public boolean isNewValuePrintingOptimized() {
		return newValuePrintingOptimized;
	}

	public void setNewValuePrintingOptimized(boolean newValuePrintingOptimized) {
		this.newValuePrintingOptimized = newValuePrintingOptimized;
	}

	{
		// The processor is created in an initializer so every constructor shares it before
		// processor.setStorageFactory runs.
		processor = new SnapshotProcessor();
	}

	public SnapshotServices() {
		this( new StorageFactory() );
	}

	public SnapshotServices(StorageFactory storageFactory) {
		this(storageFactory, null);
	}

	public SnapshotServices(ObjectStorageProvider osp) {
		this(new StorageFactory(osp), null);
	}

	public SnapshotServices(ObjectStorageProvider osp, StoragePrinter printer) {
		this(new StorageFactory(osp), printer);
	}

	public SnapshotServices(StorageFactory storageFactory, StoragePrinter printer) {
		this.storageFactory = storageFactory;
		this.printer = printer;
		// The processor keeps its own factory reference, so setStorageFactory later on this class
		// does not change how snapshots are made.
		processor.setStorageFactory(storageFactory);
	}

	/**
	 * Makes a snapshot of the object.
	 *
	 * @param rootObject the root of the snapshot
	 * @return the result of the snapshot which is the wrap of its root and the map of affected objects
	 */
	public Snapshot makeSnapshot(Object rootObject) {
		return new Snapshot(rootObject, processor.makeSnapshot(rootObject));
	}

	/**
	 * Makes a snapshot of the snapshot's root.
	 *
	 * @param sn snapshot to reshot
	 * @return new snapshot (of the same root as {@code sn})
	 */
	public Snapshot makeNewRootSnapshot(Snapshot sn) {
		// Only the root is taken from sn; the new map is traced from the root's current state.
		return new Snapshot(sn.getRootObject(), processor.makeSnapshot(sn.getRootObject()));
	}

	/**
	 * Restores the given object from the snapshot.
	 *
	 * @param obj the object to restore
	 * @param from a snapshot that is assumed to contain enough information to restore the object itself and any objects ever affected by it
	 */
	public void restorePart(Object obj, Snapshot from) {
		processor.restoreSnapshot(obj, from.getObjectMap());
	}

	/**
	 * Restores the snapshot's root object to its state stored in the snapshot.
	 *
	 * @param sn snapshot defining the root
	 */
	public void restoreRoot(Snapshot sn) {
		processor.restoreSnapshot(sn.getRootObject(), sn.getObjectMap());
	}

	/**
	 * Checks whether the given object was structurally equivalent in both snapshots.
	 *
	 * @param obj an object
	 * @param s1 a snapshot containing the object and any objects the object was linked to when the snapshot was made
	 * @param s2 a snapshot containing the object and (maybe different) linked objects
	 * @return {@code true} iff the object was equivalent in the given snapshots, i.e. if all linked objects had the same (recursively) equivalence
	 */
	public boolean areEquiv(Object obj, Snapshot s1, Snapshot s2) {
		// A null object counts as equivalent without looking at either snapshot.
		if (obj == null) return true;
		return processor.areEquivalent(obj, s1.getObjectMap(), s2.getObjectMap());
	}

	/**
	 * Checks whether the given objects were equivalent in the given snapshots.
	 *
	 * @param obj1 the first object from the first snapshot
	 * @param s1 the first snapshot
	 * @param obj2 the second object from the second snapshot
	 * @param s2 the second snapshot
	 * @return  {@code true} iff the objects were equivalent in the given snapshots, i.e. if all linked objects had the same (recursively) equivalence
	 */
	public boolean areEquiv(Object obj1, Snapshot s1, Object obj2, Snapshot s2) {
		switch (NullStatus.check(obj1, obj2)) {
			case NULLS:
				return true;
			case DISCREPANCY:
				return false;
		}
		// If either object is missing from its snapshot map, the result is false.
		return processor.areEquivalent(obj1, s1.getObjectMap(), obj2, s2.getObjectMap());
	}

	/**
	 * Checks whether the root was equivalent in the given snapshots.
	 *
	 * @param s1 the first snapshot
	 * @param s2 the second snapshot
	 * @return true iff roots were equivalent
	 */
	public boolean areRootsEquiv(Snapshot s1, Snapshot s2) {
		return areEquiv(s1.getRootObject(), s1, s2.getRootObject(), s2);
	}

	/**
	 * Checks whether there exists an equivalence in space between the given configuration and the object's structure in the given snapshot.
	 *
	 * @param obj the live object (its structure will be traced independently of the given snapshot)
	 * @param to the other configuration (the snapshot of the {@code obj})
	 * @return {@code true} iff there exists an equivalence in space
	 */
	public boolean isPartEquiv(Object obj, Snapshot to) {
		// The live object is traced afresh, so the comparison is between the stored structure and
		// the current one.
		Snapshot s2 = makeSnapshot(obj);
		return areEquiv(obj, to, s2);
	}

	/**
	 * Checks whether there exists an equivalence in space between the given configuration and the root object's current structure
	 *
	 * @param s snapshot to test
	 * @return {@code true} iff there exists an equivalence in space
	 */
	public boolean isRootEquiv(Snapshot s) {
		return isPartEquiv(s.getRootObject(), s);
	}

	/**
	 * Prints some object given the snapshot containing that object and all objects affected by it, and a printer.
	 *
	 * @param obj the object to print
	 * @param sn the snapshot containing the object as well as all objects affected by it
	 * @param sp a printer to print a storage of the object
	 */
	public void printPart(Object obj, Snapshot sn, StoragePrinter sp) {
		if (obj == null) {
			// Null is never a key in a snapshot map, so it is printed directly as
			// ValueStorage.NULL.
			sp.printStorage(ValueStorage.NULL, processor);
		} else {
			processor.printSnapshot(obj, sn.getObjectMap(), sp);
		}
	}

	/**
	 * Prints some object given the snapshot containing that object and all objects affected by it.
	 * The {@link #printer} will be used as storage printer
	 *
	 * @param obj the object to print
	 * @param sn the snapshot containing the object as well as all objects affected by it
	 */
	public void printPart(Object obj, Snapshot sn) {
		// Throws NullPointerException later if no default printer was given to the constructor and
		// setPrinter or setTextPrinter was not called.
		printPart(obj, sn, printer);
	}

	/**
	 * Prints the root object stored in the given snapshot
	 *
	 * @param sn the snapshot describing all objects affected by the root
	 */
	public void printRoot(Snapshot sn) {
		printRoot(sn, printer);
	}

	/**
	 * Prints the root object stored in the given snapshot
	 *
	 * @param sn the snapshot describing all objects affected by the root
	 * @param sp a printer to print a storage of the object
	 */
	public void printRoot(Snapshot sn, StoragePrinter sp) {
		processor.printSnapshot(sn.getRootObject(), sn.getObjectMap(), sp);
	}

	/**
	 * Prints some object's new storage, tracing the object itself.
	 * If printing is optimized and the object is stored as {@link ValueStorage}, no snapshot is made.
	 *
	 * @param obj the object to print
	 * @param sp the printer to print a storage of the object
	 */
	public void printAsNew(Object obj, StoragePrinter sp) {
		if (obj == null) {
			sp.printStorage(ValueStorage.NULL, processor);
			return;
		}
		// With optimization on, a value-stored object is printed straight from a fresh storage and
		// no identity map is built.
		if (newValuePrintingOptimized) {
			Storage storage = storageFactory.provideNewStorage(obj.getClass(), obj);
			if (storage instanceof ValueStorage) {
				storage.setNode(obj);
				sp.printStorage(storage, processor);
				return;
			}
		}
		// Otherwise the object is snapshotted as a root and printed with link handling for shared
		// objects.
		printRoot(makeSnapshot(obj), sp);
	}

	/**
	 * Prints some object's new storage, tracing the object itself.
	 * The {@link #printer} will be used as storage printer
	 *
	 * @param obj the object to print
	 */
	public void printAsNew(Object obj) {
		printAsNew(obj, printer);
	}

	public StorageFactory getStorageFactory() {
		return storageFactory;
	}

	public void setStorageFactory(StorageFactory storageFactory) {
		this.storageFactory = storageFactory;
	}

	public StoragePrinter getPrinter() {
		return printer;
	}

	public void setPrinter(StoragePrinter printer) {
		this.printer = printer;
	}

	/**
	 * Replacing the processor does not hand it the storage factory; the caller must set one on it.
	 */
	public void setProcessor(SnapshotProcessor processor) {
		this.processor = processor;
	}

	public void setTextPrinter() {
		printer = new TextStoragePrinter();
	}
}
