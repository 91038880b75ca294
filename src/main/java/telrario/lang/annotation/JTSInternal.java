package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, a member the translator adds; not part of the user's source.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JTSInternal {
}
