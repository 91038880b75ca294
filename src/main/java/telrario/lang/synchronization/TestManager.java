/*
 * Records the test trace for each thread and steers each model event either to an oracle check or
 * to a plain run. getRegistrar gives every thread one manager bound to a shared Test. The main
 * manager writes into the Test's trace buffer; other managers write into a private buffered one
 * until prepareMessageBuffers merges them into the main buffer. registerModelEvent drives an
 * event: it pushes a channel id, makes the event current and registers it with the Test, then
 * checks or executes it, while callbacks from the event's oracle code store verdicts on the
 * current event. implCtor and implMethod call the implementation through reflection and trace
 * entry, result or exception, and exit.
 */
package telrario.lang.synchronization;

import telrario.lang.AbstractAction;
import telrario.lang.CompositeOracleException;
import telrario.lang.InsufficientAccessibilityError;
import telrario.lang.LostExceptionError;
import telrario.lang.ModelCall;
import telrario.lang.ModelEvent;
import telrario.lang.ModelEventProperties;
import telrario.lang.ModelObject;
import telrario.lang.ModelReaction;
import telrario.lang.PostconditionViolationException;
import telrario.lang.PreconditionViolationException;
import telrario.lang.ResultTracingException;
import telrario.lang.StateChangedDuringFrameException;
import telrario.lang.TestException;
import telrario.lang.TestingModel;
import telrario.lang.TranslationError;
import telrario.lang.coverage.SEOperationInfo;
import telrario.lang.patterns.ModelEventPattern;
import telrario.tracer.Tracer;
import telrario.tracer.ValueKind;
import telrario.tracer.messages.BranchMessage;
import telrario.tracer.messages.CoverageStructureMessage;
import telrario.tracer.messages.DeferredBranchMessage;
import telrario.tracer.messages.ImplementationCallEnterMessage;
import telrario.tracer.messages.ImplementationCallExitMessage;
import telrario.tracer.messages.ImplementationExceptionMessage;
import telrario.tracer.messages.ImplementationMessage;
import telrario.tracer.messages.ImplementationResultMessage;
import telrario.tracer.messages.InstanceInvariantStartMessage;
import telrario.tracer.messages.InternalErrorMessage;
import telrario.tracer.messages.InvariantEndMessage;
import telrario.tracer.messages.JumpEndMessage;
import telrario.tracer.messages.JumpStartMessage;
import telrario.tracer.messages.MarkMessage;
import telrario.tracer.messages.ModelEventEndMessage;
import telrario.tracer.messages.ModelEventMessage;
import telrario.tracer.messages.ModelMessage;
import telrario.tracer.messages.OracleExitMessage;
import telrario.tracer.messages.OraclePostcodnitionEnterMessage;
import telrario.tracer.messages.OraclePrecodnitionEnterMessage;
import telrario.tracer.messages.PreconditionExitMessage;
import telrario.tracer.messages.PrimeFormulaMessage;
import telrario.tracer.messages.ScenarioEndMessage;
import telrario.tracer.messages.ScenarioMessage;
import telrario.tracer.messages.ScenarioMethodMessage;
import telrario.tracer.messages.ScenarioStartMessage;
import telrario.tracer.messages.ScenarioValueMessage;
import telrario.tracer.messages.SerializationEndMessage;
import telrario.tracer.messages.SerializationStartMessage;
import telrario.tracer.messages.SimpleUserInfoMessage;
import telrario.tracer.messages.StateMessage;
import telrario.tracer.messages.StaticInvariantEnterMessage;
import telrario.tracer.messages.TaggedUserInfoMessage;
import telrario.tracer.messages.TestExceptionMessage;
import telrario.tracer.messages.TestFrameEndMessage;
import telrario.tracer.messages.TestFrameEnterMessage;
import telrario.tracer.messages.TestFrameExitMessage;
import telrario.tracer.messages.TestFrameStartMessage;
import telrario.tracer.messages.TestMessage;
import telrario.tracer.messages.TestThreadStartMessage;
import telrario.tracer.messages.TracerMessage;
import telrario.tracer.messages.TransitionEndMessage;
import telrario.tracer.messages.TransitionStartMessage;
import telrario.tracer.messages.ValidExceptionMessage;
import telrario.util.CtorInfo;
import telrario.util.IdentitySet;
import telrario.util.MethodInfo;
import telrario.util.OperationInfo;
import telrario.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.Stack;

/**
 * Manager of test class.
 */
public class TestManager {
  /**
   * Individual manager for thread is stored in this field.
   */
  private static ThreadLocal<TestManager> threadManager = new ThreadLocal<TestManager>();


  /**
   * Test associated with this manager.
   */
  private Test test = null;
  
  /**
   * Tracer to which events will be reported
   */
  private Tracer tracer = null;
  
  /**
   * String id of the thread in which this tester works
   */
  private String threadName = null;
  
  /**
   * Private to avoid instantiation except via getRegistrar.
   */
  private TestManager()
  {
    // The thread name is captured first because pushSelfAsChannelId below and events with the
    // default channel id rely on it; the tracer and buffer can only be chosen once the Test is
    // known.
    threadName = Thread.currentThread().getName();
    test = Test.getInitTest(this);
    tracer = test.getTracer();
    // The main manager shares the Test's own buffer; a manager for any other thread gets a fresh
    // buffered one, whose messages wait there until prepareMessageBuffers moves them.
    if(test.isManagerTheMain(this))
      setMainMessageBuffer();
    else
      setNewBufferredMessageBuffer();
    // The thread name becomes the bottom entry of the channel stack, so channelIdStack.peek in
    // registerModelEvent has a value even for events that push no channel id of their own.
    pushSelfAsChannelId();
    traceMessagesBuffer.addNew(new TestThreadStartMessage(this));
  }
  
  /**
   * Called after renewTest has swapped the Test: it takes the tracer from the new Test and moves
   * to its buffer only if this manager is the main one there; otherwise the current buffer is
   * kept.
   */
  private void initFromTest()
  {
    tracer = test.getTracer();
    if(test.isManagerTheMain(this))
      setMainMessageBuffer();
  }  
  
