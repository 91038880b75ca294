package telrario.lang;

import telrario.lang.coverage.SEOperationInfo;

/**
 * A call of a specified method (a stimulus). Its object's state is mapped up after the
 * implementation runs.
 */
public class ModelCall extends ModelEvent {

	/**
	 * Arguments may be null; ModelEvent then uses an empty array.
	 */
	public ModelCall(ModelObject object, SEOperationInfo operation, Object[] arguments) {
		super(object, operation, arguments);
	}
}
