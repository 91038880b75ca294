/*
 * Stores one mark name; when formatted, it passes the name with the registering manager to
 * formatMark and returns that chunk as is.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A marked path point that was passed.
 */
public class MarkMessage extends TracerMessage {

	private String mark;

	public MarkMessage(TestManager registrar, String mark) {
		super(registrar);
		this.mark = mark;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatMark(this.registrar, this.mark);
	}
}
