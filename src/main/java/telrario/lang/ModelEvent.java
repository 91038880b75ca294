package telrario.lang;

import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.synchronization.TestManager;
import telrario.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * One call of a specified operation: the model object it is called on, the operation, the
 * arguments and, once executed, the result or the exception. {@link #check()} runs the
 * operation's oracle, which executes the implementation inside; {@link #execute()} executes the
 * implementation alone.
 */
public abstract class ModelEvent {

	private static int eventCounter = 0;

	private final int id;
	private final ModelObject object;
	private final SEOperationInfo operation;
	private final Object[] arguments;

	private Object result = null;
	private Throwable exception = null;
	private boolean implExceptionFlag = false;
	private Throwable implException = null;

	private TestManager manager = null;
	private Object channelId = null;
	private final ArrayList<Object> synchronizationObjects = new ArrayList<Object>();

	/** Class level at which invariants are checked after this event. */
	private int invariantCheckClassLevel;

	private String preVerdictFailureComment = null;
	private String postVerdictFailureComment = null;

	/**
	 * @param object the object called, or the class model for a static operation
	 * @param operation the operation called
	 * @param arguments the arguments, primitives boxed
	 */
	protected ModelEvent(ModelObject object, SEOperationInfo operation, Object[] arguments) {
		// The operation is checked before an id is taken, so a rejected event uses no id.
		if (operation == null)
			throw new TranslationError("Incorrect translation of specification class - operation info not found",
					new String[] {"object"}, new String[] {Utils.getSimpleString(object)});
		// The counter is shared by all threads, so the class lock keeps ids unique. It wraps after
		// 2^31 events.
		synchronized (ModelEvent.class) {
			this.id = eventCounter++;
		}
		this.object = object;
		this.operation = operation;
		// Null becomes an empty array, so invoke and getArgument always have an array.
		this.arguments = arguments == null ? new Object[0] : arguments;
		// Invariants are checked at the operation's own class level until that level is reduced.
		this.invariantCheckClassLevel = operation.getClassLevel();
	}

	/** Unique in the run; it links the oracle to the operation in the trace. */
	public int getId() {
		return id;
	}

	public ModelObject getObject() {
		return object;
	}

	public SEOperationInfo getOperation() {
		return operation;
	}

	public Object[] getArguments() {
		// This returns the event's own array, so changes to it are seen by invoke.
		return arguments;
	}

	public Object getArgument(int index) {
		return arguments[index];
	}

	public void setManager(TestManager manager) {
		this.manager = manager;
	}

	public void setChannelId(Object channelId) {
		this.channelId = channelId;
	}

	public Object getChannelId() {
		return channelId;
	}

	/**
	 * Adds an object the event synchronizes on; null adds nothing.
	 */
	public void addSynchronizationObject(Object o) {
		if (o != null)
			synchronizationObjects.add(o);
	}

	/** The objects added with {@link #addSynchronizationObject(Object)}, in the order added. */
	public ArrayList<Object> getSynchronizationObjects() {
		// This returns the list itself, so additions through it belong to the event.
		return synchronizationObjects;
	}

	/**
	 * Runs the oracle of the operation, which executes the implementation, and returns its
	 * verdict. The object's per-event oracle flags start cleared and get back the values of an
	 * enclosing event afterwards.
	 */
	public boolean check() {
		// The flags are saved before clearing. The finally block restores them even when the
		// oracle throws, so an enclosing check keeps its state.
		boolean pre = object._ts_isAnyPreHolds();
		boolean post = object._ts_isAnyPostFails();
		object._ts_setOracleFlags(false, false);
		try {
			Object verdict = invoke(operation.getOracleMethod());
			// The oracle must return a Boolean; a null verdict throws NullPointerException.
			return ((Boolean) verdict).booleanValue();
		}
		catch (InvocationTargetException e) {
			throw rethrow(e.getCause(), e);
		}
		finally {
			object._ts_setOracleFlags(pre, post);
		}
	}

	/**
	 * Executes the implementation of the operation through the mediator and stores its result,
	 * or the exception it threw; a test exception is passed on.
	 */
	public void execute() {
		try {
			storeResult(invoke(operation.getImplementationMethod()));
		}
		catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// Test exceptions and a missing cause pass up. Anything else the implementation threw
			// is the outcome of the call, and the result stays unset.
			if (cause == null || cause instanceof TestException)
				throw rethrow(cause, e);
			setException(cause);
		}
	}

	private Object invoke(Method m) throws InvocationTargetException {
		try {
			// Access is set before every call, so translated methods need not be public.
			m.setAccessible(true);
			return m.invoke(object, arguments);
		}
		catch (IllegalAccessException e) {
			throw new InsufficientAccessibilityError("Insufficient rights to call a translated method through reflection", e,
					new String[] {"method"}, new String[] {m.toString()});
		}
		catch (IllegalArgumentException e) {
			throw new TranslationError("Incorrect translation of specification class - wrong call of a translated method", e,
					new String[] {"method", "arguments"}, new String[] {m.toString(), Utils.getArraySimpleString(arguments)});
		}
	}

	/**
	 * The exception is returned, so callers write "throw rethrow(...)". Errors are thrown here. A
	 * null or checked cause becomes LostExceptionError.
	 */
	private RuntimeException rethrow(Throwable cause, Throwable wrapper) {
		if (cause instanceof RuntimeException)
			return (RuntimeException) cause;
		if (cause instanceof Error)
			throw (Error) cause;
		return new LostExceptionError(wrapper, new String[] {"operation"},
				new String[] {operation.getPrettySignature()});
	}

	/**
	 * Maps the state of the object called up from the implementation.
	 */
	public void update() {
		object._ts_mapStateUp();
	}

	public void storeResult(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

	public void setImplExceptionFlag() {
		implExceptionFlag = true;
	}

	public boolean isImplException() {
		return implExceptionFlag;
	}

	public void setImplException(Throwable implException) {
		this.implException = implException;
	}

	public Throwable getImplException() {
		return implException;
	}

	public int getInvariantCheckClassLevel() {
		return invariantCheckClassLevel;
	}

	/**
	 * Moves the invariant check to the class level of the operation that the operation at the
	 * current level refines; the top level stays.
	 */
	public void reducedInvariantCheckClassLevel() {
		// Each call moves one refinement step down from the current level. A null refined
		// operation means the top level, which stays.
		SEOperationInfo refined = operation.getRefinedOperation(invariantCheckClassLevel).getDirectlyRefinedOperation();
		if (refined != null)
			invariantCheckClassLevel = refined.getClassLevel();
	}

	public void addPreVerdictFailureComment(Object comment) {
		preVerdictFailureComment = appendComment(preVerdictFailureComment, comment);
	}

	/** The comments of failed preconditions, one a line, or null. */
	public String getPreVerdictFailureComment() {
		return preVerdictFailureComment;
	}

	public void addPostVerdictFailureComment(Object comment) {
		postVerdictFailureComment = appendComment(postVerdictFailureComment, comment);
	}

	/** The comments of failed postconditions, one a line, or null. */
	public String getPostVerdictFailureComment() {
		return postVerdictFailureComment;
	}

	private static String appendComment(String comments, Object comment) {
		// A null comment adds nothing.
		if (comment == null)
			return comments;
		// For example, adding "a" and then "b" gives "a", a line end, and "b".
		return comments == null ? String.valueOf(comment) : comments + Utils.endl + comment;
	}
}
