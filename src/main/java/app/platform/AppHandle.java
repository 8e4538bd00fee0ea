package app.platform;

import android.content.Context;

/**
 * A named app instance whose services are bound to a context.
 */
public abstract class AppHandle {
    public Context context;
    public String name;

    /**
     * Throws when the app was deleted.
     */
    public abstract void ensureActive();
}
