// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. An error told to the listeners: a code, a message and what caused it.
package com.tnkfactory.ad;

public class TnkError {

    private final int code;
    private final String message;
    private final Throwable cause;

    public TnkError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public TnkError(int code, String message) {
        this(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "TnkError(" + code + ", " + message + ")";
    }
}
