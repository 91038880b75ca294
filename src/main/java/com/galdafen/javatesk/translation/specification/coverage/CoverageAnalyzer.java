package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.specification.coverage.tautology.ComparisonNaturalTautologyChecker;
import com.galdafen.javatesk.translation.specification.coverage.tautology.PrimitiveTautologyChecker;
import com.galdafen.javatesk.translation.specification.coverage.tautology.TautologyChecker;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

/**
 * Enumerates truth assignments of the elementary formula occurrences like a binary counter,
 * running the flow once per assignment and storing the coverage it reaches.
 */
public class CoverageAnalyzer {
	
	private Flow flow;

	private FlowCalculator calculator;

	private ReachedCoverage reached;	
	
	private ArrayList<TautologyChecker> tautologyCheckers;
	
	public CoverageAnalyzer(Flow flow) {
		this.flow = flow;

		this.reached = new ReachedCoverage(flow);
		// reached must exist before the calculator, and the calculator before the checkers,
		// because each is passed on to the next.
		this.calculator = new FlowCalculator(flow, reached);
		
		emergeTautologyCheckers(flow);
	}
	
	/**
	 * Populates tautology checkers list with three types of checkers.
	 * The flow-based checker uses FlowCalculator and is appended to the tail of the list.
	 */
	private void emergeTautologyCheckers(Flow flow) {
		this.tautologyCheckers = new ArrayList<TautologyChecker>();
		
		tautologyCheckers.add(new PrimitiveTautologyChecker(flow));
		tautologyCheckers.add(new ComparisonNaturalTautologyChecker(flow));
		tautologyCheckers.add(new UserTautologyChecker(flow, calculator, reached));
	}
	
	/**
	 * Runs flow analysis in a loop with help of calculator. After each flow calculation,
	 * reached holds the occurences which are actually used by the flow.
	 * These are translated into a usage string and collected with CoverageStorage.storeReachedCoverage.
	 * Occurences to the right of the switched one are reset to false before the next round.
	 * @return storage of the reached coverage
	 */
	public CoverageStorage analyzeCoverage() {
		CoverageStorage result = new CoverageStorage(flow.getSummary());
		
		analysis: while (true) {
		
			// trying tautology checkers
			for (TautologyChecker tc: tautologyCheckers) {
				final int tc_res = tc.checkTautology();
				// -1 means this checker found no tautology under the current assignment.
				if (tc_res != -1) {
					// tautology checker found a tautology at index tc_res
					// we need to set value of true on the rightmost false occurrence up to it
					for (int j = tc_res; j >= 0; --j) {
						if (!flow.getEFOccurence(j).getValue()) {
							flow.getEFOccurence(j).setValue(true);
							for (int k = j + 1; k < flow.sizeEFOccurences(); ++k) {
								flow.getEFOccurence(k).setValue(false);
							}
							// Restarting the round lets every checker, not just the rest of this
							// list, see the new assignment before the flow runs.
							continue analysis;
						}
					}
					
					// no false occurence left to switch
					return result;
				}
			}
			
			// Usage is cleared so the bitset shows only the occurrences this run consults.
			reached.clearEFOccurencesUsage();
			calculator.processFlow();
			
			// Only runs that end in final state 2 are stored.
			if (calculator.getFinalState() == 2) {
				result.storeReachedCoverage(reached);				
			}
			
			// Marks, predicates and branch are reset after storing; storage copies what it keeps,
			// so clearing here does not alter stored disjuncts.
			reached.getGenMarksPassing().clear();
			reached.getPredicatesPassing().clear();
			reached.setBranchID(-1);
			
			// EF truth value setting next round 
			BitSet ef_occ_usage = reached.getEFOccurencesUsage();
			int rightmost_used_occ_false = -1;
			// Only consulted occurrences count, because flipping an unused one would repeat the
			// same run. Example: values F,T,F all used; index 2 flips, giving F,T,T; the next
			// round flips 0, giving T,F,F.
			for (int i = ef_occ_usage.length() - 1; i >= 0; --i) {
				if (ef_occ_usage.get(i)) {
					if (!flow.getEFOccurence(i).getValue()) {
						rightmost_used_occ_false = i;
						break;
					}
				}
			}
			// Every consulted occurrence is already true, so the enumeration is finished.
			if (rightmost_used_occ_false == -1) {
				return result;
			}

			flow.getEFOccurence(rightmost_used_occ_false).setValue(true);
			for (int i = rightmost_used_occ_false + 1; i < flow.sizeEFOccurences(); ++i) {
				flow.getEFOccurence(i).setValue(false);
			}
		}
	}

}