  /**
   * Return the TestManager object associated with the current thread:
   * @return TestManager the TestManager associated with the current thread.
   */
  public static final TestManager getRegistrar() {
    // The ThreadLocal already keeps threads apart; the class lock also makes constructor runs,
    // which call into the shared Test, happen one at a time.
    TestManager m;
    synchronized (TestManager.class) {
      m = threadManager.get();
      if (m == null) {
        //creating a new TestManager also binds it to its Test
        threadManager.set(m = new TestManager());
      }
    }
    // Later calls on the same thread return this same instance, so state such as the event stack
    // and channel stack persists per thread.
    return m;
  }

  public boolean registerObjectForTest(Object o)
  {
    return test.registerObject(o);
  }
  /**
   * Start test operation associated with the a current thread
   */
  public static TestManager startTest()
  {
    // Creates the thread's manager on the first call and returns the existing one afterwards.
    TestManager m = getRegistrar();
    return m;
  }

  /**
   * End test operation associated with the current thread; does nothing
   */
  public static void endTest()
  {
  }

  /**
   * Return the current status of the model described by Test instance
   * associated with this TestManager
   * @return the status code of the test
   */
  public int getStatus()
  {
    return test.getStatus();
  }
  
  /**
   * Return the mode of test running
   */
  public int getMode()
  {
    return test.getMode();
  }
  
  /**
   * Set the property of the tester controling the corner case
   * of multievent tansitions: should the test continue after
   * the first oracle violation or should it check all events
   * in the transitions regardless of the oracle verdict
   * in other events
   */
  public void setSeekAllSeries(boolean seekAllSeries)
  {
    test.setSeekAllSeries(seekAllSeries);
  }

  /**
   * Set whether the test checks that the state is not changed during a
   * test frame.
   *
   * @param checkStateNotChangedInFrame
   */
  public final void setCheckStateNotChangedInFrame(boolean checkStateNotChangedInFrame) {
    test.setCheckStateNotChangedInFrame(checkStateNotChangedInFrame);
  }

  /**
   * Set the asynchronous mode for test frame execution 
   */
  public void setAsynchronousFrameMode()
  {
    // Only the frame execution mode is set; the model mode read by executeEvent and
    // registerFrameStorage is not changed here.
    test.setFrameExecutionMode(2);
  }

  /**
   * Set the asynchronous mode of model execution
   */
  public void setAsynchronousMode()
  {
    // Mode 2 is the value executeEvent, registerFrameStorage, closeTestFrame and checkInvariants
    // test for.
    test.setMode(2);
  }

  /**
   * Set the synchronous mode of model execution
   */
  public void setSynchronousMode()
  {
    test.setMode(0);
  }

  /**
   * Is this test executing?
   * @return <code>true</code> if this test executing <code>false</code> otherwise
   */
  public boolean isExecuting()
  {
    // Status 0 is the only status counted as executing; invokeEventImplementation skips the real
    // call at any other status.
    return ( test.getStatus() == 0 );
  }

  public Tracer getTracer()
  {
    return tracer;
  }
  
  public int getId()
  {
    return test.getManagerId(this);
  }

  public int getTestId()
  {
    return test.getId();
  }
  
  public int getLocalId()
  {
    return test.getLocalId(this);
  }
  
  public Test getTest()
  {
    return test;
  }
  
  public long getFrameTimeout()
  {
    return test.getFrameTimeout();
  }

  public void setFrameTimeout(long millis)
  {
    test.setFrameTimeout(millis);
  }

  public void setCertaintyBasedOnModelCalls() {
    test.setCertaintyBasedOnModelCalls();
  }

  public void setCertaintyBasedOnFrameStarts() {
    test.setCertaintyBasedOnFrameStarts();
  }

  ////////////////////////////////////////////////////////////main logging algorithm
  
  /**
   * The delay buffer as in theory contains messages that are produced during the test execution 
   * (from one transition start till its end if the model is run in synchronous mode).
   */
  TraceMessagesBuffer traceMessagesBuffer = new TraceMessagesBuffer();

  /**
   * The auxiliary method to provide access to the trace buffer of the
   * TestManager
   * @return the TraceMessagesBuffer, associated with this TestManager
   */
  public TraceMessagesBuffer getTraceMessagesBuffer() {
    return traceMessagesBuffer;
  }

  /**
   * Replaces the message buffer of this manager
   * @param buffer TraceMessagesBuffer
   */
  public void setMessageBuffer(TraceMessagesBuffer buffer) {
    // Only the reference is replaced; messages already in the old buffer are not moved by this
    // method.
    this.traceMessagesBuffer = buffer;
  }

  /**
   * Switch message logging to the main message buffer of the Test
   */
  public void setMainMessageBuffer()
  {
    // After this call this manager and the Test write into the same buffer object, which the
    // assertions in transitionStart and transitionEnd require.
    traceMessagesBuffer = test.getTraceMessageBuffer();
  }
  
  /**
   * Switch message logging to the non-main message buffer (new one)
   * The message buffer is switched to the buffered mode
   */
  public void setNewBufferredMessageBuffer()
  {
    // The new buffer is not reachable from the Test, so its messages stay here until
    // prepareMessageBuffers extracts them.
    traceMessagesBuffer = new TraceMessagesBuffer();
    traceMessagesBuffer.switchToBufferredTracing();
  }

  public void scenarioStart()
  {
  }

  public void scenarioStart(TestingModel tm)
  {
    // Marking the transition as performed before logging lets the next stateEnter record a state.
    restoreManagerState();
    traceMessagesBuffer.addNew(new ScenarioStartMessage(this, tm));
  }

  /**
   * This method restores the local state of manager according to the
   * possibly changed state of the test.
   * In fact currently it only marks the transition of the test as performed
   */
  private void restoreManagerState()
  {
    test.setTransitionPerformed(true);
  }

/**
 * Registers the state enter event in traceMessagesBuffer of this manager
 * if the transition has been performed.
 * @param id int - the index of the transition
 * @param state Object - the current state
 */
  public void stateEnter(int id, Object state)
  {
    // The performed flag works as a one-shot latch: the first stateEnter after a performed
    // transition logs the state and clears the flag, so a second stateEnter with no new performed
    // transition logs nothing.
    if(test.isTransitionPerformed())
    {
      traceMessagesBuffer.addNew(new StateMessage(this, id, state));
      test.setTransitionPerformed(false);
    }
    //if the transition is not performed there is no state to register
  }

