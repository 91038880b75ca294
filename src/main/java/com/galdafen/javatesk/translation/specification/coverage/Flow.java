/*
 * Groups a flow graph's start node, its summary and the ordered elementary-formula occurrences
 * whose truth values the analyzer switches between rounds.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.specification.coverage.flownode.TransientNode;
import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;

import java.util.ArrayList;

public class Flow {
	
	private FlowSummary summary;
	
	private TransientNode startNode;
	
	/**
	 * Stays null until setEFOccurences is called, so the size and get accessors need that call
	 * first.
	 */
	private ArrayList<EFOccurence> efOccurences;
	
	public Flow() {
		startNode = new TransientNode("flow start");
		
		summary = new FlowSummary();		
	}
	
	public TransientNode getStartNode() {
		return startNode;
	}
	
	public int sizeEFOccurences() {
		return efOccurences.size();
	}
	
	public EFOccurence getEFOccurence(int i) {
		return efOccurences.get(i);
	}
	
	public void setEFOccurences(ArrayList<EFOccurence> efOccurences) {
		this.efOccurences = efOccurences;
	}
	
	public FlowSummary getSummary() {
		return this.summary;
	}
}
