package telrario.lang;

import java.util.ArrayList;

/**
 * The mediators of one mediator class, told apart by their implementation fields: for given
 * implementation objects there is at most one mediator.
 */
public class MediatorSet {

	private final ModelClass classModel;

	private final MediatorSet base;

	private final ArrayList<ModelObject> mediators = new ArrayList<ModelObject>();

	/**
	 * @param classModel the class model of the mediator class
	 * @param base the set of the base mediator class, or null
	 */
	public MediatorSet(ModelClass classModel, MediatorSet base) {
		// The base set is stored but is not searched by add.
		this.classModel = classModel;
		this.base = base;
	}

	/**
	 * Adds a mediator unless one with the same implementation fields is already there.
	 *
	 * @return the mediator already in the set for these fields, or null when the given one was added
	 */
	public synchronized ModelObject add(ModelObject mediator, Object[] implFields) {
		// The scan is linear, and the first mediator with equal implementation fields wins.
		// Synchronizing the method keeps the check and the add together.
		for (ModelObject m : mediators) {
			if (m._ts_compareImplementationFields(implFields))
				return m;
		}
		mediators.add(mediator);
		return null;
	}
}
