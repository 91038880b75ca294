package telrario.lang;

/**
 * The precondition of an operation does not hold: a failed verdict. The subject is the object
 * called or, for a static operation, the declaring class.
 */
public class PreconditionViolationException extends TestException {

	public PreconditionViolationException(String declaringClass, String signature) {
		// Casting to Object routes the call to the private constructor instead of a public
		// overload.
		this((Object) declaringClass, signature, null);
	}

	public PreconditionViolationException(String declaringClass, String signature, String comment) {
		this((Object) declaringClass, signature, comment);
	}

	public PreconditionViolationException(ModelObject object, String signature) {
		this((Object) object, signature, null);
	}

	public PreconditionViolationException(ModelObject object, String signature, String comment) {
		this((Object) object, signature, comment);
	}

	private PreconditionViolationException(Object subject, String signature, String comment) {
		// A failed verdict: traced, not critical. The comment tag appears only when a comment is
		// given, so tags and values stay aligned.
		super("Precondition is violated", null, false, false, true,
				comment == null ? tagsFor(subject, "operation") : tagsFor(subject, "operation", "comment"),
				comment == null ? valuesFor(subject, signature) : valuesFor(subject, signature, comment));
	}
}
