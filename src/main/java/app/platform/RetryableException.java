package app.platform;

/**
 * A failure worth retrying later, such as a network error.
 */
public class RetryableException extends AppException {
    public RetryableException(String message) {
        super(message);
    }
}
