/*
 * Pluggable handler a generator attaches to and calls with each resolved argument.
 */
package com.galdafen.atp.text.generation;

public interface Function {
	void setGenerator(Generator generator);

	void process(Object arg);
}
