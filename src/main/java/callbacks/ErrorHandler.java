package callbacks;

import app.auth.LoginUiTask;

import com.google.android.gms.tasks.OnFailureListener;
import com.talbeza.KDS.onStart.Login;

/**
 * Ends a failed sign-in call: prints the failure and runs LoginUiTask with the given step on the
 * UI thread.
 */
public final class ErrorHandler implements OnFailureListener {
    public final Login login;
    public final int step;

    public ErrorHandler(Login login, int step) {
        this.login = login;
        this.step = step;
    }

    @Override
    public void onFailure(Exception exc) {
        exc.printStackTrace();
        login.runOnUiThread(new LoginUiTask(login, step));
    }
}