  public void confirmTransition()
  {
    // Sets the flag read by stateEnter, transitionEnd, registerFrameStorage and
    // prepareMessageBuffers.
    test.setTransitionPerformed(true);
  }
  
  /**
   * Id of the transition most recently started through this manager, written by transitionStart.
   */
  int transitionId;  
  /**
   * Notifies the system of the start of the new transition.
   */
  public void transitionStart(int id, TestingModel model, AbstractAction action)
  {
    assert test.isManagerTheMain(this);
    assert test.getTraceMessageBuffer() == traceMessagesBuffer;
    transitionId = id;
    // Buffering from the start of the transition lets transitionEnd still drop everything logged
    // if the transition turns out empty.
    traceMessagesBuffer.switchToBufferredTracing();
    traceMessagesBuffer.addNew(new TransitionStartMessage(this, transitionId));
  }

  /**
   * Notifies the system of finishing all operations related to the test
   * transition. An empty transition is dropped from the trace.
   */
  public void transitionEnd()
  {
    assert test.isManagerTheMain(this);
    assert test.getTraceMessageBuffer() == traceMessagesBuffer;
    // A performed transition keeps its buffered messages and gets its end message after the
    // switch; an unperformed one adds its end message, clears the buffer and leaves only a
    // scenario note in place of the whole transition.
    if(test.isTransitionPerformed())
    {
      traceMessagesBuffer.switchToImmediateTracing();
      traceMessagesBuffer.addNew(new TransitionEndMessage(this));
    }
    else
    {
      traceMessagesBuffer.addNew(new TransitionEndMessage(this));
      traceMessagesBuffer.clear();
      traceMessagesBuffer.switchToImmediateTracing();
      traceMessagesBuffer.addNew(new ScenarioMessage(this, "Empty transition omitted"));
    }
  }
  
  public void jumpStart(String kind)
  {
    traceMessagesBuffer.addNew(new JumpStartMessage(this, kind));
  }
  
  public void jumpEnd()
  {
    traceMessagesBuffer.addNew(new JumpEndMessage(this));
  }
  
  public void registerFrameStorage(Object r)
  {
    // Only in mode 2 is the frame start logged and the main manager moved off the shared buffer to
    // a fresh buffered one, so its messages during the frame wait beside those of other threads;
    // in other modes only the storage is registered.
    assert test.isManagerTheMain(this);
    test.registerFrameStorage(r);
    if(test.getMode() == 2)
    {
      traceMessagesBuffer.addNew(new TestFrameStartMessage(this));
      // The shared buffer is switched to immediate tracing before this manager leaves it, since
      // after setNewBufferredMessageBuffer this manager no longer holds a reference to it.
      if(test.isTransitionPerformed())
        traceMessagesBuffer.switchToImmediateTracing();
      setNewBufferredMessageBuffer();
    }
  }
  
  public void testFrameEnter()
  {
    // Frame enter and exit messages come only from non-main managers; the main manager marks
    // frames with start and end messages instead.
    assert !test.isManagerTheMain(this);
    traceMessagesBuffer.addNew(new TestFrameEnterMessage(this));
  }
  
  public void testFrameExit()
  {
    assert !test.isManagerTheMain(this);
    traceMessagesBuffer.addNew(new TestFrameExitMessage(this));
  }
  
  private void completeTraceBuffer(LinkedList<TracerMessage> messages, TraceMessagesBuffer originalBuffer)
  {
  }
  
  public void prepareMessageBuffers()
  {
    // Every manager registered with the Test, this one included, hands its buffered messages over
    // to the Test's main buffer, in the key set's iteration order.
    IdentitySet keySet = test.getManagers().keySet();
    for(Object o : keySet)
    {
      TestManager tm = (TestManager) o;
      LinkedList<TracerMessage> messages = tm.traceMessagesBuffer.extractBufferedMessages();
      completeTraceBuffer(messages, tm.traceMessagesBuffer);
      if(tm == this)
      {
        // Extraction must have left this manager's buffer empty; only then can it be given up for
        // the main buffer without losing messages.
        assert traceMessagesBuffer.isEmpty();
        setMainMessageBuffer();
      }
      // Appending happens after the buffer switch, so this manager's own messages land in the main
      // buffer it now writes to, like those of every other manager.
      test.getTraceMessageBuffer().addAll(messages);
    }
    
    // Once a transition has been performed, the main buffer goes back to immediate tracing after
    // the merge.
    if(test.isTransitionPerformed())
       traceMessagesBuffer.switchToImmediateTracing();
  }
  
 
  public void closeTestFrame()
  {
    assert test.isManagerTheMain(this);
    // The mode is read before closeFrame so the end message follows the mode the frame ran in,
    // even if closeFrame changes it.
    boolean wasAsynchronousMode = test.getMode() == 2;
    test.closeFrame();
    if(wasAsynchronousMode)
      traceMessagesBuffer.addNew(new TestFrameEndMessage(this));
  }

  public void serializationStart()
  {
    traceMessagesBuffer.addNew(new SerializationStartMessage(this));
  }

  public void serializationEnd()
  {
    traceMessagesBuffer.addNew(new SerializationEndMessage(this));
  }
  
  /**
   * Stack of channel ids for nested events; the thread name pushed by the constructor stays at the
   * bottom while pushes and pops from registerModelEvent stay balanced.
   */
  private Stack<Object> channelIdStack = new Stack<Object>();
  
  public void pushChannelId(Object channelId)
  {
    channelIdStack.push(channelId);
  }
  
  public void popChannelId()
  {
    // Popping more than was pushed empties the stack, and the next peek in registerModelEvent
    // would then throw EmptyStackException.
    channelIdStack.pop();
  }
  
  public void pushSelfAsChannelId()
  {
    channelIdStack.push(threadName);
  }
  
