package authapi;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in (stubs/) for the auth SDK's second e-mail and password sign-in path; it checks the
 * credentials as EmailAuthCall does.
 */
public final class FallbackAuthCall extends EmailAuthCall {
    public FallbackAuthCall(FirebaseAuth auth, String email, String password, int flow) {
        super(auth, email, false, null, password, auth.tenantId);
    }
}
