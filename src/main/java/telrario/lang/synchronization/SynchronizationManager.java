package telrario.lang.synchronization;

import telrario.lang.ModelObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Keeps the model objects of a test in step with the implementation: it maps their state up
 * after implementation calls and checks their invariants.
 */
public class SynchronizationManager {

	/**
	 * An identity map. Objects that are not model objects are remembered too, so registering them
	 * again returns false, but they are never updated or checked.
	 */
	private final IdentityHashMap<Object, Boolean> known = new IdentityHashMap<Object, Boolean>();

	/** Registered model objects in registration order. */
	private final ArrayList<ModelObject> objects = new ArrayList<ModelObject>();

	/**
	 * @return true when the object was not registered yet
	 */
	public synchronized boolean register(Object o) {
		// A null object is never registered.
		if (o == null || known.containsKey(o))
			return false;
		known.put(o, Boolean.TRUE);
		if (o instanceof ModelObject)
			objects.add((ModelObject) o);
		return true;
	}

	/**
	 * Maps the implementation state up to every registered model object.
	 */
	public void update() {
		// Iterating a copy keeps the lock released while model code runs. It also means objects
		// registered during the loop do not disturb the iteration.
		for (ModelObject o : snapshot())
			o._ts_mapStateUp();
	}

	/**
	 * Checks the invariants, the prime ones and the others, of every registered model object.
	 */
	public void check() {
		for (ModelObject o : snapshot()) {
			// For each object, the prime invariants are checked before the others.
			o._ts_checkPrimeInvariants();
			o._ts_checkInvariants();
		}
	}

	/**
	 * Checks the prime invariants of every registered model object.
	 */
	public void checkPrime() {
		for (ModelObject o : snapshot())
			o._ts_checkPrimeInvariants();
	}

	private synchronized ArrayList<ModelObject> snapshot() {
		return new ArrayList<ModelObject>(objects);
	}
}
