/*
 * Settings screen for the app language. It fills a spinner with ten flag-and-name entries, reads
 * the user's row from UserDataDb and preselects the entry whose code matches the saved one. The
 * save button gets a SaveLanguageClickListener carrying the spinner, the saved code and the row.
 * The toolbar title is set to the settings text once the activity exists.
 */
package com.talbeza.KDS.onAuthorized;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talbeza.KDS.R;

import helpers.BaseFragment;
import helpers.UserDataDb;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment {
    public UserDataDb dbHelper;

    /**
     * Index-aligned with the Country list built in onCreateView; a new language needs an entry at
     * the same position in both.
     */
    public final String[] languageCodes = {"en", "es", "fr", "de", "it", "pt", "sr", "ru","id","cs"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);

        Spinner spinner = view.findViewById(R.id.countrySpinner);
        Button btnSave = view.findViewById(R.id.btnSave);

        ArrayList<Country> country = new ArrayList<>();
        country.add(new Country(R.drawable.world,"English"));
        country.add(new Country(R.drawable.spain,"Español"));
        country.add(new Country(R.drawable.france,"Français"));
        country.add(new Country(R.drawable.germany,"Deutsch"));
        country.add(new Country(R.drawable.italy,"Italiano"));
        country.add(new Country(R.drawable.portugal,"Português"));
        country.add(new Country(R.drawable.serbia,"Srpski"));
        country.add(new Country(R.drawable.russia,"Русский"));
        country.add(new Country(R.drawable.indonesia,"Bahasa Indonesia"));
        country.add(new Country(R.drawable.czech,"Čeština"));

        // Kept open because the save listener writes through it; closed in onDestroyView.
        dbHelper = new UserDataDb(getActivity());
        // Values come back in the listed column order: index 0 is the mail used by the save
        // listener, index 3 the language code.
        ArrayList<String> userData = dbHelper.query("userMail, userToken, stayLogged, language_code","","");

        String savedCode = userData.get(3);

        int languagePosition = 0;

        // A code not in the array, or null, leaves position 0, English.
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(savedCode)) {
                languagePosition = i; // Determine saved language
                break;
            }
        }
        // The resource id 0 is never read, since CountryAdapter inflates its own row layout.
        CountryAdapter countryAdapter = new CountryAdapter(getContext(), 0, country);

        spinner.setAdapter(countryAdapter);

        spinner.setSelection(languagePosition);

        btnSave.setOnClickListener(new SaveLanguageClickListener(this, spinner, savedCode, userData));

        return view;
    }

    @Override
    public void onDestroyView() {
        try{
            super.onDestroyView();
            // If onCreateView never ran, dbHelper is null and the resulting exception is
            // swallowed.
            dbHelper.close();
        }catch (Exception e){

        }

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(getResources().getString(R.string.settings));
            }
        }
    }



}
