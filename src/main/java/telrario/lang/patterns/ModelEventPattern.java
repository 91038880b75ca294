package telrario.lang.patterns;

import telrario.lang.ModelEvent;

/**
 * A pattern of model events that an {@code expect} statement of a scenario waits for.
 */
public abstract class ModelEventPattern {

	/**
	 * Whether the event matches this pattern.
	 */
	public abstract boolean matches(ModelEvent event);
}
