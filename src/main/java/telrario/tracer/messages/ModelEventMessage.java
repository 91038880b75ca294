package telrario.tracer.messages;

import telrario.lang.ModelEvent;
import telrario.lang.synchronization.TestManager;

/**
 * Start of a model operation: its object, signature and arguments.
 */
public class ModelEventMessage extends TracerMessage {

	private ModelEvent event;

	/**
	 * The event is not copied; its arguments are printed when prepare runs, not at construction.
	 */
	public ModelEventMessage(TestManager registrar, ModelEvent event) {
		super(registrar);
		this.event = event;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatModelEvent(this.registrar, this.event);
	}
}
