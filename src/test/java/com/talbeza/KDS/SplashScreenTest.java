package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import authimpl.AuthUserImpl;

import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onStart.Login;
import com.talbeza.KDS.onStart.SplashScreen;

import helpers.UserDataDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTestBase {
    private static String startAndLand() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void rememberCook(int stayLogged) {
        FirebaseAuth.getInstance().f = new AuthUserImpl("[DEFAULT]", "uid-cook", "cook@mail.example");
        UserDataDb db = new UserDataDb(RuntimeEnvironment.getApplication());
        db.insert("userData", "cook@mail.example", "token", "Cafe Sur", stayLogged, "en");
        db.close();
    }

    @Test
    public void emptyDatabaseOpensLoginAfterSplashDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(splash.isFinishing());
        advance(2400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(200);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rememberedSignedInUserLandsOnHome() {
        rememberCook(1);
        assertEquals(HomeActivity.class.getName(), startAndLand());
    }

    @Test
    public void rememberedUserWithRefusedTokenLandsOnLogin() {
        rememberCook(1);
        backend.data.getAsJsonArray("accounts").remove(2);
        assertEquals(Login.class.getName(), startAndLand());
    }

    @Test
    public void loginNotRememberedLandsOnLogin() {
        rememberCook(0);
        assertEquals(Login.class.getName(), startAndLand());
    }
}
