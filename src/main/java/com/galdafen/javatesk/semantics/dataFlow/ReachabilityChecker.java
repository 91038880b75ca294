/*
 * Decides whether statements in Java and SE_ syntax trees can complete normally, reports
 * statements that cannot be reached, and answers related structural searches over the same trees:
 * breaks, returns, filters, iterates and branch counts. One walker serves every query. Each public
 * query saves `mode`, switches to its own mode, walks the subtree through the inherited walk,
 * restores the mode, and reads the answer from the shared `result` field. Each visit method
 * switches on `mode` to give that node's answer, so visit methods can call other queries mid-walk.
 * The filter-path queries read `nanizIteratesPathesForDoneFilter`, which only
 * getNanizIteratesPathes assigns, so that call must come before them.
 */
package com.galdafen.javatesk.semantics.dataFlow;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.javatesk.SeJava5.*;
import com.galdafen.javatesk.semantics.BodyChecker;
import com.galdafen.javatesk.semantics.DefaultTreeWalker;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReachabilityChecker extends DefaultTreeWalker {
	/**
	 * Query selectors for the visit methods. A mode with no case in a visit method leaves `result`
	 * as that method sets it, or unchanged.
	 */
	private static final byte MODE_CHECK = 1;
	private static final byte MODE_COMPLETE_NORMALLY = 2;
	private static final byte MODE_FIND_INTERRUPT = 3;
	private static final byte MODE_FIND_FILTER = 4;
	private static final byte MODE_FIND_NANIZITERATE = 5;
	private static final byte MODE_FIND_NANIZITERATES = 6;
	private static final byte MODE_FIND_BREAK = 7;
	private static final byte MODE_CHECK_SWITCHSECTIONSFALL = 8;
	private static final byte MODE_COLLECT_NANIZITERATES_PATH = 9;
	private static final byte MODE_CALCULATE_BRANCHES_NUMBER = 10;
	private static final byte MODE_FIND_RETURN = 11;
	private static final byte MODE_FIND_IMPLEMENTATION = 12;
	/**
	 * Kinds of jump that hasExitStatement accepts. A break to the target counts under every kind.
	 * A continue counts only under BREAK_CONTINUE, and an uncaught throw only under BREAK_THROW.
	 */
	private static final byte TARGET_TYPE_BREAK = 1;
	private static final byte TARGET_TYPE_BREAK_CONTINUE = 2;
	private static final byte TARGET_TYPE_BREAK_THROW = 3;
	private IJavaClass cls;
	private final ConstExprManager constManager;
	private BodyChecker bodyChecker;
	/**
	 * Current query. check and checkImplementationsAfterUpdate overwrite it without restoring it.
	 * Every other public query restores the previous value before returning.
	 */
	private byte mode;
	private byte targetType;
	/**
	 * Statement a break or continue must leave for hasExitStatement to answer true. It is read by
	 * the break, continue and throw visits in MODE_FIND_INTERRUPT.
	 */
	private BlockStatement target;
	/**
	 * Shared answer slot. Every visit method that handles the current mode writes its verdict
	 * here, and the caller reads it right after walk returns.
	 */
	private boolean result;
	/**
	 * Thrown by the break and return visits in MODE_FIND_FILTER when they reach `untilBreak`. It
	 * unwinds the whole walk at once and is caught only in hasFilterStatement. Because it extends
	 * Error, it passes through visit methods without being declared.
	 */
	private class BreakWasReached extends Error {
		private static final long serialVersionUID = 234175488015153065L;
	}
    /**
     * Both are saved, reset and restored around the walk of an SE_CoverageIterate's iterate in
     * MODE_FIND_FILTER.
     */
    private List <? extends Node> currentStatementsStack = new ArrayList <Node>();   
    private boolean filterIsOccured = false;
	/**
	 * Built once by getNanizIterates. Later calls return this same list whatever node they pass.
	 */
	private List <SE_IterateBase> nanizIterates = null;
	/**
	 * Receives the on-path nodes entered during MODE_COLLECT_NANIZITERATES_PATH. Each
	 * getNanizIteratesPathes call gets a fresh list.
	 */
	private List<Node> nanizIteratesPathesStack;
	/**
	 * Caller-supplied set of nodes that lie on paths leading to a done filter. In the
	 * path-collection mode, membership decides whether a node is followed further or checked as
	 * off-path.
	 */
	private List<Node> nanizIteratesPathesForDoneFilter;
	/**
	 * Checks a statement that lies off the filter path. An error is reported at the enclosing
	 * on-path iterate if the statement returns while its scenario method contains an iterate, or
	 * if it breaks or throws out of an enclosing statement that contains an iterate.
	 */
	private final void checkUnNanizStatement(BlockStatement node){
		if(hasReturnStatement(node)){
			Node n = node;
			// Climb to the enclosing scenario method, then ask once whether its body holds any
			// iterate.
			while(!(n instanceof SE_ScenarioMethodDeclaration)){
				n = n.getParent();
				if(n instanceof SE_ScenarioMethodDeclaration){
					if(hasNanizIterate(n)){
						notifyErrorWithFilterPlusLookingForSE_Iterate(node);
						return;
					}
					break;
				}
			}
		}
		if(hasBreakStatement(node)){
			Node n = node;
			// This climb starts at the node itself, so the node counts as one of the statements it
			// might leave.
			while(!(n instanceof SE_ScenarioMethodDeclaration)){
				if(n instanceof BlockStatement){
					if(n instanceof TryStatement){
						TryStatement Try = (TryStatement)n;
						// A finally block that lies on the filter path still runs after the jump,
						// so the jump is accepted and checking stops.
						if(Try.getOptFinallyBlock()!=null)
							if(nanizIteratesPathesForDoneFilter.contains(Try.getOptFinallyBlock()))
								return;
					}
					if(hasExitStatement(node,TARGET_TYPE_BREAK_THROW,(BlockStatement)n)&& hasNanizIterate(n)){
						notifyErrorWithFilterPlusLookingForSE_Iterate(node);
						return;
					}
				}
				n = n.getParent();
			}
		}
	}
	private int branchesNumber;
	/**
	 * Counts the SE_BranchStatement nodes reached under the postcondition. For example, an if
	 * whose then and else branches each hold one branch statement gives 2. Serialize blocks have
	 * no counting case, so branches inside them are not reached.
	 */
	public int calculateBranchesNumber(SE_PostCondition node){
		byte oldMode = mode;
		mode = MODE_CALCULATE_BRANCHES_NUMBER;
		// visitSE_BranchStatement increments the counter in every mode, so it has to be reset here
		// before the count starts.
		branchesNumber = 0;
		walk(node);
		mode = oldMode;
		return branchesNumber;
	}
	/**
	 * bodyChecker is used by visitThrowStatement to test whether a catch parameter accepts the
	 * thrown type.
	 */
	public ReachabilityChecker(IJavaClass cls,ConstExprManager constManager,BodyChecker bodyChecker){
		super();
		//bodyChecker takes to support of calculation of cathch clauses' types' assignment conversion
		this.constManager = constManager;
		this.cls = cls;
		this.bodyChecker = bodyChecker;
	}
	/**
	 * In MODE_CHECK, the block, switch, constructor, method-specification and expect visits report
	 * the statement that follows one that cannot complete normally.
	 */
	public void check(Node node){
		mode = MODE_CHECK;
		walk(node);
	}
	/**
	 * The answer is whatever the visit method for stmt's node type leaves in `result`.
	 */
	public boolean canCompleteNormally(BlockStatement stmt){
		byte oldMode = mode;
		mode = MODE_COMPLETE_NORMALLY;
		walk(stmt);
		mode = oldMode;
		return result;
	}
	/**
	 * A null or empty list completes normally. Otherwise every statement must complete normally.
	 * For example, [return; x = 1;] stops at the return and gives false. The finally block
	 * restores the mode on both early returns.
	 */
	public boolean canCompleteNormally(List <BlockStatement> stmts){
		byte oldMode = mode;
		mode = MODE_COMPLETE_NORMALLY;
		result = true;
		try{
			if(stmts==null) return true;
			for(Iterator iter = stmts.iterator(); iter.hasNext(); ){
				BlockStatement stmt = (BlockStatement)iter.next();
				walk(stmt);
				if(!result) return false;
			}
			result = true;
			return true;
		}finally{
			mode = oldMode;
		}
	}
	/**
	 * Reports whether stmt contains a jump that leaves `target`, filtered by targetType. A null
	 * statement gives false. Unlike the three searches below, it does not keep the caller's
	 * `result`.
	 */
	public boolean hasExitStatement(BlockStatement stmt,byte targetType,BlockStatement target){
		if(stmt==null) return false;
		byte oldMode = mode;
		mode = MODE_FIND_INTERRUPT;
		this.target = target;
		this.targetType = targetType;
		walk(stmt);
		mode = oldMode;
		return result;
	}
	/**
	 * Besides breaks, this search is also satisfied by return and throw statements and by
	 * expression filters on the done-filter path. It restores the caller's `result`, so it can run
	 * in the middle of another walk.
	 */
	public boolean hasBreakStatement(Node node){
		boolean old_result = result;
		result = false;
		byte oldMode = mode;
		mode = MODE_FIND_BREAK;
		walk(node);
		mode = oldMode;
		boolean new_result = result;
		result = old_result;
		return new_result;
	}
	/**
	 * Matches both plain and SE_ return statements. It keeps the caller's `result` in the same way
	 * as hasBreakStatement.
	 */
	public boolean hasReturnStatement(Node node){
		boolean old_result = result;
		result = false;
		byte oldMode = mode;
		mode = MODE_FIND_RETURN;
		walk(node);
		mode = oldMode;
		boolean new_result = result;
		result = old_result;
		return new_result;
	}
	/**
	 * Matches an SE_Iterate on the done-filter path, any SE_CoverageIterate, and any filter
	 * statement. It does not search inside while, do, enhanced-for or if statements, which answer
	 * false.
	 */
	public boolean hasNanizIterate(Node node){
		boolean old_result = result;
		result = false;
		byte oldMode = mode;
		mode = MODE_FIND_NANIZITERATE;
		walk(node);
		mode = oldMode;
		boolean new_result = result;
		result = old_result;
		return new_result;
	}
	private BreakStatement untilBreak = null;
	/**
	 * Searches stmt in walk order for a filter statement that appears before untilBreak is
	 * reached. Reaching untilBreak throws BreakWasReached, which ends the walk with whatever
	 * `result` holds at that point. When untilBreak is null, the whole statement is searched. A
	 * node that is not a Statement gives false.
	 */
	public boolean hasFilterStatement(BlockStatement stmt,BreakStatement untilBreak){
		if(!(stmt instanceof Statement)) return false;
		byte oldMode = mode;
		mode = MODE_FIND_FILTER;
		BreakStatement oldBreak = this.untilBreak;
		this.untilBreak = untilBreak;
		result = false;
		try{
			walk(stmt);
		}catch(BreakWasReached e){}
		mode = oldMode;
		this.untilBreak = oldBreak;
		return result;
	}
	public boolean hasFilterStatement(BlockStatement stmt){
		return hasFilterStatement(stmt,null);
	}
	/**
	 * Lists every SE_IterateBase that lies between an expression filter and its nearest enclosing
	 * SE_CoverageIterate. An iterate that encloses several filters is added once for each of them.
	 */
	public List<SE_IterateBase> getNanizIterates(Node node){
		{
			if(nanizIterates == null){
				nanizIterates = new ArrayList <SE_IterateBase> ();
				byte oldMode = mode;
				mode = MODE_FIND_NANIZITERATES;
				walk(node);
				mode = oldMode;
			}
			return nanizIterates;
		}
	}
	/**
	 * Walks the coverage iterate's body along the given path set. It records the on-path nodes it
	 * enters and reports errors for off-path statements that escape. It saves and restores the
	 * stack so that a nested call returns its own list. The path set stays installed after the
	 * call returns.
	 */
	public List<Node> getNanizIteratesPathes(SE_CoverageIterate node,List<Node> nanizIteratesPathes){
		List<Node> old_nanizIteratesPathes = nanizIteratesPathesStack;
		byte oldMode = mode;
		mode = MODE_COLLECT_NANIZITERATES_PATH;
		nanizIteratesPathesForDoneFilter = nanizIteratesPathes;
		nanizIteratesPathesStack = new ArrayList <Node>();
		walk(node.getIterate());
		mode = oldMode;
		List<Node> new_nanizIteratesPathes = nanizIteratesPathesStack;
		nanizIteratesPathesStack = old_nanizIteratesPathes;
		return new_nanizIteratesPathes;
	}
	/**
	 * Walks the statements of each statement section in order and stops at the first one that
	 * leaves `result` false. No visit method has a case for this mode, so each answer comes from
	 * the visit methods that assign `result` regardless of mode.
	 */
	public boolean isAllSwtchSectionsAreFall(SwitchStatement node){
		byte oldMode = mode;
		mode = MODE_CHECK_SWITCHSECTIONSFALL;
		result = true;
		for(int i=0; i<node.getOptElementList().size(); i++)
			if(node.getOptElementList(i) instanceof StatementSwitchElement){
				StatementSwitchElement elem = (StatementSwitchElement)node.getOptElementList(i);
				for(int j=0; j<elem.getStatementList().size(); j++){
					walk(elem.getStatementList(j));
					if(!result) break;
				}
				if(!result) break;
			}
		mode = oldMode;
		return result;
	}
	public void checkImplementationsAfterUpdate(Node node){
		mode = MODE_FIND_IMPLEMENTATION;
		result = false;
		walk(node);
	}
	/**
	 * Converts the node to its start position through the class loader's start visitor, then
	 * reports UnreachableStatement.
	 */
	private void notifyError(Node node){
		Java5StartPositionVisitor startVisitor = (Java5StartPositionVisitor)(Storage.getClassLoader().getStartVisitor());
		notifyError(startVisitor.getStartPosition(node));
	}
	/**
	 * Errors are always filed against the source file of `cls`'s compilation unit.
	 */
	private void notifyError(Position position){
		MessageReceiverAdapter mbox = (MessageReceiverAdapter)(Storage.getClassLoader().getMessageBox());
		mbox.error(cls.getCompilationUnit().getFile(),position,new Messages.UnreachableStatement());
	}
	private void notifyError(Position pos,Object message){
		MessageReceiverAdapter mbox = (MessageReceiverAdapter)(Storage.getClassLoader().getMessageBox());
		mbox.error(cls.getCompilationUnit().getFile(),pos,message);
	}
	private void notifyErrorWithFilter(Node node){
		MessageReceiverAdapter mbox = (MessageReceiverAdapter)(Storage.getClassLoader().getMessageBox());
		Java5StartPositionVisitor startVisitor = (Java5StartPositionVisitor)(Storage.getClassLoader().getStartVisitor());
		mbox.error(cls.getCompilationUnit().getFile(),startVisitor.getStartPosition(node),new Messages.UnreachableFilterStatement());
	}
	/**
	 * Climbs from node, starting with node itself, to the nearest SE_IterateBase on the
	 * done-filter path and reports there. Such an ancestor must exist.
	 */
	private void notifyErrorWithFilterPlusLookingForSE_Iterate(Node node){
		Node n = node;
		while(!((n instanceof SE_IterateBase) &&
			nanizIteratesPathesForDoneFilter.contains(n)))
			n = n.getParent();
		notifyErrorWithFilter(n);
	}
	/**
	 * Each statement except the last is tested. When one cannot complete normally, its successor
	 * is reported. For [a; return; b; c] only b is reported, because b completes normally and so
	 * c's reachability is not questioned.
	 */
	public void visitConstructorDeclaration(ConstructorDeclaration node){
		int len = node.sizeOptBlockStatementList();
		for(int i=0; i<len; i++)
			if(i != len-1)
				if(!canCompleteNormally(node.getOptBlockStatementList(i)))
					notifyError(node.getOptBlockStatementList(i+1));
	}
	public void visitBlock(Block node){
		switch(mode){
			case MODE_CHECK:
				int len = node.sizeOptStatementList();
				// Same pairwise rule as in constructors: only the statement right after a
				// non-completing one is flagged.
				for(int i=0; i<len; i++)
					if(i != len-1)
						if(!canCompleteNormally(node.getOptStatementList(i)))
							notifyError(node.getOptStatementList(i+1));
				break;
			case MODE_COMPLETE_NORMALLY:
				// Delegates to the list form, so a block completes normally exactly when all of
				// its statements do.
				canCompleteNormally(node.getOptStatementList());
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_FILTER:case MODE_FIND_BREAK:case MODE_FIND_RETURN:case MODE_FIND_IMPLEMENTATION:
				for(int i=0; i<node.sizeOptStatementList(); i++){
					walk(node.getOptStatementList(i));
					// Stops at the first statement that satisfies the search. The reset below
					// turns a search with no match into a clear false.
					if(result) return;
				}
				result = false;
				break;
			case MODE_FIND_NANIZITERATE:
				// Unlike the searches above, a search with no match leaves the last statement's
				// answer in place rather than resetting it.
				for(int i=0; i<node.sizeOptStatementList(); i++){
					walk(node.getOptStatementList(i));
					if(result) return;
				}
				break;
			case MODE_FIND_NANIZITERATES:
				for(int i=0; i<node.sizeOptStatementList(); i++)
					walk(node.getOptStatementList(i));
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				if(nanizIteratesPathesForDoneFilter.contains(node))
					for(int i=0 ; ; i++){
						walk(node.getOptStatementList(i));
						if(nanizIteratesPathesForDoneFilter.contains(node.getOptStatementList(i))) return;
					}
				else
					checkUnNanizStatement(node);
				break;
			case MODE_CALCULATE_BRANCHES_NUMBER:
				if(node.getOptStatementList() != null)
					for(int i=0; i<node.getOptStatementList().size(); i++)
						walk(node.getOptStatementList(i));
		}
	}
	public void visitLocalVariableDeclarationStatement(LocalVariableDeclarationStatement node){
		// Simple statements always complete normally. In search modes they match nothing, so they
		// give false.
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitClassDeclarationStatement(ClassDeclarationStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitEnumDeclarationStatement(EnumDeclarationStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitEmptyStatement(EmptyStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitLabeledStatement(LabeledStatement node){
		Statement stmt = node.getStatement();
		switch(mode){
			// Completes normally if the inner statement does, or if it contains a break to this
			// label. The break visit accepts a labeled break whose label statement is the target.
			case MODE_COMPLETE_NORMALLY:
				walk(stmt);
				if(result) return;
				result = hasExitStatement(stmt,TARGET_TYPE_BREAK,node);
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_FILTER:case MODE_FIND_NANIZITERATE:case MODE_FIND_BREAK:case MODE_FIND_RETURN:case MODE_FIND_IMPLEMENTATION:
				walk(stmt);
				break;
			case MODE_FIND_NANIZITERATES:case MODE_CALCULATE_BRANCHES_NUMBER:
				walk(stmt);
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				if(nanizIteratesPathesForDoneFilter.contains(node)){
					// Records the label on the path and follows its inner statement.
					nanizIteratesPathesStack.add(node);
					walk(node.getStatement());
				}else
					checkUnNanizStatement(node);
				break;
		}
	}
	public void visitExpressionStatement(ExpressionStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitIfStatement(IfStatement node){
		Statement thenStmt = node.getThenStatement();
		Statement elseStmt = node.getOptElseStatement();
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				// An if without else can always complete normally. With an else, it completes if
				// either branch does. For example, if (c) return; else throw e; gives false.
				if(elseStmt==null){
					result = true;
					return;
				}
				walk(thenStmt);
				if(result) return;
				walk(elseStmt);
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_FIND_RETURN:case MODE_FIND_IMPLEMENTATION:
				walk(thenStmt);
				if(result) return;
				walk(elseStmt);
				break;
			case MODE_CALCULATE_BRANCHES_NUMBER:
				walk(node.getThenStatement());
				walk(node.getOptElseStatement());
				break;
			case MODE_FIND_FILTER:
				walk(node.getThenStatement());
				// The else branch is searched only when the then branch holds no filter.
				if(!result) walk(node.getOptElseStatement());
				break;
			case MODE_FIND_NANIZITERATE:
				result = false;
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				// A filter path that runs through an if is reported as an error. Off-path branches
				// are checked for escaping jumps.
				if(nanizIteratesPathesForDoneFilter.contains(node))
					notifyErrorWithFilterPlusLookingForSE_Iterate(node);
				else{
					checkUnNanizStatement(node.getThenStatement());
					if(node.getOptElseStatement() != null)
						checkUnNanizStatement(node.getOptElseStatement());
				}	
				break;
		}
	}
	public void visitAssertStatement(AssertStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitSwitchStatement(SwitchStatement node){
		boolean stmtsCompleteNormally;
		int len = node.sizeOptElementList();
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				// An empty switch, or one whose last element is a label with no statements after
				// it, completes normally.
				if(len==0){
					result = true;
					return;
				}
				SwitchElement lastElem = node.getOptElementList(len-1);
				if((lastElem instanceof SwitchLabel)||(lastElem instanceof DefaultSwitchLabel)){
					result = true;
					return;
				}
				stmtsCompleteNormally = true;
				boolean defaultLabelFound = false;
				// Each section stops at its first non-completing statement. The last element is a
				// statement section, so after the loop stmtsCompleteNormally holds that section's
				// verdict.
				for(int i = 0; i < len; i++){
					SwitchElement elem = node.getOptElementList(i);
					if(elem instanceof StatementSwitchElement){
						StatementSwitchElement stmts = (StatementSwitchElement)elem;
						for(int j=0; j < stmts.sizeStatementList(); j++){
							walk(stmts.getStatementList(j));
							stmtsCompleteNormally = result;
							if(!stmtsCompleteNormally) break;
						}
					}else{
						stmtsCompleteNormally = true;
						if(elem instanceof DefaultSwitchLabel) {
							defaultLabelFound = true;
						}
					}
				}
				// Without a default label, a value can match no case, so the switch completes. For
				// example, switch(x){case 1: return; default: return;} has a default, its last
				// section fails, and no break exists, so the result is false.
				if(!stmtsCompleteNormally && defaultLabelFound)
					result = hasExitStatement(node,TARGET_TYPE_BREAK,node);
				else
					result = true;
				return;
			case MODE_CHECK:
				for(int i = 0; i < len; i++){
					SwitchElement elem = node.getOptElementList(i);
					if(elem instanceof StatementSwitchElement){
						StatementSwitchElement stmts = (StatementSwitchElement)elem;
						int stmtCount = stmts.sizeStatementList();
						for(int j = 0; j < stmtCount; j++)
							if(j != stmtCount-1)
								if(!canCompleteNormally(stmts.getStatementList(j)))
									notifyError(stmts.getStatementList(j+1));
					}
				}
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_BREAK:case MODE_FIND_FILTER:case MODE_FIND_RETURN:case MODE_FIND_NANIZITERATES:case MODE_FIND_NANIZITERATE:
				for(int i = 0; i < len; i++){
					SwitchElement elem = node.getOptElementList(i);
					if(elem instanceof StatementSwitchElement){
						StatementSwitchElement stmts = (StatementSwitchElement)elem;
						for(int j = 0; j < stmts.sizeStatementList(); j++){
							walk(stmts.getStatementList(j));
							if(result) return;
						}
					}
				}
				result = false;
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				class DefaultSectionWasFound extends Exception{
					private static final long serialVersionUID = 1265763143282220915L;
				}
				class FilterWasFound extends Exception{
					private static final long serialVersionUID = 2644005141897978381L;
				}
				class ExitWasFound extends Exception{
					private static final long serialVersionUID = -2826548074663856200L;
				}
				// The local exception classes act as exits from the nested loops. On path with no
				// default label is an error. Otherwise the last element must be a statement
				// section that holds an on-path statement. Any return in an earlier section, or a
				// break or throw leaving an enclosing statement up to the coverage iterate, is
				// also an error. If none of these is found, the switch is recorded and its last
				// element is walked.
				if(nanizIteratesPathesForDoneFilter.contains(node))
					try{
						//finding default section
						for(int i=0 ; i<len ; i++)
							if(node.getOptElementList(i) instanceof DefaultSwitchLabel) throw new DefaultSectionWasFound();
						notifyErrorWithFilterPlusLookingForSE_Iterate(node);
					}catch(DefaultSectionWasFound df){
						//finding filter and nanizIterate with it in default section
						try{
							if(node.getOptElementList(len-1) instanceof StatementSwitchElement){
								StatementSwitchElement stmt = (StatementSwitchElement)node.getOptElementList(len-1);
								for(int i=0; i<stmt.getStatementList().size(); i++)
									if(nanizIteratesPathesForDoneFilter.contains(stmt.getStatementList(i)))
										throw new FilterWasFound();
							}
							notifyErrorWithFilterPlusLookingForSE_Iterate(node);
						}catch(FilterWasFound fw){
							//finding nanizIteratePath that includes default section
							//if in this path includes exit statements (such as return),
							//or break or throw, checking them for NonEscapingIterate 
							try{
								for(int i=0 ; i<len-1 ; i++){
									SwitchElement elem = node.getOptElementList(i);
									if(elem instanceof StatementSwitchElement){
										StatementSwitchElement stmt = (StatementSwitchElement)elem;
										for(int j=0 ; j<stmt.getStatementList().size() ; j++){
											//return found?
											if(hasReturnStatement(stmt.getStatementList(j))) throw new ExitWasFound();
											//break or throw found?
											Node n = stmt.getStatementList(j).getParent();
											while(!(n instanceof SE_CoverageIterate)){
												if((n instanceof BlockStatement) &&
													hasBreakStatement(n) &&
													hasExitStatement(stmt.getStatementList(j),TARGET_TYPE_BREAK_THROW,(BlockStatement)n))
													throw new ExitWasFound();
												n = n.getParent();
											}
										}
									}
								}
								nanizIteratesPathesStack.add(node);
								walk(node.getOptElementList(len-1));
							}catch(ExitWasFound e){
								notifyErrorWithFilterPlusLookingForSE_Iterate(node);
							}
						}
					}
				else
					checkUnNanizStatement(node);
				break;
			case MODE_CALCULATE_BRANCHES_NUMBER:
				if(node.getOptElementList() != null)
					for(int i=0; i<len; i++){
						if(node.getOptElementList(i) instanceof StatementSwitchElement){
							StatementSwitchElement stmt = (StatementSwitchElement)node.getOptElementList(i);
							for(int j=0; j<stmt.getStatementList().size(); j++)
								walk(stmt.getStatementList(j));
						}
					}
		}
	}
	public void visitStatementSwitchElement(StatementSwitchElement node){
		switch(mode){
			// Resets `result` first so that a section with no match answers false.
			case MODE_FIND_BREAK:case MODE_FIND_RETURN:
				result = false;
				for(int i=0; i<node.getStatementList().size(); i++){
					walk(node.getStatementList(i));
					if(result) return;
				}
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				// Walks statements until it reaches an on-path statement that is not a coverage
				// iterate. A section that is not in the path set throws Error.
				if(nanizIteratesPathesForDoneFilter.contains(node)){
					for(int i=0 ; ; i++){
						walk(node.getStatementList(i));
						if(!(node.getStatementList(i) instanceof SE_CoverageIterate)&&
							nanizIteratesPathesForDoneFilter.contains(node.getStatementList(i))) return;
					}
				}else
					throw new Error();
		}
	}
	public void visitWhileStatement(WhileStatement node){
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				Expression condition = node.getCondition();
				// A loop whose condition is the constant true completes only through a break that
				// targets it. For example, while(true){} gives false, and while(x<3){} gives true.
				if(constManager.isConstant(condition)){
					Value v = constManager.getValue(condition);
					if(v instanceof BooleanValue){
						if(((BooleanValue)v).getValue()){
							result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK,node);
							return;
						}
					}
				}
				result = true;
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_CALCULATE_BRANCHES_NUMBER:case MODE_FIND_RETURN:
				walk(node.getBody());
				break;
			case MODE_FIND_FILTER:
				walk(node.getBody());
				break;
			case MODE_FIND_NANIZITERATE:
				result = false;
				break;
		}
	}
	public void visitDoStatement(DoStatement node){
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				Expression condition = node.getCondition();
				if(constManager.isConstant(condition)){
					Value v = constManager.getValue(condition);
					if(v instanceof BooleanValue){
						if(((BooleanValue)v).getValue()){
							result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK,node);
							return;
						}
					}
				}
				// When the body completes, so does the loop. Otherwise the loop can still complete
				// through a break, or through a continue that leads to the condition test. For
				// example, do { continue; } while(x) gives true.
				walk(node.getBody());
				if(result) return;
				result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK_CONTINUE,node);
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_COLLECT_NANIZITERATES_PATH:case MODE_FIND_RETURN:
				walk(node.getBody());
				break;
			case MODE_FIND_FILTER:
				walk(node.getBody());
				break;
			case MODE_FIND_NANIZITERATE:
				result = false;
				break;
		}
	}
	public void visitBasicForStatement(BasicForStatement node){
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				Expression condition = node.getOptCondition();
				// A missing condition is treated the same as the constant true.
				if(condition != null){
					if(constManager.isConstant(condition)){
						Value v = constManager.getValue(condition);
						if(v instanceof BooleanValue){
							if(((BooleanValue)v).getValue()){
								result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK,node);
								return;
							}
						}
					}
					result = true;
				}else	result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK,node);
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_COLLECT_NANIZITERATES_PATH:case MODE_FIND_RETURN:
				walk(node.getBody());
				break;
			case MODE_FIND_FILTER:
				walk(node.getBody());
				break;
			case MODE_FIND_NANIZITERATE:
				walk(node.getBody());
				break;
			case MODE_CALCULATE_BRANCHES_NUMBER:
				walk(node.getBody());
				break;
		}
	}
	public void visitEnhancedForStatement(EnhancedForStatement node){
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				// An enhanced for may run zero times, so it always completes normally.
				result = true;
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_CALCULATE_BRANCHES_NUMBER:case MODE_FIND_RETURN:
				walk(node.getBody());
				break;
			case MODE_FIND_FILTER:
				walk(node.getBody());
				break;
			case MODE_FIND_NANIZITERATE:
				result = false;
				break;
		}
	}
	public void visitBreakStatement(BreakStatement node){
		switch(mode){
			case MODE_FIND_INTERRUPT:
				// A break that did not resolve to a destination matches nothing.
				Statement breakDestination = node.getDestination();
				if(breakDestination==null){
					result = false;
					return;
				}
				result = false;
				if(node.getOptLabel() != null){
					// A labeled break's destination is a LabeledStatement. It matches when either
					// that label or the statement it labels is the target.
					if((breakDestination==target)||(((LabeledStatement)breakDestination).getStatement()==target)) result = true;
				}else{
					if(breakDestination==target) result = true;
				}
				if(result){// we should check TryStatement with finally block case
					// Climbs from the break toward the target through every enclosing try with a
					// finally block. A finally block that cannot complete normally cancels the
					// break, unless that finally block itself jumps to the target. For example,
					// while(true){ try{break;} finally{return;} } gives false. Climbing out of a
					// finally block skips the try that owns it.
					Node n = node.getParent();
					while(n != target){
						if((n instanceof TryStatement) && (((TryStatement)n).getOptFinallyBlock() != null)){
							Block finallyBlock = ((TryStatement)n).getOptFinallyBlock();
							result = canCompleteNormally(finallyBlock);
							if(result) break;
							walk(finallyBlock);
							if(result) break;
						}
						if((n.getParent() instanceof TryStatement)&&(((TryStatement)n.getParent()).getOptFinallyBlock() == n)) n = n.getParent().getParent();
							else n = n.getParent();
					}
				}
				break;
			case MODE_FIND_BREAK:
				result = true;
				break;
			case MODE_COMPLETE_NORMALLY:
				result = false;
				break;
			case MODE_FIND_FILTER:
				// equals is used to spot the stopping statement that hasFilterStatement passed in.
				if(node.equals(untilBreak)) throw new BreakWasReached();
				break;
		}
	}
	public void visitContinueStatement(ContinueStatement node){
		switch(mode){
			case MODE_FIND_INTERRUPT:
				// A continue counts only when the caller asked about continue-or-break exits.
				if(targetType != TARGET_TYPE_BREAK_CONTINUE){
					result = false;
					return;
				}
				Statement continueDestination = node.getDestination();
				if(continueDestination==null){
					result = false;
					return;
				}
				result = false;
				if(node.getOptLabel() != null){
					if((continueDestination==target)||(((LabeledStatement)continueDestination).getStatement()==target))	result = true;
				}else{
					if(continueDestination==target) result = true;
				}
				// Same finally-block handling as for break: each finally block that cannot
				// complete normally cancels the jump unless it jumps to the target itself.
				if(result){// we should check TryStatement with finally block case
					Node n = node.getParent();
					while(n != target){
						if((n instanceof TryStatement) && (((TryStatement)n).getOptFinallyBlock() != null)){
							Block finallyBlock = ((TryStatement)n).getOptFinallyBlock();
							result = canCompleteNormally(finallyBlock);
							if(result) break;
							walk(finallyBlock);
							if(result) break;
						}
						if((n.getParent() instanceof TryStatement)&&(((TryStatement)n.getParent()).getOptFinallyBlock() == n)) n = n.getParent().getParent();
							else n = n.getParent();
					}
				}
				break;
			case MODE_COMPLETE_NORMALLY:
				result = false;
				break;
		}
	}
	public void visitReturnStatement(ReturnStatement node){
		switch(mode){
			case MODE_CHECK:case MODE_COMPLETE_NORMALLY:
				result = false;
				break;
			case MODE_FIND_BREAK:case MODE_FIND_RETURN:
				result = true;
				break;
			case MODE_FIND_FILTER:
				if(node.equals(untilBreak)) throw new BreakWasReached();
				break;
		}
	}
	public void visitSE_ReturnStatement(SE_ReturnStatement node){
		switch(mode){
			case MODE_CHECK:case MODE_COMPLETE_NORMALLY:
				result = false;
				break;
			case MODE_FIND_BREAK:case MODE_FIND_RETURN:
				result = true;
				break;
			case MODE_FIND_FILTER:
				if(node.equals(untilBreak)) throw new BreakWasReached();
				break;
		}
	}
	public void visitThrowStatement(ThrowStatement node){
		switch(mode){
			case MODE_FIND_INTERRUPT:
				// For other target kinds the previous `result` is left unchanged.
				if(targetType != TARGET_TYPE_BREAK_THROW)
					break;
				// Climbs to the scenario method. A throw is not treated as escaping when an
				// enclosing try has its finally block on the filter path, or has a catch parameter
				// to which the thrown expression's type converts by assignment.
				Node n = node.getParent();
				while(!(n instanceof SE_ScenarioMethodDeclaration)){
					if(n instanceof TryStatement){
						TryStatement Try = (TryStatement)n;
						//checking finally block for filter inside
						if(Try.getOptFinallyBlock()!=null)
							if(nanizIteratesPathesForDoneFilter.contains(Try.getOptFinallyBlock())){
								result = false;
								return;
							}
						if(Try.getOptCatchClauseList()!=null)
							for(int i = 0; i < Try.getOptCatchClauseList().size(); i++){
								CatchClause cc = Try.getOptCatchClauseList(i);
								if(bodyChecker.assignmentConversion(node.getExpression().getExpressionType(),cc.getParameter().getType().getDescriptor(),node.getExpression())){
									result = false;
									return;
								}
							}
					}
					n=n.getParent();
				}
				result = true;
				break;
			case MODE_FIND_BREAK:
				result = true;
				break;
			// A throw never completes normally and matches no other search, so every remaining
			// mode gets false.
			default:
				result = false;
				break;
		}
	}
	/**
	 * Passes straight through in every mode, so a synchronized statement answers as its block
	 * does.
	 */
	public void visitSynchronizedStatement(SynchronizedStatement node){
		walk(node.getBlock());
	}
	public void visitTryStatement(TryStatement node){
		switch(mode){
			case MODE_FIND_INTERRUPT:case MODE_FIND_RETURN:case MODE_FIND_NANIZITERATE:case MODE_FIND_BREAK:case MODE_FIND_NANIZITERATES:
				// Searches the try block, then the finally block, then each catch clause, and
				// stops at the first match.
				walk(node.getBlock());
				if(result) return;
				if(node.getOptFinallyBlock() != null){
					walk(node.getOptFinallyBlock());
					if(result) return;
				}
				for(int i=0; i<node.sizeOptCatchClauseList(); i++){
					walk(node.getOptCatchClauseList(i));
					if(result) return;
				}
				break;
			case MODE_CALCULATE_BRANCHES_NUMBER:
				walk(node.getBlock());
				walk(node.getOptFinallyBlock());
				for(int i=0; i<node.sizeOptCatchClauseList(); i++){
					walk(node.getOptCatchClauseList(i));
				}
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				walk(node.getBlock());
				if(!nanizIteratesPathesForDoneFilter.contains(node.getBlock())) {}
				break;
			case MODE_COMPLETE_NORMALLY:
				// A finally block that cannot complete normally makes the whole try fail.
				// Otherwise the try completes if any catch block does, or else if the try block
				// does. For example, try{return;}catch(E e){} gives true.
				if(node.getOptFinallyBlock() != null){
					walk(node.getOptFinallyBlock());
					if(!result) return;
				}
				for(int i=0; i<node.sizeOptCatchClauseList(); i++){
					walk(node.getOptCatchClauseList(i));
					if(result) return;
				}
				walk(node.getBlock());
				break;
		}
	}
	public void visitCatchClause(CatchClause node){
		walk(node.getBlock());
	}
	/**
	 * If any common statement cannot complete normally, one error is reported at the end of the
	 * last common statement. Implementation statements get the pairwise unreachable check.
	 */
	public void visitSE_MethodSpecification(SE_MethodSpecification node){
		int len = node.sizeOptCommonStatementList();
		boolean endIsUnreachable = false;
		for(int i=0; i<len; i++)
			if(!canCompleteNormally(node.getOptCommonStatementList(i))) endIsUnreachable = true;
		if(endIsUnreachable)
			notifyError(
				Storage.getClassLoader().getEndVisitor().getEndPosition(node.getOptCommonStatementList(len-1)), 
				new Messages.SE_OperationInitializerInterruption());
		len = node.sizeOptImplementationStatementList();
		for(int i=0; i<len-1; i++)
			if(!canCompleteNormally(node.getOptImplementationStatementList(i)))
				notifyError(node.getOptImplementationStatementList(i+1));
	}
	public void visitSE_Iterate(SE_Iterate node){
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				Expression condition = node.getCondition();
				if(condition != null){
					if(constManager.isConstant(condition)){
						Value v = constManager.getValue(condition);
						if(v instanceof BooleanValue){
							if(((BooleanValue)v).getValue()){
								result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK,node);
								return;
							}
						}
					}
					result = true;
				}else	result = hasExitStatement(node.getBody(),TARGET_TYPE_BREAK,node);
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_RETURN:case MODE_FIND_BREAK:
				walk(node.getBody());
				break;
			case MODE_FIND_FILTER:
				walk(node.getBody());
				break;
			case MODE_FIND_NANIZITERATE:
				// Only an iterate on the done-filter path matches. Any other iterate leaves
				// `result` unchanged.
				if(nanizIteratesPathesForDoneFilter.contains(node))
					result = true;
				break;
			case MODE_COLLECT_NANIZITERATES_PATH:
				if(nanizIteratesPathesForDoneFilter.contains(node)){
					nanizIteratesPathesStack.add(node);
					walk(node.getBody());
				}else 
					checkUnNanizStatement(node);
				break;
		}
	}
	/**
	 * A collection iterate is treated as always completing normally.
	 */
	public void visitSE_CollectionIterate(SE_CollectionIterate node){
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				result = true;
				break;
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATES:case MODE_FIND_RETURN:case MODE_FIND_NANIZITERATE:case MODE_FIND_BREAK:
				walk(node.getBody());
				break;
		}
	}
	/**
	 * Only the iterate search descends into a scenario method. checkUnNanizStatement reaches it
	 * that way, through hasNanizIterate on the enclosing declaration.
	 */
	public void visitSE_ScenarioMethodDeclaration(SE_ScenarioMethodDeclaration node){
		switch(mode){
			case MODE_FIND_NANIZITERATE:
				walk(node.getBody());
				break;
		}
	}
	public void visitSE_Serialize(SE_Serialize node){
		int totalBlocks = node.sizeOptBlockList();
		switch(mode){
			case MODE_FIND_INTERRUPT:case MODE_FIND_NANIZITERATE:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_FIND_RETURN:
				for(int i=0; i<totalBlocks; i++){
					walk(node.getOptBlockList(i));
					if(result) return;
				}
				result = false;
				break;
			case MODE_COMPLETE_NORMALLY:
				// A single block counts as completing without being walked. With more blocks,
				// every block must complete normally. For example, two blocks where the second
				// returns give false.
				if(totalBlocks == 1){
					result = true;
					return;
				}
				for(int i=0; i<totalBlocks; i++){
					walk(node.getOptBlockList(i));
					if(!result) return;
				}
				result = true;
				break;
		}
	}
	public void visitSE_Choice(SE_Choice node){
		int totalBlocks = node.sizeOptBlockList();
		switch(mode){
			case MODE_FIND_INTERRUPT:case MODE_FIND_BREAK:case MODE_FIND_NANIZITERATE:case MODE_FIND_RETURN:case MODE_FIND_NANIZITERATES:
				for(int i=0; i<totalBlocks; i++){
					walk(node.getOptBlockList(i));
					if(result) return;
				}
				result = false;
				break;
			case MODE_COMPLETE_NORMALLY:
				// Same completion rule as serialize: one block is accepted without a walk, and
				// with more blocks all must complete.
				if(totalBlocks == 1){
					result = true;
					return;
				}
				for(int i=0; i<totalBlocks; i++){
					walk(node.getOptBlockList(i));
					if(!result) return;
				}
				result = true;
				break;
			case MODE_CALCULATE_BRANCHES_NUMBER:
				for(int i=0; i<totalBlocks; i++){
					walk(node.getOptBlockList(i));
				}
				break;
		}
	}
	public void visitSE_StateVariableDeclaration(SE_StateVariableDeclaration node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	/**
	 * The counter is incremented in every mode, and only calculateBranchesNumber resets it before
	 * reading it.
	 */
	public void visitSE_BranchStatement(SE_BranchStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
		branchesNumber++;
	}
	public void visitSE_MarkStatement(SE_MarkStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	/**
	 * These wrappers pass straight through in every mode, so each answers as its inner statement
	 * does.
	 */
	public void visitSE_IrrelevantStatement(SE_IrrelevantStatement node){
		walk(node.getStatement());
	}
	public void visitSE_TautologyStatement(SE_TautologyStatement node){
		result = mode == MODE_COMPLETE_NORMALLY;
	}
	public void visitSE_ImplementationStatement(SE_ImplementationStatement node){
		walk(node.getStatement());
	}
	public void visitSE_UpdateStatement(SE_UpdateStatement node){
		walk(node.getStatement());
	}
	public void visitSE_ExecuteStatement(SE_ExecuteStatement node){
		walk(node.getStatement());
	}
	/**
	 * Used only in MODE_FIND_INTERRUPT. A coverage iterate met while another one is being walked
	 * is skipped, leaving `result` unchanged. The finally block clears the flag even if the walk
	 * throws.
	 */
	private boolean CoverageIterateIsAlreadyWalking;// flag to prevent endless walking in iterate defined recursion
	public void visitSE_CoverageIterate(SE_CoverageIterate node){
		switch(mode){
			case MODE_FIND_BREAK:case MODE_FIND_RETURN:
				walk(node.getIterate());
				break;
			case MODE_COMPLETE_NORMALLY:
				walk(node.getIterate());
				break;
			case MODE_FIND_INTERRUPT:
				if(!CoverageIterateIsAlreadyWalking){
					try{
						CoverageIterateIsAlreadyWalking = true;
						walk(node.getIterate());
					}finally{
						CoverageIterateIsAlreadyWalking = false;
					}
				}
				break;
			case MODE_FIND_FILTER:
				// Gives the iterate's walk a fresh statement stack and filter flag, then puts the
				// caller's back.
				List <Node> oldStatementsStack = new ArrayList <Node>();
				oldStatementsStack.addAll(currentStatementsStack);
				boolean oldFilterIsOccured = filterIsOccured;
				currentStatementsStack = new ArrayList <Node>();
				filterIsOccured = false;
				walk(node.getIterate());
				filterIsOccured = oldFilterIsOccured;
				currentStatementsStack = oldStatementsStack;
				break;
			case MODE_FIND_NANIZITERATE:
				// A coverage iterate matches the iterate search without being entered. The
				// collecting search stops at it, so filters inside it are not gathered from here.
				result = true;
				break;
			case MODE_FIND_NANIZITERATES:
				result = false;
				break;			
			case MODE_COLLECT_NANIZITERATES_PATH:
				checkUnNanizStatement(node);
				break;
		}
	}
	public void visitSE_ExpressionFilterStatement(SE_ExpressionFilterStatement node){
		// Defaults to false, so modes without a case, such as MODE_CHECK, give false.
		result = false;
		switch(mode){
			case MODE_COMPLETE_NORMALLY:
				result = true;
				break;
			case MODE_FIND_FILTER:
				result = true;
				break;
			case MODE_FIND_NANIZITERATE:case MODE_COLLECT_NANIZITERATES_PATH:
				result = true;
				break;
			case MODE_FIND_NANIZITERATES:
				// Stops at the nearest coverage iterate, or returns once the climb passes the
				// root.
				for(Node nn = node.getParent(); !(nn instanceof SE_CoverageIterate) ; nn = nn.getParent()){
					if(nn instanceof SE_IterateBase) nanizIterates.add((SE_IterateBase)nn);
					if(nn == null) return;
				}
				break;
			case MODE_FIND_BREAK:
				result = nanizIteratesPathesForDoneFilter.contains(node);
				break;
		}
	}
	public void visitSE_MethodInvocationFilterStatement(SE_MethodInvocationFilterStatement node){
		// Answers true in every mode, counting both as a filter match and as completing normally.
		result = true;
	}
	public void visitSE_CheckedPreStatement(SE_CheckedPreStatement node){
		switch(mode){
			// Searches descend into the optional inner statement, while for completion the
			// pre-statement always completes.
			case MODE_FIND_INTERRUPT:case MODE_FIND_FILTER:case MODE_FIND_NANIZITERATES:case MODE_FIND_BREAK:case MODE_CALCULATE_BRANCHES_NUMBER:
				walk(node.getOptStatement());
				break;
			case MODE_COMPLETE_NORMALLY:
				result = true;
				break;
		}
	}
	public void visitSE_PostCondition(SE_PostCondition node){
		// Only branch counting descends, and it does so from calculateBranchesNumber.
		switch(mode){
			case MODE_CALCULATE_BRANCHES_NUMBER:
				walk(node.getBody());
				break;
		}
	}
	public void visitSE_ChannelizeEventsStatement(SE_ChannelizeEventsStatement node){
		walk(node.getBlock());
	}
	/**
	 * Shared by both expect-event visits. CHECK applies the pairwise rule inside each expectation
	 * element. Any mode without a case, including MODE_FIND_BREAK and MODE_FIND_RETURN, throws
	 * Error.
	 */
	private void visitSE_ExpectEventStatement(SE_ExpectEventStatement node){
		switch(mode){
			case MODE_CHECK:
				for(SE_EventExpectationElement elem: node.getExpectElementList())
					for(int i=0; i<elem.getOptStatementList().size(); i++)
						if(i != elem.getOptStatementList().size()-1)
							if(!canCompleteNormally(elem.getOptStatementList(i)))
								notifyError(elem.getOptStatementList(i+1));
				break;
			case MODE_COMPLETE_NORMALLY:{
				int len = node.sizeExpectElementList();
				boolean stmtsCompleteNormally;
				boolean completeNormally = false;
				boolean timeoutFound = false;
				for(int i = 0; i < len; i++){
					stmtsCompleteNormally = true;
					SE_EventExpectationElement elem = node.getExpectElementList(i);
					// An element with no statements completes at once, without looking at the
					// remaining elements.
					if(elem.sizeOptStatementList()==0){
						result = true;
						return;
					}
					for(SE_StopExpectSelector selector : elem.getStopSelectorList())
						if(selector instanceof SE_StopExpectOnTimeout) timeoutFound = true;
					for(int j = 0; j < elem.sizeOptStatementList()-1; j++){
						walk(elem.getOptStatementList(j));
						stmtsCompleteNormally = result;
						if(!result) break;
					}
					if(stmtsCompleteNormally){
						BlockStatement last = elem.getOptStatementList(elem.sizeOptStatementList()-1);
						walk(last);
						stmtsCompleteNormally = result;
						// A failing last statement can still complete the expectation through a
						// break targeting this expect statement. A passing last statement counts
						// only in the final element. Without a timeout selector the result is
						// true. For example, one element with a timeout selector and [a; return;]
						// gives false.
						if(!result) completeNormally = completeNormally||hasExitStatement(last,TARGET_TYPE_BREAK,node);
						else
							if(i == len-1) completeNormally = true;
					}
				}
				result = (!timeoutFound)||completeNormally;
				break;
			}case MODE_FIND_INTERRUPT:case MODE_FIND_FILTER:case MODE_FIND_NANIZITERATE:case MODE_FIND_NANIZITERATES:case MODE_CALCULATE_BRANCHES_NUMBER:
				for(SE_EventExpectationElement elem: node.getExpectElementList())
					for(int i=0; i<elem.sizeOptStatementList(); i++)
						walk(elem.getOptStatementList(i));
				break;
			default:
				throw new Error("unknown mode for visitSE_ExpectEventAfterStimulusStatement");
		}
	}
	public void visitSE_GeneralExpectEventStatement(SE_GeneralExpectEventStatement node){
		visitSE_ExpectEventStatement(node);
	}
	public void visitSE_ExpectEventAfterStimulusStatement(SE_ExpectEventAfterStimulusStatement node){
		visitSE_ExpectEventStatement(node);
	}
	public void visitSE_ExpectInitializeStatement(SE_ExpectInitializeStatement node){
		// Answers true in every mode.
		result = true;
	}
}
