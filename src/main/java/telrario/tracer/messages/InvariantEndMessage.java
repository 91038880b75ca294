/*
 * Carries no data; format returns formatInvariantEnd's chunk, the closing counterpart of the
 * instance and static invariant start messages.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of an invariant check.
 */
public class InvariantEndMessage extends TracerMessage {

	public InvariantEndMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatInvariantEnd(this.registrar);
	}
}
