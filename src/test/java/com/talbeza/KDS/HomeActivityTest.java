/*
 * Robolectric tests of the signed-in Home screen, run against the stub backend AppTestBase starts.
 * They check the first fragment and header, the toolbar icon opening and closing the start drawer,
 * and touch being blocked while settings opens. They also check logout landing on Login now and on
 * the next start, and the report-bug link with and without a browser.
 */
package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onAuthorized.OrdersFragment;
import com.talbeza.KDS.onAuthorized.SettingsFragment;
import com.talbeza.KDS.onStart.Login;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {
    private HomeActivity home;

    @Before
    public void openHomeAfterSavedLogin() {
        // stayLogged 1 and language en; the store saved here is the one the header assertion
        // expects.
        saveCookLogin(1, "en");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Object shownFragment() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void opensOnOrdersWithStoreInHeader() {
        assertTrue(shownFragment() instanceof OrdersFragment);
        TextView header = home.navigationView.getHeaderView(0).findViewById(R.id.textViewUser);
        assertEquals("Welcome | Cafe: Cafe Sur", header.getText().toString());
        assertEquals("KDS", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Back on Home must leave the activity running.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void toolbarIconOpensAndClosesDrawer() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        DrawerLayout drawer = home.drawerLayout;
        ArrayList<View> icon = new ArrayList<>();
        // The navigation icon is found through the content description the drawer toggle gives it
        // via ToolbarToggleDelegate.
        toolbar.findViewsWithText(icon, home.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icon.get(0).performClick();
        waitFor(() -> {
            // Each poll calls computeScroll, so the drawer's slide moves on as waitFor advances
            // the main looper clock.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        assertEquals(home.getString(R.string.navigation_drawer_close), toolbar.getNavigationContentDescription());
        icon.get(0).performClick();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // isDrawerVisible is also true for a drawer partly on screen, so this checks it slid fully
        // away.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(home.getString(R.string.navigation_drawer_open), toolbar.getNavigationContentDescription());
    }

    @Test
    public void settingsItemShowsLanguageScreenThenTouchComesBack() {
        home.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        // Just after the tap, the window ignores touches and the navigation view is disabled until
        // the fragment switch runs.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertFalse(home.navigationView.isEnabled());
        // 100 ms of looper time lets the delayed switch to SettingsFragment run and give touch
        // back.
        advance(100);
        assertTrue(shownFragment() instanceof SettingsFragment);
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(home.navigationView.isEnabled());
    }

    @Test
    public void logOutLandsOnLoginAndNextStartStaysThere() {
        home.findViewById(R.id.btnLogOut).performClick();
        assertTrue(home.isFinishing());
        assertEquals(Login.class.getName(), startedScreen(home));
        assertNull(FirebaseAuth.getInstance().currentUser);
        // A fresh start through the splash screen must end on Login again, not on Home.
        assertEquals(Login.class.getName(), startAndLand());
    }

    @Test
    public void reportBugOpensContactPageOrSaysNoBrowser() {
        home.findViewById(R.id.reportBug).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vendor.example/cafe-pos/#contact", view.getDataString());
        // From here on, Robolectric throws when no activity resolves an intent, as on a device
        // without a browser, so the second click must show the no-browser toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.reportBug).performClick();
        assertEquals(home.getString(R.string.no_web_browser), ShadowToast.getTextOfLatestToast());
    }
}
