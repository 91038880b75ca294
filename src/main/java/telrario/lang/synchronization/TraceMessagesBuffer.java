package telrario.lang.synchronization;

import telrario.tracer.messages.SimpleUserInfoMessage;
import telrario.tracer.messages.TaggedUserInfoMessage;
import telrario.tracer.messages.TracerMessage;

import java.util.LinkedList;

/**
 * The messages of a manager on their way to the trace. A message is formatted when it is added;
 * in immediate mode it is also traced then; in buffered mode messages are kept, in order, until
 * the buffer switches back to immediate mode (which traces them), is cleared or hands them over.
 */
public class TraceMessagesBuffer {

	private LinkedList<TracerMessage> messages = new LinkedList<TracerMessage>();

	private boolean buffered = false;

	/** While set, user info messages are dropped (they are not traced from preconditions). */
	private boolean suppressUserInfo = false;

	public synchronized void addNew(TracerMessage message) {
		// Suppressed messages are dropped before prepare, so they are never formatted.
		if (suppressUserInfo && (message instanceof SimpleUserInfoMessage || message instanceof TaggedUserInfoMessage))
			return;
		// Messages are formatted when added, even in buffered mode; only the tracing is delayed.
		message.prepare();
		if (buffered)
			messages.add(message);
		else
			message.trace();
	}

	/**
	 * The messages are neither prepared again nor filtered by suppressUserInfo. Buffered mode
	 * keeps them in the order of the list.
	 */
	public synchronized void addAll(LinkedList<TracerMessage> list) {
		for (TracerMessage m : list) {
			if (buffered)
				messages.add(m);
			else
				m.trace();
		}
	}

	public synchronized void switchToBufferredTracing() {
		buffered = true;
	}

	/**
	 * Traces the kept messages in order, then traces new messages at once.
	 */
	public synchronized void switchToImmediateTracing() {
		buffered = false;
		// The list is taken out first, so what is traced is detached from the buffer, which stays
		// empty in immediate mode.
		LinkedList<TracerMessage> kept = extractBufferedMessages();
		for (TracerMessage m : kept)
			m.trace();
	}

	/**
	 * Drops the kept messages.
	 */
	public synchronized void clear() {
		messages.clear();
	}

	public synchronized boolean isEmpty() {
		return messages.isEmpty();
	}

	/**
	 * Removes and returns the kept messages, leaving the buffer empty.
	 */
	public synchronized LinkedList<TracerMessage> extractBufferedMessages() {
		// The list itself is handed over and the caller owns it. The buffer continues with a new,
		// empty list.
		LinkedList<TracerMessage> res = messages;
		messages = new LinkedList<TracerMessage>();
		return res;
	}

	public synchronized void setSuppressUserInfo(boolean suppressUserInfo) {
		this.suppressUserInfo = suppressUserInfo;
	}
}
