package telrario.lang;

/**
 * An error in translated code found at run time, such as a member the translator should have
 * produced. Critical and internal.
 */
public class TranslationError extends TestException {

	public TranslationError(String info, Throwable cause, String[] tags, String[] values) {
		// Critical and internal: the error is in translated code, not in the implementation, and
		// it stops the scenario.
		super(info, cause, true, true, true, tags, values);
	}

	public TranslationError(String info, String[] tags, String[] values) {
		this(info, null, tags, values);
	}
}
