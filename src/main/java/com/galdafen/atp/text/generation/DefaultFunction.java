/*
 * Writes each argument's toString text unchanged through its generator; count tracks registrations
 * so one instance can serve a single generator under several names and is released when the last
 * one is removed.
 */
package com.galdafen.atp.text.generation;

public class DefaultFunction implements Function {

	protected Generator generator;

	int count;

	public void setGenerator(Generator generator) {
		if (generator != null) {
			if (count > 0) {
				if (this.generator != generator)
					throw new IllegalArgumentException();
			} else
				this.generator = generator;
			count++;
		} else {
			if (--count < 0)
				throw new IllegalArgumentException();
			if (count == 0)
				this.generator = null;
		}
	}

	public void process(Object arg) {
		generator.txtAsIs(arg.toString());
	}

}
