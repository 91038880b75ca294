package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of an oracle (its precondition part) for the event with the given id.
 */
public class OraclePrecodnitionEnterMessage extends TracerMessage {

	private String signature;
	private int eventId;

	/**
	 * eventId travels only with this message; the postcondition enter and the oracle exit carry no
	 * id.
	 */
	public OraclePrecodnitionEnterMessage(TestManager registrar, String signature, int eventId) {
		super(registrar);
		this.signature = signature;
		this.eventId = eventId;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatOraclePreconditionEnter(this.registrar, this.signature, this.eventId);
	}
}
