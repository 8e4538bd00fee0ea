package app.platform;

/**
 * A platform failure with a message.
 */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
