package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of the serialized check of the events of a frame.
 */
public class SerializationStartMessage extends TracerMessage {

	/**
	 * Carries nothing but the manager; the matching end is SerializationEndMessage.
	 */
	public SerializationStartMessage(TestManager registrar) {
		super(registrar);
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatSerializationStart(this.registrar);
	}
}
