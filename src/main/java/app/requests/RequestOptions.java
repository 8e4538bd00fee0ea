package app.requests;

/**
 * Options of a remote request.
 */
public abstract class RequestOptions {
}
