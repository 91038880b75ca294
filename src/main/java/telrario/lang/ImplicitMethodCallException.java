package telrario.lang;

/**
 * A specified method was called on a specification object that has no mediator, so there is no
 * implementation to run. Critical.
 */
public class ImplicitMethodCallException extends TestException {

	/**
	 * There is no cause. The signature pairs with the "operation" tag.
	 */
	public ImplicitMethodCallException(Object objectOrClassName, String signature) {
		super("Specification method is called without a mediator", null, true, false, true,
				tagsFor(objectOrClassName, "operation"), valuesFor(objectOrClassName, signature));
	}
}
