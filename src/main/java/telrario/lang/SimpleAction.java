package telrario.lang;

/**
 * The action of a scenario method without iteration or state variables: it executes once.
 */
public class SimpleAction extends AbstractAction {

	public SimpleAction(int methodNumber) {
		// Both further counts are zero, matching an action without iteration or state variables.
		super(methodNumber, 0, 0);
	}

	protected SimpleAction(SimpleAction other) {
		super(other);
	}

	@Override
	public Object clone() {
		// Copies through the copy constructor, so Object.clone and CloneNotSupportedException are
		// not involved.
		return new SimpleAction(this);
	}
}
