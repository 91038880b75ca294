package telrario.lang;

/**
 * A tautology statement of a specification is false. Critical.
 */
public class RuntimeTautologyFailureException extends TestException {

	public RuntimeTautologyFailureException(Object objectOrClassName, String signature, String expression) {
		// No cause: the failure is the false expression itself, given as text.
		super("Tautology is false", null, true, false, true,
				tagsFor(objectOrClassName, "operation", "expression"), valuesFor(objectOrClassName, signature, expression));
	}
}
