/*
 * Marker with no data whose format returns formatJumpEnd's chunk for the registering manager; it
 * pairs with the jump start message.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of a jump.
 */
public class JumpEndMessage extends TracerMessage {

	public JumpEndMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatJumpEnd(this.registrar);
	}
}
