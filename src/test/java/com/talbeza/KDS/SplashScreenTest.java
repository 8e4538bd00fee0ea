/*
 * Checks where the splash screen leads from what the local database holds. It opens Login when
 * nothing is saved, when the login wasn't remembered, or when the backend refuses the token. It
 * opens Home for a remembered user whose token verifies.
 */
package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onStart.Login;
import com.talbeza.KDS.onStart.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTestBase {
    @Test
    public void emptyDatabaseOpensLoginAfterSplashDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back is ignored while the splash shows.
        splash.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(splash.isFinishing());
        // No screen has started at 2400 ms, and Login has started by 2600 ms.
        advance(2400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(200);
        assertEquals(Login.class.getName(), startedScreen(splash));
    }

    @Test
    public void rememberedSignedInUserLandsOnHome() {
        saveCookLogin(1, "en");
        assertEquals(HomeActivity.class.getName(), startAndLand());
    }

    @Test
    public void rememberedUserWithRefusedTokenLandsOnLogin() {
        saveCookLogin(1, "en");
        // Without accounts entry 2, the backend finds no account for the token's uid and refuses
        // it.
        backend.data.getAsJsonArray("accounts").remove(2);
        assertEquals(Login.class.getName(), startAndLand());
    }

    @Test
    public void loginNotRememberedLandsOnLogin() {
        saveCookLogin(0, "en");
        assertEquals(Login.class.getName(), startAndLand());
    }
}
