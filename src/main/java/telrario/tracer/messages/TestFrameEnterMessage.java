package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A frame thread enters the test frame.
 */
public class TestFrameEnterMessage extends TracerMessage {

	/**
	 * Carries only the manager, which belongs to the entering frame thread.
	 */
	public TestFrameEnterMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTestFrameEnter(this.registrar);
	}
}
