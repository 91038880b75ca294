package com.galdafen.javatesk.translation.common.sw;

import com.galdafen.java5.Java5;
import com.galdafen.javatesk.translation.common.DebugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A switch statement regrouped into case label blocks: the labels that
 * stand together, followed by the statements they select.
 */
public class HandySwitch {

	private Java5.SwitchStatement statement;

	private ArrayList<CaseLabelBlock> switchCases = new ArrayList<CaseLabelBlock>();

	/**
	 * Index of the block holding the default label, -1 if there is none.
	 */
	private int defaultNumber = -1;

	/**
	 * The switch must have at least one element.
	 */
	public HandySwitch(Java5.SwitchStatement statement) {
		DebugUtils.checkTrue(statement.sizeOptElementList() > 0, "switch without elements");
		this.statement = statement;
		// Null means the next element starts a new block. Statements close the current block, so
		// labels up to them share it: "case 1: case 2: s; default: t;" gives two blocks, [1, 2]
		// and [default].
		CaseLabelBlock block = null;
		for (Java5.SwitchElement el : statement.getOptElementList()) {
			if (block == null) {
				block = new CaseLabelBlock();
				switchCases.add(block);
			}
			if (el instanceof Java5.StatementSwitchElement) {
				block.setStatements((Java5.StatementSwitchElement) el);
				block = null;
			} else if (el instanceof Java5.DefaultSwitchLabel) {
				block.setDefault();
				// The block in progress is always the last one added.
				defaultNumber = switchCases.size() - 1;
			} else {
				// Any other element is taken as a case label; the cast fails if it is not one.
				block.addCaseLabel(((Java5.SwitchLabel) el).getLabel());
			}
		}
	}

	public Java5.SwitchStatement getStatement() {
		return statement;
	}

	public Java5.Expression getCondition() {
		return statement.getCondition();
	}

	public int sizeSwitchCases() {
		return switchCases.size();
	}

	public CaseLabelBlock getSwitchCase(int i) {
		return switchCases.get(i);
	}

	public List<CaseLabelBlock> getSwitchCases() {
		return switchCases;
	}

	public int getDefaultNumber() {
		return defaultNumber;
	}
}
