package telrario.lang;

import telrario.util.Utils;

/**
 * A mediator was constructed for implementation objects that already have a mediator. Critical.
 */
public class ConflictingMediatorObjectsException extends TestException {

	/**
	 * The three tags pair in order with the three values. The implementation fields are printed as
	 * one string.
	 */
	public ConflictingMediatorObjectsException(ModelObject existing, ModelObject created, Object[] implementationFields) {
		super("Mediator for these implementation objects already exists", null, true, false, true,
				new String[] {"existing mediator", "created mediator", "implementation fields"},
				new String[] {Utils.getSimpleString(existing), Utils.getSimpleString(created),
				Utils.getArraySimpleString(implementationFields)});
	}
}
