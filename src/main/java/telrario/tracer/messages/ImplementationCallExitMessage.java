package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of an implementation call with its working time; -1 where a time is unknown.
 */
public class ImplementationCallExitMessage extends TracerMessage {

	private long startTime;
	private long endTime;

	/**
	 * Both times are handed on unchanged; the formatter decides how to show the interval and any
	 * -1.
	 */
	public ImplementationCallExitMessage(TestManager registrar, long startTime, long endTime) {
		super(registrar);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatImplementationOperationEnd(this.registrar, this.startTime, this.endTime);
	}
}
