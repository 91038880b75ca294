/*
 * Records which model object's invariant is being checked, with the invariant's name and message,
 * and hands all three to the ModelObject overload of formatInvariantStart.
 */
package telrario.tracer.messages;

import telrario.lang.ModelObject;
import telrario.lang.synchronization.TestManager;

/**
 * Start of the check of an instance invariant.
 */
public class InstanceInvariantStartMessage extends TracerMessage {

	private ModelObject object;
	private String name;
	private String msg;

	public InstanceInvariantStartMessage(TestManager registrar, ModelObject object, String name, String msg) {
		super(registrar);
		this.object = object;
		this.name = name;
		this.msg = msg;
	}

	/**
	 * The object is held by reference, so the formatter sees its state as it is when format runs.
	 */
	@Override
	protected StringBuffer format() {
		return this.tracer.formatInvariantStart(this.registrar, this.object, this.name, this.msg);
	}
}
