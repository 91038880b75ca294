/*
 * Renders the events of a test run as indented XML fragments, each returned in a new or
 * caller-supplied StringBuffer. Every non-empty fragment ends with a line break, and
 * getTraceHeader and getTraceFooter supply the enclosing trace root. The public methods build
 * their elements through a few private helpers: addPrefix handles indentation, addTagStart,
 * addTagStartWithTraceId and addAttr write tags and attributes, and addText with the two escape
 * routines writes content. Nesting depth is kept per thread in indents and moved by a shift
 * argument: +1 after writing an opening element and -1 before writing a closing one. Start and end
 * methods must therefore be called in matching pairs on the same thread.
 */
package telrario.tracer.impl;

import telrario.iterators.lang.IIntegerIterator;
import telrario.lang.ModelClass;
import telrario.lang.ModelEvent;
import telrario.lang.ModelObject;
import telrario.lang.ModelReaction;
import telrario.lang.TestingModel;
import telrario.lang.coverage.DisjunctInfo;
import telrario.lang.coverage.DisjunctsMap;
import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.synchronization.TestManager;
import telrario.tracer.ValueKind;
import telrario.util.IntToStringMap;
import telrario.util.OperationInfo;
import telrario.util.Utils;

import java.util.Map;
import java.util.Properties;

/**
 * Basic class for printing trace elements (model events, values, ...) in the xml format
 */
public class FormatAsXml extends AbstractFormatter {

	/**
	 * Spaces written per nesting level; the field is public and static, so changing it affects
	 * every instance and thread.
	 */
	public static int INDENT_SIZE = 2;
	
	/**
	 * Holds the nesting depth separately for each thread, so threads writing through one formatter
	 * keep their own indentation; the depth starts at 1, one level inside the root trace element.
	 */
	ThreadLocal<Integer> indents = new ThreadLocal<Integer>(); // current indent in the xml tree

	
	/**
	 * Seeds this thread's depth with 1 on first use, then returns the stored value.
	 */
	private int getIndent() {
		if (indents.get() == null)
			indents.set(1);
		return indents.get();
	}
	/**
	 * Unboxes the stored Integer directly, so this thread's value must already have been set by
	 * getIndent.
	 */
	private void changeIndent(int shift) {
		int indent = indents.get();
		indents.set(indent + shift);
	}
	
	/**
	 * The formatter takes no settings; the properties are ignored.
	 */
	@Override
	public void configure(Properties formatterProperties) {
	}

	/**
	 * Thread start produces no output, as do the test-frame callbacks and valid exceptions below.
	 */
	@Override
	public StringBuffer formatTestThreadStart(TestManager manager) {
		return new StringBuffer();
	}

	// scenario

	@Override
	public StringBuffer formatScenarioStart (TestManager manager, TestingModel scenario) {
		// The +1 writes this element at the current depth and deepens all later output until
		// formatScenarioEnd shifts back by -1, even though the element itself is self-closed.
		StringBuffer res = new StringBuffer();
		addPrefix(res, 1);
		addTagStartWithTraceId(res, "scenario_start");
		addAttr(res, "name", scenario == null ? "<empty>" : scenario.getClass().getName());
		// Wall-clock milliseconds go through the numeric addAttr overload, so this attribute is
		// never omitted.
		addAttr(res, "time", System.currentTimeMillis());
		res.append("/>");
		res.append(Utils.endl);
		// This fixed property line is written without indentation, and its trace attribute comes
		// straight from testId rather than through addAttr.
		res.append("<scenario_value trace=\"").append(testId).append("\" ").append("kind=\"test engine property\" name=\"Deferred Reactions Enabled\" value=\"true\"/>");
		res.append(Utils.endl);
		return res;
	}

	@Override
	public StringBuffer formatEnvironmentProperties(TestManager manager, Map<String, String> props) {
		// Writes one self-closed environment element per entry at the current depth; an empty map
		// yields an empty buffer, and an entry whose value is null or empty loses its value
		// attribute.
		StringBuffer res = new StringBuffer();
		for(Map.Entry<String, String> e : props.entrySet()) {
			addPrefix(res, 0);
			addTagStartWithTraceId(res, "environment");
			addAttr(res, "name", e.getKey());
			addAttr(res, "value", e.getValue());
			res.append("/>");
			res.append(Utils.endl);
		}
		return res;
	}
	
