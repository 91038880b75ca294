package telrario.tracer;

import telrario.tracer.impl.AbstractFormatter;
import telrario.tracer.impl.FormatAsText;
import telrario.tracer.impl.FormatAsXml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the trace of one test: the formatter's header, the formatted messages in trace order
 * and, on {@link #close()}, the footer.
 * <p>
 * Where the trace goes is read from system properties when the tracer is made:
 * {@value #TRACE_FILE_PROPERTY} names the trace file (standard output when unset) and
 * {@value #TRACE_FORMAT_PROPERTY} chooses the format, {@code xml} (the default) or {@code text}.
 * Each trace gets a new formatter, which gets all system properties through {@code configure}.
 */
public class Tracer {

	public static final String TRACE_FILE_PROPERTY = "telrario.trace";
	public static final String TRACE_FORMAT_PROPERTY = "telrario.trace.format";

	private final AbstractFormatter formatter;
	private Writer out;
	private final boolean ownsOutput;

	public Tracer(int testId) {
		String format = System.getProperty(TRACE_FORMAT_PROPERTY, "xml");
		// The format is matched ignoring case. Any other value makes test creation fail with
		// IllegalArgumentException.
		if ("text".equalsIgnoreCase(format))
			formatter = new FormatAsText();
		else if ("xml".equalsIgnoreCase(format))
			formatter = new FormatAsXml();
		else
			throw new IllegalArgumentException("Unknown trace format: " + format);
		formatter.configure(System.getProperties());
		formatter.setTestId(testId);
		String file = System.getProperty(TRACE_FILE_PROPERTY);
		try {
			// An empty property counts as unset, so the trace goes to standard output.
			if (file == null || file.length() == 0) {
				out = new OutputStreamWriter(System.out, "UTF-8");
				// Standard output is not owned here, so close only flushes it.
				ownsOutput = false;
			} else {
				// Opening the file truncates it.
				out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				ownsOutput = true;
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot open the trace " + file + ": " + e.getMessage(), e);
		}
		// The header is written as soon as the tracer is made.
		trace(formatter.getTraceHeader());
	}

	public AbstractFormatter getFormatter() {
		return formatter;
	}

	/**
	 * Appends a formatted chunk to the trace; nothing is written after {@link #close()}.
	 */
	public synchronized void trace(StringBuffer chunk) {
		// After close, out is null, so later chunks are dropped. Null and empty chunks are skipped
		// as well.
		if (out == null || chunk == null || chunk.length() == 0)
			return;
		try {
			out.write(chunk.toString());
			// Flushing after every chunk keeps the file complete up to the last message, even if
			// the process exits, as main does with System.exit.
			out.flush();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write the trace: " + e.getMessage(), e);
		}
	}

	/**
	 * Writes the footer and closes the trace file.
	 */
	public synchronized void close() {
		if (out == null)
			return;
		// The footer has to be written before out is set to null, because trace skips everything
		// once out is null.
		trace(formatter.getTraceFooter());
		try {
			if (ownsOutput)
				out.close();
			else
				out.flush();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot close the trace: " + e.getMessage(), e);
		}
		// After this, further trace and close calls do nothing.
		out = null;
	}
}
