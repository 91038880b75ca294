package telrario.lang;

/**
 * The postcondition of an operation does not hold: a failed verdict. The subject is the object
 * called or, for a static operation, the declaring class.
 */
public class PostconditionViolationException extends TestException {

	public PostconditionViolationException(String declaringClass, String signature) {
		// The cast to Object selects the private constructor; without it, the call resolves to a
		// public overload.
		this((Object) declaringClass, signature, null);
	}

	public PostconditionViolationException(String declaringClass, String signature, String comment) {
		this((Object) declaringClass, signature, comment);
	}

	public PostconditionViolationException(ModelObject object, String signature) {
		this((Object) object, signature, null);
	}

	public PostconditionViolationException(ModelObject object, String signature, String comment) {
		this((Object) object, signature, comment);
	}

	private PostconditionViolationException(Object subject, String signature, String comment) {
		// Not critical, not internal, traced. The comment tag is added only with a comment, so
		// tags and values keep the same length.
		super("Postcondition is violated", null, false, false, true,
				comment == null ? tagsFor(subject, "operation") : tagsFor(subject, "operation", "comment"),
				comment == null ? valuesFor(subject, signature) : valuesFor(subject, signature, comment));
	}
}
