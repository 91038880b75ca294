/*
 * Stores the jump kind as a plain string and forwards it with the registering manager to
 * formatJumpStart; the matching end marker carries no kind.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of a jump of the given kind.
 */
public class JumpStartMessage extends TracerMessage {

	private String jumpKind;

	public JumpStartMessage(TestManager registrar, String jumpKind) {
		super(registrar);
		this.jumpKind = jumpKind;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatJumpStart(this.registrar, this.jumpKind);
	}
}
