package telrario.tracer.impl;

import telrario.lang.ModelEvent;
import telrario.lang.ModelObject;
import telrario.lang.TestingModel;
import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.synchronization.TestManager;
import telrario.util.OperationInfo;
import telrario.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

/**
 * Base of the trace formatters. Each trace element has one format method that returns the text
 * chunk to append to the trace; the chunks are asked for in the order the messages are made, in
 * the thread that makes them, so a formatter may keep nesting state between calls. One formatter
 * serves one test (see {@link #setTestId(int)}).
 */
public abstract class AbstractFormatter implements Cloneable {

	/**
	 * Id of the test whose trace is written; -1 while the formatter is bound to no test.
	 */
	protected int testId = -1;

	/**
	 * Tracer calls this after configure and before the header is written, so testId is already set
	 * when getTraceHeader runs; a later call just replaces it.
	 */
	public void setTestId(int testId) {
		this.testId = testId;
	}

	/**
	 * A shallow copy; subclasses reset their per-trace state.
	 */
	@Override
	public AbstractFormatter clone() {
		// Object.clone copies every field, testId included, and cannot throw here because this
		// class implements Cloneable; the catch only satisfies the checked exception by turning it
		// into an InternalError.
		try {
			return (AbstractFormatter) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * Renders the full stack trace, causes included, into a string; the flush makes sure all text
	 * written through the PrintWriter has reached the StringWriter before it is read.
	 */
	protected String printExceptionStackTrace(Throwable error) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		error.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * Prints each argument as a value of its declared type; a null array gives no strings.
	 */
	protected String[] printArgsValues(boolean isModel, String[] types, Object[] args) {
		if (args == null)
			return new String[0];
		String[] res = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			// An argument counts as primitive only when types has an entry at its index and
			// Utils.isPrimitiveType accepts it; with types null or shorter than args, the
			// remaining arguments use the object rules. Example: with one type entry and args {7,
			// "x"}, 7 is checked against that type and "x" prints as a String.
			boolean isPrimitive = types != null && i < types.length && Utils.isPrimitiveType(types[i]);
			res[i] = printObjectValue(isPrimitive, isModel, args[i]);
		}
		return res;
	}

	/**
	 * The run-time class of a non-null value of a reference type, otherwise the static type.
	 */
	protected String getRealValueType(String staticType, Object value) {
		// Null values and primitive static types keep the declared name; otherwise the value's
		// class wins, so a List-typed value holding an ArrayList reports the prettified ArrayList
		// class.
		if (value == null || Utils.isPrimitiveType(staticType))
			return staticType;
		return Utils.prettifyClass(value.getClass());
	}

	/**
	 * Primitive values, their wrappers, strings, enum constants, classes and exceptions are
	 * printed with String.valueOf; any other object is printed deeply, field by field, through the test's
	 * snapshot printer.
	 */
	protected String printObjectValue(boolean isPrimitive, boolean isModel, Object value) {
		// A true isPrimitive short-circuits the instanceof tests; null yields the text null, and a
		// Throwable prints through its toString (class name and message), not its stack trace.
		if (isPrimitive || value == null || value instanceof Number || value instanceof Boolean
				|| value instanceof Character || value instanceof String || value instanceof Enum
				|| value instanceof Class || value instanceof Throwable)
			return String.valueOf(value);
		return Utils.getDeepString(value);
	}

	/**
	 * Without the primitive flag, boxed numbers, booleans and characters still print through
	 * String.valueOf, because the instanceof tests cover them.
	 */
	protected String printObjectValue(boolean isModel, Object value) {
		return printObjectValue(false, isModel, value);
	}

	/**
	 * Tracer passes the full system properties, so each implementation picks its own keys; this
	 * runs before setTestId and before the header.
	 */
	public abstract void configure(Properties formatterProperties);
	/**
	 * Each message class here forwards its stored fields unchanged to one of these methods and
	 * returns the chunk it gets back.
	 */
	public abstract StringBuffer formatTestThreadStart(TestManager manager);
	public abstract StringBuffer formatScenarioStart(TestManager manager, TestingModel scenario);
	public abstract StringBuffer formatEnvironmentProperties(TestManager manager, Map<String, String> props);
	public abstract StringBuffer formatScenarioEnd(TestManager manager, String msg);
	public abstract StringBuffer formatException(TestManager manager, boolean isInterim, Throwable cause, String info, String[] tags, String[] values);
	public abstract StringBuffer formatValidException(TestManager manager, Throwable ex);
	public abstract StringBuffer formatInternalError(TestManager manager, Throwable cause, String info, String[] tags, String[] values);
	public abstract StringBuffer formatState(TestManager manager, int stateId, Object state);
	public abstract StringBuffer formatTransitionStart(TestManager manager, int transitionId);
	public abstract StringBuffer formatTransitionEnd(TestManager manager);
	public abstract StringBuffer formatJumpStart(TestManager manager, String jumpKind);
	public abstract StringBuffer formatJumpEnd(TestManager manager);
	public abstract StringBuffer formatTestFrameStart(TestManager manager);
	public abstract StringBuffer formatTestFrameEnter(TestManager manager);
	public abstract StringBuffer formatTestFrameExit(TestManager manager);
	public abstract StringBuffer formatTestFrameEnd(TestManager manager);
	public abstract StringBuffer formatSerializationStart(TestManager manager);
	public abstract StringBuffer formatSerializationEnd(TestManager manager);
	public abstract StringBuffer formatScenarioMethod(TestManager manager, TestingModel obj, String methodName);
	public abstract StringBuffer formatScenarioValue(TestManager manager, String kind, String type, String name, boolean isPrimitive, Object value);
	public abstract StringBuffer formatScenarioMessage(TestManager manager, String info);
	public abstract StringBuffer formatTestMessage(TestManager manager, String info);
	public abstract StringBuffer formatModelEvent(TestManager manager, ModelEvent event);
	public abstract StringBuffer formatModelEventEnd(TestManager manager, ModelEvent event);
	public abstract StringBuffer formatModelValue(TestManager manager, String kind, String type, String name, Object value);
	public abstract StringBuffer formatModelMessage(TestManager manager, String info);
	public abstract StringBuffer formatOraclePreconditionEnter(TestManager manager, String signature, int id);
	public abstract StringBuffer formatOraclePostconditionEnter(TestManager manager, String signature);
	public abstract StringBuffer formatOracleExit(TestManager manager);
	public abstract StringBuffer formatPreconditionExit(TestManager manager);
	public abstract StringBuffer formatCoverageStructure(TestManager manager, SEOperationInfo disjunctManager);
	public abstract StringBuffer formatBranch(TestManager manager, String branch, String msg);
	public abstract StringBuffer formatDeferredBranch(TestManager manager, String branch, String msg);
	public abstract StringBuffer formatMark(TestManager manager, String mark);
	/**
	 * PrimeFormulaMessage calls the id overload; the String overload takes the formula text
	 * instead.
	 */
	public abstract StringBuffer formatPrimeFormula(TestManager manager, int formulaId, boolean value);
	public abstract StringBuffer formatPrimeFormula(TestManager manager, String formula, boolean value);
	public abstract StringBuffer formatCoverageElement(TestManager manager, String coverage, int elementId);
	/**
	 * InstanceInvariantStartMessage uses this overload; the next one, keyed by class name, is used
	 * by StaticInvariantEnterMessage.
	 */
	public abstract StringBuffer formatInvariantStart(TestManager manager, ModelObject o, String signature, String msg);
	public abstract StringBuffer formatInvariantStart(TestManager manager, String className, String signature, String msg);
	public abstract StringBuffer formatInvariantEnd(TestManager manager);
	public abstract StringBuffer formatImplementationOperationStart(TestManager manager, OperationInfo opData, Object obj, Object[] args);
	public abstract StringBuffer formatImplementationOperationEnd(TestManager manager, long startTime, long endTime);
	public abstract StringBuffer formatImplementationResult(TestManager manager, String resultType, Object result);
	public abstract StringBuffer formatImplementationException(TestManager manager, Throwable error);
	public abstract StringBuffer formatImplementationTimeInterval(TestManager manager, long startTime, long endTime);
	public abstract StringBuffer formatImplementationValue(TestManager manager, String kind, String type, String name, Object value);
	public abstract StringBuffer formatImplementationMessage(TestManager manager, String info);
	/**
	 * SimpleUserInfoMessage uses this overload and TaggedUserInfoMessage the array one;
	 * TraceMessagesBuffer drops both kinds before preparing them while user info is suppressed.
	 */
	public abstract StringBuffer formatUserInfo(TestManager manager, String info);
	public abstract StringBuffer formatUserInfo(TestManager manager, String[] tags, String[] values);
	/**
	 * Tracer writes the header from its constructor and the footer from close; if either buffer is
	 * null or empty, nothing is written.
	 */
	public abstract StringBuffer getTraceHeader();
	public abstract StringBuffer getTraceFooter();
}
