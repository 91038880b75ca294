/*
 * Trace message marking the end of a transition, rendered by formatTransitionEnd from the
 * producing thread's manager alone.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of a transition.
 */
public class TransitionEndMessage extends TracerMessage {

	public TransitionEndMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatTransitionEnd(this.registrar);
	}
}
