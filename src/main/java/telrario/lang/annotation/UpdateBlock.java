package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the state update method an update block of a mediator became.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UpdateBlock {
}
