/*
 * Click listener with two modes. Mode 0 saves the language picked in the settings spinner: it
 * looks up the code by spinner position, writes it to the user's row and switches the app locale,
 * or only confirms if the choice equals the saved code. Mode 1 resolves a public method taking a
 * View by name on the view's Context chain, caches it on the first click and invokes it on each
 * click, throwing IllegalStateException when none is found or the call fails.
 */
package com.talbeza.KDS.onAuthorized;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.android.material.navigation.NavigationView;
import com.talbeza.KDS.R;

import helpers.UserDataDb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class SaveLanguageClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Not final: mode 1 replaces it with the Context where the method was found.
     */
    public Object owner;
    public final View targetView;
    public final String text;
    /**
     * Mode 0 holds the user row list whose first item is the mail; mode 1 holds the resolved
     * Method, null until found.
     */
    public Object payload;
    public SaveLanguageClickListener(SettingsFragment fragment, Spinner spinner, String savedCode, ArrayList userData) {
        mode = 0;
        owner = fragment;
        targetView = spinner;
        text = savedCode;
        payload = userData;
    }

    /**
     * owner and payload start null and are filled on the first click.
     */
    public SaveLanguageClickListener(View view, String methodName) {
        mode = 1;
        targetView = view;
        text = methodName;
    }

    @Override
    public void onClick(View clicked) {
        switch (mode) {
            case 0:
                // Spinner positions line up with languageCodes; position 2 gives "fr".
                String selectedLanguage = ((SettingsFragment) owner).languageCodes[((Spinner) targetView).getSelectedItemPosition()];
                if (text.equals(selectedLanguage)) {
                    Toast.makeText(((SettingsFragment) owner).getActivity(), ((SettingsFragment) owner).getString(R.string.saved), Toast.LENGTH_SHORT).show();
                } else {
                    NavigationView navigationView = ((SettingsFragment) owner).getActivity().findViewById(R.id.navigation_view);

                    navigationView.setCheckedItem(R.id.kds);

                    UserDataDb userDataDb = ((SettingsFragment) owner).dbHelper;

                    String whereClause = "userMail = ?";
                    // Selects the row of the signed-in user by the mail read in SettingsFragment.
                    String[] whereArgs = new String[]{(String) ((ArrayList) payload).get(0)};

                    try {
                        // Create the ContentValues object with the updated data
                        ContentValues values = new ContentValues();
                        values.put("language_code", selectedLanguage);

                        // Update the database
                        userDataDb.database.update("userData", values, whereClause, whereArgs);

                    } catch (Exception e) {
                        // A failed write is only printed; the toast and locale switch below still
                        // run.
                        e.printStackTrace();
                    }

                    Toast.makeText(((SettingsFragment) owner).getActivity(),((SettingsFragment) owner).getString(R.string.saved),Toast.LENGTH_SHORT).show();
                    LocaleListCompat appLocale = LocaleListCompat.forLanguageTags(selectedLanguage);
                    // AppCompat applies the new locale app-wide and recreates running activities
                    // to show it.
                    AppCompatDelegate.setApplicationLocales(appLocale);
                }

                break;
            default:
                // break resolve leaves this block once a method is found, skipping the throw.
                resolve:
                if (payload == null) {
                    Context context = targetView.getContext();
                    String str = text;

                    // Walks from the view's Context down through each ContextWrapper base until a
                    // match or the chain ends.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()) {
                                // getMethod sees only public methods, inherited ones included,
                                // with exactly one View parameter.
                                Method method = context.getClass()
                                        .getMethod(str, View.class);
                                if (method != null) {
                                    payload = method;
                                    owner = context;
                                    break resolve;
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // Failed to find method, keep searching up the hierarchy.
                        }

                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }

                    String idText;
                    int id = targetView.getId();

                    if (id == View.NO_ID) {
                        idText = "";
                    } else {
                        idText = " with id '" + targetView.getContext().getResources().getResourceEntryName(id) + "'";
                    }

                    // payload stays null, so the search runs again on the next click.
                    throw new IllegalStateException("Could not find method " + str + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + targetView.getClass() + idText);
                }

                try {
                    ((Method) payload).invoke((Context) owner, clicked);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }

                break;
        }
    }
}