  //////////////////////////////////////////////////////////Events logging
  public void registerModelEvent(ModelEvent e, ModelEventProperties eventProperties)
  {
   
    //inside the code the channel id is treated as follows:
    //null - no channelID pushing-poping because of this event is necessary
    //defaultChannelId - the threadName should be pushed as channlId
    //non-null - the given ChannelId (even the threadName value) should be pushed

    
    if(eventProperties ==  null)
      eventProperties = ModelEventProperties.Empty;
    
    //for the current event the channel is determined
    Object givenChannelId = eventProperties.getChannelID();
    // The default marker is compared by identity and replaced by this thread's name: on a thread
    // named T the pushed id is T, while a null id pushes nothing and the event inherits the
    // channel on top of the stack.
    if(givenChannelId == ModelEventProperties.defaultChannelId)
      givenChannelId = threadName;
    
    try{
      if(givenChannelId != null)
        pushChannelId(givenChannelId);

      e.addSynchronizationObject(eventProperties.getSynchronizationObject());
      e.setManager(this);
      // peek gives the innermost channel: the one just pushed, or for a null id that of the
      // enclosing event or the thread name at the bottom.
      e.setChannelId(channelIdStack.peek());     
     
      traceMessagesBuffer.addNew( new ModelEventMessage(this, e) );
      // setCurrentEvent stacks any enclosing event, so oracle callbacks made while this event runs
      // reach this event until removeCurrentEvent brings back the outer one.
      setCurrentEvent(e);
      //register the event in the model event pool of the current test
      test.registerEvent(e);
      
      //execute the event, checking it if necessary
      executeEvent(e);
      
    }
    finally{//return to the context of any enclosing event
      
      // The finally block also runs when the oracle check throws, so the channel stack, the end
      // message and the current event are restored for any enclosing event; the pop is guarded by
      // the same test as the push.
      if(givenChannelId != null)
        popChannelId();
      
      // currentEvent is still the event being ended here, because removeCurrentEvent is called
      // only after this message.
      traceMessagesBuffer.addNew( new ModelEventEndMessage(this, currentEvent) );
      removeCurrentEvent();
    }
  }

  private void executeEvent(ModelEvent e)
  {
    boolean performOracleCheck = true;
    // Mode is read and changed under the Test's lock, so two threads in this method cannot both
    // read mode 1 before one of them switches it to 2.
    synchronized(test)
    {
      int currentMode = test.getMode();
      // Only mode 0 leads to an oracle check; mode 1 becomes 2 at the first event and is executed
      // without a check, and any other mode just executes.
      if(currentMode == 0)
        performOracleCheck = true;
      else if(currentMode == 1)
      {
        test.setMode(2);
        performOracleCheck = false;
      }
      else
        performOracleCheck = false;
    }
    
    // Even in mode 0 an event whose object has no oracle set is executed without a check.
    if(performOracleCheck && e.getObject()._ts_isOracleSet())
    {//perform oracle check
      // A failed check throws whatever exception the oracle callbacks stored, for example the one
      // built in preconditionViolation or postconditionViolation.
      if(! e.check())
        throw getOracleException();
    }
    else
    {
      e.execute();
    }
  }


  public void storeModelField(String name, Object f) {
  }

  public void storeModelFieldBoolean(String name, boolean f) {
  }

  public void storeModelFieldByte(String name, byte f) {
  }

  public void storeModelFieldShort(String name, short f) {
  }

  public void storeModelFieldCharacter(String name, char f) {
  }

  public void storeModelFieldInteger(String name, int f) {
  }

  public void storeModelFieldLong(String name, long f) {
  }

  public void storeModelFieldFloat(String name, float f) {
  }

  public void storeModelFieldDouble(String name, double f) {
  }
  
  
  
  /**
   * Holds only the enclosing events; the innermost event lives in currentEvent. Created lazily on
   * the first nested event.
   */
  private Stack<ModelEvent> eventStack = null;
  private ModelEvent currentEvent = null;

  public ModelEvent getCurrentEvent()
  {
    return currentEvent;
  }
  
  public void setCurrentEvent(ModelEvent e)
  {
    // A null current event is never pushed, so the outermost removeCurrentEvent leaves
    // currentEvent null.
    if(currentEvent != null)
    {
      if(eventStack == null)
        eventStack = new Stack<ModelEvent>();
      eventStack.push(currentEvent);
    }
    currentEvent = e;
  }
  
  public void removeCurrentEvent()
  {
    // With an empty or absent stack the current event becomes null.
    ModelEvent enclosingEvent = null;
    if(eventStack != null && !eventStack.empty())
      enclosingEvent = eventStack.pop();
    currentEvent = enclosingEvent;
    // Clearing the stored verdict on every removal keeps an oracle exception from a finished event
    // from reaching its enclosing event or the next one.
    oracleException = null;
  }

  //////////Callbacks from event implementation classes
  public void storeResult(Object res) 
  {
    // These callbacks need a current event; called outside registerModelEvent they throw
    // NullPointerException.
    currentEvent.storeResult(res);
  }

  public void storeException(Throwable exception) 
  {
    currentEvent.setException(exception);
  }

  public boolean isImplementationExceptionOccurred()
  {
    return currentEvent.isImplException();
  }

  public void implementationStart() {
    // Reactions are updated before the implementation runs and calls after it in
    // implementationExit; other event kinds are updated by neither.
    ModelEvent e = getCurrentEvent();
    if(e instanceof ModelReaction)
      e.update();
  }

  /**
   * In synchronous mode the synchronization manager is updated after the
   * implementation call; a model call event is updated afterwards.
   */
  public void implementationExit() {
    // In mode 0 the synchronization manager is updated before the call event, so the event's
    // update runs after it.
    if(test.getMode() == 0)
       test.getSynchronizationManager().update();
    ModelEvent e = getCurrentEvent();
    if(e instanceof ModelCall)
      e.update();
  }

