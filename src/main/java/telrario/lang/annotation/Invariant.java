package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the check method of an invariant: its name in the source and
 * whether it is a prime invariant.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Invariant {
	/**
	 * The invariant's name as written in the specification source; prime marks a prime invariant.
	 */
	String jtsName();

	boolean prime();
}
