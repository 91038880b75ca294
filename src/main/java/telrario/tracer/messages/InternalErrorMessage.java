/*
 * Bundles a cause, an info text and parallel tag and value arrays, and forwards all of them
 * unchanged to formatInternalError.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * An internal error of the test engine or of the translated code.
 */
public class InternalErrorMessage extends TracerMessage {

	private Throwable cause;
	private String info;
	private String[] tags;
	private String[] values;

	/**
	 * The tag and value arrays are stored as given, not copied, so a change made to them before
	 * format runs reaches the formatter.
	 */
	public InternalErrorMessage(TestManager registrar, Throwable cause, String info, String[] tags, String[] values) {
		super(registrar);
		this.cause = cause;
		this.info = info;
		this.tags = tags;
		this.values = values;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatInternalError(this.registrar, this.cause, this.info, this.tags, this.values);
	}
}
