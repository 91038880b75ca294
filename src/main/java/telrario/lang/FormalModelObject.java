package telrario.lang;

/**
 * The implicit superclass of specification classes as the compiler sees them while it checks
 * the sources. Translated specification classes extend {@link ModelObject}, its subclass.
 */
public abstract class FormalModelObject {
}
