/*
 * Handles a successful sign-in by requesting an ID token for the signed-in user and handing it to
 * LoginCompleteListener, which carries the login on. The Login screen and the remember-me flag are
 * held only to be forwarded along that chain. LoginTask's e-mail sign-in creates it with action 1
 * and LoginFailureListener's fallback sign-in with action 0, and both values take the same path.
 */
package app.auth;

import appcore.AppRegistry;
import authimpl.AuthUserImpl;
import authimpl.SignInResult;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.onStart.Login;

public final class AuthSuccessListener implements OnSuccessListener {
    public final int action;
    public final Login login;
    public final boolean rememberMe;

    public AuthSuccessListener(Login login, boolean rememberMe, int action) {
        this.action = action;
        this.login = login;
        this.rememberMe = rememberMe;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.action) {
            case 0: {
                Login login = this.login;
                int code = Login.defaultCode;
                // The task result must be a SignInResult or the cast throws; with a null user
                // nothing happens and the Login screen is left as it is.
                AuthUserImpl user = ((SignInResult) obj).user;
                if (user != null) {
                    // The FirebaseAuth instance is the one for the app registered under the user's
                    // app name, so the token is requested from the app the user signed in to.
                    FirebaseAuth.getInstance(AppRegistry.get(user.appName)).getIdToken(user)
                            .addOnCompleteListener(new LoginCompleteListener(login, user, this.rememberMe));
                    return;
                }
                return;
            }
            default: {
                Login login = this.login;
                int code = Login.defaultCode;
                AuthUserImpl user = ((SignInResult) obj).user;
                if (user != null) {
                    FirebaseAuth.getInstance(AppRegistry.get(user.appName)).getIdToken(user)
                            .addOnCompleteListener(new LoginCompleteListener(login, user, this.rememberMe));
                    return;
                }
                return;
            }
        }
    }
}
