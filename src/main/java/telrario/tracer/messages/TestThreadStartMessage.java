package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of a test thread, written when its manager is created.
 */
public class TestThreadStartMessage extends TracerMessage {

	/**
	 * Takes only the manager; the formatter reads any thread details from it.
	 */
	public TestThreadStartMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTestThreadStart(this.registrar);
	}
}
