package telrario.lang;

/**
 * Properties of one model operation call: the synchronization object and the channel the event
 * belongs to. A null channel id keeps the channel of the enclosing context;
 * {@link #defaultChannelId} stands for the channel of the calling thread.
 */
public class ModelEventProperties {

	/** Stands for the channel of the calling thread. */
	public static final Object defaultChannelId = new Object() {
		// Only the identity of this object marks the default channel; toString just gives it a
		// readable name when printed.
		@Override
		public String toString() {
			return "default channel";
		}
	};

	/** No synchronization object, no channel. */
	public static final ModelEventProperties Empty = new ModelEventProperties(null);

	private final Object synchronizationObject;
	private final Object channelId;

	public ModelEventProperties(Object synchronizationObject) {
		// A null channel id keeps the channel of the enclosing context.
		this(synchronizationObject, null);
	}

	public ModelEventProperties(Object synchronizationObject, Object channelId) {
		this.synchronizationObject = synchronizationObject;
		this.channelId = channelId;
	}

	public Object getSynchronizationObject() {
		return synchronizationObject;
	}

	public Object getChannelID() {
		return channelId;
	}
}
