/*
 * Runs a login screen: onCreate binds the credential fields and links and attaches focus
 * colouring, back handling and the login button's listener. authenticate sends a prepared request
 * to the backend and, by the response text, queues either failure feedback or a LoginTask with the
 * entered credentials, using the main thread for all UI work; showDelayed schedules a notifier
 * there after a delay.
 */
package com.talbeza.KDS.onStart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talbeza.KDS.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import util.FocusHighlightListener;
import helpers.HttpHelper;

import app.auth.ExitOnBackCallback;
import app.auth.LoginClickListener;
import app.auth.LoginNotifier;
import app.auth.LoginTask;
import app.auth.LoginUiTask;

public class Login extends AppCompatActivity {
    // UI References
    public TextView forgotPasswordView;
    public TextView signUpView;
    public EditText usernameField;
    public EditText passwordField;
    public Button loginButton;
    public CheckBox rememberCheckBox;

    public long timestamp;
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Must precede the findViewById calls, which search this content view; without it they
            // return null and the first listener call throws into the catch, ending setup early.
            setContentView(R.layout.login);

            getOnBackPressedDispatcher().addCallback(this, new ExitOnBackCallback(this, 2));

            forgotPasswordView = findViewById(R.id.textViewForgotPwd);
            signUpView = findViewById(R.id.textViewSignUp);
            usernameField = findViewById(R.id.art_textUsername);
            passwordField = findViewById(R.id.art_textRepeatPassword);
            rememberCheckBox = findViewById(R.id.checkBoxLogged);

            loginButton = findViewById(R.id.btnLogin);

            usernameField.setOnFocusChangeListener(
                    new FocusHighlightListener(
                            usernameField,
                            ContextCompat.getColor(this, R.color.blue_title),
                            ContextCompat.getColor(this, R.color.darker_gray))
            );
            passwordField.setOnFocusChangeListener(
                    new FocusHighlightListener(
                            passwordField,
                            ContextCompat.getColor(this, R.color.blue_title),
                            ContextCompat.getColor(this, R.color.darker_gray))
            );

            loginButton.setOnClickListener(new LoginClickListener(this, 1));

            // LinkMovementMethod makes links inside these text views respond to taps.
            forgotPasswordView.setMovementMethod(LinkMovementMethod.getInstance());
            signUpView.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDelayed(Integer delayMillis) {
        // Unboxes delayMillis, so a null argument throws NullPointerException before anything is
        // posted.
        new Handler(Looper.getMainLooper()).postDelayed(
                new LoginNotifier(this, 0), delayMillis.intValue()
        );
    }

    public final void authenticate(String requestBody, String inputUsername, String inputPassword, boolean shouldRemember) {
        try {
            // Only the prebuilt requestBody is sent; the separate username, password and remember
            // flag are used afterwards, just to build the LoginTask.
            String responseBody = new HttpHelper().post(
                    "https://backend.example/db-get-kds-data.php",
                    requestBody
            );
            // Substring test, case-sensitive: a body containing Success anywhere counts as
            // success, and a null body throws into the catch below, giving LoginUiTask code 7.
            if (!responseBody.contains("Success")) {
                new Handler(Looper.getMainLooper()).post(
                        new LoginNotifier(this, 1)
                );
                // If authenticate runs on the UI thread, runOnUiThread runs this task at once,
                // before the notifier posted just above.
                runOnUiThread(new LoginUiTask(this, 5));
                return;
            }
            // The backend checked the password against the account's stored hash.
            runOnUiThread(
                    new LoginTask(this, inputUsername, inputPassword, shouldRemember, 2)
            );
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new LoginUiTask(this, 7));
        }
    }
}