	@Override
	public StringBuffer formatScenarioEnd(TestManager manager, String msg) {
		// The -1 closes the level opened by formatScenarioStart before the element is written; msg
		// becomes the element's text content.
		return format(-1, "scenario_end", "time", Long.toString(System.currentTimeMillis()), msg.toString());
	}

	@Override
	public StringBuffer formatException(TestManager manager, boolean isInterim, Throwable cause, String info, String[] tags, String[] values) {
		// Ordinary exceptions are written with internal="false"; formatInternalError passes true
		// to the same helper.
		return formatException(manager, isInterim, cause, info, tags, values, false);
	}
	
	@Override
	public StringBuffer formatValidException(TestManager manager, Throwable ex) {
		return new StringBuffer();
	}
	
	@Override
	public StringBuffer formatInternalError(TestManager manager, Throwable cause, String info, String[] tags, String[] values) {
		return formatException(manager, false, cause, info, tags, values, true);
	}

	@Override
	public StringBuffer formatState(TestManager manager, int stateId, Object state) {
		// The state element is written at the current depth, followed in the same buffer by a
		// GENSTATE value carrying the state's class name and its string form.
		StringBuffer res = format(0, "state", "id", Integer.toString(stateId));
		formatValue(res, "scenario_value",ValueKind.GENSTATE.toString(), state.getClass().getName(), null, "" + state);
		return res;
	}

	@Override
	public StringBuffer formatTransitionStart(TestManager manager, int transitionId) {
		// Opens one level that formatTransitionEnd closes; the jump and serialization pairs below
		// nest the same way.
		return format(1, "transition_start", "id", Integer.toString(transitionId));
	}

	@Override
	public StringBuffer formatTransitionEnd(TestManager manager) {
		return format(-1, "transition_end");
	}

	@Override
	public StringBuffer formatJumpStart(TestManager manager, String jumpKind) {
		return format(1, "jump_start", "kind", jumpKind);
	}

	@Override
	public StringBuffer formatJumpEnd(TestManager manager) {
		return format(-1, "jump_end");
	}	

	@Override
	public StringBuffer formatTestFrameStart(TestManager manager) {
		return new StringBuffer();
	}

	@Override
	public StringBuffer formatTestFrameEnter(TestManager manager) {
		return new StringBuffer();
	}

	@Override
	public StringBuffer formatTestFrameExit(TestManager manager) {
		return new StringBuffer();
	}

	@Override
	public StringBuffer formatTestFrameEnd(TestManager manager) {
		return new StringBuffer();
	}	

	@Override
	public StringBuffer formatSerializationStart(TestManager manager) {
		return format(1, "serialization_start");
	}

	@Override
	public StringBuffer formatSerializationEnd(TestManager manager) {
		return format(-1, "serialization_end");
	}	

	@Override
	public StringBuffer formatScenarioMethod(TestManager manager, TestingModel obj, String methodName) {
		// The value is the scenario's runtime class name, a dot and the method name; type and name
		// are null, so addAttr drops both attributes.
		return formatValue("scenario_value",
				ValueKind.SCENARIO_METHOD.toString(),
				null,
				null, 
				obj.getClass().getName() + "." + methodName);
	}

	@Override
 public StringBuffer formatScenarioValue(TestManager manager, String kind, String type, String name, boolean isPrimitive, Object value) {
		String objStr = null;
		// Iteration variables are rendered with String.valueOf, so a null value becomes the text
		// "null"; every other kind goes through printObjectValue.
		if (kind.equals(ValueKind.ITERATION_VARIABLE.toString())) {
			objStr = String.valueOf(value);
		} else {
			objStr = printObjectValue(isPrimitive, true, value);
		}
		return formatValue("scenario_value", kind, type, name, objStr);
	}

	@Override
	public StringBuffer formatScenarioMessage(TestManager manager, String info) {
		// Scenario, test, model and implementation messages all share the same plain info element.
		return formatInfo("info", info);
	}
	
	@Override
	public StringBuffer formatTestMessage(TestManager manager, String info) {
		return formatInfo("info", info);
	}

	// model operations
	
