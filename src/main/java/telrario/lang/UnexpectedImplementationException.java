package telrario.lang;

/**
 * The implementation threw an exception its specification does not declare: a failed verdict.
 */
public class UnexpectedImplementationException extends TestException {

	public UnexpectedImplementationException(Object objectOrClassName, String mediatorMethod, Throwable cause) {
		// Not critical: a traced failed verdict, after which the scenario goes on to the next
		// transition.
		super("Unexpected exception in implementation", cause, false, false, true,
				tagsFor(objectOrClassName, "mediator method"), valuesFor(objectOrClassName, mediatorMethod));
	}
}
