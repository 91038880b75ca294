package telrario.lang;

/**
 * A scenario method returned false: it does not apply to the current state. The engine drops
 * the transition; nothing is traced.
 */
public class ScenarioConstraintViolationException extends TestException {

	public ScenarioConstraintViolationException(String scenarioClass, String method) {
		// Neither critical nor traced: TestingModel catches it and counts no failure.
		super("Scenario method is not applicable", null, false, false, false,
				new String[] {"scenario", "method"}, new String[] {scenarioClass, method});
	}

	public ScenarioConstraintViolationException(String scenarioClass, String method, Object comment) {
		// String.valueOf writes a null comment as "null" rather than failing.
		super("Scenario method is not applicable", null, false, false, false,
				new String[] {"scenario", "method", "comment"}, new String[] {scenarioClass, method, String.valueOf(comment)});
	}
}
