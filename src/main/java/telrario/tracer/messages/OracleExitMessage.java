/*
 * Closing marker with no data; format returns whatever formatOracleExit produces for the
 * registering manager.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of an oracle.
 */
public class OracleExitMessage extends TracerMessage {

	public OracleExitMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatOracleExit(this.registrar);
	}
}
