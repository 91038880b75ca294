package telrario.lang.synchronization;

import telrario.util.IdentitySet;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * The managers of a test with their local ids, which count from 0 (the main manager) in the
 * order the managers joined. Managers are compared by identity.
 */
public class ManagerMap {

	/**
	 * An identity map, so two distinct managers always get distinct ids, even if they are equal.
	 */
	private final IdentityHashMap<TestManager, Integer> ids = new IdentityHashMap<TestManager, Integer>();

	/** The managers by local id. */
	private final ArrayList<TestManager> managers = new ArrayList<TestManager>();

	/**
	 * Gives the manager the next local id, unless it has one.
	 *
	 * @return the manager's local id
	 */
	public synchronized int add(TestManager manager) {
		Integer id = ids.get(manager);
		if (id == null) {
			// An id is the manager's position in the list. The first manager added gets 0, and
			// managers.get(id) returns the manager for that id.
			id = managers.size();
			ids.put(manager, id);
			managers.add(manager);
		}
		return id;
	}

	/**
	 * The local id of the manager, or -1 when it is not in the map.
	 */
	public synchronized int get(TestManager manager) {
		Integer id = ids.get(manager);
		return id == null ? -1 : id;
	}

	/**
	 * The managers in the order of their local ids, the main manager first.
	 */
	public synchronized IdentitySet keySet() {
		// Builds a new set under the lock, so callers can iterate it while other managers join.
		IdentitySet res = new IdentitySet();
		for (TestManager m : managers)
			res.add(m);
		return res;
	}
}
