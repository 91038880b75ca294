package telrario.lang;

/**
 * A reflective call failed with a wrapper that carries no cause, so the exception thrown is
 * lost. Critical and internal.
 */
public class LostExceptionError extends TestException {

	/**
	 * The wrapper is the only trace left of the thrown exception, so it becomes the cause.
	 */
	public LostExceptionError(Throwable wrapper, String[] tags, String[] values) {
		super("Exception thrown by a called method is lost", wrapper, true, true, true, tags, values);
	}
}
