/*
 * Carries parallel tag and value arrays, stored without copying, to the array overload of
 * formatUserInfo; TraceMessagesBuffer drops this message before preparing it while user info is
 * suppressed.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Tagged values the user traces; dropped while preconditions are evaluated.
 */
public class TaggedUserInfoMessage extends TracerMessage {

	private String[] tags;
	private String[] values;

	public TaggedUserInfoMessage(TestManager registrar, String[] tags, String[] values) {
		super(registrar);
		this.tags = tags;
		this.values = values;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatUserInfo(this.registrar, this.tags, this.values);
	}
}
