/*
 * Exception that carries only a message, passed unchanged to AppException.
 */
package app.error;

import app.platform.AppException;

public final class FailureException extends AppException {
    public FailureException(String str) {
        super(str);
    }
}
