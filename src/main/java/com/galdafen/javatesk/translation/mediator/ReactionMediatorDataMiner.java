/*
 * Mediator data miner for reaction mediators that gathers no data of its own: it picks no member
 * keys for the inter-class pass and the single key 23 for the intra-class pass, and leaves all
 * visiting to BaseMediatorDataMiner.
 */
package com.galdafen.javatesk.translation.mediator;

import com.galdafen.javatesk.codemodel.IJattClass;

public class ReactionMediatorDataMiner extends BaseMediatorDataMiner {

	public ReactionMediatorDataMiner(IJattClass reactMedClass) {
		super(reactMedClass);
	}

	//========================================================================
	// inter class analysis

	private static final int[] interClassInterestingMembersKeys = new int[] { };

	@Override
	protected int[] getInterClassInterestingMembersKeys() {
		return interClassInterestingMembersKeys;
	}

	//========================================================================
	// intra class analysis
	
	private static final int[] intraClassInterestingtMembersKeys = new int[] {
		23
	};

	@Override
	protected int[] getIntraClassInterestingMembersKeys() {
		return intraClassInterestingtMembersKeys;
	}
}
