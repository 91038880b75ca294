package telrario.tracer;

/**
 * Kinds of the values written to a trace. The trace shows a kind in lower case with spaces,
 * e.g. "iteration variable".
 */
public enum ValueKind {
	ITERATION_VARIABLE,
	COLLECTION_ITERATION_VARIABLE,
	CHOICE_ITERATION_VARIABLE,
	SERIALIZE_ITERATION_VARIABLE,
	COVERAGE_ITERATION_VARIABLE,
	GENSTATE,
	SCENARIO_METHOD,
	ARGUMENT,
	RESULT,
	EXCEPTION;

	/**
	 * Computed once per constant, e.g. COLLECTION_ITERATION_VARIABLE becomes "collection iteration
	 * variable".
	 */
	private final String text = name().toLowerCase().replace('_', ' ');

	@Override
	public String toString() {
		return text;
	}
}
