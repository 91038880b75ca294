/*
 * Wraps a mutable string for the calculator and escapes text for XML. convertToXMLString works in
 * two passes: the first measures the escaped length, the second writes into an array of exactly
 * that size, so the entity lengths counted in the first switch must match the characters written
 * in the second.
 */
package com.galdafen.javatesk.semantics.calculator;

class StringValue extends Value {

    private String value;

    StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void changeValue(String newValue) {
        value = newValue;
    }

    @Override
    public Value copy() {
        return new StringValue(value);
    }

    public static String convertToXMLString(String s)
    {
        // s must be non-null; each of the five special characters costs its entity length, every
        // other character one.
        int newStringSize = 0, oldStringSize = s.length();

        for (int i = 0; i < oldStringSize; i++)
        {
            switch (s.charAt(i))
            {
                case '"':
                    newStringSize += 6;
                    break;
                case '\'':
                    newStringSize += 6;
                    break;
                case '&':
                    newStringSize += 5;
                    break;
                case '<':
                    newStringSize += 4;
                    break;
                case '>':
                    newStringSize += 4;
                    break;
                default:
                    newStringSize++;
                    break;
            }
        }

        // Equal sizes mean no character needs escaping, so the input is returned as is without
        // allocating.
        if (newStringSize == oldStringSize) return s;

        // For "a<b" the first pass counts 1+4+1 = 6, and the second fills the six slots with
        // "a&lt;b".
        char[] res = new char[newStringSize];
        int res_index = 0;

        for (int i = 0; i < oldStringSize; i++)
        {
            char c = s.charAt(i);

            switch (c)
            {
                // Quotes and apostrophes become six-character entities, which is why the first
                // pass adds 6 for them.
                case '"':
                    res[res_index++] = '&';
                    res[res_index++] = 'q';
                    res[res_index++] = 'u';
                    res[res_index++] = 'o';
                    res[res_index++] = 't';
                    res[res_index++] = ';';
                    break;
                case '\'':
                    res[res_index++] = '&';
                    res[res_index++] = 'a';
                    res[res_index++] = 'p';
                    res[res_index++] = 'o';
                    res[res_index++] = 's';
                    res[res_index++] = ';';
                    break;
                case '&':
                    // c is '&' here, so this writes the same ampersand as the other entities.
                    res[res_index++] = c;
                    res[res_index++] = 'a';
                    res[res_index++] = 'm';
                    res[res_index++] = 'p';
                    res[res_index++] = ';';
                    break;
                case '<':
                    res[res_index++] = '&';
                    res[res_index++] = 'l';
                    res[res_index++] = 't';
                    res[res_index++] = ';';
                    break;
                case '>':
                    res[res_index++] = '&';
                    res[res_index++] = 'g';
                    res[res_index++] = 't';
                    res[res_index++] = ';';
                    break;
                default:
                    res[res_index++] = c;
                    break;
            }
        }
        return String.valueOf(res);
    }
}
