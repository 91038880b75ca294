package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, a mediator class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MediatorClass {
}
