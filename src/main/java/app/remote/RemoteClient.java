package app.remote;

/**
 * A client of a remote service.
 */
public abstract class RemoteClient {
}
