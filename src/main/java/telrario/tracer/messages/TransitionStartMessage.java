/*
 * Trace message marking the start of a transition; the id given at construction is kept and passed
 * with the manager to formatTransitionStart when the message is prepared.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of a transition, with its id.
 */
public class TransitionStartMessage extends TracerMessage {

	private int transitionId;

	public TransitionStartMessage(TestManager registrar, int transitionId) {
		super(registrar);
		this.transitionId = transitionId;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTransitionStart(this.registrar, this.transitionId);
	}
}