  public void checkInvariants(int classLevel)
  {
    // Invariants are checked only at the class level stored on the event; oraclePreconditionExit
    // can lower that level when no precondition holds.
    if(classLevel != currentEvent.getInvariantCheckClassLevel())
      return;
    // In mode 0 the status must be executing and all invariants are checked.
    if (test.getMode() == 0) {
      assert test.getStatus() == 0;
      test.getSynchronizationManager().check();
    }
    else if (test.getMode() == 2)
    {
      // In mode 2 checking happens only at status 1: a full check when the serializer reports this
      // event as the last in its sequence, otherwise only checkPrime. Mode 1, or mode 2 at other
      // statuses, checks nothing.
      if(test.getStatus() == 1)
      {
        boolean serializationTrue = test.getSerializer().eventIsTheLastOneInSequence();
        if(serializationTrue)
          test.getSynchronizationManager().check();
        else
          test.getSynchronizationManager().checkPrime();
      }
    }
  }

  public void checkAllInvariants() {
    // Outside mode 0 this does nothing.
    if (test.getMode() == 0) {
      test.getSynchronizationManager().check();
    }
  }

  public void checkPrimeInvariants() {
    if (test.getMode() == 0) {
      test.getSynchronizationManager().checkPrime();
    }
  }

  public void traceValue(String exp, String val) {
    StringBuffer s = new StringBuffer(exp);
    // For exp "x" and val "3" the scenario message reads "x = 3".
    traceMessagesBuffer.addNew(new ScenarioMessage(this, s.append(" = ").append(val).toString()));
  }

/////////////////////////////////////////////////////////////////////////Oracle checking
  public void preconditionEnter() {
    // User info stays suppressed from here until preconditionExit.
    traceMessagesBuffer.setSuppressUserInfo(true);
  }

  public void preconditionExit() {
    traceMessagesBuffer.setSuppressUserInfo(false);
  }

  /**
   * Suppression here spans the whole coverage analysis, up to coverageAnalysisPostconditionExit;
   * the exit and enter calls between them change nothing.
   */
  public void coverageAnalysisPreconditionEnter() {
    traceMessagesBuffer.setSuppressUserInfo(true);
  }

  public void coverageAnalysisPreconditionExit() {
  }

  public void coverageAnalysisPostconditionEnter() {
  }

  public void coverageAnalysisPostconditionExit() {
    traceMessagesBuffer.setSuppressUserInfo(false);
  }

  public void oraclePreconditionEnter(int classLevel) {
    // The refined operation for the given class level supplies the signature; its coverage
    // structure is logged only while the Test does not count it as called.
    SEOperationInfo op = currentEvent.getOperation().getRefinedOperation(classLevel);
    String signature = op.getPrettySignature();
    traceMessagesBuffer.addNew(new OraclePrecodnitionEnterMessage(this, signature, currentEvent.getId()));
    if (!test.isCalledOperation(op)) {
      traceMessagesBuffer.addNew(new CoverageStructureMessage(this, op));
    }
  }

  public void oraclePreconditionExit(boolean preVerdict)
  {
    ModelObject mo = currentEvent.getObject();
    // A true verdict marks the object as having some precondition that holds. A false verdict
    // lowers the invariant check level only while no level has held yet, so after one holds, later
    // false verdicts leave the level alone.
    if(preVerdict)
      mo._ts_setAnyPreHolds();
    else
    {
      if(!mo._ts_isAnyPreHolds())
        currentEvent.reducedInvariantCheckClassLevel();
    }
    traceMessagesBuffer.addNew(new PreconditionExitMessage(this));
  }

  public void oraclePostconditionEnter(int classLevel)
  {
    String signature =
        currentEvent.getOperation().getRefinedOperation(classLevel).getPrettySignature();
    traceMessagesBuffer.addNew(new OraclePostcodnitionEnterMessage(this, signature));
    }

  public void oraclePostconditionExit()
  {
    traceMessagesBuffer.addNew(new OracleExitMessage(this));
  }

  /**
   * Verdict of the current event's oracle: written by the violation methods and
   * registerOracleException, read through getOracleException in executeEvent, and reset whenever
   * an event is removed.
   */
  private TestException oracleException = null;
  /**
   * Event reported as matched by the most recent waitForEvent.
   */
  private ModelEvent lastMatchedEvent;

  public boolean isAnyPostFails()
  {
    return currentEvent.getObject()._ts_isAnyPostFails();
  }

  public void addPreVerdictFailureComment(Object fc)
  {
    currentEvent.addPreVerdictFailureComment(fc);
  }

  public void preconditionViolation(boolean isStatic) {
    String signature = currentEvent.getOperation().getPrettySignature();
    ModelObject mo = currentEvent.getObject();
    // If the object recorded that some precondition holds, nothing is reported and the
    // implementation runs instead; otherwise an exception is only stored, for executeEvent to
    // throw once the event's check fails.
    if (mo._ts_isAnyPreHolds()) {
      //some precondition of the operation holds,
      //so the implementation is still invoked
      invokeEventImplementation();
    }
    else {
      String failureComment = currentEvent.getPreVerdictFailureComment();
      // A static operation is reported against its declaring class, an instance one against the
      // event's object; the variant with a comment is used when one was added.
      if (isStatic) {
        if (failureComment == null)
          oracleException =
              new PreconditionViolationException(
              currentEvent.getOperation().getDeclaringClass(),
              signature);
        else
          oracleException =
              new PreconditionViolationException(
              currentEvent.getOperation().getDeclaringClass(),
              signature,
              failureComment);
      }
      else {
        if (failureComment == null)
          oracleException =
              new PreconditionViolationException(
              currentEvent.getObject(), signature);
        else
          oracleException =
              new PreconditionViolationException(
              currentEvent.getObject(), signature, failureComment);
      }
    }
  }

  public void addPostVerdictFailureComment(Object fc)
  {
    currentEvent.addPostVerdictFailureComment(fc);
  }

  public void postconditionViolation(int classLevel, boolean isStatic) {
    ModelObject mo = currentEvent.getObject();
    // The failing mark is what isAnyPostFails reads afterwards.
    mo._ts_setAnyPostFails();
    // Unlike preconditionViolation, the signature and, for static operations, the declaring class
    // come from the operation refined for the given class level.
    SEOperationInfo op =
      currentEvent.getOperation().getRefinedOperation(classLevel);
    String signature = op.getPrettySignature();
    String failureComment = currentEvent.getPostVerdictFailureComment();
    if (isStatic) {
      if (failureComment == null)
        oracleException =
            new PostconditionViolationException(op.getDeclaringClass(),
                                                signature);
      else
        oracleException =
            new PostconditionViolationException(op.getDeclaringClass(),
                                                signature,
                                                failureComment);
    }
    else {
      if (failureComment == null)
        oracleException =
            new PostconditionViolationException(mo, signature);
      else
        oracleException =
            new PostconditionViolationException(mo, signature, failureComment);
    }
  }

