package telrario.lang;

/**
 * Switches of the test engine. Each is off unless the system property
 * {@code telrario.<name>} is {@code true} or it is set with {@link #set(boolean)}.
 */
public enum TestProperty {
	/** Tautology statements of specifications are not checked. */
	NoTautologiesCheck;

	private volatile boolean value = Boolean.getBoolean("telrario." + name());

	public boolean isSet() {
		return value;
	}

	public void set(boolean value) {
		this.value = value;
	}
}
