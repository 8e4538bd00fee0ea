package app.auth;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.talbeza.KDS.R;
import com.talbeza.KDS.onStart.Login;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Click on the login screen; mode 1 is the login button. It greys and disables the button, then
 * runs LoginTask off the UI thread: action 0 for the account name admin and 1 for local, each with
 * a request naming the account and its password, and 2 for anything else, taken as an e-mail. A
 * task that throws, as for an empty field, ends in LoginUiTask's error step, which enables the
 * button again.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final Login login;
    public final int mode;

    public LoginClickListener(Login login, int mode) {
        this.login = login;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        login.loginButton.setEnabled(false);
        login.loginButton.setBackgroundColor(ContextCompat.getColor(login, R.color.darker_gray));
        String username = login.usernameField.getText().toString().trim();
        String password = login.passwordField.getText().toString();
        int action = username.equals("admin") ? 0 : username.equals("local") ? 1 : 2;
        String first = action == 2 ? username : "{\"username\":" + JSONObject.quote(username) + ",\"password\":" + JSONObject.quote(password) + "}";
        LoginTask task = new LoginTask(login, first, password, login.rememberCheckBox.isChecked(), action);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
                login.runOnUiThread(new LoginUiTask(login, 7));
            }
        });
        worker.shutdown();
    }
}
