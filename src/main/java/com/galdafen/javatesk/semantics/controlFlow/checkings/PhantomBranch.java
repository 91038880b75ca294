/*
 * Reports a phantom variable used before a branch. Each phantom variable event offers its
 * expression name to processActiveStatement, so the first such name becomes the active statement,
 * and each later branch event checks it. Every other event kind is ignored.
 */
package com.galdafen.javatesk.semantics.controlFlow.checkings;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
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
 * Here the recorded node is an expression name, not a statement.
 */
public class PhantomBranch 
	extends AbstractPreceedingChecking<Java5.ExpressionName> {
	
	public PhantomBranch(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor){
		super(mbox, file, startVisitor, endVisitor);
	}
	
	@Override
	public void raise(ReachImplementationEvent event){		
	}
	
	@Override
	public void raise(ReachUpdateStatementEvent event){
	}
	
	@Override
	public void raise(ReachBranchEvent event) { 
		// The variable reported is the last identifier of the qualified name: for a.b.c,
		// sizeIdentifierList() is 3 and index 2 gives c. Its descriptor is cast to
		// IJavaLocalVariable for the message, so it must be of that type. The error is placed at
		// the recorded name, once for each branch that follows it.
		if (!isKernelStatementRight()){			
			Java5.QualifiedIdentifier qid = kernelStatement().getName();
			IDescriptor descriptor = qid.getIdentifierList(qid.sizeIdentifierList() - 1).getDescriptor();
			mbox.error(file, startVisitor.getStartPosition(kernelStatement()), new Messages.PhantomVariableUsageBeforeBranch((IJavaLocalVariable) descriptor));
		}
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
		// Once the first usage is recorded, later ones are dropped, so only that first name is
		// ever reported.
		this.processActiveStatement(event.getNode());		
	}	
}
