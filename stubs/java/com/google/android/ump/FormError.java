// Stand-in for UMP's error: a code and a message.
package com.google.android.ump;

/** Stand-in: an error of a consent request or form. */
public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
