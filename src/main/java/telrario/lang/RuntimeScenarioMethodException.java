/*
 * Wraps what a scenario method threw as a critical, traced, non-internal error tagged with the
 * scenario and method name.
 */
package telrario.lang;

import telrario.util.Utils;

/**
 * A scenario method threw. Critical.
 */
public class RuntimeScenarioMethodException extends TestException {

	public RuntimeScenarioMethodException(Object scenario, String method, Throwable cause) {
		super("Exception in scenario method", cause, true, false, true,
				new String[] {"scenario", "method"}, new String[] {Utils.getSimpleString(scenario), method});
	}
}
