package com.galdafen.java5;

import com.galdafen.atp.messages.Message;
import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.atp.text.filters.ExceptionHandler;

import java.io.File;

/**
 * Reports exceptions (for example those of reading or writing a file) as errors of the current
 * file. A {@link FatalErrorException} is reported too and then thrown on, so that the caller
 * can stop with its code.
 */
public class MessageReceiverExceptionHandler implements ExceptionHandler {

    private final MessageReceiver receiver;

    /**
     * The file is not final: setFile changes it for the exceptions that follow, and it may be
     * null.
     */
    private File file;

    public MessageReceiverExceptionHandler(MessageReceiver receiver, File file) {
        // This fails at construction rather than at the first process call.
        if (receiver == null) {
            throw new NullPointerException();
        }
        this.receiver = receiver;
        this.file = file;
    }

    /**
     * Sets the file that the following exceptions are reported for.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public void process(Exception e) {
        receiver.put(new Message(Message.ERROR, file, null, null, e));
        if (e instanceof FatalErrorException) {
            // Reporting comes first, so the fatal error also reaches the receiver. No throws
            // clause is shown, so FatalErrorException must be unchecked.
            throw (FatalErrorException) e;
        }
    }
}