  public void registerOracleException(TestException error) {
    // Overwrites any verdict stored before; the pre- and postcondition violations overwrite it the
    // same way, so the last writer wins.
    oracleException = error;
  }

  public TestException getOracleException() {
    return oracleException;
  }

  public void branchExecution(String branch, String msg) {
    traceMessagesBuffer.addNew(new BranchMessage(this, branch, msg));
  }

  public void invokeEventImplementation() {
    // The event is executed only while the test is executing; otherwise the start and exit hooks
    // still run, so updates and synchronization happen without the call.
    if (isExecuting()) {
      try {
        implementationStart();

        currentEvent.execute();

        implementationExit();
      }
      catch (TestException testException) {
        // A critical TestException skips implementationExit; any TestException is rethrown.
        if (!testException.isCritical()) {
          implementationExit();
        }
        throw testException;
      }
      catch (Throwable throwable) {
        // Any other throwable is stored on the event and treated as a normal exit, so it does not
        // propagate from here.
        currentEvent.setException(throwable);
        implementationExit();
      }
    }
    else {
      implementationStart();
      implementationExit();
    }
  }


  public void deferredBranchExecution(String branch, String msg) {
    traceMessagesBuffer.addNew(new DeferredBranchMessage(this, branch, msg));
  }

  public void markExecution(String id, String label) {
    // Id "c" and label "L1" give "c.L1"; a null id gives just "L1".
    traceMessagesBuffer.addNew(new MarkMessage(this, id == null ? label : id + "." + label));
  }

  public boolean formulaValue(int id, boolean value) {
    traceMessagesBuffer.addNew(new PrimeFormulaMessage(this, id, value));
    // Returning the value lets a boolean subexpression be wrapped by this call and logged without
    // changing its result.
    return value;
  }
/////////////////////////////////////////////////////////////////Coverage mesages
  public void coverageItem() {
  }


  public void invariantEnter(ModelObject obj, String name, String msg) {
    // Instance invariants name their object and static ones their class name; both are closed by
    // invariantExit.
    traceMessagesBuffer.addNew(new InstanceInvariantStartMessage(this, obj, name, msg));
  }

  public void invariantEnter(String className, String name, String msg) {
    traceMessagesBuffer.addNew(new StaticInvariantEnterMessage(this, className, name, msg));
  }

  public void invariantExit() {
    traceMessagesBuffer.addNew(new InvariantEndMessage(this));
  }




  //////////////////////////////////////// Implementation methods reflective calls

  public void implementationFrameEnter()
  {
  }
  public void implementationFrameExit() {

  }


  public void implementationCallEnter(OperationInfo opInfo, Object obj, Object[] args)
  {
    traceMessagesBuffer.addNew(new ImplementationCallEnterMessage(this, opInfo, obj, args));
  }

  public void implementationCallExit(long startTime, long endTime)
  {
    traceMessagesBuffer.addNew(new ImplementationCallExitMessage(this, startTime, endTime));
  }
  
  public void registerImplementationResult(String staticResultType, Object result)
  {
    traceMessagesBuffer.addNew(new ImplementationResultMessage(this, staticResultType, result));
  }  

  public void registerImplementationException(Throwable error)
  {
    // The flag and the exception are what isImplementationExceptionOccurred and
    // getImplementationException read back from the current event.
    currentEvent.setImplExceptionFlag();
    currentEvent.setImplException(error);    
    traceMessagesBuffer.addNew(new ImplementationExceptionMessage(this, error));
  }
  
  public Throwable getImplementationException()
  {
    return currentEvent.getImplException();
  }
  
  
  public void registerScenarioMethod(TestingModel object, String method, AbstractAction action)
  {
    traceMessagesBuffer.addNew(new ScenarioMethodMessage(this, object, method));
  }

  /**
   * Registers the value of iteration variable in implict enumeration
   * or in native Java iterable iteration.
   * @param kind ValueKind
   * @param type String
   * @param name String
   * @param isPrimitive boolean
   * @param value Object
   */
  public void registerIterationVariableValue(ValueKind kind, String type, String name, boolean isPrimitive, Object value)
  {
    traceMessagesBuffer.addNew(new ScenarioValueMessage(this, kind.toString(), type, name, isPrimitive, value));
  }

  /**
   * Notifies the start of a scenario method; does nothing.
   * @param object TestingModel - the model object that is theScenario in
   * which the given method is executing
   * @param method String - the name of the scenario method
   * @param action AbstractAction - the action that is containing the method
   */
  public void scenarioMethodEnter(TestingModel object, String method, AbstractAction action)
  {
  }

  public void scenarioMethodExit() {
  }

  public void registerIterationVariable(String type, String name, String value)
  {
  }
  public void registerCollectionIterationVariable(String type, String name, String value)
  {
  }
  public void registerImplicitIterationVariable(String kind, String value)
  {
  }
/////////////////////////////////////////////////////FIELD STORAGE
  public void storeImplementationField(String name, Object f) {
  }

  public void storeImplementationFieldBoolean(String name, boolean f) {
  }

  public void storeImplementationFieldByte(String name, byte f) {
  }

  public void storeImplementationFieldShort(String name, short f) {
  }

  public void storeImplementationFieldCharacter(String name, char f) {
  }

  public void storeImplementationFieldInteger(String name, int f) {
  }

  public void storeImplementationFieldLong(String name, long f) {
  }

  public void storeImplementationFieldFloat(String name, float f) {
  }

  public void storeImplementationFieldDouble(String name, double f) {
  }

  /////////////////////////////////////////////////Exception messages

