/*
 * Carries the result of an implementation call, with its static result type name, and formats it
 * through the tracer's result formatter together with the registrar.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

public class ImplementationResultMessage extends TracerMessage {

	private String staticResultType;
	private Object result;

	public ImplementationResultMessage(TestManager registrar, String staticResultType, Object result) {
		super(registrar);
		this.staticResultType = staticResultType;
		this.result = result;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatImplementationResult(registrar, this.staticResultType,
				result);
	}
}
