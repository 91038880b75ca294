/*
 * Stateless value that is never equal to anything, itself included.
 */
package com.galdafen.javatesk.semantics.calculator;

public class EmptyValue extends Value {

	@Override
	public Value copy() {
		return new EmptyValue();
	}

	@Override
	public boolean equals(Object o) {
		return false;
	}

}
