/*
 * Runnable that moves the splash screen on to the next activity, chosen by target: 1 opens
 * HomeActivity, and 0, 2 and any other value open Login. It only passes the class to
 * SplashScreen.navigateTo, which carries out the navigation itself.
 */
package app.auth;

import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onStart.Login;
import com.talbeza.KDS.onStart.SplashScreen;

public final class SplashNavigator implements Runnable {
    public final int target;
    public final SplashScreen screen;

    public SplashNavigator(SplashScreen screen, int target) {
        this.target = target;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (this.target) {
            case 0: {
                SplashScreen screen = this.screen;
                int code = SplashScreen.unusedFlag;
                screen.navigateTo(Login.class);
                return;
            }
            // Target 1 is the only value that skips the login screen.
            case 1: {
                SplashScreen screen = this.screen;
                int code = SplashScreen.unusedFlag;
                screen.navigateTo(HomeActivity.class);
                return;
            }
            case 2: {
                SplashScreen screen = this.screen;
                int code = SplashScreen.unusedFlag;
                screen.navigateTo(Login.class);
                return;
            }
            default: {
                SplashScreen screen = this.screen;
                int code = SplashScreen.unusedFlag;
                screen.navigateTo(Login.class);
                return;
            }
        }
    }
}
