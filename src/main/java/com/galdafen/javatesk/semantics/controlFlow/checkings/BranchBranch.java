/*
 * Reports a second branch statement in the same checked code. The first branch reached becomes the
 * active statement, and each later branch raises DuplicateBranch at its own start position. All
 * other event kinds are ignored, so only branch events change state.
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

/**
 * The recorded node is typed as a branch statement, so activeStatement always holds the first
 * branch reached.
 */
public class BranchBranch 
	extends AbstractPreceedingChecking<SeJava5.SE_BranchStatement> {
	
	public BranchBranch(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor){
		super(mbox, file, startVisitor, endVisitor);
	}
	
	/**
	 * Left empty: this rule reacts to branch events alone.
	 */
	@Override
	public void raise(ReachImplementationEvent event){		
	}
	
	@Override
	public void raise(ReachUpdateStatementEvent event){
	}
	
	@Override
	public void raise(ReachBranchEvent event) { 
		// Example: with branches B1, B2 and B3 in order, B1 is recorded and errors are reported at
		// B2 and B3. The active statement stays B1 throughout, so each duplicate is reported once,
		// at its own position.
		if (activeStatement == null)
			processActiveStatement(event.getNode());	
		else
			mbox.error(file, startVisitor.getStartPosition(event.getNode()), 
					new Messages.DuplicateBranch());	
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
	public void raise(ReachPreExpressionEvent event) {
	}

	@Override
	public void raise(ReachThrownExpressionEvent event) {
	}
	
	@Override
	public void raise(ReachPhantomVariableEvent event) {
	}	
}
