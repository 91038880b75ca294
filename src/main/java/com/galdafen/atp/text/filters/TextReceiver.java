package com.galdafen.atp.text.filters;

/**
 * <p>
 * This interface is used for text output in all text processing filters. Instead of returning formatted output as string they send output step-by-step to <tt>TextReceiver</tt> interface.
 * </p>
 * 
 */

public interface TextReceiver {

    /**
     * Write string to receiver.
     */

    void txt(String str);

    /**
     * Write line break to receiver.
     */

    void nl();
}
