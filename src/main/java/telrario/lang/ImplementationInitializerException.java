package telrario.lang;

/**
 * An implementation initializer of a mediator threw. Critical.
 */
public class ImplementationInitializerException extends TestException {

	/**
	 * The same argument goes to tagsFor and valuesFor, so the tag matches what is printed.
	 */
	public ImplementationInitializerException(Object objectOrClassName, Throwable cause) {
		super("Exception in implementation initializer", cause, true, false, true,
				tagsFor(objectOrClassName), valuesFor(objectOrClassName));
	}
}
