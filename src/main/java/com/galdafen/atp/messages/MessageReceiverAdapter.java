/*
 * Gives callers one error and one warning method for each kind of place: none, a file, a
 * line/column or offset position, a start and end, or a range. Each method sends one Message down
 * to the wrapped receiver. Errors and warnings both go through report, and only errors raise the
 * count. Information and objects passed to put go straight to the receiver and are not counted.
 */
package com.galdafen.atp.messages;

import com.galdafen.atp.text.location.OffsetPosition;
import com.galdafen.atp.text.location.OffsetRange;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.text.location.Range;

import java.io.File;

/**
 * Front end of a message receiver: wraps each error, warning and information in a {@link Message}
 * with its place and puts it into the receiver. Counts the errors that pass through it.
 */
public class MessageReceiverAdapter implements MessageReceiver {

	public MessageReceiverAdapter(MessageReceiver receiver) {
		// Rejected here, so every later put can call the receiver without a null check.
		if (receiver == null)
			throw new NullPointerException();
		this.receiver = receiver;
	}

	/** Passes message on to the receiver as it is. */
	public void put(Object message) {
		// Not counted even when message is an error Message, so getErrorCount covers only the
		// error methods.
		receiver.put(message);
	}

	/** The number of errors reported through this adapter. */
	public int getErrorCount() {
		return errorCount;
	}

	public void error(Object m) {
		report(null, null, null, m, true);
	}

	public void error(File f, Object m) {
		report(f, null, null, m, true);
	}

	public void error(File f, Position p, Object m) {
		report(f, p, null, m, true);
	}

	public void error(File f, Position start, Position end, Object m) {
		report(f, start, end, m, true);
	}

	public void error(File f, OffsetPosition p, Object m) {
		report(f, p, null, m, true);
	}

	public void error(File f, OffsetPosition start, OffsetPosition end, Object m) {
		report(f, start, end, m, true);
	}

	public void error(File f, Range r, Object m) {
		// A null range gives a message with a file but no place. For example, a range from 3:0 to
		// 3:5 in file f becomes Message(ERROR, f, 3:0, 3:5, m), which prints as "f:3:0: error:
		// text".
		report(f, r == null ? null : r.getStart(), r == null ? null : r.getEnd(), m, true);
	}

	public void error(File f, OffsetRange r, Object m) {
		report(f, r == null ? null : r.getStart(), r == null ? null : r.getEnd(), m, true);
	}

	public void warning(Object m) {
		report(null, null, null, m, false);
	}

	public void warning(File f, Object m) {
		report(f, null, null, m, false);
	}

	public void warning(File f, Position p, Object m) {
		report(f, p, null, m, false);
	}

	public void warning(File f, Position start, Position end, Object m) {
		report(f, start, end, m, false);
	}

	public void warning(File f, OffsetPosition p, Object m) {
		report(f, p, null, m, false);
	}

	public void warning(File f, OffsetPosition start, OffsetPosition end, Object m) {
		report(f, start, end, m, false);
	}

	public void warning(File f, Range r, Object m) {
		report(f, r == null ? null : r.getStart(), r == null ? null : r.getEnd(), m, false);
	}

	public void warning(File f, OffsetRange r, Object m) {
		report(f, r == null ? null : r.getStart(), r == null ? null : r.getEnd(), m, false);
	}

	public void info(Object m) {
		// Bypasses report, so information never changes the error count.
		receiver.put(new Message(Message.INFO, null, null, null, m));
	}

	private void report(File f, Object start, Object end, Object m, boolean isError) {
		if (isError)
			errorCount++;
		receiver.put(new Message(isError ? Message.ERROR : Message.WARNING, f, start, end, m));
	}

	private final MessageReceiver receiver;

	private int errorCount;
}
