/*
 * Wraps a mutable long and converts integer literal text in decimal, octal (leading 0) or hex (0x)
 * form into a long. It follows int rules without an L suffix and long rules with one. Values that
 * fit only as unsigned bits are read as two's complement, and equals compares numerically with
 * LongValue and DoubleValue.
 */
package com.galdafen.javatesk.semantics.calculator;

public class LongValue extends Value {

    private long value;

    LongValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void changeValue(long newValue) {
        value = newValue;
    }

    @Override
    public Value copy() {
        return new LongValue(value);
    }

    public static long parse(String image) throws NumberFormatException {
        byte radix = 10;
        String number;

        // image must be non-empty; "0", "0l" and "0L" stay decimal so that a lone zero is not
        // stripped into an empty octal number.
        if (image.charAt(0) == '0' && !image.equals("0") && !image.equals("0l") && !image.equals("0L")) {
            if (image.charAt(1) == 'x' || image.charAt(1) == 'X') {
                radix = 16;
                number = image.substring(2);
            }
            else {
                radix = 8;
                number = image.substring(1);
            }
        }
        else {
            number = image;
        }

        if (number.endsWith("l") || number.endsWith("L")) {
            number = number.substring(0, number.length() - 1);

            if (radix == 10) {
                try {
                    return Long.parseLong(number);
                }
                catch (NumberFormatException e) {
                    // Decimal overflow is retried negated, so "9223372036854775808L" yields
                    // Long.MIN_VALUE.
                    return Long.parseLong("-" + number);
                }
            }

            int start, first_nonzero, end;

            try {
                return Long.parseLong(number, radix);
            }
            catch (NumberFormatException e) {
                // too large for a signed long: read the digits as two's complement
                // by inverting them and negating the result
                start = first_nonzero = 0;
                end = number.length();

                // Skips leading zeros; afterwards first_nonzero holds the first nonzero digit and
                // start indexes the digit after it, or all digits were zero.
                while ((first_nonzero = Character.digit(number.charAt(start++), radix)) == 0
                        && start < end);

                if (first_nonzero == 0) return 0L;

                String str_num = "";
                int max_len;

                if (radix == 16) {
                    str_num = String.valueOf(Character.forDigit(radix - first_nonzero - 1, radix));

                    max_len = 16;
                }
                else if (first_nonzero == 1 || end - start != 21) {
                    max_len = 22;
                }
                else {
                    throw e;
                }

                if (end - start <= max_len) {
                    for (int i = start; i < end; i++) {
                        int ii = Character.digit(number.charAt(i), radix);
                        str_num += Character.forDigit(radix - ii - 1, radix);
                    }

                    // Each digit d became radix-1-d, the bitwise complement, and ~x equals -x-1:
                    // "FFFFFFFFFFFFFFFF" complements to all zeros, giving -0-1 = -1.
                    return -Long.parseLong(str_num, radix) - 1L;
                }
                throw e;
            }
        }
        else {
            try {
                return Integer.parseInt(number, radix);
            }
            catch (NumberFormatException e) {
                long value = Long.parseLong(number, radix);

                // 0x80000000 is the int -2^31, so the two additions subtract 2^32: hex "FFFFFFFF"
                // gives 4294967295-2^32 = -1, and "2147483648" gives Integer.MIN_VALUE; a result
                // still nonnegative did not fit in 32 bits and rethrows.
                value += 0x80000000;
                value += 0x80000000;

                if (value < 0) return (long) value;
                throw e;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LongValue) return ((LongValue)o).getValue() == value;
        if (o instanceof DoubleValue) return ((DoubleValue)o).getValue() == value;
        return false;
    }
}
