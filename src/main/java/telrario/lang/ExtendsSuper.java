package telrario.lang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Written by the user on an operation specification that refines the one of its base class: the
 * operation extends the base operation, so its oracle falls back on the base oracle when its own
 * precondition does not hold, and its coverage is linked to the base operation's coverage.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExtendsSuper {
}
