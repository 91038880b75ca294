/*
 * Captures an implementation call as it starts: the operation info, the receiver object and the
 * argument array. Formatting hands all of them, with the registrar, to the tracer's
 * operation-start formatter.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;
import telrario.util.OperationInfo;

public class ImplementationCallEnterMessage extends TracerMessage {
	private OperationInfo operationData;
	private Object obj;
	private Object[] args;

	public ImplementationCallEnterMessage(TestManager registrar, OperationInfo operationData, Object obj, Object[] args) {
		super(registrar);
		this.operationData = operationData;
		this.obj = obj;
		this.args = args;
	}

	@Override
	protected StringBuffer format() {
		// The receiver and arguments are passed as the references stored at construction, so any
		// change to them before formatting shows up in the trace.
		return this.tracer.formatImplementationOperationStart(this.registrar,
				this.operationData, this.obj, this.args);
	}
}
