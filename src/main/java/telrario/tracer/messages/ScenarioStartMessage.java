/*
 * Holds the scenario object by reference; when formatted, it passes the object with the
 * registering manager to formatScenarioStart and returns that chunk. The end message carries only
 * a reason.
 */
package telrario.tracer.messages;

import telrario.lang.TestingModel;
import telrario.lang.synchronization.TestManager;

/**
 * Start of a scenario.
 */
public class ScenarioStartMessage extends TracerMessage {

	private TestingModel scenario;

	public ScenarioStartMessage(TestManager registrar, TestingModel scenario) {
		super(registrar);
		this.scenario = scenario;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatScenarioStart(this.registrar, this.scenario);
	}
}
