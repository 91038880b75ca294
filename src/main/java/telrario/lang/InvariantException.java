/*
 * Builds invariant exceptions: the first two constructors report a traced, non-critical failed
 * verdict, and the third reports a critical one that wraps what the check threw.
 */
package telrario.lang;

/**
 * An invariant does not hold (a failed verdict) or its check threw (critical).
 */
public class InvariantException extends TestException {

	public InvariantException(Object objectOrClassName, String name) {
		super("Invariant is violated", null, false, false, true,
				tagsFor(objectOrClassName, "invariant"), valuesFor(objectOrClassName, name));
	}

	public InvariantException(Object objectOrClassName, String name, Object comment) {
		// String.valueOf turns a null comment into the text "null", so the comment tag always gets
		// a value.
		super("Invariant is violated", null, false, false, true,
				tagsFor(objectOrClassName, "invariant", "comment"), valuesFor(objectOrClassName, name, String.valueOf(comment)));
	}

	public InvariantException(Object objectOrClassName, String name, Throwable cause) {
		super("Exception in invariant", cause, true, false, true,
				tagsFor(objectOrClassName, "invariant"), valuesFor(objectOrClassName, name));
	}
}
