/*
 * Wraps free text from the model; format forwards it with the registering manager to
 * formatModelMessage and returns that chunk unchanged.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Free text from the model.
 */
public class ModelMessage extends TracerMessage {

	private String info;

	public ModelMessage(TestManager registrar, String info) {
		super(registrar);
		this.info = info;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatModelMessage(this.registrar, this.info);
	}
}
