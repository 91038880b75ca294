/*
 * Tracks, for one control-flow rule, the first node of a watched kind reached while events are
 * replayed over checked code, so that subclasses can report errors when a later event finds that
 * node already recorded. Events enter through raise(PreceedingEvent), which hands control to the
 * event so it calls back the matching typed overload. Each subclass decides which overloads record
 * a node and which ones check. enterStatement and leaveStatement push and pop contexts on the
 * shared ContextsManager around nested statements. Exit statements seen before any watched node
 * are parked in the _withoutActiveStatement sets and bound to that node once it appears.
 */
package com.galdafen.javatesk.semantics.controlFlow.checkings;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.semantics.controlFlow.contexts.ContextsManager;
import com.galdafen.javatesk.semantics.controlFlow.events.PreceedingEvent;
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
import java.util.HashSet;
import java.util.Hashtable;

public abstract class AbstractPreceedingChecking<ActiveStatementType extends Node> {
	/**
	 * First watched node reached; processActiveStatement sets it once and keeps it, so later nodes
	 * of the same kind never replace it.
	 */
	public ActiveStatementType activeStatement;
	public ActiveStatementType spareStatement;
	/**
	 * Sticky flag: isKernelStatementRight sets it on a failed check, and nothing here clears it.
	 */
	public boolean errorHasBeenFound;
	protected MessageReceiverAdapter mbox;
	protected File file;
	protected Java5StartPositionVisitor startVisitor;
	protected Java5EndPositionVisitor endVisitor;
	
	/**
	 * Set by create_externExceptions once at least one declared exception is mapped to the active
	 * statement.
	 */
	public boolean withoutEnd;
	
	public Hashtable<Java5.Statement, ActiveStatementType> restoringActiveStatements;
	public Hashtable<IJavaType, ActiveStatementType> externExceptions;
	/**
	 * Exit statements mapped to the watched node that precedes them; processActiveStatement adds
	 * entries but never overwrites one.
	 */
	public Hashtable<Java5.Statement, ActiveStatementType> exitStatements;
	public Hashtable<Java5.Statement, ActiveStatementType> old_exitStatements;
	/**
	 * Exit statements reached while no watched node existed yet; they wait here until
	 * processActiveStatement binds them.
	 */
	public HashSet<Java5.Statement> exitStatements_withoutActiveStatement;
	public HashSet<Java5.Statement> old_exitStatements_withoutActiveStatement;
	public HashSet<Java5.ThrowStatement> terminatingThrows;
	
	public ContextsManager contextsManager;
	
	public AbstractPreceedingChecking(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor){
		this.mbox = mbox;
		this.file = file;
		this.startVisitor = startVisitor;
		this.endVisitor = endVisitor;
		
		activeStatement = null;
		errorHasBeenFound = false;
		withoutEnd = false;
		
		restoringActiveStatements = new Hashtable<Java5.Statement, ActiveStatementType>();
		// Stays null until a caller assigns a table, such as one built by create_externExceptions.
		externExceptions = null;
		spareStatement = null;
		exitStatements = new Hashtable<Java5.Statement, ActiveStatementType>();
		exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
		old_exitStatements = new Hashtable<Java5.Statement, ActiveStatementType>();
		old_exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
		contextsManager = new ContextsManager();
		terminatingThrows = new HashSet<Java5.ThrowStatement>();
	}
	
	/**
	 * Passes only when neither activeStatement nor spareStatement is set. A non-null value means a
	 * watched node came earlier, so the flag is raised and false is returned.
	 */
	protected boolean isKernelStatementRight(){
		if (activeStatement != null)
		{
			errorHasBeenFound = true;
			return false;
		}
		if (spareStatement != null)
		{
			errorHasBeenFound = true;
			return false;
		}
		return true;
		
	}
	
	/**
	 * The statement an error found by isKernelStatementRight is reported at: activeStatement, or
	 * spareStatement when only that one is set.
	 */
	protected ActiveStatementType kernelStatement(){
		return activeStatement != null ? activeStatement : spareStatement;
	}
	
	/**
	 * Only the first call has an effect, because once activeStatement is set, later nodes are
	 * dropped. Example: exits S1 and S2 are parked before node N. Both map to N, but an existing
	 * mapping for S1 is kept. Both parked sets are then replaced by empty ones so they cannot bind
	 * again.
	 */
	protected void processActiveStatement(ActiveStatementType node){
		if (activeStatement == null){
			activeStatement = node;
			for (Java5.Statement exitStat_w : exitStatements_withoutActiveStatement){
				if (!exitStatements.containsKey(exitStat_w))
					exitStatements.put(exitStat_w,activeStatement);
			}
			for (Java5.Statement old_exitStat_w : old_exitStatements_withoutActiveStatement){
				if (!old_exitStatements.containsKey(old_exitStat_w))
					old_exitStatements.put(old_exitStat_w,activeStatement);
			}
			exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
			old_exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
		}
	}
	
	public <NodeType> void enterStatement(PreceedingEvent<NodeType> event){	
		contextsManager.enter(event.createContext(this));
	}
	
	public void leaveStatement(){
		contextsManager.leave();
	}
	
	/**
	 * Double dispatch: the event's own raise calls back whichever typed overload below matches its
	 * class.
	 */
	public <NodeType> void raise(PreceedingEvent<NodeType> event){
		event.raise(this);
	}
	
	public abstract void raise(ReachImplementationEvent event);
	public abstract void raise(ReachUpdateStatementEvent event);
	public abstract void raise(ReachBranchEvent event);
	public abstract void raise(ReachBlockEvent event);
	public abstract void raise(ReachIfStatementEvent event);
	public abstract void raise(ReachSwitchStatementEvent event);
	public abstract void raise(ReachTryStatementEvent event);
	public abstract void raise(ReachTautologyStatementEvent event);
	public abstract void raise(ReachPreExpressionEvent event);
	public abstract void raise(ReachThrownExpressionEvent event);
	public abstract void raise(ReachPhantomVariableEvent event);
	
	/**
	 * Maps each declared exception type to the current active statement. With no active statement
	 * the table comes back empty. withoutEnd is set only if the array has at least one entry. A
	 * duplicate type keeps one entry. The table is returned and not stored in the field.
	 */
	public Hashtable<IJavaType,ActiveStatementType> create_externExceptions(IJavaTypeWrapper[] exceptions){
		Hashtable<IJavaType,ActiveStatementType> externExceptions = new Hashtable<IJavaType,ActiveStatementType> ();
		if (activeStatement != null){
			for (IJavaTypeWrapper exception : exceptions){
				externExceptions.put(exception.getType(), activeStatement);
				this.withoutEnd = true;
			}
		}
		return externExceptions;
	}
}
