/*
 * Stores a branch name and message, and format passes them with the registering manager to
 * formatDeferredBranch rather than formatBranch, so the formatter decides how the two kinds
 * differ.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A branch whose check is deferred.
 */
public class DeferredBranchMessage extends TracerMessage {

	private String branch;
	private String msg;

	public DeferredBranchMessage(TestManager registrar, String branch, String msg) {
		super(registrar);
		this.branch = branch;
		this.msg = msg;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatDeferredBranch(this.registrar, this.branch, this.msg);
	}
}
