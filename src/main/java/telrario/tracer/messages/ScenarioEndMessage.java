/*
 * Keeps the reason text and forwards it, with the registering manager, as the msg argument of
 * formatScenarioEnd.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of a scenario with its reason.
 */
public class ScenarioEndMessage extends TracerMessage {

	private String reason;

	public ScenarioEndMessage(TestManager registrar, String reason) {
		super(registrar);
		this.reason = reason;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatScenarioEnd(this.registrar, this.reason);
	}
}
