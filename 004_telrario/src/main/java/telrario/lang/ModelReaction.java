package telrario.lang;

import telrario.lang.coverage.SEOperationInfo;

/**
 * A reaction of the implementation, as specified by a reaction specification. Its object's
 * state is mapped up before the (empty) implementation part runs.
 */
public class ModelReaction extends ModelEvent {

	public ModelReaction(ModelObject object, SEOperationInfo operation, Object[] arguments) {
		super(object, operation, arguments);
	}
}
