package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onStart.Login;

import helpers.UserDataDb;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private Login typeAndPress(String user, String password, boolean remember) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.usernameField.setText(user);
        login.repeatPasswordField.setText(password);
        login.rememberCheckBox.setChecked(remember);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void emailAccountWithOneStoreReachesHome() {
        Login login = typeAndPress("cook@mail.example", "cook123", true);
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertTrue(login.isFinishing());
        UserDataDb db = new UserDataDb(login);
        assertEquals(Arrays.asList("cook@mail.example", "Cafe Sur", "1", "en"),
                db.query("userMail, userStore, stayLogged, language_code", "", ""));
        db.close();
    }
}
