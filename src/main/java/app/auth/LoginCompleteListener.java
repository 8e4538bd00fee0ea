package app.auth;

import authapi.AuthUser;
import authapi.TokenResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talbeza.KDS.onStart.Login;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the call made on the signed-in user. On success its result is read as a TokenResult.
 */
public final class LoginCompleteListener implements OnCompleteListener {
    public final Login login;
    public final AuthUser request;
    public final boolean rememberMe;

    public LoginCompleteListener(Login login, AuthUser request, boolean rememberMe) {
        this.login = login;
        this.request = request;
        this.rememberMe = rememberMe;
    }

    @Override
    public final void onComplete(Task task) {
        Login login = this.login;
        int code = Login.defaultCode;
        // Action 3 takes LoginTask's default branch, which does network work and may block on a
        // latch, so it runs on a new single-thread executor, shut down so that its thread ends with
        // the task.
        if (task.isSuccessful()) {
            String token = ((TokenResult) task.getResult()).token;
            ExecutorService es = Executors.newSingleThreadExecutor();
            es.execute(new LoginTask(
                    login,
                    token,
                    this.request,
                    this.rememberMe,
                    3));
            es.shutdown();
            return;
        }
        // On failure the trace is printed and the login screen is restored with showDelayed(100).
        task.getException().printStackTrace();
        login.showDelayed(100);
    }
}
