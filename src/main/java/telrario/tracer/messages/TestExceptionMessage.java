/*
 * Bundles an interim flag, a cause, an info text and parallel tag and value arrays, and passes
 * them in that order to formatException. It has the same fields as the internal error message plus
 * isInterim, and only the formatter interprets that flag.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A test failure; interim while the events of a frame are being serialized.
 */
public class TestExceptionMessage extends TracerMessage {

	private boolean isInterim;
	private Throwable cause;
	private String info;
	private String[] tags;
	private String[] values;

	public TestExceptionMessage(TestManager registrar, boolean isInterim, Throwable cause, String info, String[] tags, String[] values) {
		super(registrar);
		this.isInterim = isInterim;
		this.cause = cause;
		this.info = info;
		this.tags = tags;
		this.values = values;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatException(this.registrar, this.isInterim, this.cause, this.info, this.tags, this.values);
	}
}
