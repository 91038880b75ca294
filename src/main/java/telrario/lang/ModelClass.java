package telrario.lang;

/**
 * Base of the {@code ClassModel} nested in translated specification and mediator classes: the
 * object that stands for the static part of a specification class. Static operations are
 * called on it and static invariants are checked through it.
 */
public class ModelClass extends ModelObject {

	private String className;

	private Object staticUpdateManager;

	/**
	 * The no-arg constructor leaves className and the update manager null.
	 */
	public ModelClass() {
	}

	/**
	 * @param className the class whose static part this model is
	 * @param staticSynchManagerName the name of the mediator that maps the static state up, or
	 *        null; class models with equal names share one update manager
	 */
	public ModelClass(String className, String staticSynchManagerName) {
		this.className = className;
		// Interning makes equal names the same String object, so managers can be matched by
		// identity. A null name means no manager.
		this.staticUpdateManager = staticSynchManagerName == null ? null : staticSynchManagerName.intern();
	}

	/**
	 * The token of the static synchronization manager; equal names give the same object.
	 */
	public Object _ts_getStaticUpdateManager() {
		return staticUpdateManager;
	}
}
