package authimpl;

/**
 * Stand-in (stubs/) for the auth SDK's sign-in result.
 */
public final class SignInResult {
    public final AuthUserImpl user;

    public SignInResult(AuthUserImpl user) {
        this.user = user;
    }
}
