package androidx.activity;

import com.talbeza.KDS.onAuthorized.HomeClickListener;

/**
 * Work posted to the main thread; mode 10 logs out of the Home screen that owns the listener.
 */
public final class i_2 implements Runnable {
    public final Object owner;
    public final int mode;

    public i_2(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((HomeClickListener) owner).activity.logoutUser();
    }
}
