/*
 * Holds a mutable boolean as a calculator Value; copy returns an independent instance, and equals
 * compares only the held boolean.
 */
package com.galdafen.javatesk.semantics.calculator;

public class BooleanValue extends Value {

    private boolean value;

    BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void changeValue(boolean newValue) {
        value = newValue;
    }

    @Override
    public Value copy() {
        return new BooleanValue(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BooleanValue && ((BooleanValue)o).getValue() == value;
    }
}
