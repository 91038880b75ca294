/*
 * Collects the numbered pieces of a flow as it is built. Marks and branches share one label list
 * whose positions serve as their mark IDs, and predicates are numbered by position in their own
 * list. The factory methods return the new nodes, so IDs depend on call order, and the elementary
 * and tautology formula lists are attached afterwards.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.specification.coverage.flownode.BranchNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.MarkNode;
import com.galdafen.javatesk.translation.specification.coverage.flownode.Predicate;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;

import java.util.ArrayList;
import java.util.List;

public class FlowSummary {
	
	/**
	 * Labels for both plain marks and branches; a label's index is its mark ID.
	 */
	private ArrayList<String> generalizedMarks = new ArrayList<String>();
	private ArrayList<Predicate> predicates = new ArrayList<Predicate>();
	private int relevantEFQuantity;
	
	private List<ElementaryFormula> elemFormulas;
	private List<Formula> tautologyFormulas;
	
	public MarkNode addMark(String markStr){
		// The ID is the size before adding, so the first mark gets 0, the next 1.
		MarkNode mark_flw = new MarkNode(generalizedMarks.size(),markStr);
		generalizedMarks.add(markStr);
		return mark_flw;
	}
	
	public BranchNode addBranch(int branchID, String branchStr,String branchDesc){
		// Keeps the caller's branchID plus the next mark index, e.g. a branch added after two
		// marks gets mark ID 2; its label is branchDesc, or branchStr when branchDesc is null.
		BranchNode branch_flw = new BranchNode(branchID,generalizedMarks.size());
		generalizedMarks.add(branchDesc!=null?branchDesc:branchStr);
		return branch_flw;
	}
	
	public Predicate addPredicate(Formula f){
		// Predicate IDs are zero-based positions in the list.
		Predicate pred = new Predicate(predicates.size(),f); 
		predicates.add(pred);
		return pred;
	}
	
	public int sizeGeneralizedMarks(){
		return generalizedMarks.size();
	}
	
	public String getGeneralizedMark(int i){
		return generalizedMarks.get(i);
	}
	
	public int sizePredicates(){
		return predicates.size();
	}
	
	public Predicate getPredicate(int i){
		return predicates.get(i);
	}
	
	/**
	 * elemFormulas is null until setElementaryFomulas has been called.
	 */
	public ElementaryFormula getElementaryFomula(int i){
		return elemFormulas.get(i);
	}
	
	public int sizeElementaryFormulas(){
		return elemFormulas.size();
	}
	
	public void setElementaryFomulas(List<ElementaryFormula> elemFormulas){
		// Counts only formulas with at least one occurrence and adds them to the existing count,
		// e.g. occurrence counts 2, 0, 1 add 2; the list is stored as given.
		for(ElementaryFormula ef : elemFormulas)
			if(ef.sizeOccurences()>0)
				relevantEFQuantity++;
		this.elemFormulas = elemFormulas;
	}
	
	public int getRelevantEFQuantity(){
		return relevantEFQuantity;
	}
	
	public void setTautologyFormulas(List<Formula> tautologyFormulas){
		this.tautologyFormulas = tautologyFormulas;
	}
	
	public List<Formula> getTautologyFormulas(){
		return tautologyFormulas;
	}

}
