package telrario.iterators.lang;

/**
 * Cursor over a sequence of ints: {@link #value()} reads the current element and
 * {@link #shift()} moves to the next one.
 */
public interface IIntegerIterator {

	/**
	 * @return true, if the cursor stands on an element.
	 */
	boolean hasNext();

	/**
	 * @return the element the cursor stands on.
	 */
	int value();

	/**
	 * Moves the cursor to the next element.
	 */
	void shift();
}
