package telrario.lang;

/**
 * Helper of translated code. Its single instance, passed where a constructor takes a
 * {@code DummyClass}, selects the constructors the translator adds; the {@code dummy} methods
 * do nothing and only keep variables and statements referenced.
 */
public final class DummyClass {

	/**
	 * The constructor is private and this is the only instance, so dummyObject always returns the
	 * same object.
	 */
	private static final DummyClass instance = new DummyClass();

	private DummyClass() {
	}

	public static DummyClass dummyObject() {
		return instance;
	}

	/**
	 * The body is empty, so a call here has no effect.
	 */
	public static void dummy() {
	}

	public static void dummy(Object o) {
	}
}
