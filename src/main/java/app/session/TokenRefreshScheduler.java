package app.session;

import android.os.Handler;
import android.util.Log;

/**
 * When the next token refresh runs, and on which handler.
 */
public final class TokenRefreshScheduler {
    public static final Logger LOG = new Logger();

    public long delaySeconds = 30;
    public long nextRefreshAt;
    public Handler handler;
    public Runnable refreshTask;

    public static final class Logger {
        public void log(String message) {
            Log.v("TokenRefresher", message);
        }
    }
}
