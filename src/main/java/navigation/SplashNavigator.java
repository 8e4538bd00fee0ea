package navigation;

import android.app.Activity;
import android.content.Intent;

import com.talbeza.KDS.R;

/**
 * Opens the target activity with the nav transition and, unless keepCurrent is set, finishes the
 * current screen so Back does not return to it. mode 10 is the splash screen's navigation.
 */
public final class SplashNavigator implements Runnable {
    public final Activity screen;
    public final Class target;
    public final int mode;
    public final boolean keepCurrent;

    public SplashNavigator(Activity screen, Class target, int mode, boolean keepCurrent) {
        this.screen = screen;
        this.target = target;
        this.mode = mode;
        this.keepCurrent = keepCurrent;
    }

    @Override
    public void run() {
        screen.startActivity(new Intent(screen, target));
        screen.overridePendingTransition(R.anim.nav_enter, R.anim.nav_exit);
        if (!keepCurrent) {
            screen.finish();
        }
    }
}
