package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the implementation method a mediator method became, with the
 * mediator method's name in the source.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MediatorMethod {
	/**
	 * The name of the mediator method as written in the source.
	 */
	String jtsName();
}
