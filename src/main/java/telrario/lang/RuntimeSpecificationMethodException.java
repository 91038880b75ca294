package telrario.lang;

/**
 * A method of a specification failed while it ran: it threw, or its data were inconsistent.
 * Critical.
 */
public class RuntimeSpecificationMethodException extends TestException {

	public RuntimeSpecificationMethodException(String info, String[] tags, String[] values) {
		// Critical, not internal, traced; tags and values need one entry each, in the same order.
		super(info, null, true, false, true, tags, values);
	}

	/**
	 * @param objectOrClassName the object, or the name of the class of a static operation
	 * @param signature the operation
	 * @param context the part of the specification that ran
	 * @param cause what it threw
	 */
	public RuntimeSpecificationMethodException(Object objectOrClassName, String signature, String context, Throwable cause) {
		// The context follows subject and operation, so tags and values line up three by three.
		super("Exception in specification method", cause, true, false, true,
				tagsFor(objectOrClassName, "operation", "context"),
				valuesFor(objectOrClassName, signature, context));
	}
}
