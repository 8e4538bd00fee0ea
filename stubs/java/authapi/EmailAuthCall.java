package authapi;

import authimpl.AuthUserImpl;
import authimpl.SignInResult;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Executor;

import org.mindrot.jbcrypt.BCrypt;

/**
 * Stand-in (stubs/) for the auth SDK's e-mail and password sign-in call. It succeeds when an
 * account of the stubs data file has this e-mail and the password matches its bcrypt hash, and
 * then keeps the user as the signed-in one.
 */
public class EmailAuthCall {
    public final String email;
    public final String password;

    public EmailAuthCall(FirebaseAuth auth, String email, boolean reauthenticate, AuthUser user, String password, String tenantId) {
        this.email = email;
        this.password = password;
    }

    public Task<SignInResult> execute(FirebaseAuth auth, String tenantId, Executor executor) {
        TaskCompletionSource<SignInResult> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            for (JsonElement element : auth.app.options.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("email").getAsString().equals(email)
                        && BCrypt.checkpw(password, account.get("password_hash").getAsString())) {
                    AuthUserImpl user = new AuthUserImpl(auth.app.name, account.get("uid").getAsString(), email);
                    auth.currentUser = user;
                    result.setResult(new SignInResult(user));
                    return;
                }
            }
            result.setException(new IllegalArgumentException("Wrong e-mail or password"));
        });
        return result.getTask();
    }
}
