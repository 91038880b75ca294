package telrario.util.log;

public class NullLog extends ThreadLog {
	private static final NullLog instance = new NullLog();

	public static ThreadLog log() {
		return instance;
	}

	/**
	 * Overrides the synchronized print so that nothing, not even header or footer, runs and no
	 * lock is taken.
	 */
	public void print(String... texts) {
		// nothing here
	}

	@Override
	protected void printLine(String l) {
		// nothing here
	}

	@Override
	protected void printFooter() {
		// nothing here
	}

	@Override
	protected void printHeader() {
		// nothing here
	}
}
