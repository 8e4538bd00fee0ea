package app.auth;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on a screen the app is entered by; mode 2 is the login screen. Back there leaves the app.
 */
public final class ExitOnBackCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int mode;

    public ExitOnBackCallback(Activity activity, int mode) {
        super(true);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishAffinity();
    }
}
