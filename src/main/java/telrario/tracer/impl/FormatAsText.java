/*
 * Renders tracer events as indented plain-text lines, returning each piece as a StringBuffer for
 * the caller to append to the trace. Nearly every line begins with getPrefix, which combines a
 * per-thread column, the thread's channel and index with the current Java thread name, and the
 * nesting depth held in the instance field indent. Paired calls must balance because they raise
 * and lower that depth: formatTransitionStart/formatTransitionEnd,
 * formatModelEvent/formatModelEventEnd and formatOraclePreconditionEnter/formatOracleExit.
 * visitedStates and visitedTransitions let the state and transition lines tell first sightings
 * from repeats. Free text is wrapped between the markers "[<[ " and " ]>]" so multi-line values
 * stay delimited.
 */
package telrario.tracer.impl;

import telrario.lang.ModelCall;
import telrario.lang.ModelClass;
import telrario.lang.ModelEvent;
import telrario.lang.ModelObject;
import telrario.lang.TestingModel;
import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.synchronization.Serializer;
import telrario.lang.synchronization.TestManager;
import telrario.tracer.ValueKind;
import telrario.util.IntSet;
import telrario.util.IntToIntMap;
import telrario.util.OperationInfo;
import telrario.util.Utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * Formats the trace to text with indentation and simple syntax.
 * 
 */
public class FormatAsText extends AbstractFormatter {
	
	/**
	 * Counter used to give each newly seen thread its own indentation level.
	 */
	private static int threadIdentCounter = 0;
	
	/**
	 * Tabulator size.
	 */
	public static int INDENT_SIZE = 2;
	
	/**
	 * Current indentation.
	 */
	private int indent = 0;
	
	/**
	 * Set of states which the class has met during the trace.
	 */
	private IntSet visitedStates = new IntSet();
	
	/**
	 * Set of transitions which the class has met during the trace.
	 */
	private IntSet visitedTransitions = new IntSet();
	
	/**
	 * Map indicating indentation of a thread.
	 */
	private IntToIntMap threadIndents = new IntToIntMap();
	
	/**
	 * Gives the copy its own empty state, transition and thread-column collections and zero
	 * nesting, so it starts as a fresh trace and never reports this formatter's states or
	 * transitions as old. The static threadIdentCounter is not reset, so threads first seen by the
	 * copy continue the numbering.
	 */
	public FormatAsText clone() {
		FormatAsText newObj = (FormatAsText) super.clone();
		newObj.visitedStates = new IntSet();
		newObj.visitedTransitions = new IntSet();
		newObj.threadIndents = new IntToIntMap();
		newObj.indent = 0;
		return newObj;
	}
	
	/**
	 * Accepts no options; the given properties are ignored.
	 */
	public void configure(Properties formatterProperties) {
	}
	
	/**
	 * Returns the current prefix relative to the thread with specified id.
	 * 
	 * @param threadId thread id.
	 * @return trace prefix with respect to the thread.
	 */
	private StringBuffer getPrefix(int threadId) {
		// A thread id gets a column the first time it is seen, taken from the static counter
		// shared by all instances, so the first thread seen gets 0, the next 1, and so on.
		if (!threadIndents.containsKey(threadId)) {
			threadIndents.put(threadId, threadIdentCounter++);
		}
		int threadIndent = threadIndents.get(threadId);
		// Each thread column is twice the nesting step; with INDENT_SIZE 2, thread column 3 gives
		// 3 * 2 * 2 = 12 leading spaces.
		int m = threadIndent * INDENT_SIZE * 2;
		StringBuffer buf = new StringBuffer(m);
		for (int i = 0; i < m; i++) {
			buf.append(' ');
		}
		
		// After the column comes "channel.index(name): ", where the name is that of the Java
		// thread running this call.
		buf.append(Serializer.channel(threadId)).append('.').append(
		    Serializer.index(threadId)).append('(').append(Thread
		    .currentThread().getName()).append(')').append(": ");
		
		// Nesting spaces go after the header, so headers stay aligned per thread while the content
		// shifts; indent 2 adds 4 spaces.
		m = indent * INDENT_SIZE;
		for (int i = 0; i < m; i++)
			buf.append(' ');
		// A new buffer is built on every call, so callers may append to it freely.
		return buf;
	}
	
