/*
 * Pairs the scenario object with the name of the method a transition runs, and passes both with
 * the registering manager to formatScenarioMethod. The scenario is held by reference, so the
 * formatter reads it as it is at format time.
 */
package telrario.tracer.messages;

import telrario.lang.TestingModel;
import telrario.lang.synchronization.TestManager;

/**
 * The scenario method a transition executes.
 */
public class ScenarioMethodMessage extends TracerMessage {

	private TestingModel scenario;
	private String method;

	public ScenarioMethodMessage(TestManager registrar, TestingModel scenario, String method) {
		super(registrar);
		this.scenario = scenario;
		this.method = method;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatScenarioMethod(this.registrar, this.scenario, this.method);
	}
}
