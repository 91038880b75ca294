package com.galdafen.jogs;

import com.galdafen.jogs.printer.StoragePrinter;
import com.galdafen.jogs.storages.Storage;
import com.galdafen.jogs.storages.StorageFactory;
import com.galdafen.jogs.storages.ValueStorage;
import com.galdafen.utils.NullStatus;

import java.util.HashSet;
import java.util.IdentityHashMap;

/**
 * A snapshot maker, along with object restorer, comparator, and printer.
 */
public class SnapshotProcessor {
	private StorageFactory storageFactory;

	public void setStorageFactory(StorageFactory storageFactory) {
		this.storageFactory = storageFactory;
	}

	// Snapshotting
	private ThreadLocal<IdentityHashMap<Object, Storage>> map = new ThreadLocal<IdentityHashMap<Object, Storage>>();

	/**
	 * Performs snapshot.
	 *
	 * @param obj any object
	 * @return a map object &rarr; its storage
	 */
	public IdentityHashMap<Object, Storage> makeSnapshot(Object obj) {
		// The map lives in a ThreadLocal so storeFurther, called back from storages, reaches it
		// without a parameter; each thread has its own traversal.
		map.set(new IdentityHashMap<>());
		// Throws NullPointerException on a null root, since obj.getClass() is called before
		// anything else.
		storeFurther(obj.getClass(), obj);
		IdentityHashMap<Object, Storage> res = map.get();
		// Removing the map after the traversal means storeFurther called outside makeSnapshot
		// finds null and fails.
		map.remove();
		return res;
	}

	/**
	 * Stores the given object, unless it has already been stored in the current snapshot.
	 *
	 * @param edgeClass an edge class (a field type, or an array type, or a class of KV-pair an iterator's value is dereferenced from)
	 * @param node an actual object stored, or {@code null}
	 * @return the storage representing the object
	 */
	public Storage storeFurther(Class<?> edgeClass, Object node) {
		// Checking before creating the storage is what ends recursion on cyclic graphs and keeps
		// shared objects mapped to one storage.
		if (map.get().containsKey(node)) {
			return map.get().get(node);
		}
		Storage storage = storageFactory.provideNewStorage(edgeClass, node);
		storage.setNode(node);

		// The storage is registered before storeDeeply, so a cycle back to this node finds it and
		// returns instead of recursing forever.
		map.get().put(node, storage);
		if (!(storage instanceof ValueStorage)) {
			storage.storeDeeply(this);
		}
		return storage;
	}

	// Restoring
	ThreadLocal<HashSet<Storage>> alreadyRestored = new ThreadLocal<HashSet<Storage>>();

	/**
	 * Restores the given object from the snapshot.
	 * Nothing is done if the object is absent in the map.
	 *
	 * @param obj some object ({@code null} is permitted)
	 * @param objectMap an identity hash map storing the object and all objects ever affected by it
	 */
	public void restoreSnapshot(Object obj, IdentityHashMap<Object, Storage> objectMap) {
		// When the object is absent, alreadyRestored is never set, so nothing is restored and no
		// state is left behind.
		if (objectMap.containsKey(obj)) {
			alreadyRestored.set(new HashSet<Storage>());
			restoreFurther(objectMap.get(obj));
			alreadyRestored.remove();
		}
	}

	/**
	 * Restores the given object from its storage.
	 *
	 * @param storage a storage that should restore some object, either new or the object restored once; value storages are skipped
	 */
	public void restoreFurther(Storage storage) {
		if (!(storage instanceof ValueStorage)) {
			// A storage is marked before restoreDeeply, so cycles in the stored graph restore each
			// object once.
			if (alreadyRestored.get().contains(storage))
				return;
			alreadyRestored.get().add(storage);
			storage.restoreDeeply(this);
		}
	}

	// Equality checks
	ThreadLocal<IdentityHashMap<Storage, Storage>> alreadyCompared = new ThreadLocal<IdentityHashMap<Storage, Storage>>();

	public IdentityHashMap<Storage, Storage> getAlreadyCompared() {
		return alreadyCompared.get();
	}

	public void setAlreadyCompared(IdentityHashMap<Storage, Storage> alreadyCompared) {
		this.alreadyCompared.set(alreadyCompared);
	}

