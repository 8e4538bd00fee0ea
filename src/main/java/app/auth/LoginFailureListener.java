/*
 * Runs when the first e-mail sign-in fails. It ignores the exception and retries with the same
 * e-mail and password through FallbackAuthCall on the same FirebaseAuth instance. A success goes
 * to AuthSuccessListener with action 0 and the remember-me flag, and a failure goes to
 * ErrorHandler with code 8.
 */
package app.auth;

import authapi.FallbackAuthCall;

import callbacks.ErrorHandler;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.onStart.Login;

public final class LoginFailureListener implements OnFailureListener {
    public final Login login;
    public final boolean rememberMe;
    public final FirebaseAuth auth;
    public final String email;
    public final String password;

    public LoginFailureListener(Login login, FirebaseAuth auth, String email, String password, boolean rememberMe) {
        this.login = login;
        this.auth = auth;
        this.email = email;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    @Override
    public final void onFailure(Exception exc) {
        int code = Login.defaultCode;
        String email = this.email;
        // Both credentials must be non-empty, since Preconditions.checkNotEmpty throws before any
        // call is made.
        Preconditions.checkNotEmpty(email);
        String password = this.password;
        Preconditions.checkNotEmpty(password);
        FirebaseAuth auth = this.auth;
        String key = auth.tenantId;
        FallbackAuthCall call = new FallbackAuthCall(auth, email, password, 0);
        call.execute(auth, key, auth.signInExecutor)
                .addOnSuccessListener(new AuthSuccessListener(this.login, this.rememberMe, 0))
                .addOnFailureListener(new ErrorHandler(this.login, 8));
    }
}
