package authapi;

/**
 * Stand-in (stubs/) for the auth SDK's user type.
 */
public abstract class AuthUser {
}
