/*
 * Prints each call's text to standard output as a block, headed by a dashed rule and the calling
 * thread's name, through one shared instance.
 */
package telrario.util.log;

public class SimpleConsoleLog extends ThreadLog {

	private SimpleConsoleLog() {
		// nothing here
	}

	private static final SimpleConsoleLog instance = new SimpleConsoleLog();

	public static final SimpleConsoleLog getLog() {
		return instance;
	}

	@Override
	protected void printHeader() {
		System.out
				.println("- - - - - - - - - - - - - - - - - - - - - - - - - - -");
		System.out.println("# " + Thread.currentThread().getName() + " #");
	}

	@Override
	protected void printFooter() {
		// Flushes so the whole block is written out together.
		System.out.flush();
	}

	@Override
	protected void printLine(String l) {
		System.out.println(l);
	}

}
