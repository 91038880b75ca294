package telrario.lang.synchronization;

import com.galdafen.jogs.Snapshot;
import com.galdafen.jogs.SnapshotServices;
import com.galdafen.jogs.printer.AbstractStoragePrinter;
import com.galdafen.jogs.printer.TextStoragePrinter;
import com.galdafen.jogs.storages.StorageFactory;
import telrario.lang.CompositeOracleException;
import telrario.lang.ModelEvent;
import telrario.lang.StateChangedDuringFrameException;
import telrario.lang.TestingModel;
import telrario.lang.coverage.SEOperationInfo;
import telrario.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * The state of one test run, shared by the managers of its threads: the trace, the main
 * message buffer, the managers, the execution mode and status, the test frame, the model
 * objects kept in step with the implementation and the events a scenario may wait for.
 * <p>
 * Mode 0 checks each model event by its oracle when it happens; mode 2 only executes events and
 * checks them when the asynchronous test frame they belong to closes; mode 1 turns into mode 2
 * at its first event. Status 0 means executing, status 1 checking the events of a frame (the
 * implementation is then not executed again).
 * <p>
 * {@link #main(String[])} is the runner: it runs a translated scenario class and writes its
 * trace to a file.
 */
public class Test {

	/**
	 * Guarded by the Test.class lock, the same lock the static synchronized methods hold.
	 */
	private static int testCounter = 0;

	/** The test that managers of new threads join. */
	private static Test current = null;

	private final int id;
	private final Tracer tracer;
	private final TraceMessagesBuffer traceMessagesBuffer = new TraceMessagesBuffer();
	private final ManagerMap managers = new ManagerMap();
	private TestManager mainManager = null;
	private boolean finished = false;

	private int status = 0;
	private int mode = 0;
	private int frameExecutionMode = 0;
	private boolean seekAllSeries = false;
	private boolean checkStateNotChangedInFrame = false;
	private boolean certaintyBasedOnFrameStarts = false;
	private boolean transitionPerformed = false;
	private long frameTimeout = 0;
	private long globalEventTimeout = 0;

	private final SynchronizationManager synchronizationManager = new SynchronizationManager();
	private final EventPool eventPool = new EventPool();
	private final Serializer serializer = new Serializer();
	private final IdentityHashMap<SEOperationInfo, Boolean> calledOperations = new IdentityHashMap<SEOperationInfo, Boolean>();

	/** The value printer and the snapshot services printing through it (for traced values). */
	private final TextStoragePrinter valuePrinter = new TextStoragePrinter();
	private final SnapshotServices snapshotServices = new SnapshotServices(new StorageFactory(), valuePrinter);

	/** The open test frame: its storage, its snapshot, the mode before it, its events. */
	private Object frameStorage = null;
	private Snapshot frameSnapshot = null;
	private int modeBeforeFrame = 0;
	private final ArrayList<ModelEvent> frameEvents = new ArrayList<ModelEvent>();

	/**
	 * Makes the test and its trace. It must not ask for a manager: it is made while the first
	 * manager of a thread is being made.
	 */
	private Test() {
		synchronized (Test.class) {
			id = testCounter++;
		}
		// The Tracer reads the trace properties and writes the header now. The properties must
		// therefore be set before the first test is made.
		tracer = new Tracer(id);
	}

	/**
	 * The test the manager of a new thread joins: the current one, or a new one when there is
	 * none or it is finished. The first manager of a test is its main manager.
	 */
	static synchronized Test getInitTest(TestManager manager) {
		// A finished test is never joined again.
		if (current == null || current.finished)
			current = new Test();
		current.addManager(manager);
		return current;
	}

	/**
	 * A new test with the manager as its main manager; the manager's old test is finished.
	 */
	static synchronized Test renewTest(TestManager manager) {
		// The old test is finished before it is replaced, so its kept messages and footer reach
		// its trace.
		Test old = manager.getTest();
		if (old != null && !old.finished)
			old.finish();
		current = new Test();
		current.addManager(manager);
		return current;
	}

	private void addManager(TestManager manager) {
		// Only the manager given local id 0 becomes the main manager. Adding a manager that is
		// already in the map returns its old id, so the main manager never changes.
		if (managers.add(manager) == 0)
			mainManager = manager;
	}

	public int getId() {
		return id;
	}

	public Tracer getTracer() {
		return tracer;
	}

	public TraceMessagesBuffer getTraceMessageBuffer() {
		return traceMessagesBuffer;
	}

	public boolean isManagerTheMain(TestManager manager) {
		return manager == mainManager;
	}

	public ManagerMap getManagers() {
		return managers;
	}

	/** The id of the manager in the trace: the test id and the manager's local id. */
	public int getManagerId(TestManager manager) {
		// For example, test 3 and local id 2 give 0x00030002. A manager not in the map has local
		// id -1, and the OR then yields -1 whatever the test id.
		return Serializer.managerId(id, getLocalId(manager));
	}

	public int getLocalId(TestManager manager) {
		return managers.get(manager);
	}

	public synchronized int getStatus() {
		return status;
	}

	public synchronized int getMode() {
		return mode;
	}

	public synchronized void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Whether the check of the events of a frame goes on after the first failed event.
	 */
	public void setSeekAllSeries(boolean seekAllSeries) {
		this.seekAllSeries = seekAllSeries;
	}

	public void setCheckStateNotChangedInFrame(boolean check) {
		this.checkStateNotChangedInFrame = check;
	}

	/**
	 * The mode test frames run in: 2 runs them asynchronously, anything else as the test runs.
	 */
	public void setFrameExecutionMode(int frameExecutionMode) {
		this.frameExecutionMode = frameExecutionMode;
	}

	public long getFrameTimeout() {
		return frameTimeout;
	}

	public void setFrameTimeout(long millis) {
		this.frameTimeout = millis;
	}

	public long getGlobalEventTimeout() {
		return globalEventTimeout;
	}

	/**
	 * How long a scenario waits for an expected event; 0 (the default) looks only at the events
	 * already there.
	 */
	public void setGlobalEventTimeout(long millis) {
		this.globalEventTimeout = millis;
	}

	/** A transition counts as performed once it calls a model operation (the default). */
	public void setCertaintyBasedOnModelCalls() {
		certaintyBasedOnFrameStarts = false;
	}

	/** A transition counts as performed once it starts a test frame. */
	public void setCertaintyBasedOnFrameStarts() {
		certaintyBasedOnFrameStarts = true;
	}

	public synchronized void setTransitionPerformed(boolean performed) {
		this.transitionPerformed = performed;
	}

	public synchronized boolean isTransitionPerformed() {
		return transitionPerformed;
	}

	public SynchronizationManager getSynchronizationManager() {
		return synchronizationManager;
	}

	public EventPool getEventPool() {
		return eventPool;
	}

	public Serializer getSerializer() {
		return serializer;
	}

	public AbstractStoragePrinter getValuePrinter() {
		return valuePrinter;
	}

	/** Snapshot services that print through {@link #getValuePrinter()}. */
	public SnapshotServices getSnapshotServices() {
		return snapshotServices;
	}

	public boolean registerObject(Object o) {
		return synchronizationManager.register(o);
	}

	/**
	 * Whether the operation was called before in this test; the first query marks it called, so
	 * its coverage structure is traced once.
	 */
	public synchronized boolean isCalledOperation(SEOperationInfo operation) {
		// put returns null only on the first call, so marking the operation and querying it happen
		// in one step.
		return calledOperations.put(operation, Boolean.TRUE) != null;
	}

	/**
	 * Takes a model event: its object is kept in step from now on, scenarios may wait for it
	 * and, in asynchronous mode, it is kept for the check when the frame closes.
	 */
	public void registerEvent(ModelEvent event) {
		synchronized (this) {
			// When certainty is based on frame starts, registerFrameStorage sets this flag
			// instead.
			if (!certaintyBasedOnFrameStarts)
				transitionPerformed = true;
			// In modes 1 and 2, events are kept for the check when the frame closes.
			if (mode == 2 || mode == 1)
				frameEvents.add(event);
		}
		// This is done outside this lock; both the synchronization manager and the pool have their
		// own locks. The pool's register wakes any waiting scenarios.
		synchronizationManager.register(event.getObject());
		eventPool.register(event);
	}

	/**
	 * Opens a test frame on the given storage (the scenario object). The frame runs in the
	 * frame execution mode; its storage is snapshotted if the state must not change in it.
	 */
	public synchronized void registerFrameStorage(Object storage) {
		frameStorage = storage;
		// The snapshot records the state at the frame's start; closeFrame compares against it.
		frameSnapshot = checkStateNotChangedInFrame ? snapshotServices.makeSnapshot(storage) : null;
		// Saved so that closeFrame can restore the mode once the check is done.
		modeBeforeFrame = mode;
		// Events from before the frame are dropped.
		frameEvents.clear();
		if (frameExecutionMode == 2)
			mode = 2;
		if (certaintyBasedOnFrameStarts)
			transitionPerformed = true;
	}

	/**
	 * Closes the test frame. In asynchronous mode the messages of all managers are merged into
	 * the main buffer and the frame's events are checked in order (status 1); if any fails, a
	 * {@link CompositeOracleException} is thrown. Then the state of the frame storage is
	 * compared with its snapshot when that is asked for.
	 */
	public void closeFrame() {
		ArrayList<ModelEvent> events = null;
		Object storage;
		Snapshot snapshot;
		synchronized (this) {
			// The events are copied under the lock but checked outside it, so other threads can
			// still register events while the check runs.
			if (mode == 2) {
				events = new ArrayList<ModelEvent>(frameEvents);
				status = 1;
			}
			frameEvents.clear();
			storage = frameStorage;
			snapshot = frameSnapshot;
			frameStorage = null;
			frameSnapshot = null;
		}
		if (events != null) {
			int failed;
			mainManager.prepareMessageBuffers();
			mainManager.serializationStart();
			try {
				failed = serializer.check(mainManager, events, seekAllSeries);
			}
			finally {
				// Status and mode are restored even when a critical exception leaves the check.
				mainManager.serializationEnd();
				synchronized (this) {
					status = 0;
					mode = modeBeforeFrame;
				}
			}
			// When this throws, the comparison of the frame's state with its snapshot is skipped.
			if (failed > 0)
				throw new CompositeOracleException(new String[] {"events", "failed events"},
						new String[] {Integer.toString(events.size()), Integer.toString(failed)});
		}
		// When no snapshot was asked for, the state is not compared.
		if (snapshot != null && !snapshotServices.isRootEquiv(snapshot))
			throw new StateChangedDuringFrameException(storage);
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Ends the test: every manager's kept messages are traced and the trace is closed. New
	 * threads then start a new test.
	 */
	public void finish() {
		// Repeated calls do nothing.
		if (finished)
			return;
		for (Object o : managers.keySet()) {
			TestManager m = (TestManager) o;
			// The main manager's buffer is not touched here. The other managers' kept messages are
			// appended to it.
			if (m != mainManager)
				traceMessagesBuffer.addAll(m.getTraceMessagesBuffer().extractBufferedMessages());
		}
		// The kept messages are traced before the tracer closes, so they come before the footer.
		traceMessagesBuffer.switchToImmediateTracing();
		tracer.close();
		finished = true;
	}

	/**
	 * Runs a translated scenario class and writes its trace:
	 * {@code java telrario.lang.synchronization.Test [-text | -xml] [-o <trace file>] <scenario class>}.
	 * The trace is XML unless {@code -text} is given; the file defaults to the scenario's simple
	 * name with {@code .xml} or {@code .txt}. A line on standard output says the test passed (exit
	 * code 0), one on standard error that it failed, i.e. test exceptions reached the driver (exit
	 * code 1); wrong arguments (a missing or abstract scenario class, a constructor that throws, a
	 * trace file that cannot be written) give one line on standard error and exit code 2.
	 */
	public static void main(String[] args) throws Exception {
		System.exit(run(args));
	}

	/**
	 * Does what {@link #main(String[])} does and returns the exit code.
	 */
	public static int run(String... args) throws Exception {
		String format = "xml";
		String file = null;
		String scenario = null;
		for (int i = 0; i < args.length; i++) {
			// If both options are given, the last one wins.
			if (args[i].equals("-text") || args[i].equals("-xml"))
				format = args[i].substring(1);
			else if (args[i].equals("-o") && i + 1 < args.length)
				file = args[++i];
			else if (scenario == null && !args[i].startsWith("-"))
				scenario = args[i];
			else {
				// A second class name, or any unknown option, leads to the usage message.
				scenario = null;
				break;
			}
		}
		if (scenario == null) {
			System.err.println("usage: java telrario.lang.synchronization.Test [-text | -xml] [-o <trace file>] <scenario class>");
			return 2;
		}
		Class<?> cls;
		try {
			cls = Class.forName(scenario);
		}
		catch (ClassNotFoundException e) {
			System.err.println(scenario + ": no such class on the class path");
			return 2;
		}
		if (!TestingModel.class.isAssignableFrom(cls)) {
			System.err.println(scenario + " is not a scenario class");
			return 2;
		}
		if (Modifier.isAbstract(cls.getModifiers())) {
			System.err.println(scenario + " is an abstract scenario class");
			return 2;
		}
		if (file == null)
			file = cls.getSimpleName() + ("text".equals(format) ? ".txt" : ".xml");
		try {
			// Opening the file creates or truncates it. A file that cannot be written is thus
			// reported with exit code 2 before the scenario is made.
			new FileOutputStream(file).close();
		}
		catch (IOException e) {
			System.err.println("cannot write the trace: " + e.getMessage());
			return 2;
		}
		// These must be set before the scenario is made, because each Test's Tracer reads them
		// when that Test is created.
		System.setProperty(Tracer.TRACE_FILE_PROPERTY, file);
		System.setProperty(Tracer.TRACE_FORMAT_PROPERTY, format);
		TestingModel model;
		try {
			// Only an exception thrown inside the constructor gives exit code 2. A missing or
			// inaccessible no-argument constructor throws out of run.
			model = (TestingModel) cls.getDeclaredConstructor().newInstance();
		}
		catch (InvocationTargetException e) {
			System.err.println(scenario + ": its constructor threw " + e.getCause());
			return 2;
		}
		if (model.run()) {
			System.out.println(scenario + ": test passed; trace in " + file);
			return 0;
		}
		System.err.println(scenario + ": test FAILED (failures: " + model.getFailures() + "); trace in " + file);
		return 1;
	}
}
