package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * An exception a test frame threw and the scenario accepts.
 */
public class ValidExceptionMessage extends TracerMessage {

	private Throwable error;

	public ValidExceptionMessage(TestManager registrar, Throwable error) {
		super(registrar);
		this.error = error;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatValidException(this.registrar, this.error);
	}
}
