package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the method an implementation initializer of a mediator became.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ImplementationInitializer {
}
