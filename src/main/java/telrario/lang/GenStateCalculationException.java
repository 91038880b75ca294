package telrario.lang;

import telrario.util.Utils;

/**
 * The state block of a scenario threw. Critical.
 */
public class GenStateCalculationException extends TestException {

	/**
	 * The exception the state block threw is kept as the cause.
	 */
	public GenStateCalculationException(Object scenario, Throwable cause) {
		super("Exception in scenario state calculation", cause, true, false, true,
				new String[] {"scenario"}, new String[] {Utils.getSimpleString(scenario)});
	}
}
