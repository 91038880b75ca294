/*
 * Records what one evaluation covered. Bit sets track which elementary-formula occurrences were
 * used, which predicates and generalised marks were passed, and one integer holds the branch
 * reached. `clear` resets everything between runs so a single instance can be reused.
 */
package com.galdafen.javatesk.translation.specification.coverage;

import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;

import java.util.BitSet;

public class ReachedCoverage {

    private BitSet efOccurencesUsage;
    private BitSet predicatesPassing;
    private BitSet genMarksPassing;
    /**
     * Holds -1 after `clear`; before the first `clear` it holds the Java default of 0.
     */
    private int branchID;

    public ReachedCoverage(Flow flow) {
        // The flow's counts only set the initial capacity; setting a higher bit grows the set.
        this.efOccurencesUsage = new BitSet(flow.sizeEFOccurences());
        this.predicatesPassing = new BitSet(flow.getSummary().sizePredicates());
        this.genMarksPassing = new BitSet(flow.getSummary().sizeGeneralizedMarks());
    }

    // ---------------------------- external API -------------------------------
    public void clear() {
        predicatesPassing.clear();
        genMarksPassing.clear();
        efOccurencesUsage.clear();
        branchID = -1;
    }
    // ---------------------------- external API -------------------------------

    // ---------------------------- external API -------------------------------
    public int getBranchID() {
        return this.branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    public BitSet getEFOccurencesUsage() {
        return efOccurencesUsage;
    }

    /**
     * Replaces the set itself, so later registrations write into the caller's BitSet object.
     */
    public void setEFOccurencesUsage(BitSet efOccurencesUsage) {
        this.efOccurencesUsage = efOccurencesUsage;
    }

    public void registerEFOccurenceUsage(EFOccurence ef_occ) {
        // The occurrence's number is used as the bit index.
        this.efOccurencesUsage.set(ef_occ.getNumber());
    }

    public void clearEFOccurencesUsage() {
        this.efOccurencesUsage.clear();
    }

    public BitSet getGenMarksPassing() {
        return genMarksPassing;
    }
    // ---------------------------- external API -------------------------------

    // ---------------------------- external API -------------------------------
    public BitSet getPredicatesPassing() {
        return predicatesPassing;
    }
    // ---------------------------- external API -------------------------------

    // ---------------------------- external API -------------------------------
    public void genMarkPassed(int markID) {
        genMarksPassing.set(markID);
    }
    // ---------------------------- external API -------------------------------

    public void predicatePassed(int predicateID) {
        this.predicatesPassing.set(predicateID);
    }

    /**
     * Same effect as `setBranchID`; the last call wins.
     */
    public void branchReached(int branchID) {
        this.branchID = branchID;
    }

    public void registerEFOccurenceUsage(int efOccNumber) {
        this.efOccurencesUsage.set(efOccNumber);
    }

}
