/*
 * Checks where tautology statements stand relative to branch statements, and inspects the
 * conditions of if and switch statements that come before the first branch. The constructor's
 * branchIsFound tells whether the checked code has a branch at all. The first branch event records
 * that branch as the active statement. This ends the window for condition checks and turns any
 * later tautology into an error. A tautology in code without a branch is reported at the tautology
 * itself.
 */
package com.galdafen.javatesk.semantics.controlFlow.checkings;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5DepthFirstVisitor;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.controlFlow.ElementarLogicalFormulaVisitor;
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

public class BranchTautology 
	extends AbstractPreceedingChecking<SeJava5.SE_BranchStatement> {
	
	/**
	 * Fixed at construction; this class never changes it.
	 */
	private boolean branchIsFound;
	
	public BranchTautology(MessageReceiverAdapter mbox, File file, boolean branchIsFound, Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor){
		super(mbox, file, startVisitor, endVisitor);
		this.branchIsFound = branchIsFound;
	}
	
	@Override
	public void raise(ReachImplementationEvent event){		
	}
	
	@Override
	public void raise(ReachUpdateStatementEvent event){
	}
	
	@Override
	public void raise(ReachBranchEvent event) { 
		this.processActiveStatement(event.getNode());	
	}
	
	@Override
	public void raise(ReachBlockEvent event) {
	}

	@Override
	public void raise(ReachIfStatementEvent event) {
		// Runs only while a branch exists in the code but has not been reached yet. The condition
		// is walked depth first with an ElementarLogicalFormulaVisitor, which is given the file
		// and message box and does its own reporting.
		if (branchIsFound && activeStatement == null){
			ElementarLogicalFormulaVisitor plv = new ElementarLogicalFormulaVisitor(file, mbox);
			SeJava5DepthFirstVisitor visitor = new SeJava5DepthFirstVisitor(plv);
			visitor.walk(event.getNode().getCondition());				
		}
	}
	/**
	 * Applies the same condition walk as for if statements to the switch node's condition, under
	 * the same guard.
	 */
	public void raise(ReachSwitchStatementEvent event){
		if (branchIsFound && activeStatement == null){
			ElementarLogicalFormulaVisitor plv = new ElementarLogicalFormulaVisitor(file, mbox);
			SeJava5DepthFirstVisitor visitor = new SeJava5DepthFirstVisitor(plv);
			visitor.walk(event.getNode().getCondition());				
		}		
	}

	@Override
	public void raise(ReachTryStatementEvent event) {
	}
	
	@Override
	public void raise(ReachTautologyStatementEvent event) {
		// Without any branch, the error points at the tautology. If a branch, or a spare
		// statement, is already recorded, the error points at that earlier node instead of the
		// tautology.
		if (!branchIsFound)
			mbox.error(file, startVisitor.getStartPosition(event.getNode()),
					new Messages.TautologyWithoutBranch());
		else if (!isKernelStatementRight())
			mbox.error(file, startVisitor.getStartPosition(kernelStatement()),
					new Messages.TautologyAfterBranch());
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