  public void testException(TestException error, String info, Throwable cause, boolean isCritical, boolean isInternal, boolean isTraced, String[] tags, String[] values) {
    //if there was a traced test exception the current transition is treated as performed
    if(isTraced)
      test.setTransitionPerformed(true);
    // A traced exception marks the transition as performed so transitionEnd keeps it. A traced
    // non-internal one is interim only at status 1 and if it is neither a composite oracle
    // exception nor a state change in a frame: a precondition violation at status 1 is interim, at
    // status 0 it is not. Internal ones become InternalErrorMessage; untraced ones log nothing.
    if(isTraced && (!isInternal))
       {
      boolean isInterim = (test.getStatus() == 1) &&
                          (!(error instanceof CompositeOracleException)) &&
                          !(error instanceof StateChangedDuringFrameException);
      traceMessagesBuffer.addNew(new TestExceptionMessage(this, isInterim, cause, info, tags, values));
    }
    else if(isTraced)//isInternal is true
    {
      traceMessagesBuffer.addNew(new InternalErrorMessage(this, cause, info, tags, values));
    }
  }

  public void traceValidException(Throwable ex) {
    traceMessagesBuffer.addNew(new ValidExceptionMessage(this, ex));
  }
///////////////////////////////////////////////////INFORMATIONAL MESSAGES
  public void traceTestMessage(String s) {
    traceMessagesBuffer.addNew(new TestMessage(this, s));
  }

  public void traceScenarioMessage(String s) {
    traceMessagesBuffer.addNew(new ScenarioMessage(this, s));
  }

  public void traceModelMessage(String s) {
    traceMessagesBuffer.addNew(new ModelMessage(this, s));
  }

  public void traceImplementationMessage(String s) {
    traceMessagesBuffer.addNew(new ImplementationMessage(this, s));
  }

  public void scenarioEnd(String finishReason) {
    traceMessagesBuffer.addNew(new ScenarioEndMessage(this, finishReason));
  }

//////////////////////////////////////////////////CALLS CALLS CALLS


  public boolean transitionPerformed()
  {
    return test.isTransitionPerformed();
  }

  public Object implCtor(String reflectSignature,
                                            Object[] args) throws Throwable {
    // Looks up the constructor by its reflective signature and brackets the call with enter and
    // exit messages; the exit is in finally, so every outcome, including a rethrown exception,
    // closes the call.
    CtorInfo ctorInfo = OperationInfo.getInvokedCtorInfo(reflectSignature);
    Constructor<?> ctor = ctorInfo.getCtor();
    // -1 marks an untimed value: startTime is set before the try, but endTime stays -1 when the
    // call fails with an access, argument or instantiation error.
    long startTime = -1, endTime = -1;
    Object instance = null;

    implementationCallEnter(ctorInfo, null, args);

    startTime = System.currentTimeMillis();
    try {
      instance = ctor.newInstance(args);
      endTime = System.currentTimeMillis();

      // A failure while tracing the result is wrapped so it is not taken for an exception thrown
      // by the constructor.
      try {
        registerImplementationResult(ctorInfo.getReturnType(), instance);
        return instance;
      }
      catch (Throwable error) {
        throw new ResultTracingException(ctorInfo, instance, error);
      }
    }
    catch (IllegalAccessException error) {
      // Reflection failures that come from the call site rather than the constructor body become
      // InsufficientAccessibilityError or TranslationError, tagged with the class, signature and
      // arguments.
      throw new InsufficientAccessibilityError(
          "Insufficient rights to call implementation constructor through reflection",
          error,
          new String[] {
          "class", "constructor"
          },
          new String[] {
          ctorInfo.getDeclaringClass(), ctorInfo.getPrettySignature()
          });
    }
    catch (IllegalArgumentException error) {
      throw new TranslationError(
          "Incorrect translation of constructor call in mediator",
          error, new String[] {
          "class", "called constructor", "arguments"}, 
          new String[] {
          ctorInfo.getDeclaringClass(), ctorInfo.getPrettySignature(), Utils.getArraySimpleString(args)}
          );
    }
    catch (InstantiationException error) {
      throw new TranslationError(
          "Abstract class or interface instantiation", error,
          new String[] {"type", "called constructor",
          "arguments"},
          new String[] {ctorInfo.getDeclaringClass(),
          ctorInfo.getPrettySignature(),
          Utils.getArraySimpleString(args)});
    }
    catch (ExceptionInInitializerError error) {
      // Initializer failures and exceptions thrown by the constructor are handled alike. A missing
      // cause becomes LostExceptionError; a TestException cause is rethrown without being
      // recorded; any other cause is recorded on the current event and rethrown unwrapped.
      endTime = System.currentTimeMillis();

      Throwable ex = error.getCause();
      if (ex == null) {
        throw new LostExceptionError(error,
                                     new String[] {"class", "called constructor",
                                     "arguments"},
                                     new String[] {ctorInfo.getDeclaringClass(),
                                     ctorInfo.getPrettySignature(),
                                     Utils.getArraySimpleString(args)});
      }
      else {
       if(ex instanceof TestException)
         throw (TestException)ex;
        try {
          // If recording fails, a ResultTracingException carrying both throwables is thrown
          // instead of the original cause.
          registerImplementationException(ex);
        }
        catch (Throwable exception) {
          throw new ResultTracingException(ctorInfo, ex, exception);
        }
        throw ex;
      }
    }
    catch (InvocationTargetException error) {
      endTime = System.currentTimeMillis();

      Throwable ex = error.getCause();
      if (ex == null) {
        throw new LostExceptionError(error,
                                     new String[] {"class", "called constructor",
                                     "arguments"},
                                     new String[] {ctorInfo.getDeclaringClass(),
                                     ctorInfo.getPrettySignature(),
                                     Utils.getArraySimpleString(args)});
      }
      else {
        if(ex instanceof TestException)
          throw (TestException)ex;
       try {
          registerImplementationException(ex);
        }
        catch (Throwable exception) {
          throw new ResultTracingException(ctorInfo, ex, exception);
        }
        throw ex;
      }
    }
    finally
    {
        implementationCallExit(startTime, endTime);
    }

  }

  public static void addImplOperations(String... extendedReflectSignatures)
  {
    // Static delegation to OperationInfo, usable before any manager exists for the thread.
    OperationInfo.addImplOperations(extendedReflectSignatures);
  }

