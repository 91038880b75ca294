package com.galdafen.atp.messages;

import com.galdafen.atp.text.filters.StringTextReceiver;
import com.galdafen.atp.text.generation.BasicGenerator;
import com.galdafen.atp.text.generation.DefaultFunction;
import com.galdafen.atp.text.generation.Generator;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * A message with its severity and the place it refers to: a file (or none) and a start and end
 * (a {@link com.galdafen.atp.text.location.Position} or
 * {@link com.galdafen.atp.text.location.OffsetPosition}, or none). The content is any object.
 * </p>
 * <p>
 * The text of a content object that has the methods <code>Class keyClass()</code> and
 * <code>int key()</code> is read from the properties resource named after the key class, next to
 * it (for <code>a.b.Messages</code> the resource <code>a/b/Messages.properties</code>), under the
 * key number. The text may name attributes of the object as <code>${name}</code> (see
 * {@link BasicGenerator}). Without a resource or an entry the text is the simple name of the
 * object's class, followed by the exception message if there is one. Other objects are shown by
 * <code>toString()</code>.
 * </p>
 */
public class Message {

	/** How serious a message is. */
	public static enum Severity {
		ERROR("error"), WARNING("warning"), INFO("info");

		Severity(String word) {
			this.word = word;
		}

		public String toString() {
			return word;
		}

		private final String word;
	}

	public static final Severity ERROR = Severity.ERROR;

	public static final Severity WARNING = Severity.WARNING;

	public static final Severity INFO = Severity.INFO;

	/**
	 * Only severity is required. File, start, end and content may be null.
	 */
	public Message(Severity severity, File file, Object start, Object end, Object content) {
		if (severity == null)
			throw new NullPointerException();
		this.severity = severity;
		this.file = file;
		this.start = start;
		this.end = end;
		this.content = content;
	}

	public Severity getSeverity() {
		return severity;
	}

	public File getFile() {
		return file;
	}

	/** A Position, an OffsetPosition or null. */
	public Object getStart() {
		return start;
	}

	/** A Position, an OffsetPosition or null. */
	public Object getEnd() {
		return end;
	}

	public Object getContent() {
		return content;
	}

	/**
	 * "file:start: severity: text", leaving out the place that is not known. Information is
	 * shown as its text alone.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// For file a.txt, start 3:4 and an error this gives "a.txt:3:4: error: text". With no file
		// and no start the line begins with the severity.
		if (file != null)
			sb.append(file.getPath()).append(':');
		if (start != null)
			sb.append(start).append(':');
		if (sb.length() > 0)
			sb.append(' ');
		if (severity != INFO)
			sb.append(severity).append(": ");
		return sb.append(getText(content)).toString();
	}

	/**
	 * The text of a message content, as described for the class.
	 */
	public static String getText(Object content) {
		// Null content gives an empty text.
		if (content == null)
			return "";
		Class<?> keyClass;
		int key;
		try {
			// Both methods must be public, because getMethod is used. A missing method, a failed
			// call or a result of the wrong type falls back to toString().
			Method kc = content.getClass().getMethod("keyClass");
			Method k = content.getClass().getMethod("key");
			// Public methods of a non-public class need access granted before invoke. If that
			// fails, invoke throws and toString() is used.
			kc.trySetAccessible();
			k.trySetAccessible();
			keyClass = (Class<?>) kc.invoke(content);
			key = ((Number) k.invoke(content)).intValue();
		} catch (Exception e) {
			return content.toString();
		}
		// A null key class skips the resource and leads to the class-name text.
		String template = keyClass == null ? null : texts(keyClass).getProperty(String.valueOf(key));
		if (template != null) {
			try {
				StringTextReceiver text = new StringTextReceiver();
				// The content is bound as the default variable, so ${name} reads its attributes.
				// ValueFunction prints null as "null".
				BasicGenerator g = new BasicGenerator(text, new ValueFunction(), "${", "}");
				g.setVariable(Generator.DEFAULT_NAME, content);
				g.txt(template);
				return text.getText();
			} catch (RuntimeException e) {
				return template;
			}
		}
		// An IOException with the message "gone" gives "IOException: gone".
		String res = content.getClass().getSimpleName();
		if (content instanceof Throwable && ((Throwable) content).getMessage() != null)
			res += ": " + ((Throwable) content).getMessage();
		return res;
	}

	/** The texts of keyClass; empty if it has no resource. */
	private static Properties texts(Class<?> keyClass) {
		// The cache is shared by all threads, so it is read and filled under one lock. Each key
		// class is loaded once, even when its resource is missing or unreadable.
		synchronized (textCache) {
			Properties p = textCache.get(keyClass);
			if (p == null) {
				p = new Properties();
				String name = keyClass.getName();
				// The name is relative to the key class's package: for a.b.Messages,
				// "Messages.properties" resolves to a/b/Messages.properties.
				InputStream in = keyClass.getResourceAsStream(name.substring(name.lastIndexOf('.') + 1) + ".properties");
				if (in != null) {
					try {
						try {
							// Read as UTF-8, not in the ISO-8859-1 that
							// Properties.load(InputStream) assumes.
							p.load(new InputStreamReader(in, "UTF-8"));
						} finally {
							in.close();
						}
					} catch (java.io.IOException e) {
						// an unreadable resource counts as none
					}
				}
				textCache.put(keyClass, p);
			}
			return p;
		}
	}

	/** Prints a parameter value; null prints as "null". */
	private static class ValueFunction extends DefaultFunction {
		public void process(Object arg) {
			generator.txtAsIs(String.valueOf(arg));
		}
	}

	private static final Map<Class<?>, Properties> textCache = new HashMap<Class<?>, Properties>();

	private final Severity severity;

	private final File file;

	private final Object start;

	private final Object end;

	private final Object content;
}
