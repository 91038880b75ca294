package telrario.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks, in translated code, the method a scenario method became, with the scenario method's
 * name in the source.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ScenarioMethod {
	/**
	 * The name of the scenario method as written in the source.
	 */
	String jtsName();
}
