package telrario.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import telrario.lang.annotation.MediatorClass;
import telrario.lang.annotation.MethodSpecification;
import telrario.lang.annotation.ScenarioClass;
import telrario.lang.annotation.ScenarioMethod;
import telrario.lang.annotation.SpecificationClass;
import telrario.lang.coverage.OperationMap;
import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.synchronization.Test;
import telrario.lang.synchronization.TestManager;
import telrario.tracer.ValueKind;
import telrario.util.Utils;

/**
 * Runs, through the runner, a scenario, a specification and a mediator written in the shape the
 * translator generates, over an implementation whose add(2) is wrong.
 */
public class ScenarioRunTest {

	/** The implementation under test: add(2) adds 3. */
	public static class Counter {
		int value;

		public int add(int d) {
			value += d == 2 ? 3 : d;
			return value;
		}
	}

	/** specification: int add(int d) pre { d >= 0 } post { add == pre value + d && value == add } */
	@SpecificationClass
	public static class CounterSpec extends ModelObject {
		private static ClassModel _ts_classModel = new ClassModel();
		protected static int _ts_classLevel = 0;
		protected static OperationMap _ts_specificationOperations;
		static {
			_ts_initSpecificationOperations();
		}
		public int value;

		protected static ModelClass _ts_getClassModel() {
			return _ts_classModel;
		}

		protected static void _ts_setClassModel(ClassModel m) {
			_ts_classModel = m;
		}

		protected static void _ts_initSpecificationOperations() {
			_ts_specificationOperations = new OperationMap();
			SEOperationInfo op = new SEOperationInfo(_ts_classLevel, "int telrario.lang.ScenarioRunTest$CounterSpec.add(int):d", null);
			_ts_specificationOperations.put("int telrario.lang.ScenarioRunTest$CounterSpec.add(int)", op);
			op.addFormula(0, "d >= 0");
			op.addBranch(0, "Add");
		}

		@MethodSpecification
		public int add(int d) {
			return _ts_register_add(ModelEventProperties.Empty, d);
		}

		public int _ts_register_add(ModelEventProperties props, int d) {
			ModelEvent e = new ModelCall(this, _ts_specificationOperations.get("int telrario.lang.ScenarioRunTest$CounterSpec.add(int)"), new Object[] {d});
			TestManager.getRegistrar().registerModelEvent(e, props);
			if (e.getException() instanceof RuntimeException)
				throw (RuntimeException) e.getException();
			return Utils.toInteger(e.getResult());
		}

		protected boolean _ts_oracle_add(int d) {
			TestManager r = TestManager.getRegistrar();
			ExecContext context = ExecContext.None;
			r.oraclePreconditionEnter(_ts_classLevel);
			boolean verdict = true;
			try {
				boolean pre = true;
				context = ExecContext.PreCondition;
				pre = r.formulaValue(0, d >= 0);
				r.oraclePreconditionExit(pre);
				if (!pre) {
					r.preconditionViolation(false);
					return false;
				}
				r.oraclePostconditionEnter(_ts_classLevel);
				int result = 0;
				context = ExecContext.PostCondition;
				int preValue = value;
				r.branchExecution("Add", null);
				r.invokeEventImplementation();
				if (r.getCurrentEvent().getException() == null)
					result = Utils.toInteger(r.getCurrentEvent().getResult());
				r.checkInvariants(_ts_classLevel);
				verdict = result == preValue + d && value == result;
				if (!verdict) {
					r.postconditionViolation(_ts_classLevel, false);
					return false;
				}
				return true;
			} catch (TestException error) {
				throw error;
			} catch (Throwable error) {
				throw new RuntimeSpecificationMethodException(this, "int CounterSpec.add( int )", "Exception in " + context, error);
			} finally {
				r.oraclePostconditionExit();
			}
		}

		protected int _ts_implementation_add(int d) {
			throw new ImplicitMethodCallException(this, "int CounterSpec.add( int )");
		}

		public static class ClassModel extends ModelClass {
			public ClassModel() {
			}

			protected ClassModel(String name, String manager) {
				super(name, manager);
			}
		}
	}

	@MediatorClass
	public static class CounterMediator extends CounterSpec implements MediatorInterface {
		public Counter target;
		protected static MediatorSet _ts_mediatorSet;
		static {
			ClassModel model = new ClassModel();
			if (_ts_getClassModel() == null || _ts_getClassModel()._ts_getStaticUpdateManager() == null)
				_ts_setClassModel(model);
			_ts_mediatorSet = new MediatorSet(model, null);
			TestManager.addImplOperations("int telrario.lang.ScenarioRunTest$Counter.add(int):d");
		}

		protected CounterMediator(DummyClass d1, DummyClass d2, Counter target) {
			this.target = target;
		}

		@Override
		public boolean _ts_compareImplementationFields(Object[] fields) {
			return fields.length == 1 && target == fields[0];
		}

		public static CounterMediator _ts_create_CounterMediator(Counter target) {
			CounterMediator result = new CounterMediator(DummyClass.dummyObject(), DummyClass.dummyObject(), target);
			ModelObject old = _ts_mediatorSet.add(result, new Object[] {target});
			if (old != null)
				result = (CounterMediator) old;
			else
				result._ts_mapStateUp();
			return result;
		}

		@Override
		protected int _ts_implementation_add(int d) {
			TestManager r = TestManager.getRegistrar();
			try {
				return ((Integer) r.implMethod("int telrario.lang.ScenarioRunTest$Counter.add(int)", target, new Object[] {d})).intValue();
			} catch (TestException error) {
				throw error;
			} catch (Throwable error) {
				throw new UnexpectedImplementationException(this, "int add( int )", error);
			}
		}

