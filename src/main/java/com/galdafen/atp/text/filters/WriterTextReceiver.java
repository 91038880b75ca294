/*
 * Adapts a java.io.Writer to TextReceiver: text is written as given, each nl writes the platform
 * line separator, and an IOException from writing or closing goes to the supplied handler instead
 * of propagating.
 */
package com.galdafen.atp.text.filters;

import java.io.IOException;
import java.io.Writer;

public class WriterTextReceiver implements TextReceiver {

	public WriterTextReceiver(Writer writer, ExceptionHandler excHandler) {
		this.writer = writer;
		exceptionHandler = excHandler;
	}

	public void close() {
		try {
			writer.close();
		} catch (IOException e) {
			exceptionHandler.process(e);
		}
	}

	public void txt(String s) {
		try {
			writer.write(s);
		} catch (IOException e) {
			exceptionHandler.process(e);
		}
	}

	public void nl() {
		try {
			writer.write(endl);
		} catch (IOException e) {
			exceptionHandler.process(e);
		}
	}

	private Writer writer;

	private ExceptionHandler exceptionHandler;

	private static final String endl = System.getProperty("line.separator");

}
