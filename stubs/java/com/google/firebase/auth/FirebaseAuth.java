package com.google.firebase.auth;

import appcore.AppRegistry;

import authapi.AuthUser;
import authapi.TokenResult;

import authimpl.AuthUserImpl;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in (stubs/) for Firebase Authentication, which is not served; only the members this app
 * calls. The sign-in calls (authapi) sign in an e-mail whose password matches its bcrypt hash in
 * stubs/data/kds-stub-data.json; the signed-in user is kept for the life of the process. ID tokens
 * are the user id and its HMAC-SHA256 under the data file's token_secret, which the stub backend
 * checks.
 */
public final class FirebaseAuth {
    public final AppRegistry app;
    /** The signed-in user, or null. */
    public AuthUser currentUser;
    /** The tenant id handed to sign-in calls; this stand-in has none. */
    public String tenantId;
    /** Where the e-mail sign-in and its fallback do their work. */
    public final Executor signInExecutor = Executors.newSingleThreadExecutor();

    public FirebaseAuth(AppRegistry app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return AppRegistry.DEFAULT.auth;
    }

    public static FirebaseAuth getInstance(AppRegistry app) {
        return app.auth;
    }

    /**
     * The user's ID token.
     */
    public Task<TokenResult> getIdToken(AuthUser user) {
        try {
            String uid = ((AuthUserImpl) user).info.identifier;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(app.options.get("token_secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(uid.getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(new TokenResult(uid + "." + String.format("%064x", new BigInteger(1, signature))));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