	/**
	 * Replaces each occurrence of the given substring (matched literally,
	 * not as a regular expression) with the given replacement string.
	 * 
	 * @param str The source string
	 * @param regex the substring to be replaced.
	 * @param replacement the string to be substituted for each match.
	 * 
	 * @return the resulting string
	 */
	private static String replaceAll(String str, String regex, String replacement) {
		// A null source gives null.
		if (str == null) { return null; }
		
		StringBuffer buffer = new StringBuffer(str.length());
		
		int start = 0;
		int end = 0;
		// The substring is found with indexOf, not as a pattern; for "aXbX" with "X" replaced by
		// "--" the result is "a--b--".
		while ((end = str.indexOf(regex, start)) != -1) {
			buffer.append(str.substring(start, end)).append(replacement);
			// Searching resumes after the match, so text from a replacement is never rescanned.
			start = end + regex.length();
		}
		buffer.append(str.substring(start));
		
		return buffer.toString();
	}
	
	/**
	 * Makes the string normalized.
	 * 
	 * @param source source string to be normalized
	 * @return the normalized string
	 */
	private static StringBuffer normalizeString(String source) {
		// Wraps the text in markers, so "abc" becomes "[<[ abc ]>]". A null source makes the
		// StringBuffer constructor throw NullPointerException, so callers must pass non-null text.
		StringBuffer s = new StringBuffer(source);
		return s.insert(0, "[<[ ").append(" ]>]");
	}
	
	/**
	 * Joins the strings inside one pair of markers with Utils.endl between them, so {"a","b"}
	 * gives "[<[ a", a line break, then "b ]>]". A null array gives an empty buffer with no
	 * markers, and an empty array gives "[<[  ]>]".
	 */
	private static StringBuffer normalizeStrings(String[] ss) {
		StringBuffer s = new StringBuffer();
		
		if (ss == null) return s;
		
		s.append("[<[ ");
		for (int i = 0; i < ss.length; i++) {
			s.append(ss[i]);
			if (i != ss.length - 1) s.append(Utils.endl);
		}
		s.append(" ]>]");
		return s;
	}
	
