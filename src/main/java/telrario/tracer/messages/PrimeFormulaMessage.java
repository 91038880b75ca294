/*
 * Stores a formula id and its boolean value and, when formatted, calls the int overload of
 * formatPrimeFormula rather than the one taking formula text.
 */
package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * The value of a prime formula, by its id.
 */
public class PrimeFormulaMessage extends TracerMessage {

	private int formulaId;
	private boolean value;

	public PrimeFormulaMessage(TestManager registrar, int formulaId, boolean value) {
		super(registrar);
		this.formulaId = formulaId;
		this.value = value;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatPrimeFormula(this.registrar, this.formulaId, this.value);
	}
}
