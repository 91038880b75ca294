package telrario.lang;

import telrario.util.Utils;

/**
 * The state reachable from the frame storage changed while a test frame ran, though the test
 * was set to check that it does not.
 */
public class StateChangedDuringFrameException extends TestException {

	public StateChangedDuringFrameException(Object frameStorage) {
		// A traced failed verdict, not critical, so the scenario goes on.
		super("State changed during the test frame", null, false, false, true,
				new String[] {"frame storage"}, new String[] {Utils.getSimpleString(frameStorage)});
	}
}
