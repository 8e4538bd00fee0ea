package authimpl;

import authapi.AuthUser;

/**
 * Stand-in (stubs/) for the auth SDK's signed-in user: the app it belongs to, its id and e-mail.
 */
public final class AuthUserImpl extends AuthUser {
    public final String appName;
    public final Info info;

    public AuthUserImpl(String appName, String identifier, String email) {
        this.appName = appName;
        this.info = new Info(identifier, email);
    }

    public static final class Info {
        public final String identifier;
        public final String email;

        Info(String identifier, String email) {
            this.identifier = identifier;
            this.email = email;
        }
    }
}
