package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on a screen the app is entered by; mode 2 is the login screen. Back there leaves the app.
 */
public final class a0_2 extends OnBackPressedCallback {
    public final Activity activity;
    public final int mode;

    public a0_2(Activity activity, int mode) {
        super(true);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishAffinity();
    }
}
