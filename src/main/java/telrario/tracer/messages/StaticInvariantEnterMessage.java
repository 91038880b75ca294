/*
 * For invariants bound to a class rather than an object: stores the class name, invariant name and
 * message, and calls the String overload of formatInvariantStart, while instance invariants use
 * the ModelObject one.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Start of the check of a static invariant.
 */
public class StaticInvariantEnterMessage extends TracerMessage {

	private String className;
	private String name;
	private String msg;

	public StaticInvariantEnterMessage(TestManager registrar, String className, String name, String msg) {
		super(registrar);
		this.className = className;
		this.name = name;
		this.msg = msg;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatInvariantStart(this.registrar, this.className, this.name, this.msg);
	}
}
