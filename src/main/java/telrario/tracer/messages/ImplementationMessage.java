/*
 * Wraps free text; format sends it with the registering manager to formatImplementationMessage,
 * separate from the methods for model and scenario text.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Free text about the implementation.
 */
public class ImplementationMessage extends TracerMessage {

	private String info;

	public ImplementationMessage(TestManager registrar, String info) {
		super(registrar);
		this.info = info;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatImplementationMessage(this.registrar, this.info);
	}
}
