/*
 * Records the numeric id of a reached state and the state object, held by reference, and passes
 * both with the registering manager to formatState.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A state the scenario reached, with its id.
 */
public class StateMessage extends TracerMessage {

	private int stateId;
	private Object state;

	public StateMessage(TestManager registrar, int stateId, Object state) {
		super(registrar);
		this.stateId = stateId;
		this.state = state;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatState(this.registrar, this.stateId, this.state);
	}
}
