package com.galdafen.atp.messages;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Prints each message on a line of the stream chosen for its severity; a severity with no stream
 * is not printed. Objects that are not {@link Message}s are printed, by
 * {@link Message#getText(Object)}, on the stream for information.
 */
public class PrintStreamMessageReceiver implements MessageReceiver {

	/** Errors and warnings go to System.err, information to System.out. */
	public PrintStreamMessageReceiver() {
		streams = new HashMap<Message.Severity, PrintStream>();
		streams.put(Message.ERROR, System.err);
		streams.put(Message.WARNING, System.err);
		streams.put(Message.INFO, System.out);
	}

	public PrintStreamMessageReceiver(Map<Message.Severity, PrintStream> streams) {
		// The map is copied, so later changes to the caller's map have no effect. A severity
		// missing from it is not printed.
		this.streams = new HashMap<Message.Severity, PrintStream>(streams);
	}

	public void put(Object message) {
		PrintStream out;
		String text;
		if (message instanceof Message) {
			out = streams.get(((Message) message).getSeverity());
			text = message.toString();
		} else {
			out = streams.get(Message.INFO);
			text = Message.getText(message);
		}
		if (out != null) {
			out.println(text);
			// Flushed after each line, so the line appears at once even when errors and
			// information go to different streams.
			out.flush();
		}
	}

	private final Map<Message.Severity, PrintStream> streams;
}
