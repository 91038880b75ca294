/*
 * Unchecked error carrying only a message; it wraps I/O failures during translation.
 */
package com.galdafen.javatesk.translation;

public class InternalTranslatorError extends Error {

	private static final long serialVersionUID = 6837925562367608345L;

	public InternalTranslatorError(String message) {
		super(message);
	}

}
