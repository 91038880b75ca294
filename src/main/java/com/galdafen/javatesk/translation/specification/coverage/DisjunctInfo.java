/*
 * Holds one stored disjunct: its usage string, its indices into the storage's full-predicate and
 * marked-path lists, and the branch ID reached when it was recorded.
 */
package com.galdafen.javatesk.translation.specification.coverage;

public class DisjunctInfo {
	
	private String usageString;
	private int fullPredicateID;
	private int markedPathID;
	private int branchID;

	public DisjunctInfo(String usageString, int fullPredicateID, int markedPathID, int branchID) {
		this.usageString = usageString;
		this.fullPredicateID = fullPredicateID;
		this.markedPathID = markedPathID;
		this.branchID = branchID;
	}
	
	public int getBranchID() {
		return branchID;
	}
	
	public int getFullPredicateID() {
		return fullPredicateID;
	}
	
	public int getMarkedPathID() {
		return markedPathID;
	}
	
	public String getUsageString() {
		return usageString;
	}
}
