package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.sw.CaseLabelBlock;
import com.galdafen.javatesk.translation.common.sw.HandySwitch;
import com.galdafen.javatesk.translation.specification.coverage.flownode.FlowNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.IfNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.Predicate;
import com.galdafen.javatesk.translation.specification.coverage.flownode.ReturnNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.SequentialNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.SwitchNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.TransientNode;
import com.galdafen.javatesk.translation.specification.coverage.formula.AndFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;
import com.galdafen.javatesk.translation.specification.coverage.formula.NegationFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.OrFormula;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Builds a Flow from callbacks in source order. processIf, processSwtich and processLabeled open a
 * fork; the caller then runs startSubPath and endSubPath once per sub path, and finally closeFork.
 */
public class FlowBuilder {
	
	// stores marks, branches and predicates of the flow
	private FlowSummary summary;
	
	private Flow flow;
	
	// supplies formulas for the source expressions
	private ExprToFormulaMapper e2f_mapper;

	// we need stacks because a switch case may contain embedded cases 
	
	private Stack<SequentialNode> subPathStartStack;	
	
	/**
	 * Each fork pushes its own tying node; switches push one more per sub path, consumed by
	 * endSubPath(true).
	 */
	private Stack<TransientNode> tyingNodeStack;	
	/**
	 * Records the sub path stack size at fork start so closeFork can check that every sub path was
	 * taken.
	 */
	private Stack<Integer> checkPointStack;	
	/**
	 * Node that receives the next node; null after a terminal or jump, where appending fails the
	 * check in continueFlowWith.
	 */
	private SequentialNode continuation;
	
	/**
	 * Every return jumps here; finalizePreCondition then continues the flow from this node.
	 */
	private TransientNode preConditionEnd;
	
	// maps break targets (switches and labeled statements) to their tying nodes
	private Hashtable<Java5.Statement, TransientNode> breakTyingTable;
	
	public FlowBuilder(ExprToFormulaMapper e2f_mapper) {
		this.e2f_mapper = e2f_mapper;
		
		this.flow = new Flow();
		this.summary = flow.getSummary();

		continuation = flow.getStartNode();
		
		subPathStartStack = new Stack<SequentialNode>();
		tyingNodeStack = new Stack<TransientNode>();
		checkPointStack = new Stack<Integer>();
			
		
		preConditionEnd = new TransientNode("end: pre cond");
		breakTyingTable = new Hashtable<Java5.Statement, TransientNode>();
	}
	
	private TransientNode tyingNode() {
		return tyingNodeStack.peek();
	}
	
	/**
	 * Sets the next field of the current continuation node to the given node.
	 * 
	 * @param next
	 */
	private void continueFlowWith(FlowNode next) {
		DebugUtils.checkTrue(continuation != null, "impossible to continue, continuation node is null\n" + "   " + next.toString());
		
		continuation.setNext(next);
	}
	
	/**
	 * Appends a forking node, after which several sub paths continue, and registers
	 * a tying node for them.
	 * 
	 * @param forkingNode
	 * @param tying_comment
	 * @param breakTarget
	 */
	private void startFork(FlowNode forkingNode, String tying_comment, Java5.Statement breakTarget) {
		continueFlowWith(forkingNode);
		
		// Nothing is appended to the forking node itself; each sub path continues from its own
		// start node.
		continuation = null;
		checkPointStack.push(subPathStartStack.size());
		
		TransientNode tying = new TransientNode(tying_comment);
		tyingNodeStack.push(tying);
		
		// Lets processBreak find this fork's tying node by the switch or labeled statement.
		if (breakTarget != null) {
			breakTyingTable.put(breakTarget, tying);
		}
	}
	
	public void startSubPath() {
		continuation = subPathStartStack.pop();
		// on case blocks next is used to indicate the case block into which the previous one falls
		if (continuation.getNext() != null) {
			DebugUtils.checkTrue(continuation instanceof Predicate && 
					continuation.getNext() instanceof TransientNode && 
					((TransientNode)continuation.getNext()).getComment().startsWith("case block"), 
					"sub path start with non empty 'next' can only be the case block into which the previous CB falls");
			// The preset next is the block that case i falls into; the falling case ties its end
			// there and this path continues from it.
			continuation = (SequentialNode)continuation.getNext();
		}
	}
	
