package telrario.lang;

import telrario.lang.coverage.SEOperationInfo;

/**
 * A reaction of the implementation, as specified by a reaction specification. Before its (empty)
 * implementation part runs, it updates the model with the statements given with it.
 */
public class ModelReaction extends ModelEvent {

	public ModelReaction(ModelObject object, SEOperationInfo operation, Object[] arguments) {
		super(object, operation, arguments);
	}

	/**
	 * Runs the statements of the update that registered the reaction, its synchronization objects.
	 */
	@Override
	public void update() {
		// Each synchronization object must be a Runnable, or this throws ClassCastException;
		// statements run in iteration order.
		for (Object statement : getSynchronizationObjects())
			((Runnable) statement).run();
	}
}
