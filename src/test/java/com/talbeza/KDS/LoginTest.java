/*
 * Drives the login screen under Robolectric against the test backend and checks both outcomes. On
 * success the screen finishes into HomeActivity and one row is saved with mail, store, remember
 * flag and language. On failure the button is enabled again with a toast and nothing is saved.
 * finishLogin skips the form and runs LoginTask on its own thread with a chosen ID token, so the
 * token check and the store lookup can be tested alone.
 */
package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import app.auth.LoginTask;

import authimpl.AuthUserImpl;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onStart.Login;

import helpers.HttpHelper;
import helpers.UserDataDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /**
     * The disabled button is checked right after the click, before any reply comes back. The
     * failure tests later wait for it to be enabled again.
     */
    private Login typeAndPress(String user, String password, boolean remember) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.usernameField.setText(user);
        login.passwordField.setText(password);
        login.rememberCheckBox.setChecked(remember);
        login.loginButton.performClick();
        assertFalse(login.loginButton.isEnabled());
        return login;
    }

    private static List<String> savedRow(Login login) {
        UserDataDb db = new UserDataDb(login);
        // Values come back in the listed column order, so index 1 is the store. The list is empty
        // when no login was saved, as the failure tests check.
        ArrayList<String> row = db.query("userMail, userStore, stayLogged, language_code", "", "");
        db.close();
        return row;
    }

    private static void assertHomeOpened(Login login) {
        // Waiting for the login screen to finish first means the started screen is already set
        // when it is read.
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), startedScreen(login));
    }

    private static void assertRestoredWithToast(Login login, String toast) {
        // Polling until both conditions hold waits out the asynchronous failure. The check after
        // it shows the screen stayed open.
        waitFor(() -> login.loginButton.isEnabled() && toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emailAccountWithOneStoreReachesHome() {
        Login login = typeAndPress("cook@mail.example", "cook123", true);
        assertHomeOpened(login);
        // The remember box was ticked, so stayLogged is saved as 1. This test handles no store
        // dialog, and Cafe Sur is saved.
        assertEquals(Arrays.asList("cook@mail.example", "Cafe Sur", "1", "en"), savedRow(login));
    }

    @Test
    public void adminWithTwoStoresPicksCafeInDialog() {
        Login login = typeAndPress("admin", "kitchen1", false);
        // With two stores the login waits for a pick in a dialog that can't be cancelled. List
        // position 1 is Cafe Norte, which becomes the saved store, and stayLogged is 0 because the
        // box was left unticked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
        assertHomeOpened(login);
        assertEquals(Arrays.asList("admin", "Cafe Norte", "0", "en"), savedRow(login));
    }

    @Test
    public void wrongPasswordRestoresButtonWithError() {
        Login login = typeAndPress("cook@mail.example", "wrong", false);
        assertRestoredWithToast(login, login.getString(R.string.cannot_login));
        assertTrue(savedRow(login).isEmpty());
    }

    @Test
    public void emptyFieldRestoresButtonWithError() {
        Login login = typeAndPress("", "", false);
        assertRestoredWithToast(login, login.getString(R.string.cannot_login));
        // Even after a failed login, the back key still closes the login screen.
        login.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountNameWithWrongPasswordFailsHashCheck() throws Exception {
        Login login = typeAndPress("local", "kitchen1", false);
        // The account name exists but the password doesn't match it. That gives error_login, not
        // the cannot_login toast of the other failures.
        assertRestoredWithToast(login, login.getString(R.string.error_login));
        // The backend decides, and its reply to the right password carries no hash.
        String reply = new HttpHelper().post("https://backend.example/db-get-kds-data.php", "{\"username\":\"local\",\"password\":\"kitchen2\"}");
        assertEquals("Success", reply);
    }

    /** LoginTask's last step with the signed-in cook, as LoginCompleteListener hands it on. */
    private Login finishLogin(String token) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        AuthUserImpl cook = new AuthUserImpl("[DEFAULT]", "uid-cook", "cook@mail.example");
        // With no token given, the stub auth signs one for the cook: uid-cook, a dot, then the
        // HMAC-SHA256 hex of that id.
        String idToken = token != null ? token : FirebaseAuth.getInstance().getIdToken(cook).getResult().token;
        new Thread(new LoginTask(login, idToken, cook, true, 3)).start();
        return login;
    }

    @Test
    public void rejectedTokenRestoresButtonWithError() {
        // The backend splits this token at its last dot into uid-cook and forged. forged is not
        // the HMAC of uid-cook, so the reply carries an error instead of a uid.
        Login login = finishLogin("uid-cook.forged");
        assertRestoredWithToast(login, "Authentication error. Please contact support.");
        assertTrue(savedRow(login).isEmpty());
    }

    @Test
    public void storeReplyDecidesTheSavedStore() {
        // Accounts entry 2 is the cook that finishLogin signs in. It is edited in place, so the
        // next request sees the change.
        JsonObject cook = backend.data.getAsJsonArray("accounts").get(2).getAsJsonObject();
        JsonArray stores = cook.getAsJsonArray("stores");
        stores.remove(0);
        Login login = finishLogin(null);
        assertHomeOpened(login);
        // The token still verifies, but with the first store removed the saved store is empty. So
        // the store comes from the store reply, not from the signed-in user.
        assertEquals("", savedRow(login).get(1));

        // Only the e-mail changes, and the token stays valid because the backend checks the uid.
        // The saved store is still empty.
        cook.addProperty("email", "someone-else@mail.example");
        login = finishLogin(null);
        assertHomeOpened(login);
        assertEquals("", savedRow(login).get(1));
    }
}