	/**
	 * Checks that the given objects are equivalent according to the given snapshots.
	 *
	 * @param obj1 some object present in the first snapshot
	 * @param first_snapshot a snapshot the first object belongs to
	 * @param obj2 some object present in the second snapshot
	 * @param second_snapshot a snapshot the second object belongs to
	 * @return {@code true} iff these objects are equivalent in the snapshots
	 */
	public boolean areEquivalent(Object obj1, IdentityHashMap<Object, Storage> first_snapshot,
								 Object obj2, IdentityHashMap<Object, Storage> second_snapshot) {
		Storage first_storage = first_snapshot.get(obj1);
		if (first_storage == null)
			return false;
		Storage second_storage = second_snapshot.get(obj2);
		if (second_storage == null)
			return false;
		alreadyCompared.set(new IdentityHashMap<>());
		boolean res = compareFurther(first_storage, second_storage);
		alreadyCompared.remove();
		return res;
	}

	/**
	 * Checks that the given object is structurally equivalent according to the given snapshots.
	 *
	 * @param obj some object present in both snapshots
	 * @param first_snapshot the first snapshot the object belongs to
	 * @param second_snapshot the second snapshot the object belongs to
	 * @return {@code true} iff the object is structurally equivalent in the snapshots
	 */
	public boolean areEquivalent(Object obj, IdentityHashMap<Object, Storage> first_snapshot,
								 IdentityHashMap<Object, Storage> second_snapshot) {
		return areEquivalent(obj, first_snapshot, obj, second_snapshot);
	}

	/**
	 * Checks whether two storages are equivalent.
	 *
	 * @param first a storage
	 * @param second another storage that shall be compared to it
	 * @return {@code true} iff storages' objects are equivalent
	 */
	public boolean compareFurther(Storage first, Storage second) {
		// Storages of different kinds never match, even if their nodes would be equal.
		if (first.getClass() != second.getClass()) return false;

		Object first_node = first.getNode();
		Object second_node = second.getNode();

		switch (NullStatus.check(first_node, second_node)) {
			// Two null nodes are equal; one null against a non-null is a mismatch.
			case NULLS:
				return true;
			case DISCREPANCY:
				return false;
		}

		if (first_node.getClass() != second_node.getClass()) return false; // Comparing the classes of the nodes themselves

		if (first instanceof ValueStorage) {
			return first_node.equals(second_node); // For value storages it's enough to check their objects' equality
		}

		// Already visited storages must be paired with each other
		if (alreadyCompared.get().containsKey(first)) {
			if (alreadyCompared.get().get(first) != second) return false;
			if (!alreadyCompared.get().containsKey(second)) return false;
			if (alreadyCompared.get().get(second) != first) return false;
			return true;
		}
		if (alreadyCompared.get().containsKey(second)) {
			if (alreadyCompared.get().get(second) != first) return false;
			if (!alreadyCompared.get().containsKey(first)) return false;
			if (alreadyCompared.get().get(first) != second) return false;
			return true;
		}

		// Both directions are recorded before descending, so a cycle reaching either storage again
		// is checked against this pairing instead of recursing.
		alreadyCompared.get().put(first, second);
		alreadyCompared.get().put(second, first);

		return first.compareDeeply(second, this);
	}

	// Printing
	ThreadLocal<HashSet<Storage>> alreadyPrinted = new ThreadLocal<HashSet<Storage>>();

	public void printFurther(Storage storage, StoragePrinter printer) {
		if (!(storage instanceof ValueStorage)) {
			// A storage seen earlier in this print is emitted as a link, which keeps shared and
			// cyclic objects from printing forever; value storages always print in full.
			if (alreadyPrinted.get().contains(storage)) {
				printer.printLink(storage);
				return;
			}
			alreadyPrinted.get().add(storage);
		}
		printer.printStorage(storage, this);
	}

	public void printSnapshot(Object obj, IdentityHashMap<Object, Storage> snapshot, StoragePrinter printer) {
		if (!snapshot.containsKey(obj))
			return;
		alreadyPrinted.set(new HashSet<Storage>());
		printFurther(snapshot.get(obj), printer);
		alreadyPrinted.remove();
	}
}
