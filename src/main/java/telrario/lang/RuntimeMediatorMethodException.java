package telrario.lang;

/**
 * A mediator method threw outside the implementation it calls. Critical.
 */
public class RuntimeMediatorMethodException extends TestException {

	public RuntimeMediatorMethodException(Object objectOrClassName, String mediatorMethod, Throwable cause) {
		// Critical but not internal: the error lies in the mediator rather than in the engine.
		super("Exception in mediator method", cause, true, false, true,
				tagsFor(objectOrClassName, "mediator method"), valuesFor(objectOrClassName, mediatorMethod));
	}
}
