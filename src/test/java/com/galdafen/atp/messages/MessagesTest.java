/*
 * Builds a receiver chain from the outside in and sends errors, a warning and information through
 * it. The adapter hands each message to a severity filter, and the filter passes what is enabled
 * to a statistics receiver. That receiver counts each message and gives it to a print-stream
 * receiver, which writes errors and warnings into one buffer and information into another. A
 * disabled warning is dropped at the filter, so it is neither counted nor printed, and enabling it
 * again affects only messages sent afterwards.
 */
package com.galdafen.atp.messages;

import static org.junit.Assert.assertEquals;

import com.galdafen.atp.text.location.Position;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Filtering by severity, counting, and message texts from the key class's resource.
 */
public class MessagesTest {

	/** Texts of these are in MessagesTest.properties. */
	public static class Unknown {
		private final String name;
		private final int key;

		public Unknown(String name, int key) {
			this.name = name;
			this.key = key;
		}

		public String getName() {
			return name;
		}

		public Class<?> keyClass() {
			return MessagesTest.class;
		}

		public int key() {
			return key;
		}
	}

	@Test
	public void filteredWarningsAreNeitherPrintedNorCounted() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Map<Message.Severity, PrintStream> streams = new HashMap<Message.Severity, PrintStream>();
		streams.put(Message.ERROR, new PrintStream(err, true));
		// Errors and warnings share one buffer, so the exact text checked below also shows that no
		// warning line slipped in between the two errors.
		streams.put(Message.WARNING, new PrintStream(err, true));
		streams.put(Message.INFO, new PrintStream(out, true));
		StatisticsMessageReceiver stats = new StatisticsMessageReceiver(new PrintStreamMessageReceiver(streams));
		FilterSeverityMessageReceiver filter = new FilterSeverityMessageReceiver(stats);
		filter.setEnabled(Message.WARNING, false);
		MessageReceiverAdapter mbox = new MessageReceiverAdapter(filter);

		File f = new File("A.sej");
		mbox.error(f, new Position(3, 4), new Unknown("x", 1));
		mbox.warning(f, new Position(5, 0), new Unknown("y", 1));
		mbox.error(new Unknown("z", 2));
		mbox.info("done");

		assertEquals(2, mbox.getErrorCount());
		assertEquals(2, stats.getErrorCount());
		assertEquals(0, stats.getWarningCount());
		assertEquals(1, stats.getCount(Message.INFO));
		String nl = System.getProperty("line.separator");
		assertEquals(f.getPath() + ":3:4: error: name x is unknown" + nl + "error: Unknown" + nl, err.toString());
		assertEquals("done" + nl, out.toString());

		filter.setEnabled(Message.WARNING, true);
		mbox.warning(f, new Position(5, 0), new Unknown("y", 1));
		assertEquals(1, stats.getWarningCount());
		assertEquals(2, mbox.getErrorCount());
	}
}
