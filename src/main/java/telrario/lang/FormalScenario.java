package telrario.lang;

/**
 * The implicit superclass of scenario classes as the compiler sees them while it checks the
 * sources. Translated scenario classes extend {@link TestingModel}, its subclass.
 */
public abstract class FormalScenario {
}
