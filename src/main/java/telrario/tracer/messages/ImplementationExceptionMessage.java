/*
 * Keeps a reference to the thrown error, not a copy of its text; when formatted, it passes the
 * error with the registering manager to formatImplementationException.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * An exception thrown by the implementation.
 */
public class ImplementationExceptionMessage extends TracerMessage {

	private Throwable error;

	public ImplementationExceptionMessage(TestManager registrar, Throwable error) {
		super(registrar);
		this.error = error;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatImplementationException(this.registrar, this.error);
	}
}
