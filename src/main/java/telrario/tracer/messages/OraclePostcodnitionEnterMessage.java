/*
 * Stores the oracle's signature and, when formatted, passes it to formatOraclePostconditionEnter;
 * unlike the precondition entry message, it carries no event id.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of the postcondition part of an oracle.
 */
public class OraclePostcodnitionEnterMessage extends TracerMessage {

	private String signature;

	public OraclePostcodnitionEnterMessage(TestManager registrar, String signature) {
		super(registrar);
		this.signature = signature;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatOraclePostconditionEnter(this.registrar, this.signature);
	}
}
