package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * End of the serialized check of the events of a frame.
 */
public class SerializationEndMessage extends TracerMessage {

	/**
	 * Pairs with SerializationStartMessage; neither carries data beyond the manager.
	 */
	public SerializationEndMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatSerializationEnd(this.registrar);
	}
}
