package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;
import telrario.tracer.Tracer;
import telrario.tracer.impl.AbstractFormatter;

/**
 * One element of a trace. A message is turned into text when it is added to a message buffer
 * ({@link #prepare()}), in the thread that produced it: the values it shows are those of that
 * moment, the XML formatter keeps its nesting per thread and the text formatter names the thread.
 * The text is written when the message is traced, which a buffered message reaches only when its
 * buffer is flushed.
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

	private StringBuffer text;

	public TracerMessage(TestManager registrar) {
		this.registrar = registrar;
		// The sink and formatter are bound here, so the message goes to the trace its manager had
		// when the message was made.
		this.sink = registrar.getTracer();
		this.tracer = this.sink.getFormatter();
	}

	/**
	 * Formats the message, once.
	 */
	public void prepare() {
		// text stays null until the first call, so later calls skip formatting. A format that
		// returns null is run again on the next call.
		if (this.text == null)
			this.text = format();
	}

	/**
	 * Writes the message to its trace, formatting it first if that was not done yet.
	 */
	public void trace() {
		// Formatting here covers messages that were traced without ever being buffered.
		prepare();
		this.sink.trace(this.text);
	}

	protected abstract StringBuffer format();
}
