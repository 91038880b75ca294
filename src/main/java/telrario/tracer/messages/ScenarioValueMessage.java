/*
 * Captures one scenario value with its kind, declared type and name, plus a primitive flag, and
 * hands all five to formatScenarioValue when formatted.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * A value of the scenario, such as an iteration variable.
 */
public class ScenarioValueMessage extends TracerMessage {

	private String kind;
	private String type;
	private String name;
	private boolean isPrimitive;
	private Object value;

	/**
	 * The caller supplies isPrimitive; nothing here works it out from type. The value is kept by
	 * reference, not copied.
	 */
	public ScenarioValueMessage(TestManager registrar, String kind, String type, String name, boolean isPrimitive, Object value) {
		super(registrar);
		this.kind = kind;
		this.type = type;
		this.name = name;
		this.isPrimitive = isPrimitive;
		this.value = value;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatScenarioValue(this.registrar, this.kind, this.type, this.name, this.isPrimitive, this.value);
	}
}
