package com.galdafen.atp.text.filters;

/**
 * <p>
 * Text filter that sends filtered text to client.
 * </p>
 * 
 */

public class Filter implements TextReceiver {

    /**
     * Constructs filter with specified client.
     */

    public Filter(TextReceiver client) {
        // Rejecting a null client here means txt and nl never have to check it later.
        if (client == null) throw new NullPointerException();
        this.client = client;
    }

    /**
     * Returns client object.
     */

    public TextReceiver getClient() {
        return client;
    }

    public void txt(String s) {client.txt(s);}

    public void nl() {client.nl();}

    /** Client object */
    protected TextReceiver client;
}
