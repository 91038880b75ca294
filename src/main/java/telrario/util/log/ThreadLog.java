/*
 * Subclasses supply header, line and footer output, and print emits them in that order.
 */
package telrario.util.log;

public abstract class ThreadLog {

	protected abstract void printHeader();

	protected abstract void printLine(String line);

	protected abstract void printFooter();

	/**
	 * Synchronized, so blocks from threads sharing one instance don't interleave.
	 */
	public synchronized void print(String... texts) {
		printHeader();
		for (String t : texts) {
			String[] lines = t.split("\n");
			for (String l : lines) {
				printLine(l);
			}
		}
		printFooter();
	}
}
