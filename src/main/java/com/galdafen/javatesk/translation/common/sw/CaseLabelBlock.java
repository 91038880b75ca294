package com.galdafen.javatesk.translation.common.sw;

import com.galdafen.atp.tree.Visitor;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.semantics.dataFlow.DataFlowChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a switch that stand together and the statements they
 * select (none when the switch ends with labels).
 */
public class CaseLabelBlock {

	/**
	 * Case labels in source order; the default label is kept apart as a flag.
	 */
	private ArrayList<Java5.Expression> caseLabels = new ArrayList<Java5.Expression>();

	private boolean isDefault = false;

	/**
	 * Null when the switch ends with labels that have no statements after them.
	 */
	private Java5.StatementSwitchElement statements;

	void addCaseLabel(Java5.Expression label) {
		caseLabels.add(label);
	}

	void setDefault() {
		isDefault = true;
	}

	void setStatements(Java5.StatementSwitchElement statements) {
		this.statements = statements;
	}

	/**
	 * Whether the default label is among the labels.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * The labels other than default.
	 */
	public List<Java5.Expression> getCaseLabels() {
		// Returns the internal list itself, so changes made through it alter the block.
		return caseLabels;
	}

	/**
	 * Whether the statements can complete normally into the next block; a
	 * block without statements falls through.
	 */
	public boolean CanFallToNext() {
		return statements == null || DataFlowChecker.unbrekableSwitchBlock(statements);
	}

	/**
	 * Lets the visitor visit the statement list of the block.
	 */
	public void traverseMe(Visitor visitor) {
		// A block without statements has nothing to visit.
		if (statements == null) return;
		statements.accept(visitor);
	}
}
