package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the method the state block of a scenario became.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StateBlock {
}
