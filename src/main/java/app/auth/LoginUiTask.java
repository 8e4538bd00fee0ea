/*
 * Every step other than 3 returns the user to the login form through Login.showDelayed(100). Step
 * 0 first shows a long toast, and step 6 and any unlisted step also post a LoginNotifier message.
 * Steps 1, 2, 4 and 5 do nothing else.
 */
package app.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talbeza.KDS.R;
import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onStart.Login;

/**
 * Runs login outcomes on the UI thread, chosen by step. Step 3 is success. LoginTask posts 0 for a
 * token error and 4 for an exception.
 */
public final class LoginUiTask implements Runnable {
    public final int step;
    public final Login login;

    public LoginUiTask(Login login, int step) {
        this.step = step;
        this.login = login;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                Login login = this.login;
                int code = Login.defaultCode;
                Toast.makeText(login, "Authentication error. Please contact support.", Toast.LENGTH_LONG)
                        .show();
                this.login.showDelayed(100);
                return;
            }
            case 1: {
                Login login = this.login;
                int code = Login.defaultCode;
                login.showDelayed(100);
                return;
            }
            case 2: {
                Login login = this.login;
                int code = Login.defaultCode;
                login.showDelayed(100);
                return;
            }
            case 3: {
                Login login = this.login;
                int code = Login.defaultCode;
                // HomeActivity is started, the transition is applied right after, and then Login
                // finishes, which removes the login screen from the back stack so back does not
                // return to it.
                login.startActivity(new Intent(login, HomeActivity.class));
                login.overridePendingTransition(R.anim.nav_enter, R.anim.nav_exit);
                login.finish();
                return;
            }
            case 4: {
                Login login = this.login;
                int code = Login.defaultCode;
                login.showDelayed(100);
                return;
            }
            case 5: {
                Login login = this.login;
                int code = Login.defaultCode;
                login.showDelayed(100);
                return;
            }
            case 6: {
                Login login = this.login;
                int code = Login.defaultCode;
                // The notifier is posted to the main looper instead of being run inline, so its
                // toast appears after this task returns. Step 6 posts notifier step 1 (login
                // error), while the default posts step 2 (cannot login).
                new Handler(Looper.getMainLooper()).post(new LoginNotifier(login, 1));
                this.login.showDelayed(100);
                return;
            }
            default: {
                Login login = this.login;
                int code = Login.defaultCode;
                login.showDelayed(100);
                new Handler(Looper.getMainLooper()).post(new LoginNotifier(login, 2));
                return;
            }
        }
    }
}
