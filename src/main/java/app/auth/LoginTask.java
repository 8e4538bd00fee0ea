/*
 * Runs one step of the login flow, chosen by action. Actions 0 and 1 pass a fixed account and the
 * given values to Login.authenticate. Action 2 starts an e-mail and password sign-in whose success
 * comes back here, through AuthSuccessListener and LoginCompleteListener, as action 3. That last
 * step verifies the ID token through HttpHelper, fetches the account's stores, lets the user pick
 * one when there are several, writes the session row and posts the outcome to LoginUiTask on the
 * UI thread.
 */
package app.auth;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import authapi.AuthUser;
import authapi.EmailAuthCall;
import authimpl.AuthUserImpl;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.onStart.Login;

import helpers.HttpHelper;
import helpers.UserDataDb;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class LoginTask implements Runnable {
    public final int action;
    public final Login login;
    public final String idToken;
    public final boolean rememberMe;
    public final Object payload;

    /**
     * idToken holds the login request for actions 0 and 1, the e-mail for action 2 and the ID token
     * otherwise. payload is a String for actions 0 to 2 and the AuthUser for any other action.
     */
    public LoginTask(Login login, String idToken, Object payload, boolean rememberMe, int action) {
        this.action = action;
        this.login = login;
        this.idToken = idToken;
        this.payload = payload;
        this.rememberMe = rememberMe;
    }

    @Override
    public final void run() {
        int action = this.action;
        boolean remember = this.rememberMe;
        // 0 and 1 sign in with fixed accounts, 2 with e-mail and password, others finish the login with the token
        switch (action) {
            case 0: {
                Login login = this.login;
                int code = Login.defaultCode;
                boolean rememberMe = remember;
                String username = "user1@mail.example";
                // The payload must be a String here, or the cast throws before authenticate is
                // called.
                login.authenticate(this.idToken, username, (String) this.payload, rememberMe);
                break;
            }
            case 1: {
                Login login = this.login;
                int code = Login.defaultCode;
                boolean rememberMe = remember;
                String username = "user2@mail.example";
                login.authenticate(this.idToken, username, (String) this.payload, rememberMe);
                break;
            }
            case 2: {
                Login login = this.login;
                int code = Login.defaultCode;
                FirebaseAuth auth = FirebaseAuth.getInstance();
                String email = this.idToken;
                // An empty e-mail or password throws here, before any network call.
                Preconditions.checkNotEmpty(email);
                String password1 = (String) this.payload;
                Preconditions.checkNotEmpty(password1);
                String key = auth.tenantId;
                EmailAuthCall call = new EmailAuthCall(auth, email, false, null, password1, key);
                // The call runs on the auth instance's sign-in executor, and a failure goes to
                // LoginFailureListener, which retries with the same credentials.
                call.execute(auth, key, auth.signInExecutor)
                        .addOnSuccessListener(new AuthSuccessListener(this.login, remember, 1))
                        .addOnFailureListener(new LoginFailureListener(this.login, auth, email, password1, remember));
                break;
            }
            default: {
                // Both casts sit outside the try, so a payload that is not an AuthUserImpl throws
                // out of run() instead of becoming step 4, while a null e-mail fails later inside
                // the try and does become step 4.
                AuthUser user = (AuthUser) this.payload;
                Login login = this.login;
                int code = Login.defaultCode;
                AuthUserImpl userImpl = (AuthUserImpl) user;
                String userMail = userImpl.info.email;
                try {
                    String idToken = this.idToken;
                    // Any failure in the request or in parsing its body reaches the outer catch,
                    // which posts step 4.
                    String response = HttpHelper.verifyToken(idToken);
                    Log.d("DEBUG_SERVER", "Raw Response: " + response);
                    JSONObject json = new JSONObject(response);
                    // A response with an "error" key goes to step 0. Otherwise it must carry
                    // "uid", or getString throws.
                    if (!json.has("error")) {
                        String uid = json.getString("uid");
                        Log.d("SecureEndpoint", "UID: " + uid + ", email: " + userMail);
                        // The two fixed accounts are sent under fixed usernames. Any other e-mail
                        // is used as it is, and that same name is the key of the local row.
                        if (userMail.equals("user1@mail.example")) {
                            userMail = "admin";
                        } else if (userMail.equals("user2@mail.example")) {
                            userMail = "local";
                        }
                        // JSONObject.quote escapes the username, so a quote character in it cannot
                        // break the request body.
                        String requestJson = "{\"username\":" + JSONObject.quote(userMail) + ",\"LKaccessKey9818\":\"" + "ACCESS_KEY_PLACEHOLDER" + "\"}";
                        String storesUrl = "https://api.example/db-get-stores.php";
                        HttpHelper storeHelper = new HttpHelper();
                        String storeResponse = storeHelper.post(storesUrl, requestJson);
                        String selectedStore = "";
                        // An empty reply, or one containing "Error", leaves selectedStore empty,
                        // and the login still goes on with that empty store.
                        if (!storeResponse.isEmpty() && !storeResponse.contains("Error")) {
                            String[] stores = storeResponse.split("\n");
                            // split drops trailing empty strings, so a single store followed by a
                            // newline still counts as one and is picked without a dialog.
                            if (stores.length == 1) {
                                selectedStore = stores[0];
                            } else {
                                // Let the user pick a store on the UI thread and wait for the choice
                                CountDownLatch latch = new CountDownLatch(1);
                                String[] selected = new String[1];
                                this.login.runOnUiThread(new StoreSelectDialog(login, stores, selected, latch));
                                try {
                                    // This thread blocks until StoreChoiceListener counts the
                                    // latch down, so run() must not be on the UI thread, where the
                                    // dialog has to show. An interrupt leaves selectedStore empty.
                                    latch.await();
                                    selectedStore = selected[0];
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        String accountName = userMail;
                        UserDataDb db = new UserDataDb(login);
                        String column = "language_code";
                        String compareBy = "userMail";
                        String languageCode = "en";
                        // The lookup runs before the delete below, so a language saved for this
                        // account carries over into the new row, and only the first match is used.
                        ArrayList langs = db.query(column, compareBy, accountName);
                        if (!langs.isEmpty()) {
                            languageCode = (String) langs.get(0);
                        }
                        // Row values in this order: account name, ID token, chosen store, remember
                        // flag as 1 or 0, and language code.
                        Object[] values = {accountName, this.idToken, selectedStore, Integer.valueOf(this.rememberMe ? 1 : 0), languageCode};
                        String table = "userData";
                        String whereClause = "userMail = ?";
                        String[] whereArgs = new String[]{accountName};
                        // The account's old row is deleted first so the insert replaces it instead
                        // of adding another. The delete is skipped when the database is not open,
                        // and an Error thrown by it is swallowed.
                        try {
                            SQLiteDatabase sqlDb = db.database;
                            if (sqlDb != null && sqlDb.isOpen()) {
                                db.database.delete(table, whereClause, whereArgs);
                            }
                        } catch (Error e) {
                        }
                        db.insert(table, values);
                        db.close();
                        this.login.runOnUiThread(new LoginUiTask(login, 3));
                    } else {
                        Log.e("SecureEndpoint", "Token error: " + json.getString("error"));
                        this.login.runOnUiThread(new LoginUiTask(login, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.login.runOnUiThread(new LoginUiTask(login, 4));
                }
            }
        }
    }
}
