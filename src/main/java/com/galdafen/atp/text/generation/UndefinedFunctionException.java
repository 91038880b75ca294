/*
 * Unchecked error raised when a pattern parameter names no registered function or an invalid name;
 * it keeps the raw parameter text and the function name and builds its message from both.
 */
package com.galdafen.atp.text.generation;

public class UndefinedFunctionException extends RuntimeException {
	public UndefinedFunctionException(String pattern, String function) {
		this.pattern = pattern;
		this.function = function;
	}

	public String getMessage() {
		return new StringBuffer().append("pattern: '").append(pattern)
				.append("' func: '").append(function).append("'").toString();
	}

	public String getPattern() {
		return pattern;
	}

	public String getFunc() {
		return function;
	}
	
	private String pattern;
	private String function;
}