	@Override
	public StringBuffer formatModelEvent(TestManager manager, ModelEvent event) {
		StringBuffer res = new StringBuffer();		
		addPrefix(res, 0);
		// A class-level target is written as model_class, named by the operation's declaring
		// class. Any other target becomes model_object, with its identity hash in hexadecimal as
		// the id (a hash of 255 gives "ff") and its printed value as text.
		if (event.getObject() instanceof ModelClass) {
			addTagStartWithTraceId(res, "model_class");
			addAttr(res, "name", event.getOperation().getDeclaringClass());
			res.append("/>");
		} else {
			addTagStartWithTraceId(res, "model_object");
			addAttr(res, "id", Integer.toString(Utils.identityHash(event.getObject()), 16));
			res.append(">");
			addText(res, printObjectValue(true, event.getObject()));
			addTagEnd(res, "model_object");	
		}
		res.append(Utils.endl);		
		addPrefix(res, 0);
		addTagStartWithTraceId(res, "model_operation_start");
		// Reactions and stimuli are told apart only by the event's runtime type.
		addAttr(res, "kind", (event instanceof ModelReaction ? "reaction" : "stimulus"));
		addAttr(res, "signature", event.getOperation().getPrettySignature());
		addAttr(res, "refid", event.getId());
		res.append("/>");
		res.append(Utils.endl);
		// Deepening after the start element is written gives the same effect as addPrefix with +1,
		// so argument values sit one level below; formatModelEventEnd undoes it with -1.
		changeIndent(1);
		String[] argNames = event.getOperation().getParNames();
		String[] argTypes = event.getOperation().getParTypes();
		String[] argStrings = printArgsValues(true, argTypes, event.getArguments());
		// The loop runs over the parameter names, so the types array, the event's argument array
		// and argStrings must each be at least that long.
		for (int i = 0; i < argNames.length; i++) {
			formatValue(res, "model_value", ValueKind.ARGUMENT.toString(), getRealValueType(argTypes[i], event.getArguments()[i]), argNames[i], argStrings[i]);
		}
		return res;
	}

	@Override
	public StringBuffer formatModelEventEnd(TestManager manager, ModelEvent event) {
		StringBuffer res = new StringBuffer();
		// A non-null result is written unless the return type is void, and the exception is
		// examined only when the result is null. When neither is set, only the closing element is
		// produced.
		if (event.getResult() != null) {
			String resultType = event.getOperation().getReturnType();
			if (!Utils.isVoidType(resultType)) {
				formatValue(res, "model_value", ValueKind.RESULT.toString(), getRealValueType(resultType, event.getResult()), null, printObjectValue(Utils.isPrimitiveType(resultType), true, event.getResult()));
			}
		} else if (event.getException() != null) {
			formatValue(res, "model_value", ValueKind.EXCEPTION.toString(), null, null, printObjectValue(true, event.getException()));
		}
		// Returns to the depth of model_operation_start before writing the closing element.
		format(res, -1, "model_operation_end");
		return res;
	}

	@Override
	public StringBuffer formatModelValue(TestManager manager, String kind, String type, String name, Object value) {
		return formatValue("model_value", kind, type, name, printObjectValue(true, value));
	}

	@Override
	public StringBuffer formatModelMessage(TestManager manager, String info) {
		return formatInfo("info", info);
	}

	// oracle

	@Override
	public StringBuffer formatOraclePreconditionEnter(TestManager manager, String signature, int id) {
		// Opens an oracle level that formatOracleExit closes; the numeric id is written as text in
		// the ref attribute.
		return format(1, "oracle_start", "signature", signature, "ref", "" + id);
	}
	
	@Override
	public StringBuffer formatOraclePostconditionEnter(TestManager manager, String signature) {
		return new StringBuffer();
	}

	@Override
	public StringBuffer formatOracleExit(TestManager manager) {
		return format(-1, "oracle_end");
	}	
	
	@Override
	public StringBuffer formatPreconditionExit(TestManager manager) {
		// Precondition end stays at the current depth, inside the oracle level.
		return format(0, "precondition_end");
	}
	
	// coverage
	
