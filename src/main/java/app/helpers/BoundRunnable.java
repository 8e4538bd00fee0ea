package app.helpers;

/**
 * A task bound to its owner and the app name it works for; the token refresh it stands for is not
 * part of this app.
 */
public final class BoundRunnable implements Runnable {
    public final Object owner;
    public final String name;

    public BoundRunnable(Object owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
    }
}