	/**
	 * Prints the start instant twice: as epoch milliseconds and as a wrapped date-time in the
	 * default locale, with medium date style and full time style.
	 */
	public StringBuffer formatTestThreadStart(TestManager manager) {
		Date d = new Date();
		return getPrefix(manager.getId()).append(" start: ").append(
		    d.getTime()).append(" - ").append(
		    normalizeString(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
		        DateFormat.FULL).format(d))).append(Utils.endl);
	}
	
	/**
	 * The Date is assigned inside the expression, so the milliseconds and the formatted text
	 * describe the same instant. A null scenario prints "<empty>".
	 */
	public StringBuffer formatScenarioStart(TestManager manager, TestingModel scenario) {
		Date d;
		return getPrefix(manager.getId()).append(" scenario_start: ").append(
		    scenario == null ? "<empty>" : scenario.getClass().getName()).append(
		    " : ").append((d = new Date()).getTime()).append(" - ").append(
		    normalizeString(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
		        DateFormat.FULL).format(d))).append(Utils.endl);
	}
	
	/**
	 * Writes one prefixed line per entry, in the map's iteration order; an empty map yields an
	 * empty buffer.
	 */
	public StringBuffer formatEnvironmentProperties(TestManager manager,
	                                                Map<String, String> props) {
		StringBuffer str = new StringBuffer();
		for (Map.Entry<String, String> e : props.entrySet()) {
			str.append(getPrefix(manager.getId())).append(" environment: ")
			    .append(normalizeString(e.getKey())).append(" = ").append(
			        normalizeString(e.getValue())).append(Utils.endl);
		}
		
		return str;
	}
	
	/**
	 * Writes two lines, the end time and then the reason. The reason is appended unwrapped, and a
	 * null msg appears as "null".
	 */
	public StringBuffer formatScenarioEnd(TestManager manager, String msg) {
		Date d;
		return getPrefix(manager.getId()).append(" scenario_end: ").append(
		    (d = new Date()).getTime()).append(" - ").append(
		    normalizeString(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
		        DateFormat.FULL).format(d))).append(Utils.endl).append(
		    getPrefix(manager.getId())).append(" reason: ").append(msg).append(
		    Utils.endl);
		
	}
	
	/**
	 * Writes a header line with info, then the tags and the stack trace two nesting levels deeper.
	 * indent is raised only while those lines are built and is restored before returning.
	 */
	public StringBuffer formatException(TestManager manager, boolean isInterim, Throwable cause,
	                                    String info, String[] tags, String[] values) {
		StringBuffer s = getPrefix(manager.getId());
		s.append(" exception: ").append(info).append(Utils.endl);
		// Tag lines appear only when both arrays are non-null and there is at least one tag. A
		// missing value prints "null" and extra values are ignored, so tags {"a","b"} with values
		// {"1"} give "a = 1" and "b = null".
		if (tags != null && values != null && tags.length > 0) {
			indent += 2;
			for (int i = 0; i < tags.length; i++) {
				s.append(getPrefix(manager.getId()));
				s.append(tags[i]).append(" = ").append(
				    i < values.length ? values[i] : "null").append(Utils.endl);
			}
			indent -= 2;
		}
		// The stack trace text comes from printExceptionStackTrace and is wrapped in markers so
		// its many lines stay together.
		if (cause != null) {
			indent += 2;
			s.append(getPrefix(manager.getId()));
			s.append(normalizeString(printExceptionStackTrace(cause))).append(
			    Utils.endl);
			indent -= 2;
		}
		return s;
	}
	
	/**
	 * ex must be non-null, since its toString is called. The header carries the short form and the
	 * full toString, and the stack trace follows two levels deeper.
	 */
	public StringBuffer formatValidException(TestManager manager, Throwable ex) {
		StringBuffer s = getPrefix(manager.getId());
		s.append(" valid exception: ").append(Utils.getSimpleString(ex)).append(
		    " : ").append(ex.toString()).append(Utils.endl);
		
		indent += 2;
		s.append(getPrefix(manager.getId()));
		s.append(normalizeString(printExceptionStackTrace(ex))).append(
		    Utils.endl);
		indent -= 2;
		return s;
	}
	
	/**
	 * Same layout as formatException, but the header is labelled "BUG:".
	 */
	public StringBuffer formatInternalError(TestManager manager, Throwable cause, String info,
	                                        String[] tags, String[] values) {
		StringBuffer s = getPrefix(manager.getId());
		s.append(" BUG: ").append(info).append(Utils.endl);
		if (tags != null && values != null && tags.length > 0) {
			indent += 2;
			for (int i = 0; i < tags.length; i++) {
				s.append(getPrefix(manager.getId()));
				s.append(tags[i]).append(" = ").append(
				    i < values.length ? values[i] : "null").append(Utils.endl);
			}
			indent -= 2;
		}
		if (cause != null) {
			indent += 2;
			s.append(getPrefix(manager.getId()));
			s.append(normalizeString(printExceptionStackTrace(cause))).append(
			    Utils.endl);
			indent -= 2;
		}
		return s;
	}
	
	/**
	 * The first time a state id is seen it is recorded and labelled new_state; every later
	 * sighting is labelled old_state. Concatenating with "" lets a null state print as "null".
	 */
	public StringBuffer formatState(TestManager manager, int stateId, Object state) {
		StringBuffer s = getPrefix(manager.getId());
		
		if (visitedStates.contains(stateId)) {
			s.append(" old_state: ");
		} else {
			visitedStates.add(stateId);
			s.append(" new_state: ");
		}
		
		return s.append(stateId).append(" = ").append("" + state).append(
		    Utils.endl);
	}
	
	/**
	 * Like formatState, this labels the id new or old, then opens a bracket on its own line.
	 * indent is raised afterwards, so everything until formatTransitionEnd is nested one level.
	 */
	public StringBuffer formatTransitionStart(TestManager manager, int transitionId) {
		StringBuffer s = getPrefix(manager.getId());
		
		if (visitedTransitions.contains(transitionId)) {
			s.append(" old_transition: ");
		} else {
			visitedTransitions.add(transitionId);
			s.append(" new_transition: ");
		}
		s.append(transitionId).append(Utils.endl).append(getPrefix(manager.getId()))
		    .append(" [").append(Utils.endl);
		
		indent++;
		return s;
	}
	
	public StringBuffer formatTransitionEnd(TestManager manager) {
		// Lowered before the prefix is built, so the closing bracket lines up with the opening
		// one.
		indent--;
		return getPrefix(manager.getId()).append(" ]").append(Utils.endl);
	}
	
	/**
	 * Jump markers do not change nesting.
	 */
	public StringBuffer formatJumpStart(TestManager manager, String jumpKind) {
		return getPrefix(manager.getId()).append(" jump_start: ").append(
		    jumpKind).append(Utils.endl);
	}
	
	public StringBuffer formatJumpEnd(TestManager manager) {
		return getPrefix(manager.getId()).append(" jump_end: ").append(
		    Utils.endl);
	}
	
	/**
	 * The '[' follows the prefix's trailing ": " directly, then 80 '=' characters;
	 * formatTestFrameEnd mirrors this with ']'.
	 */
	public StringBuffer formatTestFrameStart(TestManager manager) {
		StringBuffer s = getPrefix(manager.getId()).append('[');
		
		for (int i = 0; i < 80; i++)
			s.append('=');
		return s.append(Utils.endl);
	}
	
	public StringBuffer formatTestFrameEnter(TestManager manager) {
		return getPrefix(manager.getId()).append(" enter the frame").append(Utils.endl);
	}
	
	public StringBuffer formatTestFrameExit(TestManager manager) {
		return getPrefix(manager.getId()).append(" exit the frame").append(Utils.endl);
	}
	
	/**
	 * Start and end of serialization produce identical lines of 80 dashes.
	 */
	public StringBuffer formatSerializationStart(TestManager manager) {
		StringBuffer s = getPrefix(manager.getId());
		
		for (int i = 0; i < 80; i++)
			s.append('-');
		return s.append(Utils.endl);
	}
	
	public StringBuffer formatSerializationEnd(TestManager manager) {
		StringBuffer s = getPrefix(manager.getId());
		
		for (int i = 0; i < 80; i++)
			s.append('-');
		return s.append(Utils.endl);
	}
	
	public StringBuffer formatTestFrameEnd(TestManager manager) {
		StringBuffer s = getPrefix(manager.getId()).append(']');
		
		for (int i = 0; i < 80; i++)
			s.append('=');
		return s.append(Utils.endl);
	}
	
	/**
	 * Prints an invocation of the scenario method to the trace
	 * 
	 * @param obj scenario object
	 * @param mth method which is called
	 */
	public StringBuffer formatScenarioMethod(TestManager manager, TestingModel obj, String mth) {
		// obj must be non-null, since its class name is printed.
		return getPrefix(manager.getId()).append(" scenario: method ").append(
		    obj.getClass().getName()).append(".").append(mth).append("()")
		    .append(Utils.endl);
	}
	
	/**
	 * Iteration variables are printed with String.valueOf; every other kind goes through
	 * printObjectValue with the isPrimitive flag. kind must be non-null.
	 */
	public StringBuffer formatScenarioValue(TestManager manager, String kind, String type,
	                                        String name, boolean isPrimitive, Object value) {
		String obj_str = null;
		
		if (kind.equals(ValueKind.ITERATION_VARIABLE.toString())) {
			obj_str = String.valueOf(value);
		} else {
			obj_str = printObjectValue(isPrimitive, true, value);
		}
		
		// A null or empty type or name is left out, so kind "k", type "int", name "i" and value 5
		// give " scenario: k int i = 5", while no type or name gives " scenario: k = 5".
		return getPrefix(manager.getId()).append(" scenario: ").append(kind).append(
		    " ").append((type != null && !type.equals("")) ? type + " " : "")
		    .append((name != null && !name.equals("")) ? name + " " : "")
		    .append("= ").append(obj_str).append(Utils.endl);
	}
	
	public StringBuffer formatScenarioMessage(TestManager manager, String info) {
		return getPrefix(manager.getId()).append(" info: scenario: ").append(
		    normalizeString(info)).append(Utils.endl);
	}
	
	public StringBuffer formatTestMessage(TestManager manager, String info) {
		return getPrefix(manager.getId()).append(" info: test: ").append(
		    normalizeString(info)).append(Utils.endl);
	}
	
	/**
	 * Writes the target, which is the declaring class when the event's object is a ModelClass and
	 * the wrapped object value otherwise. Then come an operation or reaction line depending on
	 * whether the event is a ModelCall, and one line per argument. It ends with "{" and raises
	 * indent, which formatModelEventEnd lowers again.
	 */
	public StringBuffer formatModelEvent(TestManager manager, ModelEvent e) {
		StringBuffer s = getPrefix(manager.getId()).append(" model: ");
		
		if (e.getObject() instanceof ModelClass) {
			s.append("class ").append(e.getOperation().getDeclaringClass());
		} else {
			s.append("object ").append(
			    normalizeString(printObjectValue(true, e.getObject())));
		}
		s.append(Utils.endl);
		
		s
		    .append(getPrefix(manager.getId())).append(
		        (e instanceof ModelCall ? "        operation "
		            : "        reaction ")).append(e.getOperation()
		    .getPrettySignature()).append(Utils.endl);
		
		s.append(getPrefix(manager.getId())).append("        arguments: ").append(
		    Utils.endl);
		
		String[] argNames = e.getOperation().getParNames();
		String[] argTypes = e.getOperation().getParTypes();
		String[] argStrings = printArgsValues(true, argTypes, e.getArguments());
		
		// The loop runs over the parameter names, so the type, value and argument-string arrays
		// must be at least as long. Each type comes from getRealValueType, which also receives the
		// actual argument.
		for (int i = 0; i < argNames.length; i++) {
			s.append(getPrefix(manager.getId())).append("          ").append(
			    getRealValueType(argTypes[i], e.getArguments()[i])).append(
			    " ").append(argNames[i]).append(" = ").append(argStrings[i]);
			s.append(Utils.endl);
		}
		
		s.append(getPrefix(manager.getId())).append(" {").append(Utils.endl);
		indent++;
		return s;
	}
	
	/**
	 * A result line is written only for a non-null result of a non-void operation. Otherwise an
	 * exception line is written if there is one, and with neither only the closing brace appears.
	 */
	public StringBuffer formatModelEventEnd(TestManager manager, ModelEvent e) {
		StringBuffer s = new StringBuffer();
		if (e.getResult() != null) {
			String rt = e.getOperation().getReturnType();
			if (!Utils.isVoidType(rt)) {
				s.append(getPrefix(manager.getId())).append(" model: ").append(
				    "result: ").append(getRealValueType(rt, e.getResult()))
				    .append(" ").append(
				        normalizeString(printObjectValue(Utils
				            .isPrimitiveType(rt), true, e.getResult())))
				    .append(Utils.endl);
			}
		} else if (e.getException() != null) {
			s.append(getPrefix(manager.getId())).append(" model: ").append(
			    "exception: ").append(
			    normalizeString(printObjectValue(true, e.getException())))
			    .append(Utils.endl);
		}
		// Lowered before the prefix, so "}" aligns with the "{" written by formatModelEvent.
		indent--;
		s.append(getPrefix(manager.getId())).append(" }").append(Utils.endl);
		return s;
	}
	
	/**
	 * Only empty type or name strings are omitted here, so a null type prints as " null", unlike
	 * formatScenarioValue.
	 */
	public StringBuffer formatModelValue(TestManager manager, String kind, String type,
	                                     String name, Object value) {
		return getPrefix(manager.getId()).append(" model: ").append(kind)
		    .append("".equals(type) ? "" : " " + type).append(
		        "".equals(name) ? "" : " " + name).append(" = ").append(
		        normalizeString(printObjectValue(true, value))).append(Utils.endl);
	}
	
	public StringBuffer formatModelMessage(TestManager manager, String info) {
		return getPrefix(manager.getId()).append(" info: model: ").append(
		    normalizeString(info)).append(Utils.endl);
	}
	
	/**
	 * Raises nesting after the "{" line; formatOracleExit must follow to lower it.
	 */
	public StringBuffer formatOraclePreconditionEnter(TestManager manager, String signature,
	                                                  int id) {
		StringBuffer s = getPrefix(manager.getId());
		
		s.append(" oracle: ").append(signature).append(Utils.endl).append(
		    getPrefix(manager.getId())).append(" {").append(Utils.endl);
		
		indent++;
		return s;
	}
	
	/**
	 * Writes a single line and leaves nesting unchanged.
	 */
	public StringBuffer formatOraclePostconditionEnter(TestManager manager, String signature) {
		StringBuffer s = getPrefix(manager.getId());
		
		s.append(" postcondition: ").append(signature).append(Utils.endl);
		return s;
	}
	
	/**
	 * Lowered before the prefix so the brace aligns with the one opened in
	 * formatOraclePreconditionEnter.
	 */
	public StringBuffer formatOracleExit(TestManager manager) {
		indent--;
		return getPrefix(manager.getId()).append(" }").append(Utils.endl);
	}
	
	public StringBuffer formatPreconditionExit(TestManager manager) {
		return getPrefix(manager.getId()).append(" model: precondition end")
		    .append(Utils.endl);
	}
	
	/**
	 * The header is always written. For a non-null op, the branches and formulas sections appear
	 * even when empty, while marked paths, predicates and disjuncts appear only when non-empty.
	 */
	public StringBuffer formatCoverageStructure(TestManager manager, SEOperationInfo op) {
		StringBuffer s = getPrefix(manager.getId());
		
		s.append(" model: coverage structure: ").append(Utils.endl);
		
		if (op != null) {
			s.append(getPrefix(manager.getId())).append("        branches: ")
			    .append(Utils.endl);
			
			int i;
			
			// Entries are fetched by consecutive indexes from 0 to size minus one, and each
			// printed line starts with that index.
			for (i = 0; i < op.getBranchesMap().size(); i++) {
				s.append(getPrefix(manager.getId())).append("          ")
				    .append(i).append(" : ").append(op.getBranchesMap().get(i))
				    .append(Utils.endl);
			}
			
			s.append(getPrefix(manager.getId())).append("        formulas: ")
			    .append(Utils.endl);
			
			for (i = 0; i < op.getFormulasMap().size(); i++) {
				s.append(getPrefix(manager.getId())).append("          ")
				    .append(i).append(" : ").append(op.getFormulasMap().get(i))
				    .append(Utils.endl);
			}
			
			if (op.getMarkedPathsMap().size() > 0) {
				s.append(getPrefix(manager.getId())).append(
				    "        marked paths: ").append(Utils.endl);
				for (i = 0; i < op.getMarkedPathsMap().size(); i++) {
					s.append(getPrefix(manager.getId())).append("          ")
					    .append(i).append(" : ").append(
					        op.getMarkedPathsMap().get(i)).append(Utils.endl);
				}
			}
			
			if (op.getPredicatesMap().size() > 0) {
				s.append(getPrefix(manager.getId())).append(
				    "        predicates: ").append(Utils.endl);
				for (i = 0; i < op.getPredicatesMap().size(); i++) {
					s.append(getPrefix(manager.getId())).append("          ")
					    .append(i).append(" : ").append(
					        op.getPredicatesMap().get(i)).append(Utils.endl);
				}
			}
			
			if (op.getDisjunctsMap().size() > 0) {
				s
				    .append(getPrefix(manager.getId())).append(
				        "        disjuncts: ").append(Utils.endl);
				// Disjuncts print the values returned by getFormulasValues rather than the entry
				// itself.
				for (i = 0; i < op.getDisjunctsMap().size(); i++) {
					s.append(getPrefix(manager.getId())).append("          ")
					    .append(i).append(" : ").append(
					        op.getDisjunctsMap().get(i).getFormulasValues())
					    .append(Utils.endl);
				}
			}
		}
		
		return s;
	}
	
	/**
	 * A second "additional data" line is written only when msg is non-null; formatDeferredBranch
	 * uses the same layout.
	 */
	public StringBuffer formatBranch(TestManager manager, String branch, String msg) {
		StringBuffer s = getPrefix(manager.getId()).append(" branch: ").append(
		    branch).append(Utils.endl);
		
		if (msg != null) {
			s.append(getPrefix(manager.getId())).append(
			    " additional data: ").append(msg).append(Utils.endl);
		}
		return s;
	}
	
	public StringBuffer formatDeferredBranch(TestManager manager, String branch, String msg) {
		StringBuffer s = getPrefix(manager.getId()).append(
		    " defferred branch: ").append(branch).append(Utils.endl);
		
		if (msg != null) {
			s.append(getPrefix(manager.getId())).append(
			    " additional data: ").append(msg).append(Utils.endl);
		}
		return s;
	}
	
	public StringBuffer formatMark(TestManager manager, String mark) {
		return getPrefix(manager.getId()).append(" mark: ").append(mark).append(
		    Utils.endl);
	}
	
	/**
	 * The id overload joins with " is ", while the text overload below joins with " = ".
	 */
	public StringBuffer formatPrimeFormula(TestManager manager, int formulaId, boolean value) {
		return getPrefix(manager.getId()).append(" formula: ").append(
		    formulaId).append(" is ").append(value).append(Utils.endl);
	}
	
	public StringBuffer formatPrimeFormula(TestManager manager, String formula, boolean value) {
		return getPrefix(manager.getId()).append(" formula: ").append(formula)
		    .append(" = ").append(value).append(Utils.endl);
	}
	
	public StringBuffer formatCoverageElement(TestManager manager, String coverage, int elementId) {
		return getPrefix(manager.getId()).append(" info: coverage: ").append(
		    coverage).append(": ").append(elementId).append(Utils.endl);
	}
	
	/**
	 * The object value is printed without markers, and a null msg is left out.
	 */
	public StringBuffer formatInvariantStart(TestManager manager, ModelObject o,
	                                         String signature, String msg) {
		return getPrefix(manager.getId()).append(" model: invariant start ")
		    .append(printObjectValue(true, o)).append('.').append(signature)
		    .append(msg == null ? "" : " " + msg).append(Utils.endl);
	}
	
	public StringBuffer formatInvariantStart(TestManager manager, String className,
	                                         String signature, String msg) {
		return getPrefix(manager.getId()).append(" model: invariant start ")
		    .append(className).append('.').append(signature).append(
		        msg == null ? "" : " " + msg).append(Utils.endl);
	}
	
	public StringBuffer formatInvariantEnd(TestManager manager) {
		return getPrefix(manager.getId()).append(" model: invariant end")
		    .append(Utils.endl);
	}
	
	/**
	 * The object line is written only for a non-null target. Argument lines print types and values
	 * but no names, and the loop runs over args, so args must be non-null and argTypes at least as
	 * long. printObjectValue gets false here, where the model-side methods pass true.
	 */
	public StringBuffer formatImplementationOperationStart(TestManager manager,
	                                                       OperationInfo op_info,
	                                                       Object obj, Object[] args) {
		StringBuffer s = getPrefix(manager.getId()).append(
		    " implementation: operation ").append(op_info.getPrettySignature()).append(
		    Utils.endl);
		
		if (obj != null) {
			s.append(getPrefix(manager.getId())).append(
			    " implementation: object ").append(
			    normalizeString(printObjectValue(false, obj))).append(
			    Utils.endl);
		}
		
		s.append(getPrefix(manager.getId())).append(
		    " implementation: arguments: ").append(Utils.endl);
		
		String[] argTypes = op_info.getParTypes();
		String[] argStrings = printArgsValues(false, argTypes, args);
		
		for (int i = 0; i < args.length; i++) {
			s.append(getPrefix(manager.getId())).append("          ").append(
			    getRealValueType(argTypes[i], args[i])).append(" ").append(
			    argStrings[i]).append(Utils.endl);
		}
		return s;
	}
	
	/**
	 * Writes two lines: the start and end times, then the end marker.
	 */
	public StringBuffer formatImplementationOperationEnd(TestManager manager,
	                                                     long stime, long etime) {
		return getPrefix(manager.getId()).append(
		    " implementation: working time: ").append(stime).append(" - ")
		    .append(etime).append(Utils.endl).append(getPrefix(manager.getId()))
		    .append(" implementation: operation end").append(Utils.endl);
	}
	
	/**
	 * Unlike formatModelEventEnd, a null result is still printed whenever the declared type is not
	 * void.
	 */
	public StringBuffer formatImplementationResult(TestManager manager,
	                                               String resultType, Object result) {
		StringBuffer s = new StringBuffer();
		
		if (!Utils.isVoidType(resultType))
			s.append(getPrefix(manager.getId())).append(
			    " implementation: result: ").append(
			    getRealValueType(resultType, result)).append(" ").append(
			    normalizeString(printObjectValue(Utils
			        .isPrimitiveType(resultType), false, result))).append(
			    Utils.endl);
		return s;
	}
	
	public StringBuffer formatImplementationException(TestManager manager, Throwable error) {
		return getPrefix(manager.getId()).append(" implementation: exception ")
		    .append(normalizeString(printObjectValue(false, error))).append(
		        Utils.endl);
	}
	
	public StringBuffer formatImplementationTimeInterval(TestManager manager, long startTime,
	                                                     long endTime) {
		return getPrefix(manager.getId()).append(
		    " info: implementation: start - ").append(startTime).append(
		    ", end - ").append(endTime).append(Utils.endl);
	}
	
	public StringBuffer formatImplementationValue(TestManager manager, String kind, String type,
	                                              String name, Object value) {
		return getPrefix(manager.getId()).append(" implementation: ").append(
		    kind).append("".equals(type) ? "" : " " + type).append(
		    "".equals(name) ? "" : " " + name).append(" = ").append(
		    normalizeString(printObjectValue(false, value))).append(Utils.endl);
	}
	
	public StringBuffer formatImplementationMessage(TestManager manager, String info) {
		return getPrefix(manager.getId()).append(
		    " info: implementation: ").append(normalizeString(info)).append(
		    Utils.endl);
	}
	
	public StringBuffer formatUserInfo(TestManager manager, String info) {
		return getPrefix(manager.getId()).append(" user_info: ").append(
		    normalizeString(info)).append(Utils.endl);
	}
	
	/**
	 * The tag/value form writes nothing to the text trace.
	 */
	public StringBuffer formatUserInfo(TestManager manager, String[] tags, String[] values) {
		return new StringBuffer();
	}
	
	/**
	 * The text trace has no header or footer, so both return empty buffers.
	 */
	public StringBuffer getTraceHeader() {
		return new StringBuffer();
	}
	
	public StringBuffer getTraceFooter() {
		return new StringBuffer();
	}
}
