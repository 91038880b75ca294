/*
 * Marker with no data; format returns formatTestFrameEnd's chunk for the registering manager, one
 * of the four frame calls (start, enter, exit, end) the formatter declares.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of an asynchronous test frame.
 */
public class TestFrameEndMessage extends TracerMessage {

	public TestFrameEndMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTestFrameEnd(this.registrar);
	}
}
