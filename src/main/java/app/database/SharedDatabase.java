/*
 * Keeps one process-wide MultiTypeAdapter, built on first request with type 15 and a context, and
 * returns it to every caller.
 */
package app.database;

import android.content.Context;

import app.startup.MultiTypeAdapter;

public final class SharedDatabase {
    public static final SharedDatabase INSTANCE = new SharedDatabase();

    public MultiTypeAdapter database = null;

    /**
     * Lazily builds one MultiTypeAdapter under the INSTANCE lock, so concurrent callers all receive the
     * same object.
     */
    public static MultiTypeAdapter getDatabase(Context context) {
        MultiTypeAdapter service;
        SharedDatabase sharedDatabase = INSTANCE;
        synchronized (sharedDatabase) {
            if (sharedDatabase.database == null) {
                // Only the first caller's context is used, and the application context is taken
                // when one is available. Later calls get the stored object whatever context they
                // pass.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                sharedDatabase.database = new MultiTypeAdapter(context, 15);
            }
            service = sharedDatabase.database;
        }
        return service;
    }
}
