package telrario.lang;

/**
 * Switches of the test engine. Each is off unless the system property
 * {@code telrario.<name>} is {@code true}.
 */
public enum TestProperty {
	/** Tautology statements of specifications are not checked. */
	NoTautologiesCheck;

	/**
	 * Read once when the enum is initialized; e.g. -Dtelrario.NoTautologiesCheck=true. Later
	 * changes to the property have no effect.
	 */
	private final boolean value = Boolean.getBoolean("telrario." + name());

	public boolean isSet() {
		return value;
	}
}
