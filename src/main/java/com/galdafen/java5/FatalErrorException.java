package com.galdafen.java5;

/**
 * Thrown when processing cannot go on at all. The code is the exit status a command-line
 * start ends the process with.
 */
public class FatalErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public FatalErrorException(int code) {
        // The message carries only the code, so a code of 3 reads "fatal error (3)".
        super("fatal error (" + code + ")");
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