		@Override
		public void _ts_mapStateUp() {
			value = target.value;
		}

		public static class ClassModel extends CounterSpec.ClassModel implements MediatorInterface {
			public ClassModel() {
				super(CounterMediator.class.getName(), null);
			}
		}
	}

	/** scenario: add(d) for d = 1..3; the state is the counter's value */
	@ScenarioClass
	public static class CounterScenario extends TestingModel {
		CounterSpec counter = CounterMediator._ts_create_CounterMediator(new Counter());

		@Override
		public AbstractAction _ts_initialize() {
			return new AbstractAction_add();
		}

		@Override
		protected int _ts_getMaxMethodNumber() {
			return 0;
		}

		@Override
		protected void _ts_executeDeclared(AbstractAction action) {
			if (action.method() == 0)
				_ts_partialExecute_add(action);
			else
				super._ts_executeDeclared(action);
		}

		@Override
		protected String _ts_getScenMethodName(int n) {
			return n == 0 ? "add" : super._ts_getScenMethodName(n);
		}

		protected class AbstractAction_add extends AbstractAction {
			int d = 0;
			int next_d = 0;

			public AbstractAction_add() {
				super(0, 1, 0);
			}

			public AbstractAction_add(AbstractAction_add r) {
				super(r);
				d = r.d;
				next_d = r.next_d;
			}

			@Override
			public Object clone() {
				return new AbstractAction_add(this);
			}
		}

		@ScenarioMethod(jtsName = "add")
		protected void _ts_partialExecute_add(AbstractAction parameter) {
			TestManager r = TestManager.getRegistrar();
			r.scenarioMethodEnter(this, "add", parameter);
			AbstractAction_add a = (AbstractAction_add) parameter;
			AbstractAction.IterationFlags flags = new AbstractAction.IterationFlags(a);
			try {
				label: {
					flags.setUsage(0);
					if (!a.isIterationInitialized(0)) {
						int tmp = 1;
						a.d = tmp;
						if (!(a.d <= 3))
							break label;
						tmp = a.d;
						a.d++;
						if (!(a.d <= 3))
							flags.setLast(0, true);
						else {
							flags.setLast(0, false);
							a.next_d = a.d;
						}
						a.d = tmp;
					} else if (a.isIterationMove(0)) {
						a.d = a.next_d;
						int tmp = a.d;
						a.d++;
						if (!(a.d <= 3))
							flags.setLast(0, true);
						else {
							flags.setLast(0, false);
							a.next_d = a.d;
						}
						a.d = tmp;
					}
					r.registerIterationVariableValue(ValueKind.ITERATION_VARIABLE, "int", "d", true, a.d);
					counter.add(a.d);
				}
			} catch (TestException error) {
				throw error;
			} catch (Throwable error) {
				throw new RuntimeScenarioMethodException(this, "add", error);
			} finally {
				a.retrieveFlags(flags);
				r.scenarioMethodExit();
			}
		}

		@Override
		public Object _ts_state() {
			return counter.value;
		}
	}

	@org.junit.Test
	public void runsScenarioAndTracesVerdicts() throws Exception {
		File trace = File.createTempFile("trace", ".xml");
		trace.deleteOnExit();
		assertEquals(1, Test.run("-o", trace.getPath(), CounterScenario.class.getName()));
		String xml = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.startsWith("<trace version=\"2.3\">"));
		assertTrue(xml, xml.contains("<scenario_start trace="));
		assertTrue(xml, xml.contains("signature=\"int telrario.lang.ScenarioRunTest.CounterSpec.add( int )\""));
		// d = 1, 2, 3: three oracles, each with its coverage branch; the wrong add(2) fails its postcondition
		assertEquals(3, xml.split("<oracle_end ").length - 1);
		assertEquals(3, xml.split("<branch [^>]*name=\"Add\"").length - 1);
		assertEquals(1, xml.split("Postcondition is violated").length - 1);
		assertTrue(xml, xml.contains("<coverage_structure"));
		assertTrue(xml, xml.contains("<scenario_end "));
		assertTrue(xml, xml.trim().endsWith("</trace>"));
	}

	/** Two nested iteration variables, i = 0..1 outside and j = 0..2 inside, as a translated method handles them. */
	@org.junit.Test
	public void iterationVariablesRunThroughAllCombinations() {
		final int[] value = new int[2];
		final int[] next = new int[2];
		final int[] bound = {1, 2};
		StringBuilder seen = new StringBuilder();
		for (AbstractAction a = new TwoVars(); a != null; a = a.nextIteration()) {
			AbstractAction.IterationFlags flags = new AbstractAction.IterationFlags(a);
			for (int v = 0; v < 2; v++) {
				flags.setUsage(v);
				if (!a.isIterationInitialized(v))
					value[v] = 0;
				else if (a.isIterationMove(v))
					value[v] = next[v];
				flags.setLast(v, value[v] >= bound[v]);
				next[v] = value[v] + 1;
			}
			a.retrieveFlags(flags);
			seen.append(value[0]).append(value[1]).append(' ');
		}
		assertEquals("00 01 02 10 11 12 ", seen.toString());
	}

	static class TwoVars extends AbstractAction {
		TwoVars() {
			super(0, 2, 0);
		}

		TwoVars(TwoVars other) {
			super(other);
		}

		@Override
		public Object clone() {
			return new TwoVars(this);
		}
	}
}
