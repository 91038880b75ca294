package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;
import telrario.tracer.Tracer;
import telrario.tracer.impl.AbstractFormatter;

/**
 * One element of a trace. A message keeps the data of the element and turns it into text only
 * when it is traced: the formatters keep nesting state, so messages must be formatted in trace
 * order, which a buffered message reaches only when its buffer is flushed.
 */
public abstract class TracerMessage {

	/**
	 * The manager of the thread that produced the message.
	 */
	protected TestManager registrar;

	/**
	 * The formatter of the trace the message goes to.
	 */
	protected AbstractFormatter tracer;

	private Tracer sink;

	public TracerMessage(TestManager registrar) {
		this.registrar = registrar;
		this.sink = registrar.getTracer();
		this.tracer = this.sink.getFormatter();
	}

	/**
	 * Formats the message and writes it to its trace.
	 */
	public void trace() {
		this.sink.trace(format());
	}

	protected abstract StringBuffer format();
}
