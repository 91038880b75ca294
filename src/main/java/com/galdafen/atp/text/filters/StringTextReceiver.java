package com.galdafen.atp.text.filters;

/**
 * <p>
 * {@link TextReceiver} implementation that stores text in a string.
 * </p>
 * <p>
 * Use {@link #getText} method to retrieve current string. Then the buffer is cleared.
 * </p>
 * 
 */

public class StringTextReceiver implements TextReceiver {

    /**
     * Return current string and clear string buffer.
     */

    public String getText() {
        // Reading also clears the buffer, so a second call with no new text returns an empty
        // string.
        String res = buffer.toString();
        buffer.setLength(0);
        return res;
    }

    public void txt(String s) {
        buffer.append(s);
    }

    public void nl() {
        // Line breaks use the platform separator, so the stored text differs between platforms.
        buffer.append(endl);
    }

    private StringBuffer buffer = new StringBuffer();

    private static final String endl = System.getProperty("line.separator");
}
