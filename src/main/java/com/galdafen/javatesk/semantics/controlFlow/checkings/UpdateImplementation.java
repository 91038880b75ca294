/*
 * Reports an error when an implementation statement is reached while the base class's kernel
 * statement check fails, with update statements as the active statements it tracks. Update events
 * hand their node to the base class's processActiveStatement, and implementation events then run
 * the check. The other event handlers in this class have empty bodies, so those events cause no
 * action here.
 */
package com.galdafen.javatesk.semantics.controlFlow.checkings;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachBlockEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachBranchEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachIfStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachImplementationEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachPhantomVariableEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachPreExpressionEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachSwitchStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachTautologyStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachThrownExpressionEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachTryStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachUpdateStatementEvent;

import java.io.File;

public class UpdateImplementation
    extends AbstractPreceedingChecking < SeJava5.SE_UpdateStatement >
{
    /**
     * Passes the message box, source file and position visitors to the base class;
     * raise(ReachImplementationEvent) later reports through mbox, file and startVisitor.
     */
    public UpdateImplementation (
        MessageReceiverAdapter mbox,
        File file,
        Java5StartPositionVisitor startVisitor,
        Java5EndPositionVisitor endVisitor )
    {
        super ( mbox, file, startVisitor, endVisitor );
    }
  @Override
    public void raise (ReachImplementationEvent event) {
        // Reports only when the kernel statement check fails; the position is that of the update
        // statement recorded by the update event (the spare one when none is active).
        if ( !isKernelStatementRight() )
            mbox.error ( file, startVisitor.getStartPosition(kernelStatement()),
             new Messages.ImplementationAfterUpdate () );
    }
  @Override
    public void raise (ReachUpdateStatementEvent event) {
        // Hands the reached update statement to the base class, which makes it the statement that
        // a later implementation event is checked against.
        processActiveStatement(event.getNode());
    }
  /**
   * Branch, block, if, switch, try, tautology, pre-expression, thrown-expression and
   * phantom-variable events need no reaction in this checking, so these overrides do nothing.
   */
  @Override
    public void raise (ReachBranchEvent event) {}
  @Override
    public void raise (ReachBlockEvent event) {}
  @Override
    public void raise (ReachIfStatementEvent event) {}
  @Override
    public void raise (ReachSwitchStatementEvent event) {}
  @Override
    public void raise (ReachTryStatementEvent event) {}
  @Override
    public void raise (ReachTautologyStatementEvent event) {}  
  @Override
    public void raise (ReachPreExpressionEvent event) {}
  @Override
    public void raise (ReachThrownExpressionEvent event) {}
  @Override
    public void raise (ReachPhantomVariableEvent event) {}
}