	@Override
	public StringBuffer formatCoverageStructure(TestManager manager, SEOperationInfo disjunctManager) {
		// Opens coverage_structure one level deeper. Each map below becomes a section on its own
		// line, with its entries concatenated without indentation or line breaks. Formulae and
		// branches always appear, even when empty; the other three sections appear only when
		// non-empty.
		StringBuffer res = new StringBuffer();		
		addPrefix(res, 1);
		addTagStartWithTraceId(res, "coverage_structure");
		res.append(">");
		res.append(Utils.endl);
		
		IntToStringMap formulae = disjunctManager.getFormulasMap();
		
		addPrefix(res, 0);
		addTagStart(res, "formulae");
		res.append(">");
		
		// The iterator's value() gives the current key and shift() moves to the next, so value()
		// must be read before shift() at the end of each pass.
		for (IIntegerIterator it = formulae.keys().iterator(); it.hasNext();) {
			addTagStart(res, "formula");
			addAttr(res, "id", it.value());
			res.append(">");
			addText(res, formulae.get(it.value()));
			addTagEnd(res, "formula");
			it.shift();
		}
		addTagEnd(res, "formulae");
		res.append(Utils.endl);		
		
		IntToStringMap branches = disjunctManager.getBranchesMap();
		
		addPrefix(res, 0);
		addTagStart(res, "branches");
		res.append(">");
		
		for (IIntegerIterator it = branches.keys().iterator(); it.hasNext();) {
			addTagStart(res, "branch");
			addAttr(res, "id", it.value());
			res.append(">");
			addText(res, branches.get(it.value()));
			addTagEnd(res, "branch");
			it.shift();
		}
		addTagEnd(res, "branches");
		res.append(Utils.endl);		
		
		IntToStringMap markedPaths = disjunctManager.getMarkedPathsMap();
		
		// Optional sections are skipped entirely when empty, rather than written as empty pairs.
		if (markedPaths.size() > 0) {
			addPrefix(res, 0);
			addTagStart(res, "marked_paths");
			res.append(">");

			for (IIntegerIterator it = markedPaths.keys().iterator(); it.hasNext();) {
				addTagStart(res, "marked_path");
				addAttr(res, "id", it.value());
				res.append(">");
				addText(res, markedPaths.get(it.value()));
				addTagEnd(res, "marked_path");
				it.shift();
			}
			addTagEnd(res, "marked_paths");
			res.append(Utils.endl);
		}
		
		IntToStringMap predicates = disjunctManager.getPredicatesMap();
		
		if (predicates.size() > 0) {
			addPrefix(res, 0);
			addTagStart(res, "predicates");
			res.append(">");
			for (IIntegerIterator it = predicates.keys().iterator(); it.hasNext();) {
				addTagStart(res, "predicate");
				addAttr(res, "id", it.value());
				res.append(">");
				addText(res, predicates.get(it.value()));
				addTagEnd(res, "predicate");
				it.shift();
			}
			addTagEnd(res, "predicates");
			res.append(Utils.endl);
		}
		
		DisjunctsMap disjuncts = disjunctManager.getDisjunctsMap();
		
		if (disjuncts.size() > 0) {
			addPrefix(res, 0);
			addTagStart(res, "disjuncts");
			res.append(">");
			for (IIntegerIterator it = disjuncts.keys().iterator(); it.hasNext();) {
				addTagStart(res, "disjunct");
				addAttr(res, "id", it.value());
				
				// Each disjunct becomes a self-closed element carrying its formulae, branch,
				// marked path and predicate attributes.
				DisjunctInfo disjunct = disjuncts.get(it.value());
				addAttr(res, "formulae", disjunct.getFormulasValues());
				addAttr(res, "branch", disjunct.getBranchId()); 
				addAttr(res, "marked_path", disjunct.getMarkedPathId());
				addAttr(res, "predicate", disjunct.getPredicateId());
				
				res.append("/>");

				it.shift();
			}
			addTagEnd(res, "disjuncts");
			res.append(Utils.endl);
		}
		
		
		// Steps back one level before closing, so the end tag lines up with the opening tag.
		addPrefix(res, -1);
		addTagEnd (res, "coverage_structure");
		res.append(Utils.endl);

		return res;
	}

	@Override
	public StringBuffer formatBranch(TestManager manager, String branch, String msg) {
		// With a null msg the element is self-closed; otherwise msg becomes its text.
		// formatDeferredBranch follows the same rule.
		return format(0, "branch", "name", branch, msg);
	}

	@Override
	public StringBuffer formatDeferredBranch(TestManager manager, String branch,	String msg) {
		return format(0, "deferred_branch", "name", branch, msg);
	}

