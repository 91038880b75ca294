/*
 * Walks a flow graph from its start node to find the one path that the current elementary-formula
 * values lead to, and records what it passes in the supplied ReachedCoverage. One object plays two
 * visitor roles. Flow-node visits report their outcome through up_mode, and formula visits leave
 * their truth value in fv, which each node reads right after accepting its formula. A false
 * predicate marks the path as failed, so the nearest enclosing IfNode or SwitchNode tries its next
 * alternative; a false verdict or a reached branch ends the walk. processFlow runs the walk and
 * keeps the outcome as finalState.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.specification.coverage.flownode.BranchNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.FlowNodeVisitor;
import com.galdafen.javatesk.translation.specification.coverage.flownode.IfNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.MarkNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.Predicate;
import com.galdafen.javatesk.translation.specification.coverage.flownode.ReturnNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.SwitchNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.TransientNode;
import com.galdafen.javatesk.translation.specification.coverage.formula.AndFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.AtomicFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.BooleanEqualityFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.BooleanLiteralFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.ConditionalFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;
import com.galdafen.javatesk.translation.specification.coverage.formula.FormulaVisitor;
import com.galdafen.javatesk.translation.specification.coverage.formula.InstanceOfFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.IsNaNFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.LessThenFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.NegationFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.NumericEqualityFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.OrFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.PreBoolExprFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.SwitchCaseFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.XorFormula;

public class FlowCalculator implements FlowNodeVisitor,FormulaVisitor{

	/**
	 * Outcome codes held in up_mode: the two public codes are positive and end a walk, while
	 * PATH_FAILED is negative and only means the current alternative failed.
	 */
	public static final int PRE_VERDICT_FAILED = 1;
	public static final int BRANCH_REACHED = 2;
	private static final int PATH_FAILED = -1;
	
	/**
	 * Stays 0 until some node sets an outcome.
	 */
	private int up_mode = 0;		//special variable, set only by FlowNodeVisitor methods
	
	@Override
	public void visitBranchNode(BranchNode node) {
		// Stores both the branch ID and its index in the FlowSummary mark list; the next node is
		// not visited, so the walk stops here.
		reached.branchReached(node.getID());
		reached.genMarkPassed(node.getAsMarkID());
		up_mode = BRANCH_REACHED;
	}

	@Override
	public void visitMarkNode(MarkNode node) {
		// Registered before the rest of the path is evaluated, so the mark stays recorded even if
		// a later predicate fails and another alternative is taken.
		reached.genMarkPassed(node.getID());
		node.getNext().accept(this);
	}

	@Override
	public void visitIfNode(IfNode node) {
		node.getThenPath().accept(this);
		// The else path runs only on PATH_FAILED; a verdict failure or reached branch from the
		// then path passes upward unchanged, and if both paths fail, PATH_FAILED reaches the
		// enclosing node.
		if(up_mode == PATH_FAILED)
			node.getElsePath().accept(this);
	}

	@Override
	public void visitPredicate(Predicate node) {
		node.getFormula().accept(this);		//fv - set here
		if(fv){
			// Counted only when the formula is true; a false predicate does not visit its
			// successor.
			reached.predicatePassed(node.getID());
			node.getNext().accept(this);
		}
		else
			up_mode = PATH_FAILED;
	}

	@Override
	public void visitReturnNode(ReturnNode node) {
		// A true verdict continues along the path; a false one stops the walk with
		// PRE_VERDICT_FAILED.
		node.getVerdict().accept(this);		//fv - set here
		if(fv){
			node.getNext().accept(this);		
		}
		else
			up_mode = PRE_VERDICT_FAILED;
	}
	
	@Override
	public  void visitSwitchNode(SwitchNode node){
		// Cases are tried in order and the first whose path does not fail wins; e.g. if case 0
		// fails and case 1 reaches a branch, the loop stops at i=1 and case 2's formula
		// occurrences are never registered.
		for (int i=0;i<node.sizeCasePredicates();i++){
			 node.getCasePredicate(i).accept(this);
			 if(up_mode!=PATH_FAILED)
				 break;
		}
		
		// Checks the outcome of the last case tried; with zero cases, up_mode keeps whatever value
		// it already had.
		DebugUtils.checkTrue(up_mode != PATH_FAILED, "error: all switch paths failed!");
		
	}

	@Override
	public  void visitTransientNode(TransientNode node){
		node.getNext().accept(this);
	}

	//processing the Flow
	
	private Flow flow;
	private ReachedCoverage reached;
	
	public FlowCalculator(Flow flow, ReachedCoverage reached){
		this.flow = flow;
		this.reached = reached;
	}
	
	public ReachedCoverage getReachedCoverage(){
		return reached;
	}
	
	private int finalState;
	public int getFinalState(){
		return finalState;
	}
	
	public void processFlow(){
		

		flow.getStartNode().accept(this);
		
		// Only 1 or 2 passes: 0 or -1 would mean the walk ended without a verdict failure or a
		// reached branch.
		DebugUtils.checkTrue(up_mode>0, "complete flow calculation should result in either precondition failure or reaching some branch");
		
		finalState = up_mode;
	}
	
	//----------------------------------------------------------
	//FormulaVisitor methods implementaton
	
	public boolean getFormulaValue(Formula f){
		// Evaluating through this visitor also registers, in reached, each elementary-formula
		// occurrence actually visited.
		f.accept(this);
		return fv;
	}
	
	//local variable to store formula visit result
	private boolean fv = false;
	
	/**
	 * Concrete values come only from EFOccurence; the raw elementary formula types below route
	 * here instead of producing a value.
	 */
	private void efDirectlyCalced(){
		DebugUtils.error("attempt to directly calculate value of elementary formula");
	}
	
	@Override
	public void visitEFOccurence(EFOccurence f){
		//register usage of the elementary formula occurrence in coverage
		reached.registerEFOccurenceUsage(f);
		//set local formula value
		fv = f.getValue();
	}
	
	@Override
	public void visitAndFormula(AndFormula f){
		f.getLeftPart().accept(this);
		// The short form skips the right part when the left is false, so fv stays false and the
		// right part's occurrences go unregistered; the full form always visits both, e.g. left
		// false and right true registers both and yields false.
		if(f.isShortForm()){
			if(fv){
				f.getRightPart().accept(this);
			}
		}
		else{
			boolean left = fv;
			f.getRightPart().accept(this);
			fv = left & fv;
		}
	}
	
	@Override
	public void visitOrFormula(OrFormula f){
		f.getLeftPart().accept(this);
		// The short form skips the right part when the left is already true, leaving fv true and
		// the right part unregistered.
		if(f.isShortForm()){
			if(!fv){
				f.getRightPart().accept(this);
			}
		}
		else{
			boolean left = fv;
			f.getRightPart().accept(this);
			fv = left | fv;
		}
	}

	@Override
	public void visitXorFormula(XorFormula f){
		// Xor and equality always need both operands, so both parts are always visited and
		// registered.
		f.getLeftPart().accept(this);
		boolean left = fv;
		f.getRightPart().accept(this);
		fv = left ^ fv;
	}
	

	@Override
	public void visitBooleanEqualityFormula(BooleanEqualityFormula f){
		f.getLeftPart().accept(this);
		boolean left = fv;
		f.getRightPart().accept(this);
		fv = left == fv;
	}
	

	@Override
	public void visitBooleanLiteralFormula(BooleanLiteralFormula f){
		fv = f.getValue();
	}
	
	@Override
	public void visitConditionalFormula(ConditionalFormula f){
		// Only the chosen part is visited, so occurrences in the other part are not registered.
		f.getCondition().accept(this);		//fv - set here
		if(fv){
			f.getThenPart().accept(this);		//fv - set here
		}
		else{
			f.getElsePart().accept(this);		//fv - set here
		}
	}
	
	@Override
	public void visitNegationFormula(NegationFormula f){
		f.getInnerPart().accept(this);		//fv - set here
		fv = !fv;
	}
		
	@Override
	public void visitPreBoolExprFormula(PreBoolExprFormula f){
		efDirectlyCalced();
	}
	
	@Override
	public void visitAtomicFormula(AtomicFormula f){
		efDirectlyCalced();
	}
	
	@Override
	public void visitInstanceOfFormula(InstanceOfFormula f){
		efDirectlyCalced();
	}
	
	@Override
	public void visitIsNaNFormula(IsNaNFormula f) {
		efDirectlyCalced();
	}

	@Override
	public void visitLessThenFormula(LessThenFormula f) {
		efDirectlyCalced();
	}

	@Override
	public void visitSwitchCaseFormula(SwitchCaseFormula f) {
		efDirectlyCalced();
	}
	
	@Override
	public void visitNumericEqualityFormula(NumericEqualityFormula f) {
		efDirectlyCalced();
	}
	
	
}
