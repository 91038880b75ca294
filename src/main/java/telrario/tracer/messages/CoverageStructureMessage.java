/*
 * Wraps an operation's coverage info with its registrar, so that the inherited tracer formats the
 * coverage structure when the message is formatted.
 */
package telrario.tracer.messages;

import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.synchronization.TestManager;

public class CoverageStructureMessage extends TracerMessage {

	private SEOperationInfo op;

	public CoverageStructureMessage(TestManager registrar, SEOperationInfo op) {
		super(registrar);
		this.op = op;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatCoverageStructure(this.registrar, this.op);
	}
}
