package telrario.lang;

/**
 * A method that maps state between model and implementation (an update block or a state
 * mapping down) threw. Critical.
 */
public class StateSynchronizationMethodException extends TestException {

	public StateSynchronizationMethodException(Object objectOrClassName, String method, Throwable cause) {
		// Defaults to mapping the state down; pass isUpdate as true for an update block.
		this(objectOrClassName, method, cause, false);
	}

	/**
	 * @param isUpdate whether the state was being mapped up from the implementation
	 */
	public StateSynchronizationMethodException(Object objectOrClassName, String method, Throwable cause, boolean isUpdate) {
		// Only the message depends on isUpdate; both kinds are critical and use the same tags.
		super(isUpdate ? "Exception in state update" : "Exception in state synchronization", cause, true, false, true,
				tagsFor(objectOrClassName, "method"), valuesFor(objectOrClassName, method));
	}
}
