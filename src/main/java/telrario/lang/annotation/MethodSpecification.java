package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the interface method of a method specification.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodSpecification {
}
