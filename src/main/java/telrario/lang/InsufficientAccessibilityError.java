package telrario.lang;

/**
 * The test engine has no rights to reach a member through reflection. Critical and internal.
 */
public class InsufficientAccessibilityError extends TestException {

	/**
	 * The caller supplies tags and values, which must pair by position.
	 */
	public InsufficientAccessibilityError(String info, Throwable cause, String[] tags, String[] values) {
		super(info, cause, true, true, true, tags, values);
	}
}
