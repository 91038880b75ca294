package telrario.lang;

/**
 * Two mediators of one specification class name different managers for its static state. Critical.
 */
public class AmbigousStaticSynchronizationException extends TestException {

	public AmbigousStaticSynchronizationException(String className, Object manager1, Object manager2) {
		// String.valueOf prints a null manager as "null". Tags and values pair by position.
		super("Ambiguous static synchronization", null, true, false, true,
				new String[] {"class", "manager 1", "manager 2"},
				new String[] {className, String.valueOf(manager1), String.valueOf(manager2)});
	}
}
