package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, a reaction mediator class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactionMediatorClass {
}
