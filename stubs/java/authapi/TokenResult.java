package authapi;

/**
 * Stand-in (stubs/) for the auth SDK's ID-token result.
 */
public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