	@Override
	public StringBuffer formatMark(TestManager manager, String mark) {
		return format(0, "mark", "name", mark);
	}

	@Override
	public StringBuffer formatPrimeFormula(TestManager manager, int formulaId, boolean value) {
		return format(0, "prime_formula", "id", Integer.toString(formulaId), "value", Boolean.toString(value));
	}

	@Override
	public StringBuffer formatPrimeFormula(TestManager manager, String formula, boolean value) {
		// Unlike the numeric overload above, this one puts the formula text itself into the id
		// attribute.
		return format(0, "prime_formula", "id", formula, "value", Boolean.toString(value));
	}

	@Override
	public StringBuffer formatCoverageElement(TestManager manager, String coverage, int elementId) {
		return format(0, "coverage_element", "coverage", coverage, "id", Integer.toString(elementId));
	}
	
	// invariant

	@Override
	public StringBuffer formatInvariantStart(TestManager manager,
			ModelObject o, String signature, String msg) {
		// Both overloads ignore the object or class and write only the signature and msg;
		// formatInvariantEnd closes the level they open.
		return format(1, "invariant_start", "signature", signature, msg);
	}
	
	@Override
	public StringBuffer formatInvariantStart(TestManager manager,
			String className, String signature, String msg) {
		return format(1, "invariant_start", "signature", signature, msg);
	}
	
	@Override
	public StringBuffer formatInvariantEnd(TestManager manager) {
		return format(-1, "invariant_end");
	}	

	// implementation calls
	
	@Override
	public StringBuffer formatImplementationOperationStart(TestManager manager,
			OperationInfo opData,
			Object obj, 
			Object[] args) {
		StringBuffer res = new StringBuffer();
		// A non-null target becomes implementation_object, with its hexadecimal identity hash and
		// printed value as text. A null target becomes implementation_class, named by the
		// declaring class.
		if (obj != null) {
			String objAsText = printObjectValue(false, obj);
			format(res, 0, "implementation_object", "id", Integer.toString(Utils.identityHash(obj), 16), objAsText);
		} else {
			format(res, 0, "implementation_class", "name", opData.getDeclaringClass());
		}
		format(res, 1, "implementation_operation_start", "signature", opData.getPrettySignature());
		
		String[] argTypes = opData.getParTypes();
		String[] argStrings = printArgsValues(false, argTypes, args);
		// Parameter names are used only when opData lists any; otherwise the name attribute is
		// dropped. The loop runs over args, so args must be non-null and argTypes and argStrings
		// at least as long.
		boolean hasParNames = opData.getParNames().length > 0; 
		for (int i =0; i < args.length; i++) {
			formatValue(res, "implementation_value", ValueKind.ARGUMENT.toString(),  getRealValueType(argTypes[i], args[i]), hasParNames ? opData.getParNames()[i] : null, argStrings[i]);
		}
		return res;
	}

	@Override
	public StringBuffer formatImplementationOperationEnd(TestManager manager, long startTime, long endTime) {
		// The working time is written at the inner depth before the -1 closes the operation. For
		// example, start 100 and end 130 give start="100" end="130".
		StringBuffer res = format(0, "implementation_working_time", "start", Long.toString(startTime), "end", Long.toString(endTime));
		format(res, -1, "implementation_operation_end");
		return res;
	}

	@Override
	public StringBuffer formatImplementationResult(TestManager manager,
			String resultType, Object result) {
		// A void return yields an empty buffer, even when result is non-null.
		if (Utils.isVoidType(resultType))
			return new StringBuffer();
		return formatValue("implementation_value", ValueKind.RESULT.toString(), getRealValueType(resultType, result),
				null, printObjectValue(Utils.isPrimitiveType(resultType), false, result));
	}

	@Override
	public StringBuffer formatImplementationException(TestManager manager, Throwable error) {
		// Uses the exception's runtime class as the type and its stack trace as the value; a
		// multi-line trace becomes element text in formatValue.
		return formatValue("implementation_value", ValueKind.EXCEPTION.toString(), error.getClass().getName(),
				null, printExceptionStackTrace(error));
	}