  public Object implMethod(String reflectSignature,
                                    Object obj, Object[] args) throws Throwable {
    MethodInfo methodInfo = OperationInfo.getInvokedMethodInfo(reflectSignature);
    Method method = methodInfo.getMethod();
    long startTime = -1, endTime = -1;
    Object result = null;
    // The static flag picks the ResultTracingException constructors that omit the target object.
    boolean isStatic = (method.getModifiers() & Modifier.STATIC) != 0;
    implementationCallEnter(methodInfo, obj, args);

    startTime = System.currentTimeMillis();

      try {
        // For a static method obj is ignored by invoke; for an instance method a null obj ends in
        // the NullPointerException branch below.
        result = method.invoke(obj, args);
        endTime = System.currentTimeMillis();
        try {
          // Tracing errors are wrapped so they are not confused with exceptions thrown by the
          // method itself.
          registerImplementationResult(methodInfo.getReturnType(), result);
          return result;
        }
        catch (Throwable error) {
          if (isStatic) {
            throw new ResultTracingException(methodInfo, result, error);
          }
          else {
            throw new ResultTracingException(methodInfo, obj, result, error);
          }
        }
      }
      catch (IllegalAccessException error) {
        throw new InsufficientAccessibilityError(
            "Insufficient rights to call implementation method through reflection",
            error, new String[] {"method"},
            new String[] {methodInfo.getPrettySignature()});
      }
      catch (IllegalArgumentException error) {
        throw new TranslationError(
            "Incorrect translation of method call in mediator", error,
            new String[] {"class", "object","called method", "arguments"},
            new String[] {methodInfo.getDeclaringClass(), obj + "",  methodInfo.getPrettySignature(),
            Utils.getArraySimpleString(args)});
      }
      catch (NullPointerException error) {
        // obj + "" renders a null target as "null" in the tags.
        throw new TranslationError(
            "Incorrect translation of method call in mediator - call in null instance", error,
            new String[] {"class", "object","called method", "arguments"},
            new String[] {methodInfo.getDeclaringClass(), obj + "",  methodInfo.getPrettySignature(),
            Utils.getArraySimpleString(args)});
      }
      catch (ExceptionInInitializerError error) {
      // Same handling as in implCtor: a lost cause is wrapped, a TestException is passed through
      // unrecorded, any other cause is recorded and rethrown as it is.
      endTime = System.currentTimeMillis();

        Throwable ex = error.getCause();
        if (ex == null) {
          throw new LostExceptionError(error,
                                       new String[] {"class", "object", "called method", "arguments"},
                                       new String[] {methodInfo.getDeclaringClass(),
                                       obj + "", methodInfo.getPrettySignature(),
                                       Utils.getArraySimpleString(args)});
        }
        else {
          if(ex instanceof TestException)
             throw (TestException)ex;
         try {
            registerImplementationException(ex);
          }
          catch (Throwable exception) {
            if (isStatic) {
              throw new ResultTracingException(methodInfo, ex, exception);
            }
            else {
              throw new ResultTracingException(methodInfo, obj, ex, exception);
            }
          }
          throw ex;
        }
      }
      catch (InvocationTargetException error) {
      // An exception thrown by the invoked method arrives here wrapped; its cause is what the
      // current event records.
      endTime = System.currentTimeMillis();

        Throwable ex = error.getCause();
        if (ex == null) {
          throw new LostExceptionError(error,
                                       new String[] {"class", "object", "called method", "arguments"},
                                       new String[] {methodInfo.getDeclaringClass(),
                                       obj + "", methodInfo.getPrettySignature(),
                                       Utils.getArraySimpleString(args)});
        }
        else {
          if(ex instanceof TestException)
             throw (TestException)ex;
         try {
            registerImplementationException(ex);
          }
          catch (Throwable exception) {
            if (isStatic) {
              throw new ResultTracingException(methodInfo, ex, exception);
            }
            else {
              throw new ResultTracingException(methodInfo, obj, ex, exception);
            }
          }
          throw ex;
        }
      }
      finally
      {
        // Runs on every path, so each enter message logged above is matched by an exit message.
        implementationCallExit(startTime, endTime);
      }

  }
////////////////////////////////////////////////////////////////USER INFORMATION METHODS
  public void traceUserInfo(String info) {
    traceMessagesBuffer.addNew(new SimpleUserInfoMessage(this, info));
  }

  public void traceUserInfo(String[] tags, String[] values) {
    traceMessagesBuffer.addNew(new TaggedUserInfoMessage(this, tags, values));
  }
///////////////////////////////////////////////////INIT METHODS
  public void renewTest()
  {
    // Rebinds this manager to the Test returned for it and refreshes the tracer and buffer choice;
    // the channel and event stacks are kept as they are.
    test = Test.renewTest(this);
    initFromTest();
  }

  public void initEventWaiting()
  {
    test.getEventPool().initEventWaiting();
  }

  public ModelEvent getLastMatchedEvent()
  {
    return lastMatchedEvent;
 }

  public int waitForEvent(long millis, ModelEventPattern... patterns)
  {
    EventWaitingResult ewr = test.getEventPool().waitForEvent(millis, patterns);
    // The matched event is kept for getLastMatchedEvent, and the pattern index reported by the
    // pool is returned.
    lastMatchedEvent = ewr.getMatchedEvent();
    return ewr.getPatternIndex();
  }

  public int waitForEvent(ModelEventPattern... patterns)
  {
    long millis = 0;
    // A local timeout of -1 defers to the Test's global timeout; any other value, 0 included, is
    // used as it is. After setLocalEventTimeout(500) waits use 500 whatever the global value is.
    if(this.localEventTimeout == -1)
      millis = test.getGlobalEventTimeout();
    else
      millis = localEventTimeout;
    return waitForEvent(millis, patterns);
  }

  //-1 means that the global event timeout of the test is used
  private long localEventTimeout = -1;

  public void setGlobalEventTimeout(long millis)
  {
    test.setGlobalEventTimeout(millis);
  }

  public void setLocalEventTimeout(long millis)
  {
    // Passing -1 brings back the use of the Test's global timeout.
    localEventTimeout = millis;
  }



}