	/**
	 * Ends the current sub path of a fork by tying its hanging continuation
	 * to the tying node on top of the stack.
	 */
	public void endSubPath(boolean hasSeparateTying) {
		
		// Switch cases pop their own tying; if branches share the fork's tying, which closeFork
		// pops.
		SequentialNode tying = hasSeparateTying ? 
				tyingNodeStack.pop() :   
				(TransientNode)tyingNodeStack.peek();
		
		if (tying != null) {
			if (continuation != null) {
				// tying the path up
				continuation.setNext(tying);
				continuation = null;				
			} 
			
		} else {
			// without a tying node the path must not have a hanging continuation
			DebugUtils.checkTrue(continuation == null, "'nonfalling' switch case path has a hanging continuation");
		}
				
		
	}
	
	public void closeFork() {
		// The flow continues from the fork's tying node after all sub paths are tied to it.
		int cur_size = ((Integer)checkPointStack.pop()).intValue(); 
		DebugUtils.checkTrue(subPathStartStack.size() == cur_size, "not all registered subpaths were passed");
		
		continuation = tyingNodeStack.pop();
	}
	
	/**
	 * Extends current flow with a serial node and makes it the last node in the flow
	 */
	private void serialNode(SequentialNode inner) {
		continueFlowWith(inner);
		continuation = inner;
	}
	
	/**
	 * Add the terminal node to the current flow end and make it the last one 
	 * i.e. no node can be appended to it
	 */
	private void terminalNode(FlowNode terminal) {
		continueFlowWith(terminal);
		continuation = null;
	}
	
	/**
	 * Jumping extends current branch, having jumper node as the last node
	 * and, additionally, ties it with the appropriate branch tying
	 */
	private void jumpNode(SequentialNode jumper, SequentialNode tgt_tying) {
		terminalNode(jumper);
		// The jump ends the current path, so later nodes of this sub path cannot be appended after
		// it.
		jumper.setNext(tgt_tying);
	}
	
	/**
	 * Converting marker found for the current path to generalized marker and 
	 * extending the current flow with it 
	 */
	public void processMark(String markDescription) {
		serialNode(summary.addMark(markDescription));
	}
	
	/**
	 * Creates a branch and appends it as a terminal node of the flow
	 * @param branchName branch name
	 * @param branchDescription branch description
	 */
	public void processBranch(int branchID, String branchName, String branchDescription) {
		terminalNode(summary.addBranch(branchID, "\"" + branchName + "\"", branchDescription));
	}
	
	/**
	 * Makes each if tying comment distinct.
	 */
	private int debug_if_counter = 0;
	/**
	 * Creates predicates for the condition and its negation and forks the flow
	 * into "then" and "else" sub paths
	 * @param srcIf
	 */
	public void processIf(Java5.IfStatement srcIf) {		
		Formula condition = e2f_mapper.getFormulaForExpression(srcIf.getCondition());
		
		Predicate then_path = summary.addPredicate(condition); 
		Predicate else_path = summary.addPredicate(new NegationFormula(condition));
		IfNode flowIf = new IfNode(then_path, else_path);
		
		startFork(flowIf, "tying: if:" + debug_if_counter, null);
		
		debug_if_counter++;
		
		// order is important
		subPathStartStack.push(else_path);
		// then_path is pushed last so it is popped first; the caller must build then before else.
		subPathStartStack.push(then_path);
	}
	
