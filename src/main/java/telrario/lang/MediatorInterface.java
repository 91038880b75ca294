package telrario.lang;

/**
 * Marks mediator classes and their class models: objects that bind a specification to its
 * implementation.
 */
public interface MediatorInterface {
}
