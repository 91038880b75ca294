package telrario.lang.synchronization;

import telrario.lang.ModelEvent;
import telrario.lang.TestException;

import java.util.List;

/**
 * Checks, after an asynchronous test frame, the events the frame executed without their
 * oracles. The events are checked one after another in the order they were registered, which
 * keeps the order of the events of each thread; the implementation is not executed again.
 * <p>
 * It also decodes manager ids: the high 16 bits are the channel (the test id), the low 16 bits
 * the index of the manager in its test.
 */
public class Serializer {

	/** Whether the event being checked is the last of the sequence. */
	private boolean lastInSequence = false;

	public static int channel(int managerId) {
		// The unsigned shift keeps the channel non-negative even when bit 31 is set. For example,
		// 0x00030002 gives channel 3 and index 2.
		return managerId >>> 16;
	}

	public static int index(int managerId) {
		return managerId & 0xFFFF;
	}

	static int managerId(int channel, int index) {
		// Both the channel and the index must be below 65536. A larger index spills into the
		// channel bits.
		return (channel << 16) | index;
	}

	/**
	 * Whether the event being checked is the last one of the serialized sequence: full
	 * invariants are checked only after it, prime invariants after the others.
	 */
	public boolean eventIsTheLastOneInSequence() {
		return lastInSequence;
	}

	/**
	 * Checks the events in order on the given manager (the main one) and counts those whose
	 * oracle failed or threw a test exception that is not critical; a critical one is passed on.
	 * The failures are traced as they happen.
	 *
	 * @param seekAllSeries whether to go on after the first failure
	 */
	int check(TestManager manager, List<ModelEvent> events, boolean seekAllSeries) {
		int failed = 0;
		// Without seekAllSeries, the loop stops after the first failed event.
		for (int i = 0; i < events.size() && (failed == 0 || seekAllSeries); i++) {
			ModelEvent e = events.get(i);
			// This is set before the event is checked, so the check can ask
			// eventIsTheLastOneInSequence.
			lastInSequence = i == events.size() - 1;
			manager.setCurrentEvent(e);
			try {
				// An event whose object has no oracle set is neither checked nor counted.
				if (e.getObject()._ts_isOracleSet() && !e.check())
					failed++;
			}
			catch (TestException ex) {
				if (ex.isCritical())
					throw ex;
				failed++;
			}
			finally {
				// This runs even when a critical exception propagates, so the current event never
				// outlives the check.
				manager.removeCurrentEvent();
			}
		}
		// Reset here, so queries made outside a check see false.
		lastInSequence = false;
		return failed;
	}
}