	@Override
	public StringBuffer formatImplementationTimeInterval(TestManager manager, long startTime, long endTime) {
		// Writes the same element as formatImplementationOperationEnd, but without closing any
		// level.
		return format(0, "implementation_working_time", "start", Long.toString(startTime), "end", Long.toString(endTime));
	}
	
	@Override
	public StringBuffer formatImplementationValue(TestManager manager, String kind, String type, String name, Object value) {
		return formatValue("implementation_value", kind, type, name, printObjectValue(false, value));
	}	
	
	@Override
	public StringBuffer formatImplementationMessage(TestManager manager,
			String info) {
		return formatInfo("info", info);
	}	

	// end of operation calls
	
	@Override
	public StringBuffer formatUserInfo(TestManager manager,
			String info) {
		return formatInfo("user_info", info);
	}
	
	@Override
	public StringBuffer formatUserInfo(TestManager manager, String[] tags, String[] values) {
		// With null tags the map is an empty open/close pair; values is read in parallel and must
		// be at least as long as tags.
		StringBuffer res = new StringBuffer();
		
		addPrefix(res, 0);
		addTagStartWithTraceId(res, "user_info_map");
		res.append(">");
		
		if (tags != null) {
			for (int i = 0; i < tags.length; i++) {
				formatProperty(res, tags[i], values[i]);
			}
		}
	  addTagEnd(res, "user_info_map");
		res.append(Utils.endl);
		
		return res;
	}

	@Override
	public StringBuffer getTraceHeader() {
		// The root element is written without indentation; all other output starts one level in
		// because the depth begins at 1.
		StringBuffer res = new StringBuffer();
		addTagStart(res, "trace");
		addAttr(res, "version", "2.3");
		res.append(">");
		res.append(Utils.endl);
		return res;
	}

	@Override
	public StringBuffer getTraceFooter() {
		StringBuffer res = new StringBuffer();
		addTagEnd(res, "trace");
		res.append(Utils.endl);
		return res;
	}

	// internal - helpers
	
	private StringBuffer formatException(TestManager manager, boolean isInterim, Throwable cause, String info, String[] tags, String[] values, boolean internal) {
		// Opens one level for the exception's children. The interim attribute appears only when
		// set, while internal is always written. The info element is always present, the backtrace
		// only when there is a cause, and the tag/value properties come last. The final -1 closes
		// the element at its opening depth.
		StringBuffer res = new StringBuffer();
		addPrefix(res, 1);
		addTagStartWithTraceId(res, "exception");
		if (isInterim) {
			addAttr(res, "interim", "true");
		}
		addAttr(res, "internal", Boolean.toString(internal));
		res.append(">");
		res.append(Utils.endl);
		addPrefix(res, 0);
		addTagStart(res, "info");
		res.append(">");
		addText(res, info);
		addTagEnd(res, "info");
		res.append(Utils.endl);
		if (cause != null) {
			addPrefix(res, 0);
			addTagStart(res, "backtrace");
			res.append(">");
			addText(res, printExceptionStackTrace(cause));
			addTagEnd(res, "backtrace");
			res.append(Utils.endl);
		}
		if (tags != null) {
			for (int i = 0; i < tags.length; i++) {
				formatProperty(res, tags[i], values[i]);
			}
		}
		addPrefix(res, -1);
		addTagEnd(res, "exception");
		res.append(Utils.endl);
		return res;
	}
	
	/**
	 * Writes a single element whose text is info; info must be non-null because addText reads it.
	 */
	private StringBuffer formatInfo(String tag, String info) {
		StringBuffer res = new StringBuffer();
		addPrefix(res, 0);
		addTagStartWithTraceId(res, tag);
		res.append(">");
		addText(res, info);
	  addTagEnd(res, tag);
		res.append(Utils.endl);
		return res;
	}
	
	
	/**
	 * A value with a line break after its first character becomes element content; any other value
	 * becomes a value attribute. A null value leaves a property carrying only its name.
	 */
	private StringBuffer formatProperty(StringBuffer acc, String name, String value) {
		addPrefix(acc, 0);
		addTagStart(acc, "property"); 		
		addAttr(acc, "name", name);
		if (value != null && (value.indexOf('\n') > 0 || value.indexOf('\r') > 0)) {
			acc.append(">");
			addText(acc, value);
			addTagEnd(acc, "property");
		} else {
			addAttr(acc, "value", value);
			acc.append("/>");
		}
		acc.append(Utils.endl);
		return acc;
	}

