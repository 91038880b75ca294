package telrario.lang;

/**
 * The events of an asynchronous test frame, checked in the order they were registered, do not
 * all satisfy their specifications. Reported when the frame closes, never as interim.
 */
public class CompositeOracleException extends TestException {

	/**
	 * The caller's tags and values must pair by position. There is no cause, since the failure is
	 * a verdict, not a throw.
	 */
	public CompositeOracleException(String[] tags, String[] values) {
		super("Events of the test frame are not consistent with their specifications", null, false, false, true, tags, values);
	}
}
