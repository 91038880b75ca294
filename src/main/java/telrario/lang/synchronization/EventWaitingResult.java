package telrario.lang.synchronization;

import telrario.lang.ModelEvent;

/**
 * The outcome of waiting for model events: the event that matched and the index of the pattern
 * it matched, or no event and index -1 when the wait timed out.
 */
public class EventWaitingResult {

	private final ModelEvent matchedEvent;
	private final int patternIndex;

	public EventWaitingResult(ModelEvent matchedEvent, int patternIndex) {
		this.matchedEvent = matchedEvent;
		this.patternIndex = patternIndex;
	}

	public ModelEvent getMatchedEvent() {
		return matchedEvent;
	}

	/**
	 * This is an index into the patterns passed to waitForEvent, or -1 when none matched.
	 */
	public int getPatternIndex() {
		return patternIndex;
	}
}
