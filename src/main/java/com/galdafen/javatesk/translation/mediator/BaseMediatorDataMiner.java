package com.galdafen.javatesk.translation.mediator;

import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.translation.common.BaseMiner;

/**
 * Common base of the mediator and reaction mediator miners.
 */
public abstract class BaseMediatorDataMiner extends BaseMiner {

	/**
	 * The class to mine is passed unchanged to the base miner.
	 */
	public BaseMediatorDataMiner(IJattClass jattClass) {
		super(jattClass);
	}
}
