package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A frame thread leaves the test frame.
 */
public class TestFrameExitMessage extends TracerMessage {

	/**
	 * The manager passed here belongs to the frame thread that leaves.
	 */
	public TestFrameExitMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTestFrameExit(this.registrar);
	}
}
