package app.database;

import android.content.Context;

import app.core.AppService;

public final class SharedDatabase {
    public static final SharedDatabase INSTANCE = new SharedDatabase();

    public AppService database = null;

    /**
     * Lazily builds one AppService under the INSTANCE lock, so concurrent callers all receive the
     * same object.
     */
    public static AppService getDatabase(Context context) {
        AppService service;
        SharedDatabase sharedDatabase = INSTANCE;
        synchronized (sharedDatabase) {
            if (sharedDatabase.database == null) {
                // Prefers the application context, so the shared service does not keep an activity
                // alive.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                sharedDatabase.database = new AppService(context, 15);
            }
            service = sharedDatabase.database;
        }
        return service;
    }
}
