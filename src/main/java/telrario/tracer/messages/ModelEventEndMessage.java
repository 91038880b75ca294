package telrario.tracer.messages;

import telrario.lang.ModelEvent;
import telrario.lang.synchronization.TestManager;

/**
 * End of a model operation with its result or exception, read at format time.
 */
public class ModelEventEndMessage extends TracerMessage {

	private ModelEvent event;

	/**
	 * The event is held by reference, so the result it shows is the one present when prepare runs.
	 */
	public ModelEventEndMessage(TestManager registrar, ModelEvent event) {
		super(registrar);
		this.event = event;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatModelEventEnd(this.registrar, this.event);
	}
}
