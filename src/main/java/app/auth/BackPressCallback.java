/*
 * Back-press callback whose handler does nothing, so while it is enabled it absorbs the system
 * back press.
 */
package app.auth;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // No-op: back press does nothing
    }
}
