package com.galdafen.javatesk.translation.mediator;

import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.translation.common.BaseTranslator;

/**
 * Common base of the mediator and reaction mediator translators: holds the
 * mediator method being translated.
 */
public abstract class BaseMediatorTranslator<T extends BaseMediatorDataMiner> extends BaseTranslator<T> {

	/**
	 * The mediator method being translated; null outside of one.
	 */
	protected SeJava5.SE_MethodDeclaration mm_decl;

	/**
	 * The printed signature of the mediator method being translated.
	 */
	protected String mm_string_representation;
}
