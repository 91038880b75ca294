package telrario.lang.synchronization;

import telrario.lang.ModelEvent;
import telrario.lang.patterns.ModelEventPattern;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The model events of a test that a scenario may still wait for. Each event can be matched
 * once; {@link #initEventWaiting()} forgets the events registered so far.
 */
public class EventPool {

	private final LinkedList<ModelEvent> events = new LinkedList<ModelEvent>();

	public synchronized void register(ModelEvent event) {
		events.add(event);
		notifyAll();
	}

	public synchronized void initEventWaiting() {
		events.clear();
	}

	/**
	 * Waits for the earliest event that matches one of the patterns and takes it out of the
	 * pool; of several patterns the first that matches counts.
	 *
	 * @param millis how long to wait; 0 or less looks only at the events already registered
	 * @return the event and its pattern index, or index -1 on timeout
	 */
	public synchronized EventWaitingResult waitForEvent(long millis, ModelEventPattern... patterns) {
		// The deadline is fixed once. Wake-ups for events that do not match therefore only shorten
		// the remaining wait and never restart it.
		long deadline = System.currentTimeMillis() + millis;
		while (true) {
			// Events are scanned oldest first, and each event is tried against every pattern. An
			// earlier event therefore wins over a better pattern index.
			for (Iterator<ModelEvent> it = events.iterator(); it.hasNext();) {
				ModelEvent e = it.next();
				for (int i = 0; i < patterns.length; i++) {
					if (patterns[i].matches(e)) {
						it.remove();
						return new EventWaitingResult(e, i);
					}
				}
			}
			long left = deadline - System.currentTimeMillis();
			// With millis of 0 or less, this returns after a single scan.
			if (millis <= 0 || left <= 0)
				return new EventWaitingResult(null, -1);
			try {
				// Waiting releases the monitor, so register can add an event; its notifyAll starts
				// another scan.
				wait(left);
			}
			catch (InterruptedException e) {
				// The interrupt flag is restored for the caller, and the result is reported as a
				// timeout.
				Thread.currentThread().interrupt();
				return new EventWaitingResult(null, -1);
			}
		}
	}
}
