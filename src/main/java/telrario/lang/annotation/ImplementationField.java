package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, an implementation field of a mediator.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ImplementationField {
}
