package com.talbeza.KDS.onAuthorized;

/**
 * Work posted to the main thread; mode 10 logs out of the Home screen that owns the listener.
 */
public final class LogoutTask implements Runnable {
    public final Object owner;
    public final int mode;

    public LogoutTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((HomeClickListener) owner).activity.logoutUser();
    }
}
