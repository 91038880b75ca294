/*
 * Trace message holding a free text from the test engine; when prepared, the formatter renders
 * that text together with the producing thread's manager.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Free text from the test engine.
 */
public class TestMessage extends TracerMessage {

	private String info;

	public TestMessage(TestManager registrar, String info) {
		super(registrar);
		this.info = info;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTestMessage(this.registrar, this.info);
	}
}
