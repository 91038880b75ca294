/*
 * Creates the data miner for a javatesk class, choosing the miner class by the class kind code.
 */
package com.galdafen.javatesk.translation.common;

import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.translation.mediator.MediatorDataMiner;
import com.galdafen.javatesk.translation.mediator.ReactionMediatorDataMiner;
import com.galdafen.javatesk.translation.scenario.ScenarioDataMiner;
import com.galdafen.javatesk.translation.specification.SpecificationDataMiner;

/**
 * Class generalizes 'creating data miner for the given element' pattern. 
 */
public class DataMinerFactory {
	
	public static BaseMiner getNewMiner(IJattClass ijc){
		switch(ijc.getClassKind()){
		case 5 :
			return new SpecificationDataMiner(ijc);
		case 6 :
			return new MediatorDataMiner(ijc);
		case 7 :
			return new ReactionMediatorDataMiner(ijc);
		case 8 :
			return new ScenarioDataMiner(ijc);
		}	
		// Reached for any kind other than 5 to 8, so an unmined kind fails with an unchecked
		// exception instead of yielding null.
		throw new IllegalArgumentException("unexpected jts class kind");
	}
}
