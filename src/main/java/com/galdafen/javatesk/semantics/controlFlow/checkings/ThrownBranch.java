/*
 * Reports a thrown expression that comes before a branch. The first thrown expression reached
 * becomes the active statement. Every branch event after it raises ThrownBeforeBranch, positioned
 * at the thrown expression rather than the branch. All other event kinds leave the state
 * untouched.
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

public class ThrownBranch 
	extends AbstractPreceedingChecking<SeJava5.SE_ThrownExpression> {
	
	public ThrownBranch(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor){
		super(mbox, file, startVisitor, endVisitor);
	}
	
	/**
	 * Left empty; only branch and thrown-expression events matter to this rule.
	 */
	@Override	
	public void raise(ReachImplementationEvent event){		
	}
	
	@Override
	public void raise(ReachUpdateStatementEvent event){
	}
	
	@Override
	public void raise(ReachBranchEvent event) { 
		// A branch seen before any thrown expression passes silently. Example: thrown expression
		// T, then branches B1 and B2, gives two errors, both at T's start position.
		if (!isKernelStatementRight())
			mbox.error(file, startVisitor.getStartPosition(kernelStatement()), 
					new Messages.ThrownBeforeBranch());	
	}
	
	@Override
	public void raise(ReachBlockEvent event) {
	}

	@Override
	public void raise(ReachIfStatementEvent event) {
	}
	
	@Override
	public void raise(ReachSwitchStatementEvent event){
	}

	@Override
	public void raise(ReachTryStatementEvent event) {
	}
	
	@Override
	public void raise(ReachTautologyStatementEvent event) {
	}

	@Override
	public void raise(ReachThrownExpressionEvent event) {	
		// Recording happens once; a second thrown expression does not move the reported position.
		this.processActiveStatement(event.getNode());	
	}
	
	@Override
	public void raise(ReachPreExpressionEvent event) {	
	}
	
	@Override
	public void raise(ReachPhantomVariableEvent event) {	
	}	
}
