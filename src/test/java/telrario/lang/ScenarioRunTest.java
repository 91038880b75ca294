package telrario.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import com.galdafen.javatesk.SEJavac;
import com.galdafen.javatesk.SEJavacMain;

import telrario.lang.coverage.SEOperationInfo;
import telrario.tracer.Tracer;

/**
 * Compiles the account example and the rule scenarios of /rules with the compiler in-process, as
 * jtsc does, and runs the scenarios through the runner {@code Test.run}. The runtime finds
 * translated classes by name, so the runtime and the compiled classes are loaded together, in a
 * class loader of their own.
 */
public class ScenarioRunTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File dir;
	private static ClassLoader loader;

	/** What the last run printed on standard output and standard error. */
	private static String printed;

	@BeforeClass
	public static void compile() throws Exception {
		dir = tmp.getRoot();
		File classes = new File(dir, "cls");
		// The folder or jar that ModelObject was loaded from; it is both the compile classpath and
		// part of the loader below.
		String runtime = new File(ModelObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		List<String> args = new ArrayList<String>(Arrays.asList("-d", new File(dir, "gen").getPath(),
				"-dd", classes.getPath(), "-classpath", runtime));
		// examples/account is taken from the working directory, while /rules is found on the test
		// classpath.
		for (File d : new File[] {new File("examples/account"), new File(ScenarioRunTest.class.getResource("/rules").toURI())})
			for (File f : d.listFiles())
				args.add(f.getPath());
		SEJavac.reset();
		try {
			SEJavacMain.parseOptionsAndCreateCompiler(args.toArray(new String[args.size()])).compile();
		} finally {
			// Runs even if the compile throws.
			SEJavac.reset();
		}
		// The parent is the platform loader, not the application loader, so the runtime classes
		// come from this loader along with the compiled ones and can find them by name.
		loader = new URLClassLoader(new URL[] {classes.toURI().toURL(), new File(runtime).toURI().toURL()},
				ClassLoader.getPlatformClassLoader());
	}

	/** Calls the method of the class in the scenario's class loader; the exception it throws is thrown. */
	private static Object call(String cls, Object target, String method, Class<?>[] types, Object... args) throws Throwable {
		try {
			// The types must match the declared parameter types exactly, and only public methods
			// are found.
			return loader.loadClass(cls).getMethod(method, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwrapped so that callers catch the method's own exception, as the checks on the
			// analyser's messages need.
			throw e.getCause();
		}
	}

	/** Runs the scenario with the runner, checks its exit code and returns its trace without test ids. */
	private static String run(int exitCode, String format, String scenario) throws Throwable {
		File trace = new File(dir, scenario + "." + format);
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(bytes, true, "UTF-8");
		// Both streams share one capture, so printed holds their output interleaved in the order
		// it was written.
		System.setOut(capture);
		System.setErr(capture);
		try {
			String[] args = {"-" + format, "-o", trace.getPath(), scenario};
			// The cast passes the String[] as the single argument instead of spreading it as the
			// varargs array.
			assertEquals(exitCode, call("telrario.lang.synchronization.Test", null, "run", new Class<?>[] {String[].class}, (Object) args));
		} finally {
			// Restored in finally, so a failed exit-code check does not leave later output
			// captured.
			System.setOut(out);
			System.setErr(err);
		}
		printed = bytes.toString("UTF-8");
		// the test ids go up from run to run
		return new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8).replaceAll(" trace=\"\\d+\"", "");
	}

	/** Each text occurs in the trace, after the one before it. */
	private static void assertInOrder(String trace, String... texts) {
		// The search resumes past the end of each match, so a repeated text needs a repeated
		// occurrence.
		int at = 0;
		for (String t : texts) {
			int i = trace.indexOf(t, at);
			assertTrue("missing after " + at + ": " + t + "\n" + trace, i >= 0);
			at = i + t.length();
		}
	}

	private static int count(String trace, String text) {
		// With limit -1 the trailing empty piece is kept, so a text at the very end still counts:
		// "a,b," split on "," gives 3 pieces, count 2.
		return trace.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@org.junit.Test
	public void accountScenarioWritesItsTrace() throws Throwable {
		String xml = run(0, "xml", "account.AccountScenario");
		assertTrue(printed, printed.contains("account.AccountScenario: test passed"));
		assertInOrder(xml, "<trace version=\"2.3\">", "<scenario_start name=\"account.AccountScenario\"",
				"<state id=\"0\"/>", "<transition_start id=\"0\"/>",
				"<model_operation_start kind=\"stimulus\" signature=\"void account.AccountSpecification.deposit( int )\"",
				"<oracle_start", "<coverage_structure", "<branch id=\"0\">Deposited</branch>", "<prime_formula id=\"0\" value=\"true\"/>",
				"<branch name=\"Deposited\">", "<implementation_operation_start", "<oracle_end", "<model_operation_end",
				"<transition_end", "<state id=\"1\"/>", "<branch name=\"Covered\">",
				"<branch name=\"NotCovered\">", "<scenario_end ", "</trace>");
		assertEquals(5, count(xml, "<oracle_end"));
		assertEquals(2, count(xml, "<coverage_structure"));
		assertEquals(0, count(xml, "<exception"));

		String text = run(0, "text", "account.AccountScenario");
		assertInOrder(text, "scenario_start: account.AccountScenario", "new_state: 0 = 0", "new_transition: 0",
				"operation void account.AccountSpecification.deposit( int )", "oracle: void account.AccountSpecification.deposit( int )",
				"coverage structure", "formula: 0 is true", "branch: Deposited",
				// values are traced as they are when the call is made, not when the transition ends
				"implementation: object", "balance : 0", "new_state: 1 = 1", "branch: Covered", "branch: NotCovered",
				"scenario_end:", "reason: all scenario methods are executed");
	}

	@org.junit.Test
	public void faultyImplementationFailsThePostcondition() throws Throwable {
		String xml = run(1, "xml", "account.FaultyAccountScenario");
		assertTrue(printed, printed.contains("account.FaultyAccountScenario: test FAILED"));
		assertInOrder(xml, "<branch name=\"Covered\">", "<prime_formula id=\"3\" value=\"false\"/>",
				"<info>Postcondition is violated</info>", "<oracle_end", "<scenario_end ");
	}

	/** A violated pre-condition, a broken invariant and an exception thrown by the implementation fail the test. */
	@org.junit.Test
	public void ruleViolationsFailTheTest() throws Throwable {
		assertInOrder(run(1, "text", "rules.PreViolation"), "formula: 0 is false", "model: precondition end",
				"exception: Precondition is violated", "scenario_end:");
		String trace = run(1, "text", "rules.BrokenInvariant");
		assertInOrder(trace, "implementation: result: boolean [<[ true ]>]", "model: invariant start",
				"exception: Invariant is violated", "invariant = NonNegativeBalance", "model: invariant end");
		// Only the invariant is reported for this run, not the postcondition.
		assertEquals(0, count(trace, "Postcondition is violated"));
		assertInOrder(run(1, "text", "rules.ImplementationException"),
				"implementation: exception [<[ java.lang.IllegalStateException: the account is closed ]>]",
				"exception: Unexpected exception in implementation", "mediator method = void account.AccountMediator.deposit( int )");
		assertTrue(printed, printed.contains("rules.ImplementationException: test FAILED (failures: 1)"));
	}

	/** A static update block maps the class state up; mapClassStateDown gets the synchronization wrapper. */
	@org.junit.Test
	public void staticMediatorKeepsTheClassState() throws Throwable {
		String trace = run(0, "text", "rules.TallyScenario");
		assertInOrder(trace, "model: class rules.TallySpecification", "implementation: operation static void rules.Tally.add()",
				"formula: 0 is true", "new_transition: 1", "formula: 0 is true");
		String mediator = new String(Files.readAllBytes(new File(dir, "gen/rules/TallyMediator.java").toPath()), StandardCharsets.UTF_8);
		assertInOrder(mediator, "public static void mapClassStateDown()", "Tally.setCount(count);",
				"StateSynchronizationMethodException", "\"mapClassStateDown()\"", "public void mapStateDown()",
				"TallyMediator.mapClassStateDown();");
	}

	/** The translated partition of withdraw picks its disjunct from the formula values it records. */
	@org.junit.Test
	public void disjunctAnalyserPicksTheMatchingDisjunct() throws Throwable {
		System.setProperty(Tracer.TRACE_FILE_PROPERTY, new File(dir, "partition.xml").getPath());
		Class<?> account = loader.loadClass("account.Account");
		Object impl = account.getDeclaredConstructor().newInstance();
		account.getMethod("deposit", int.class).invoke(impl, 2);
		// The mediator is created over an implementation whose balance the deposit above set to 2.
		Object model = loader.loadClass("account.AccountMediator").getMethod("_ts_create_AccountMediator", account).invoke(null, impl);
		Method partition = model.getClass().getMethod("_ts_getPartitionElement_withdraw", String.class, int.class);
		// formula 0 is "0 < amount" (pre), formula 1 "balance < amount"; disjunct 0 is +- (Covered), 1 is ++ (NotCovered)
		assertEquals(0, partition.invoke(model, SEOperationInfo.BRANCHES, 2));
		// With balance 2, amount 3 makes formula 1 true, which selects disjunct 1.
		assertEquals(1, partition.invoke(model, SEOperationInfo.BRANCHES, 3));
		assertEquals(1, partition.invoke(model, SEOperationInfo.DISJUNCTS, 3));
		assertEquals(0, partition.invoke(model, SEOperationInfo.MARKS, 1));
		// Amount 0 fails the precondition 0 < amount, so no partition element matches and -1 comes
		// back.
		assertEquals(-1, partition.invoke(model, SEOperationInfo.BRANCHES, 0));

		Object info = model.getClass().getMethod("_ts_getOperationInfo", String.class)
				.invoke(model, "boolean account.AccountSpecification.withdraw(int)");
		String da = "telrario.lang.coverage.DisjunctAnalyser";
		Object analyser = loader.loadClass(da).getConstructor(info.getClass()).newInstance(info);
		Class<?>[] record = {int.class, boolean.class}, index = {String.class};
		// Only formula 0 is recorded at first, so the lookup that follows has to throw.
		call(da, analyser, "recordFormulaValue", record, 0, true);
		try {
			call(da, analyser, "getPartitionElementIndex", index, SEOperationInfo.BRANCHES);
			fail("formula 1 not recorded: no disjunct matches");
		} catch (RuntimeException e) {
			assertTrue(e.toString(), e.toString().contains("No suitable disjuncts"));
		}
		call(da, analyser, "recordFormulaValue", record, 1, false);
		assertEquals(0, call(da, analyser, "getPartitionElementIndex", index, SEOperationInfo.BRANCHES));
		try {
			// Formula 1 is already recorded as false in this situation.
			call(da, analyser, "recordFormulaValue", record, 1, true);
			fail("a formula with two values in one situation");
		} catch (RuntimeException e) {
			assertTrue(e.toString(), e.toString().contains("two different values"));
		}
		// The Test held by the registrar is finished here, because these direct calls bypass the
		// runner.
		Object manager = call("telrario.lang.synchronization.TestManager", null, "getRegistrar", new Class<?>[0]);
		call("telrario.lang.synchronization.Test", manager.getClass().getMethod("getTest").invoke(manager), "finish", new Class<?>[0]);
	}

	/**
	 * Two nested iteration variables, i = 0..1 outside (numbered 1) and j = 0..2 inside (numbered 0,
	 * the translator numbers inner ones first), as a translated method handles them: a variable
	 * that keeps its value is not marked.
	 */
	@org.junit.Test
	public void iterationVariablesRunThroughAllCombinations() throws Throwable {
		final int[] value = new int[2];
		final int[] next = new int[2];
		final int[] bound = {2, 1};
		StringBuilder seen = new StringBuilder();
		for (AbstractAction a = new TwoVars(); a != null; a = a.nextIteration()) {
			AbstractAction.IterationFlags flags = new AbstractAction.IterationFlags(a);
			// The outer variable (1) is handled before the inner one (0).
			for (int v = 1; v >= 0; v--) {
				flags.setUsage(v);
				// A variable that is already set and not marked to move keeps its value.
				if (a.isIterationInitialized(v) && !a.isIterationMove(v))
					continue;
				// The first use starts at 0, and later uses take the value prepared in next.
				value[v] = a.isIterationInitialized(v) ? next[v] : 0;
				// Marked last on reaching its bound: j at 2, i at 1.
				flags.setLast(v, value[v] >= bound[v]);
				next[v] = value[v] + 1;
			}
			a.retrieveFlags(flags);
			seen.append(value[1]).append(value[0]).append(' ');
		}
		// The outer digit comes first: i in 0..1 times j in 0..2 gives six combinations.
		assertEquals("00 01 02 10 11 12 ", seen.toString());

		String trace = run(0, "text", "rules.Iterations");
		assertInOrder(trace, "int a = 0", "int b = 0", "int a = 0", "int b = 1", "int a = 1", "int b = 0");
		assertEquals(6, count(trace, "method rules.Iterations.nested()"));
		assertEquals(5, count(trace, "method rules.Iterations.filtered()"));
		assertEquals(6, count(trace, "method rules.Iterations.sequence()"));
	}

	/**
	 * Levels steps 1 to 3 by a coverage iterate through a sub-mediator given only its inherited
	 * field; the switch cases of the post-condition hold branches, the mediator lets the listed
	 * exception through and the prime invariant is checked. On a faulty level each of them fails.
	 */
	@org.junit.Test
	public void levelStepsPassOnlyOnTheCorrectLevel() throws Throwable {
		assertInOrder(run(0, "text", "rules.Levels"), "cov_iter_var = 1", "branch: Up", "model: invariant start",
				"cov_iter_var = 2", "branch: Down", "cov_iter_var = 3", "branch: Refused",
				"implementation: exception [<[ java.lang.IllegalArgumentException", "model: exception:");
		assertInOrder(run(1, "text", "rules.FaultyLevels"), "branch: Up", "exception: Postcondition is violated",
				"branch: Down", "exception: Invariant is violated", "invariant = NonNegative", "branch: Refused",
				"implementation: exception [<[ java.lang.IllegalStateException", "exception: Unexpected exception in implementation");
		assertTrue(printed, printed.contains("rules.FaultyLevels: test FAILED (failures: 3)"));
	}

	/**
	 * Coverage iterates of both kinds in sequence and nested, and an iterate in the only catch
	 * clause, over an operation whose pre value b / a is taken only past the zero case and whose
	 * switch nests another.
	 */
	@org.junit.Test
	public void pairsRunThroughTheirCoverageIterates() throws Throwable {
		String trace = run(0, "text", "rules.Pairs");
		assertInOrder(trace, "method rules.Pairs.sequence()", "cov_iter_var = 1", "cov_iter_var = 0", "branch: Zero");
		assertEquals(4, count(trace, "method rules.Pairs.nested()"));
		assertEquals(2, count(trace, "int b = 3"));
		assertEquals(2, count(trace, "int b = 4"));
		assertEquals(0, count(trace, "exception"));
	}

	/** Setup mistakes are not test failures: one line and exit code 2. */
	@org.junit.Test
	public void setupMistakesExitWithTwo() throws Throwable {
		// The third case names a directory as the output file.
		for (String[] args : new String[][] {{"rules.Missing"}, {"-o", new File(dir, "t.xml").getPath(), "rules.ThrowingConstructor"},
				{"-o", dir.getPath(), "rules.Iterations"}}) {
			PrintStream err = System.err;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			System.setErr(new PrintStream(bytes, true, "UTF-8"));
			try {
				assertEquals(2, call("telrario.lang.synchronization.Test", null, "run", new Class<?>[] {String[].class}, (Object) args));
			} finally {
				System.setErr(err);
			}
			// There must be exactly one line on standard error; split drops a trailing empty
			// piece, so a final newline does not count as a second line.
			assertEquals(bytes.toString("UTF-8"), 1, bytes.toString("UTF-8").split("\n").length);
		}
	}

	/**
	 * The implementation calls the reaction class, whose update statement registers a reaction
	 * and runs its statement; a mediator method's update statement maps the temperature up.
	 */
	@org.junit.Test
	public void reactionsUpdateTheModel() throws Throwable {
		String reaction = "reaction void rules.ThermostatSpecification.alarm( int )";
		String trace = run(0, "text", "rules.ThermostatScenario");
		assertEquals(3, count(trace, reaction));
		assertInOrder(trace, reaction, "int t = 101", "formula: 1 is true", reaction, "int t = 102", reaction, "int t = 103",
				"formula: 1 is true", "scenario_end:");
		assertEquals(0, count(trace, "exception"));
		assertInOrder(run(1, "text", "rules.FaultyThermostatScenario"), reaction, "int t = 100", "formula: 0 is false",
				"exception: Postcondition is violated", "operation = void rules.ThermostatSpecification.alarm( int )");
	}

	static class TwoVars extends AbstractAction {
		TwoVars() {
			super(0, 2, 0);
		}

		TwoVars(TwoVars other) {
			super(other);
		}

		/**
		 * The copy comes from the copy constructor, so it is a TwoVars built through
		 * AbstractAction(other).
		 */
		@Override
		public Object clone() {
			return new TwoVars(this);
		}
	}
}
