/*
 * Wraps a mutable double for the calculator and turns literal text into a double. parse rejects
 * text that yields infinity, NaN, or zero from nonzero digits, and equals compares numerically
 * against LongValue and DoubleValue.
 */
package com.galdafen.javatesk.semantics.calculator;

public class DoubleValue extends Value {

    private double value;

    DoubleValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void changeValue(double newValue) {
        value = newValue;
    }

    @Override
    public Value copy() {
        return new DoubleValue(value);
    }

    public static double parse(String image) throws NumberFormatException {
        double res;

        // A trailing f or F is parsed at float precision, so overflow and underflow are judged
        // against the float range.
        if (image.endsWith("f") || image.endsWith("F")) {
            Float floatValue = Float.valueOf(image);

            if (floatValue.isInfinite() || floatValue.isNaN()) throw new NumberFormatException();
            res = floatValue;
        }
        else {
            Double doubleValue = Double.valueOf(image);

            if (doubleValue.isInfinite() || doubleValue.isNaN()) throw new NumberFormatException();
            res = doubleValue;
        }

        // A zero result is kept only if every mantissa digit is zero: "0.0e5" stops at 'e' and
        // returns 0, while "1e-400" underflows to 0 and throws at '1'.
        if (res == 0) {
            for (int i = 0; i < image.length(); i++) {
                char c = image.charAt(i);
                if (c != '0' && c != '.' && c != '-' && c != '+') {
                    if (c == 'e' || c == 'E' || c == 'f' || c == 'F' || c == 'd' || c == 'D') {
                        return res;
                    }
                    throw new NumberFormatException();
                }
            }
        }

        return res;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LongValue) return ((LongValue)obj).getValue() == value;
        if (obj instanceof DoubleValue) return ((DoubleValue)obj).getValue() == value;
        return false;
    }
}
