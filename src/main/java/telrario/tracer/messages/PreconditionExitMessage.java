package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of the precondition part of an oracle.
 */
public class PreconditionExitMessage extends TracerMessage {

	/**
	 * Ends only the precondition part; OracleExitMessage ends the oracle as a whole.
	 */
	public PreconditionExitMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatPreconditionExit(this.registrar);
	}
}