	private StringBuffer formatValue(String tag, String kind, String type, String name, String value) {
		return formatValue(new StringBuffer(),tag, kind, type, name, value);
	}
	
	/**
	 * Unlike the other helpers, this one adds the trace attribute only when testId is not
	 * negative. Null or empty kind, type and name are dropped. A null value gives a self-closed
	 * element, a multi-line value becomes text content, and any other value goes into a value
	 * attribute.
	 */
	private StringBuffer formatValue(StringBuffer acc, String tag, String kind, String type, String name, String value) {
		addPrefix(acc, 0);
		if (testId >= 0) {
			addTagStartWithTraceId(acc, tag);
		} else {
			addTagStart(acc, tag);
		}
		
		addAttr(acc, "kind", kind);
		addAttr(acc, "type", type);
		addAttr(acc, "name", name);
		if (value != null) {
			if (value != null && (value.indexOf('\n') > 0 || value.indexOf('\r') > 0)) {
				acc.append(">");
				addText(acc, value);
				addTagEnd(acc, tag);
			} else {
				addAttr(acc, "value", value);
				acc.append("/>");
			}
		} else {
			acc.append("/>");
		}
		acc.append(Utils.endl);
		return acc;
	}	
	
	/**
	 * The format overloads write one element with the trace attribute at a depth moved by shift.
	 * Overloads without an accumulator start a new buffer; null attribute values are skipped.
	 */
	private StringBuffer format(int shift, String tag) {
		return format(new StringBuffer(), shift, tag);
	}

	private StringBuffer format(StringBuffer acc, int shift, String tag) {
		addPrefix(acc, shift);
		addTagStartWithTraceId(acc, tag);
		acc.append("/>");
		acc.append(Utils.endl);
		return acc;
	}
	
	private StringBuffer format(int shift, String tag, String name1, String value1) {
		return format(new StringBuffer(), shift, tag, name1, value1);
	}

	private StringBuffer format(StringBuffer acc, int shift, String tag, String name1, String value1) {
		addPrefix(acc, shift);
		addTagStartWithTraceId(acc, tag);
		if (value1 != null) {
			addAttr(acc, name1, value1);
		}
		acc.append("/>");
		acc.append(Utils.endl);
		return acc;
	}
	
	private StringBuffer format(int shift, String tag, String name1, String value1, String msg) {
		return format(new StringBuffer(), shift, tag, name1, value1, msg);
	}		

	/**
	 * A non-null msg turns the element into an open/close pair with msg as text; otherwise it is
	 * self-closed.
	 */
	private StringBuffer format(StringBuffer acc, int shift, String tag, String name1, String value1, String msg) {
		addPrefix(acc, shift);
		addTagStartWithTraceId(acc, tag);
		if (value1 != null) {
			addAttr(acc, name1, value1);			
		}
		if (msg != null) {
			acc.append(">");
			addText(acc, msg);
			addTagEnd(acc, tag);
		} else {
			acc.append("/>");
		}
		acc.append(Utils.endl);
		return acc;
	}	
	
	private StringBuffer format(int shift, String tag, String name1, String value1, String name2, String value2) {
		StringBuffer res = new StringBuffer();
		addPrefix(res, shift);
		addTagStartWithTraceId(res, tag);
		if (value1 != null) {
			addAttr(res, name1, value1);	
		}
		if (value2 != null) {
			addAttr(res, name2, value2);
		}
		res.append("/>");
		res.append(Utils.endl);
		return res;
	}		
	
	/**
	 * A negative shift is applied before writing and a positive one after. For example, at depth 1
	 * with INDENT_SIZE 2, shift +1 writes two spaces and moves to depth 2; shift -1 from depth 2
	 * returns to depth 1 and writes two spaces.
	 */
	private StringBuffer addPrefix(StringBuffer acc, int shift) {
		if (shift < 0) {
			changeIndent(shift);
		}
		for (int i = 0; i < getIndent(); i++) {
			for (int j = 0; j < INDENT_SIZE; j++) {
				acc.append(' ');
			}
		}
		if (shift > 0) {
			changeIndent(shift);
		}
		return acc;
	}

