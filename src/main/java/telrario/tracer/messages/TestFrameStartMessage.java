/*
 * Trace message marking the start of an asynchronous test frame, rendered by the formatter's
 * formatTestFrameStart with the producing thread's manager.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of an asynchronous test frame.
 */
public class TestFrameStartMessage extends TracerMessage {

	public TestFrameStartMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTestFrameStart(this.registrar);
	}
}
