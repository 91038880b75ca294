package telrario.lang;

import telrario.lang.synchronization.TestManager;
import telrario.util.Utils;

/**
 * Root of the exceptions of the test engine and of translated code: failed verdicts, errors in
 * specifications, mediators and scenarios, and internal errors. A test exception reports
 * itself to the trace of the current thread's test when it is made, with its text, its cause
 * and tagged values.
 * <p>
 * A critical exception stops the scenario; an internal one is an error of the test engine or of
 * the translation rather than of the implementation under test.
 */
public class TestException extends RuntimeException {

	private final boolean critical;

	/**
	 * @param info the text of the exception
	 * @param cause the exception that caused it, or null
	 * @param isCritical whether the scenario cannot go on
	 * @param isInternal whether it is an error of the engine or of the translation
	 * @param isTraced whether it is reported to the trace
	 * @param tags names of the values that describe it, or null
	 * @param values the values, one for each tag
	 */
	protected TestException(String info, Throwable cause, boolean isCritical, boolean isInternal, boolean isTraced,
			String[] tags, String[] values) {
		super(info, cause);
		// Set before the report, so isCritical() already answers during the registrar call.
		this.critical = isCritical;
		// Reported while the exception is constructed, so every test exception is traced when
		// made, even if it is never thrown.
		TestManager.getRegistrar().testException(this, info, cause, isCritical, isInternal, isTraced, tags, values);
	}

	/**
	 * A traced, not critical test failure.
	 */
	public TestException(String info, String[] tags, String[] values) {
		this(info, null, false, false, true, tags, values);
	}

	public boolean isCritical() {
		return critical;
	}

	/**
	 * The tags of an exception about an object or a class, given as the object itself or as
	 * the class name, followed by further tags.
	 */
	protected static String[] tagsFor(Object objectOrClassName, String... more) {
		String[] res = new String[more.length + 1];
		// A String subject is taken as a class name; any other value, null included, is tagged as
		// an object.
		res[0] = objectOrClassName instanceof String ? "class" : "object";
		System.arraycopy(more, 0, res, 1, more.length);
		return res;
	}

	/**
	 * The values matching {@link #tagsFor(Object, String...)}.
	 */
	protected static String[] valuesFor(Object objectOrClassName, String... more) {
		String[] res = new String[more.length + 1];
		// Example: ("Stack", "push(int)") gives values {"Stack", "push(int)"}, with tags {"class",
		// "operation"}.
		res[0] = objectOrClassName instanceof String ? (String) objectOrClassName : Utils.getSimpleString(objectOrClassName);
		System.arraycopy(more, 0, res, 1, more.length);
		return res;
	}
}
