/*
 * Holds the branch name and message given at construction; when formatted, it passes them with the
 * registering manager to formatBranch and returns that chunk unchanged.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A postcondition branch that was taken.
 */
public class BranchMessage extends TracerMessage {

	private String branch;
	private String msg;

	public BranchMessage(TestManager registrar, String branch, String msg) {
		super(registrar);
		this.branch = branch;
		this.msg = msg;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatBranch(this.registrar, this.branch, this.msg);
	}
}
