package com.galdafen.atp.messages;

import java.util.EnumSet;

/**
 * Passes on the messages whose severity is enabled (all are at first) and drops the others.
 * Objects that are not {@link Message}s always pass.
 */
public class FilterSeverityMessageReceiver implements MessageReceiver {

	public FilterSeverityMessageReceiver(MessageReceiver next) {
		if (next == null)
			throw new NullPointerException();
		this.next = next;
	}

	/**
	 * Takes effect for later calls only. The set starts with every severity enabled.
	 */
	public void setEnabled(Message.Severity severity, boolean enabled) {
		if (enabled)
			this.enabled.add(severity);
		else
			this.enabled.remove(severity);
	}

	public void put(Object message) {
		// Non-messages pass whatever is enabled, so statistics and similar objects always reach
		// the next receiver.
		if (!(message instanceof Message) || enabled.contains(((Message) message).getSeverity()))
			next.put(message);
	}

	private final MessageReceiver next;

	private final EnumSet<Message.Severity> enabled = EnumSet.allOf(Message.Severity.class);
}
