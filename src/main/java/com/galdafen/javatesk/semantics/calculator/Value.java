/*
 * Base of the calculator's value types: each subclass supplies copy(), and convertValue maps a
 * boxed Java object to the matching subclass.
 */
package com.galdafen.javatesk.semantics.calculator;

public abstract class Value {

    public abstract Value copy();

    /**
     * Shared instance that convertValue returns for any object type it does not map.
     */
    public static final Value EMPTY = new EmptyValue();

    public static Value convertValue(Object value) {
        // null becomes a StringValue holding null; a Character widens into LongValue by its char
        // code.
        if (value == null) return new StringValue(null);
        if (value instanceof Boolean) return new BooleanValue((Boolean)value);
        if (value instanceof Byte) return new LongValue((Byte)value);
        if (value instanceof Character) return new LongValue((Character)value);
        if (value instanceof Short) return new LongValue((Short)value);
        if (value instanceof Integer) return new LongValue((Integer)value);
        if (value instanceof Long) return new LongValue((Long)value);
        if (value instanceof Float) return new DoubleValue((Float)value);
        if (value instanceof Double) return new DoubleValue((Double)value);
        if (value instanceof String) return new StringValue((String)value);
        return EMPTY;
    }

}
