package com.galdafen.atp.tree.tool.antlr;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * <p>
 * Reader that translates the Unicode escapes of Java source (<code>&#92;uXXXX</code>, with one or
 * more <code>u</code>) into the characters they stand for, as the Java language specification
 * (3.3) requires before lexing. A backslash starts an escape only if it is preceded by an even
 * number of backslashes, so <code>&#92;&#92;u0041</code> stays as it is. A character made by an escape
 * does not start another one. A backslash and <code>u</code> not followed by four hex digits are
 * passed through unchanged, and the lexer then sees them.
 * </p>
 * <p>
 * Columns counted on the translated text differ from the source columns after an escape.
 * </p>
 */
public class JavaUnicodeEscapeFilterReader extends FilterReader {

	public JavaUnicodeEscapeFilterReader(Reader in) {
		super(in);
	}

	/**
	 * Returns one character of the translated text, or -1 at end of input; an escape yields the
	 * char of its four hex digits, whatever the number of u.
	 */
	public int read() throws IOException {
		int c = raw();
		if (c != '\\') {
			oddBackslashes = false;
			return c;
		}
		if (oddBackslashes) {
			// this backslash is escaped by the one before it
			oddBackslashes = false;
			return c;
		}
		int[] ahead = new int[8];
		int n = 0;
		int u = raw();
		ahead[n++] = u;
		if (u == 'u') {
			do {
				u = raw();
				if (n == ahead.length) {
					int[] a = new int[n * 2];
					System.arraycopy(ahead, 0, a, 0, n);
					ahead = a;
				}
				ahead[n++] = u;
			} while (u == 'u');
			// ahead[n - 1] is the first hex digit
			int value = 0;
			int i = 0;
			for (;;) {
				int d = Character.digit(ahead[n - 1], 16);
				// End of input or a character that is not a hex digit ends the attempt; that
				// character stays in ahead and is given back with the rest.
				if (ahead[n - 1] < 0 || d < 0)
					break;
				// For the digits 0, 0, 4, 1 the value runs 0, 0, 4, 65, and the fourth digit
				// returns 65.
				value = value * 16 + d;
				if (++i == 4) {
					oddBackslashes = false;
					return value;
				}
				if (n == ahead.length) {
					int[] a = new int[n * 2];
					System.arraycopy(ahead, 0, a, 0, n);
					ahead = a;
				}
				ahead[n++] = raw();
			}
		}
		// not an escape: give the characters after the backslash back
		for (int i = n - 1; i >= 0; i--)
			unread(ahead[i]);
		// Set so that a backslash read next counts as escaped by this one, which keeps a doubled
		// backslash before u unchanged.
		oddBackslashes = true;
		return c;
	}

	public int read(char[] cbuf, int off, int len) throws IOException {
		if (len == 0)
			return 0;
		int i = 0;
		while (i < len) {
			int c = read();
			if (c < 0)
				break;
			cbuf[off + i++] = (char) c;
			// do not wait for more input than is there
			if (pushedCount == 0 && !in.ready())
				break;
		}
		// -1 only when the first read found end of input, as Reader requires.
		return i == 0 ? -1 : i;
	}

	public long skip(long n) throws IOException {
		long i = 0;
		while (i < n && read() >= 0)
			i++;
		return i;
	}

	public boolean ready() throws IOException {
		return pushedCount > 0 || in.ready();
	}

	public boolean markSupported() {
		return false;
	}

	public void mark(int readAheadLimit) throws IOException {
		throw new IOException("mark() not supported");
	}

	public void reset() throws IOException {
		throw new IOException("reset() not supported");
	}

	private int raw() throws IOException {
		if (pushedCount > 0)
			return pushed[--pushedCount];
		return in.read();
	}

	private void unread(int c) {
		// end of input is read again from the underlying reader
		if (c < 0)
			return;
		if (pushedCount == pushed.length) {
			char[] a = new char[pushedCount * 2];
			System.arraycopy(pushed, 0, a, 0, pushedCount);
			pushed = a;
		}
		pushed[pushedCount++] = (char) c;
	}

	/** True after a raw backslash that ends an odd run of backslashes. */
	private boolean oddBackslashes;

	/** Characters read ahead and given back, the next one last. */
	private char[] pushed = new char[8];

	private int pushedCount;
}