	public void processSwtich(HandySwitch hsw) {
		
		if (hsw.sizeSwitchCases() == 0 || (hsw.sizeSwitchCases() == 1 && hsw.getSwitchCase(0).isDefault())) {
			continueFlowWith(new TransientNode("relevent quasi-empty switch"));
		}				

		SwitchNode flowSwitch = new SwitchNode();
		
		// conjunction of the negations of all case labels
		Formula def_f = null;
		
		int def_number = hsw.getDefaultNumber();
		
		ArrayList<Formula> paths_formulas = new ArrayList<Formula>();
		
		for (CaseLabelBlock clb: hsw.getSwitchCases()) {
			if (clb.isDefault()) {
				paths_formulas.add(null);
			} else {
				Formula path_f = null;
				for (Java5.Expression case_label: clb.getCaseLabels()) {
					Formula label_f = e2f_mapper.getFormulaForExpression(case_label);
					

					// A case path is the OR of its labels; default is the AND of every label's
					// negation. Example: cases {1,2} and {3} give 1∨2, 3 and ¬1∧¬2∧¬3.
					path_f = path_f == null ? label_f 
							: new OrFormula(true, path_f, label_f);
					
					Formula not_label_f = new NegationFormula(label_f);
					
					def_f = def_f == null ? not_label_f 
							: new AndFormula(true, def_f, not_label_f);
				}
				paths_formulas.add(path_f);
			}
		}
		
		// Without a default, an implicit default path goes last; otherwise it fills the null
		// placeholder of the default case.
		if (def_number == -1) {
			paths_formulas.add(def_f);
		} else {
			paths_formulas.set(def_number, def_f);
		}
		
		startFork(flowSwitch, "tying: switch", hsw.getStatement());
		
		// The fork's own tying node, also registered as the switch's break target.
		TransientNode break_tying = tyingNode();

		ArrayList<Predicate> case_predicates = new ArrayList<Predicate>();

		for (Formula path_frml: paths_formulas) {
			Predicate path_pred = summary.addPredicate(path_frml);
			flowSwitch.addCasePredicate(path_pred);
			case_predicates.add(path_pred);
		}
		
		// sub paths are popped from the stack, so push in reverse order
		for (int i = case_predicates.size() - 1; i >= 0; --i) {
			subPathStartStack.push(case_predicates.get(i));
		}

		
		// in general, every case predicate will be tied to the "break tying", 
		// except those which fall into the next case block
		tyingNodeStack.push(break_tying);

		// an implicit default path is added at the end when there is no default case
		if (def_number == -1) {
			tyingNodeStack.push(break_tying);
		}
		
		
		// Pushed from the second-to-last case down to case 0, so case 0's tying is on top. The
		// last case and the implicit default take the break tyings pushed above, so there is one
		// push per path.
		for (int i = hsw.sizeSwitchCases() - 2; i >= 0; --i) {
			if (hsw.getSwitchCase(i).CanFallToNext()) {
				TransientNode start_i_plus_i = 
						new TransientNode("case block: " + (i + 1)); // the previous case falls into this block
				
				// Marks the fall target so startSubPath for case i+1 continues from the block
				// node.
				flowSwitch.getCasePredicate(i + 1).setNext(start_i_plus_i);
	
				tyingNodeStack.push(start_i_plus_i);
			} else {
				tyingNodeStack.push(break_tying);
			}
		}
	}
	
	public void processLabeled(Java5.LabeledStatement srcLabeled) {
		
		TransientNode labeled_flw = new TransientNode("label start");
		
		startFork(labeled_flw, "tying: label", srcLabeled);
		
		// The label node is both the forking node and the only sub path start; a break to the
		// label jumps to the fork's tying.
		subPathStartStack.push(labeled_flw);
	}
	
	public void processBreak(Java5.BreakStatement srcBreak) {
		// The destination statement must already be registered by an enclosing switch or labeled
		// fork.
		jumpNode(new TransientNode("break"), 
				breakTyingTable.get(srcBreak.getDestination())); 
	}

	public void processReturn(Java5.ReturnStatement srcReturn) {
		ReturnNode ret_node = new ReturnNode(e2f_mapper.getFormulaForExpression(srcReturn.getOptExpression()));
		
		jumpNode(ret_node, preConditionEnd); 
	}
	
	private void checkSubFlowCompletion() {
		// a (sub)flow may end with a hanging continuation, which must be a transient node
		if (continuation != null) {
			DebugUtils.checkTrue(continuation instanceof TransientNode, 
					"at the moment of (sub)flow finalization only transient not null continuations are allowed");
		}
		// Non-empty stacks mean a fork was not closed or a sub path was not taken.
		DebugUtils.checkTrue(checkPointStack.size() == 0 && tyingNodeStack.size() == 0 && subPathStartStack.size() == 0, 
				"flow construction was unbalanced");
		
	}
	
	/**
	 * Ties the current flow end to the pre condition end node
	 */
	public void finalizePreCondition() {
		
		checkSubFlowCompletion();
		
		if (continuation != null) {
			// checkSubFlowCompletion has already ensured a non-null continuation is a
			// TransientNode.
			DebugUtils.checkTrue(((TransientNode)continuation).getComment().startsWith("tying") 
					|| continuation == flow.getStartNode(),
					"pre end: non empty continuation should be either a tying node or flow's start node");
			continuation.setNext(preConditionEnd);
		}
		// Continues from the end node even when the flow ended in a jump, since returns already
		// lead here.
		continuation = preConditionEnd; 
	}

	public Flow finilizeEntireFlow() {
		
		checkSubFlowCompletion();
		
		// This must be the last call; the builder's state is released.
		checkPointStack = null;
		tyingNodeStack = null;
		subPathStartStack = null;
		
		preConditionEnd = null;
		
		continuation = null;
		
		breakTyingTable.clear();
		breakTyingTable = null;
		
		return flow;
	}

}
