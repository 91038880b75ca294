/*
 * Wraps free text; format passes it with the registering manager to formatScenarioMessage, the
 * scenario counterpart of the model and implementation text messages.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Free text from the scenario or the engine.
 */
public class ScenarioMessage extends TracerMessage {

	private String info;

	public ScenarioMessage(TestManager registrar, String info) {
		super(registrar);
		this.info = info;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatScenarioMessage(this.registrar, this.info);
	}
}
