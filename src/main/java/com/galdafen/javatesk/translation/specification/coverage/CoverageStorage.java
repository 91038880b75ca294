/*
 * Stores each distinct reached-coverage outcome as a DisjunctInfo and keeps shared tables of full
 * predicates and marked paths that disjuncts point to by index. storeReachedCoverage first builds
 * a usage string and stops on a duplicate. It then finds or appends the predicate bit set and the
 * mark-name list, and finally records the disjunct with those indices. The char buffer behind the
 * usage string is sized once from the summary and reused on every call.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

public class CoverageStorage {
	
	private ArrayList<DisjunctInfo> disjunctInfoList = new ArrayList<DisjunctInfo>();
	private ArrayList<BitSet> fullPredicates = new ArrayList<BitSet>();
	private ArrayList<List<String>> markedPaths = new ArrayList<List<String>>();
		
	private FlowSummary flowSummary;
	
	public CoverageStorage(FlowSummary flowSummary) {
		// The buffer has one slot per relevant elementary formula; this assignment runs after the
		// field initializer that sets it to null.
		this.ef_usage_chars = new char[flowSummary.getRelevantEFQuantity()];
		this.flowSummary = flowSummary;
	}
	
	public void storeReachedCoverage(ReachedCoverage reached) {

		String usageString = buildUsageString(reached);
		
		// duplicate check
		for (int i = 0; i < sizeDisjunctInfoList(); ++i) {
			// Only the usage string decides duplicates, so a later outcome with the same string
			// but different predicates, marks or branch is dropped.
			if (getDisjunctInfo(i).getUsageString().equals(usageString)) {
				return;
			}
		}
		
		// here we have an unique usage string
		
		// deriving full predicate ID
		
		BitSet fp_cur = reached.getPredicatesPassing();
		
		// Starting at the list size means "not found"; when no equal set exists, the appended set
		// lands at exactly that index.
		int fp_id = sizeFullPredicates();
		for (int i = 0; i < sizeFullPredicates(); ++i) {
			if (getFullPredicate(i).equals(fp_cur)) {
				fp_id = i;
				break;
			}
		}
		
		if (fp_id == fullPredicates.size()) {
			// Stores a copy because the caller clears the reached predicate set before the next
			// round.
			fullPredicates.add((BitSet)fp_cur.clone());
		}
		
		
		// deriving marked paths ID
		
		BitSet gmp_cur = reached.getGenMarksPassing();
		List<String> gmp_str = new ArrayList<String>();
		
		// Bits at or beyond the number of generalized marks are skipped. For example, set bits {0,
		// 2, 5} with four marks yield the names of marks 0 and 2.
		for (int k = gmp_cur.nextSetBit(0); k >= 0 && k < getFlowSummary().sizeGeneralizedMarks(); k = gmp_cur.nextSetBit(k + 1)) {
			gmp_str.add(getFlowSummary().getGeneralizedMark(k));
		}
		
		int gmp_id = sizeMarkedPaths();
		for (int i = 0; i < sizeMarkedPaths(); ++i) {
			if (getMarkedPath(i).equals(gmp_str)) {
				gmp_id = i;
				break;
			}
		}
		
		if (gmp_id == sizeMarkedPaths()) {
			markedPaths.add(gmp_str);
		}
		
		
		// appending this disjunct
		
		disjunctInfoList.add(new DisjunctInfo(usageString, fp_id, gmp_id, reached.getBranchID()));
		
	}
	
	private char[] ef_usage_chars = null;
	/**
	 * For each formula, the first used occurrence in occurrence order gives '+' when true and '-'
	 * when false, and '*' marks no use. For example, three formulas used as true, unused, false
	 * give "+*-", returned with surrounding double quotes.
	 */
	private String buildUsageString(ReachedCoverage reached) {
		Arrays.fill(ef_usage_chars, '*');
		for (int i = 0; i < flowSummary.getRelevantEFQuantity(); ++i) {
			ElementaryFormula ef = flowSummary.getElementaryFomula(i);
			for (int j = 0; j < ef.sizeOccurences(); ++j) {
				EFOccurence ef_occ = ef.getOccurence(j);
				if (reached.getEFOccurencesUsage().get(ef_occ.getNumber())) {
					ef_usage_chars[i] = ef_occ.getValue() ? '+' : '-';
					break;
				}
			}
			
		}
		return "\"" + new String(ef_usage_chars) + "\"";
	}
	
	public FlowSummary getFlowSummary() {
		return flowSummary;
	}
	
	public int sizeDisjunctInfoList() {
		return disjunctInfoList.size();
	}
	
	public DisjunctInfo getDisjunctInfo(int i) {
		return disjunctInfoList.get(i);
	}
	
	public int sizeFullPredicates() {
		return fullPredicates.size();
	}
	
	public BitSet getFullPredicate(int i) {
		return fullPredicates.get(i);
	}
	
	public int sizeMarkedPaths() {
		return markedPaths.size();
	}
	
	public List<String> getMarkedPath(int i) {
		return markedPaths.get(i);
	}

}
