package telrario.lang;

import telrario.lang.synchronization.Test;
import telrario.lang.synchronization.TestManager;

import java.util.HashMap;

/**
 * Base of translated scenario classes and the test driver. {@link #run()} walks the declared
 * scenario methods in their order; each method is executed with every combination of values of
 * its iteration variables, and each execution is one transition of the trace, between the
 * states the scenario's state block computes.
 * <p>
 * Translated scenarios override the {@code _ts_} methods: the first action, the action of the
 * method after a given one, the dispatch of an action to its method and the method names.
 */
public class TestingModel extends FormalScenario {

	/** The state of a scenario without a state block. */
	private static final String NO_STATE = "<empty>";

	/** State ids by state, in the order the states were first reached. */
	private final HashMap<Object, Integer> stateIds = new HashMap<Object, Integer>();

	/** Transition ids by state id, method number and iteration number. */
	private final HashMap<String, Integer> transitionIds = new HashMap<String, Integer>();

	/** Test exceptions that reached the driver in the current run. */
	private int failures = 0;

	/**
	 * The action of the first scenario method (number 0), or null when there is none.
	 */
	public AbstractAction _ts_initialize() {
		return null;
	}

	/**
	 * The highest scenario method number of this scenario class; -1 when it has none.
	 */
	protected int _ts_getMaxMethodNumber() {
		return -1;
	}

	/**
	 * The action of the scenario method numbered after the given one, or null after the last.
	 */
	protected AbstractAction _ts_nextDeclared(int currentMethodNumber) {
		return null;
	}

	/**
	 * Executes the scenario method the action belongs to.
	 */
	protected void _ts_executeDeclared(AbstractAction action) {
		throw new TranslationError("Incorrect translation of scenario class - unknown scenario method",
				new String[] {"scenario", "method number"},
				new String[] {getClass().getName(), Integer.toString(action.method())});
	}

	protected String _ts_getScenMethodName(int methodNumber) {
		return "#" + methodNumber;
	}

	/**
	 * The current state of the scenario; translated state blocks override this. Null means the
	 * scenario distinguishes no states.
	 */
	public Object _ts_state() {
		return null;
	}

	/**
	 * Runs the scenario in the current thread and writes its trace (see {@link Test}). Failed
	 * verdicts are traced and the walk goes on; a critical failure ends it.
	 *
	 * @return true when no test exception reached the driver
	 */
	public boolean run() {
		TestManager manager = TestManager.getRegistrar();
		// A second run on a finished test starts a new test instead of writing into the finished
		// one.
		if (manager.getTest().isFinished())
			manager.renewTest();
		Test test = manager.getTest();
		String reason = "all scenario methods are executed";
		// Reset on every run; stateIds and transitionIds are kept, so ids stay the same across
		// runs of one object.
		failures = 0;
		manager.scenarioStart(this);
		try {
			// The initial state is entered before any action, so the first transition starts from
			// it.
			int stateId = enterState(manager);
			// Methods are visited in declared order; each next one comes from the method number of
			// the previous one.
			for (AbstractAction first = _ts_initialize(); first != null; first = _ts_nextDeclared(first.method())) {
				int iteration = 0;
				// Iterations count from 0; nextIteration returns null after the last combination
				// of iteration values.
				for (AbstractAction action = first; action != null; action = action.nextIteration(), iteration++) {
					executeTransition(manager, stateId, action, iteration);
					// A state is entered after every action, even one whose method did not apply.
					stateId = enterState(manager);
				}
			}
		}
		catch (StopException e) {
			// Only a StopException ends the walk early; its message becomes the reason written at
			// the end.
			reason = e.getMessage();
		}
		manager.scenarioEnd(reason);
		test.finish();
		return failures == 0;
	}

	private void executeTransition(TestManager manager, int stateId, AbstractAction action, int iteration) {
		// Example: state 2, method 1, iteration 0 gives key "2:1:0"; the same triple always gets
		// the same transition id.
		String key = stateId + ":" + action.method() + ":" + iteration;
		Integer transitionId = transitionIds.get(key);
		if (transitionId == null) {
			// Ids are handed out from 0 in order of first use.
			transitionId = transitionIds.size();
			transitionIds.put(key, transitionId);
		}
		String name = _ts_getScenMethodName(action.method());
		manager.transitionStart(transitionId, this, action);
		try {
			manager.registerScenarioMethod(this, name, action);
			_ts_executeDeclared(action);
		}
		catch (ScenarioConstraintViolationException e) {
			// the method does not apply to this state: nothing happened
		}
		catch (TestException e) {
			// stop() counts the failure itself, so a critical failure is not counted twice.
			if (e.isCritical())
				throw stop(e);
			// Non-critical verdicts were traced when they were made; here they are only counted.
			failures++;
		}
		catch (RuntimeException e) {
			// Any other exception or Error becomes a critical scenario failure and ends the walk.
			throw stop(new RuntimeScenarioMethodException(this, name, e));
		}
		catch (Error e) {
			throw stop(new RuntimeScenarioMethodException(this, name, e));
		}
		finally {
			// Runs even when the walk stops, so every transitionStart gets its transitionEnd.
			manager.transitionEnd();
		}
	}

	private int enterState(TestManager manager) {
		Object state;
		try {
			state = _ts_state();
		}
		catch (TestException e) {
			// Any test exception from the state block ends the walk, critical or not.
			throw stop(e);
		}
		if (state == null)
			state = NO_STATE;
		// States are HashMap keys: states equal by equals and hashCode share an id, so a returned
		// state must not change afterwards.
		Integer id = stateIds.get(state);
		if (id == null) {
			id = stateIds.size();
			stateIds.put(state, id);
		}
		manager.stateEnter(id, state);
		return id;
	}

	/**
	 * The number of test exceptions that reached the driver in the last run.
	 */
	public int getFailures() {
		return failures;
	}

	private StopException stop(TestException e) {
		// Counted here, so getFailures includes the failure that stopped the walk.
		failures++;
		return new StopException("critical failure: " + e.getMessage());
	}

	/**
	 * Ends the walk with the reason as its message.
	 */
	private static class StopException extends RuntimeException {
		StopException(String reason) {
			super(reason);
		}
	}
}
