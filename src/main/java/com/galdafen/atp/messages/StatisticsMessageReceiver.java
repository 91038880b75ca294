/*
 * Sits in a chain of receivers. It tallies each Message by its severity and then hands every
 * object, counted or not, to the next receiver.
 */
package com.galdafen.atp.messages;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts the messages of each severity and passes everything on.
 */
public class StatisticsMessageReceiver implements MessageReceiver {

	public StatisticsMessageReceiver(MessageReceiver next) {
		if (next == null)
			throw new NullPointerException();
		this.next = next;
	}

	public void put(Object message) {
		if (message instanceof Message) {
			Message.Severity s = ((Message) message).getSeverity();
			Integer n = counts.get(s);
			// The first message of a severity finds no entry and stores 1. After two errors and a
			// warning, getErrorCount returns 2 and getWarningCount returns 1.
			counts.put(s, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
		}
		next.put(message);
	}

	public int getCount(Message.Severity severity) {
		Integer n = counts.get(severity);
		// A severity that was never seen has no entry and reads as 0.
		return n == null ? 0 : n.intValue();
	}

	public int getErrorCount() {
		return getCount(Message.ERROR);
	}

	public int getWarningCount() {
		return getCount(Message.WARNING);
	}

	private final MessageReceiver next;

	private final Map<Message.Severity, Integer> counts = new EnumMap<Message.Severity, Integer>(Message.Severity.class);
}
