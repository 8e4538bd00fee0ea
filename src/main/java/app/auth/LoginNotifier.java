/*
 * Runnable that applies one small login UI change, chosen by step: 0 re-enables the login button
 * and restores its colour, 1 shows the login-error toast, and any other value shows the
 * cannot-login toast. LoginUiTask posts steps 1 and 2 to the main looper.
 */
package app.auth;

import android.content.Context;
import android.widget.Toast;

import com.talbeza.KDS.R;
import com.talbeza.KDS.onStart.Login;

import androidx.core.content.ContextCompat;

public final class LoginNotifier implements Runnable {
    public final int step;
    public final Login login;

    public LoginNotifier(Login login, int step) {
        this.step = step;
        this.login = login;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                Login login = this.login;
                login.loginButton.setEnabled(true);
                this.login.loginButton.setBackgroundColor(ContextCompat.getColor(this.login, R.color.blue_title));
                return;
            }
            case 1: {
                Context context = this.login;
                // Toasts use the application context but take their text from the Login activity's
                // resources.
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_login), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            default: {
                Context context = this.login;
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.cannot_login), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
    }
}
