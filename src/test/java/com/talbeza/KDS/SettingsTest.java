/*
 * Opens the settings screen from the HomeActivity drawer for a cook saved with a given language.
 * It checks that the language spinner starts on that language. Saving a different language stores
 * its code and sets the app locale, while saving the same one only confirms.
 */
package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.talbeza.KDS.onAuthorized.HomeActivity;

import helpers.UserDataDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
    /**
     * Kept from openSettings so a test can press buttons on the same activity.
     */
    private HomeActivity home;

    private Spinner openSettings(String savedLanguage) {
        saveCookLogin(1, savedLanguage);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        // Gives the drawer action time to show the settings screen before the spinner is looked
        // up.
        advance(100);
        return home.findViewById(R.id.countrySpinner);
    }

    private static String savedLanguage() {
        UserDataDb db = new UserDataDb(RuntimeEnvironment.getApplication());
        String code = db.query("language_code", "", "").get(0);
        db.close();
        return code;
    }

    @After
    public void resetLocale() {
        // AppCompat keeps application locales for the whole process, so they are cleared after
        // each test to stop them leaking into the next.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void savedLanguageIsSelectedAndUnknownOneIsEnglish() {
        // de sits at position 3, and a code not in the list falls back to position 0, English.
        assertEquals(3, openSettings("de").getSelectedItemPosition());
        assertEquals(0, openSettings("xx").getSelectedItemPosition());
    }

    @Test
    public void savingAnotherLanguageStoresItAndSetsTheAppLocale() {
        Spinner spinner = openSettings("en");
        // Position 1 is Spanish, saved as es.
        spinner.setSelection(1);
        home.findViewById(R.id.btnSave).performClick();
        advance(100);
        assertEquals("es", savedLanguage());
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(home.navigationView.getMenu().findItem(R.id.kds).isChecked());
        // Setting the qualifiers to the saved code makes the new activity load Spanish resources.
        RuntimeEnvironment.setQualifiers(savedLanguage());
        HomeActivity spanish = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Cerrar sesión", ((TextView) spanish.findViewById(R.id.btnLogOut)).getText().toString());
        assertEquals("Ajustes", spanish.navigationView.getMenu().findItem(R.id.settings).getTitle().toString());
    }

    @Test
    public void savingTheSameLanguageOnlyConfirms() {
        openSettings("fr");
        home.findViewById(R.id.btnSave).performClick();
        assertEquals(home.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("fr", savedLanguage());
        // Saving an unchanged language only shows the saved toast, and the application locale list
        // stays empty.
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
    }
}