	/**
	 * A null or empty value omits the attribute entirely, so callers can pass optional values
	 * without checking them.
	 */
	private StringBuffer addAttr(StringBuffer acc, String name, String value) {
		if (value == null || "".equals(value))
			return acc;
		acc.append(" ").append(name).append("=\"");
		addEscapeAttributeEntities(acc, value);
		acc.append("\"");
		return acc;
	}

	/**
	 * The numeric overload always writes the attribute, whatever its value.
	 */
	private StringBuffer addAttr(StringBuffer acc, String name, long value) {
		acc.append(" ").append(name).append("=\"");
		acc.append(value);
		acc.append("\"");
		return acc;
	}	
	
	private StringBuffer addTagStart(StringBuffer acc, String name) {
		acc.append("<").append(name);
		return acc;
	}
	
	/**
	 * testId goes through the numeric overload, so the trace attribute is written even when it is
	 * negative.
	 */
	private StringBuffer addTagStartWithTraceId(StringBuffer acc, String name) {
		acc.append("<").append(name);
		addAttr(acc, "trace", this.testId);
		return acc;
	}	
	
	private StringBuffer addTagEnd(StringBuffer acc, String name) {
		acc.append("</").append(name).append(">");
		return acc;
	}
	
	private StringBuffer addText(StringBuffer acc, String text) {
		// Text with a line break after its first character is wrapped in CDATA with NUL characters
		// turned into spaces. Any other text is entity-escaped, so "a\nb" goes into CDATA while
		// "a<b" becomes "a&lt;b".
		if (text.indexOf('\n') > 0 || text.indexOf('\r') > 0) {
			// a "]]>" inside the text is split so it cannot close the CDATA section early
			acc.append("<![CDATA[").append(text.replace('\0',' ').replace("]]>", "]]]]><![CDATA[>")).append("]]>");
		} else {
			addEscapeElementEntities(acc, text);
		}
		return acc;
	}

	/**
	 * Copies runs of unchanged characters in bulk. "last" marks the start of the run not yet
	 * written, and the char array is created only once something needs replacing. Example: "a<b"
	 * appends "a", then "&lt;", then the tail "b".
	 */
	private StringBuffer addEscapeElementEntities(StringBuffer acc, String text) {
		char[] block = null;
		int last = 0;
		int size = text.length();
		int i;
        for (i=0; i<size; i++) {
            String entity = null;
            char c = text.charAt(i);
            switch (c) {
            // XML 1.0 does not allow the NUL character, so it is written as a space.
            case '\0': entity = " "; break;
            case '<':  entity = "&lt;"; break;
            case '>':  entity = "&gt;"; break;
            case '&':  entity = "&amp;"; break;
            }
            if (entity != null) {
                if (block == null) {
                    block = text.toCharArray();
                }
                acc.append(block, last, i-last);
                acc.append(entity);
                last = i+1; // move strt after the current char
            }
        }
        // last stays 0 only when no character was replaced, so the whole string is appended
        // unchanged.
        if (last == 0) {
        	acc.append(text);
            return acc;
        }
        // After the loop i equals size, so this appends the tail after the last replaced
        // character.
        if (last < size) {
            if (block == null) {
                block = text.toCharArray();
            }
            acc.append(block, last, i-last);
        }
        return acc;
	}
	
	/**
	 * Same bulk-copy scheme as the element version, but both quote characters are also escaped,
	 * since addAttr encloses values in double quotes; NUL is not replaced here.
	 */
	private StringBuffer addEscapeAttributeEntities(StringBuffer acc, String text) {
		char[] block = null;
		int last = 0;
		int size = text.length();
		int i;
        for (i=0; i<size; i++) {
            String entity = null;
            char c = text.charAt(i);
            switch (c) {
            case '<':  entity = "&lt;"; break;
            case '>':  entity = "&gt;"; break;    
            case '\'':  entity = "&apos;"; break;
            case '"':  entity = "&quot;"; break;
            case '&':  entity = "&amp;"; break;
            }
            if (entity != null) {
                if (block == null) {
                    block = text.toCharArray();
                }
                acc.append(block, last, i-last);
                acc.append(entity);
                last = i+1; // move strt after the current char
            }
        }
        if (last == 0) {
        	acc.append(text);
            return acc;
        }
        if (last < size) {
            if (block == null) {
                block = text.toCharArray();
            }
            acc.append(block, last, i-last);
        }
        return acc;
	}
}
