package telrario.lang;

import java.util.BitSet;

/**
 * One execution of a scenario method with given values of its iteration variables. The
 * translated scenario method computes the values itself: a variable not yet initialized takes
 * its first value, a variable marked to move takes its next value, the others keep theirs. After
 * the execution the method hands back, through {@link IterationFlags}, which variables it used
 * and which of them have no next value; from that the engine makes the action of the next
 * execution (see {@link #nextIteration()}), like an odometer whose inner wheels are the
 * lower-numbered variables: the translator numbers the variables of a nested iterate before
 * the one around them, and iterates one after the other in the order met.
 * <p>
 * Iteration variables are numbered from 0, state variables (values an action keeps between
 * executions, such as a copy of an iterated collection) from 1.
 */
public abstract class AbstractAction implements Cloneable {

	private final int method;
	private final boolean[] iterationInitialized;
	private final boolean[] iterationMove;
	private final boolean[] stateInitialized;

	/** Flags of the last execution: variables used, variables without a next value. */
	private BitSet used = new BitSet();
	private BitSet last = new BitSet();

	/** Pairs of independent variables (of different branches), as bits i * count + j. */
	private BitSet independent = new BitSet();

	protected AbstractAction(int methodNumber, int iterVarsCount, int stateVarsCount) {
		this.method = methodNumber;
		this.iterationInitialized = new boolean[iterVarsCount];
		this.iterationMove = new boolean[iterVarsCount];
		// State variables are numbered from 1, so slot 0 is never used and the array has one extra
		// slot.
		this.stateInitialized = new boolean[stateVarsCount + 1];
	}

	protected AbstractAction(AbstractAction other) {
		this.method = other.method;
		// Arrays and bit sets are copied, so flags set on the copy never reach this action.
		this.iterationInitialized = other.iterationInitialized.clone();
		this.iterationMove = other.iterationMove.clone();
		this.stateInitialized = other.stateInitialized.clone();
		this.used = (BitSet) other.used.clone();
		this.last = (BitSet) other.last.clone();
		this.independent = (BitSet) other.independent.clone();
	}

	/**
	 * A copy of the action with copies of its variables.
	 */
	@Override
	public abstract Object clone();

	/**
	 * The number of the scenario method this action executes.
	 */
	public int method() {
		return method;
	}

	public boolean isStateVariableInitialized(int number) {
		return stateInitialized[number];
	}

	public void setStateVariableInitialized(int number) {
		stateInitialized[number] = true;
	}

	public boolean isIterationInitialized(int number) {
		return iterationInitialized[number];
	}

	public boolean isIterationMove(int number) {
		return iterationMove[number];
	}

	/**
	 * Takes the flags of an execution: the variables used now have values, and none moves any
	 * more. A variable that kept its value keeps its flag of having no next value.
	 */
	public void retrieveFlags(IterationFlags flags) {
		// The used set is replaced by the flags' own bit set, not a copy. Independence pairs add
		// up across executions.
		used = flags.used;
		independent.or(flags.independent);
		for (int i = 0; i < iterationInitialized.length; i++) {
			// Only a variable that got a new value in this execution (its first or its next) takes
			// the new last flag.
			if (!iterationInitialized[i] || iterationMove[i])
				last.set(i, flags.last.get(i));
			if (used.get(i))
				iterationInitialized[i] = true;
			// After any execution, no variable is marked to move.
			iterationMove[i] = false;
		}
	}

	/**
	 * The action of the next execution of the same method, or null when the values are
	 * exhausted: the lowest-numbered used variable that has a next value moves, and the variables
	 * numbered below it, unless independent of it, start again from their first values.
	 */
	AbstractAction nextIteration() {
		int count = iterationInitialized.length;
		for (int k = 0; k < count; k++) {
			// The scan starts at 0, so the innermost used variable that still has a next value
			// moves. Example with two used variables where 0 is at its last value: k = 1, variable
			// 1 moves, and variable 0 starts over unless bit 1 * 2 + 0 = 2 is set.
			if (used.get(k) && !last.get(k)) {
				AbstractAction next = (AbstractAction) clone();
				for (int j = 0; j < count; j++) {
					next.iterationMove[j] = j == k;
					// Variables above k keep their values and flags.
					if (j < k && !independent.get(k * count + j))
						next.iterationInitialized[j] = false;
				}
				// The next execution reports its own usage through retrieveFlags.
				next.used = new BitSet();
				return next;
			}
		}
		// This is reached when every used variable is at its last value, or when none was used.
		return null;
	}

	/**
	 * The flags one execution of a scenario method collects. A variable used and never marked
	 * is taken as having no next value (its first value was not found, or it has no condition).
	 */
	public static class IterationFlags {

		private final int count;
		private final BitSet used = new BitSet();
		private final BitSet last = new BitSet();
		private final BitSet independent = new BitSet();

		public IterationFlags(AbstractAction action) {
			// Both variable numbers passed to set must be below this count, or the bit index i *
			// count + j can collide with another pair.
			this.count = action.iterationInitialized.length;
		}

		/**
		 * Marks two variables as independent (or not): they lie in different branches, so
		 * moving one does not restart the other.
		 */
		public void set(int first, int second, boolean isIndependent) {
			// Both orders are set, so nextIteration finds the pair whatever its variable order.
			independent.set(first * count + second, isIndependent);
			independent.set(second * count + first, isIndependent);
		}

		public void setUsage(int number) {
			used.set(number);
			// A used variable counts as last until setLast(number, false) says it has a next
			// value.
			last.set(number);
		}

		public void setLast(int number, boolean isLast) {
			last.set(number, isLast);
		}
	}
}
