/*
 * Decides where the app starts: onCreate initialises AppRegistry and routes at once, sending the
 * user to Login unless a stored stay-logged flag is set and an auth user exists, in which case an
 * ID-token request's completion listener takes over.
 */
package com.talbeza.KDS.onStart;

import navigation.SplashNavigator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import authapi.AuthUser;
import authimpl.AuthUserImpl;

import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.startup.SplashCheckListener;

import helpers.UserDataDb;

import app.auth.BackPressCallback;

import appcore.AppRegistry;

public class SplashScreen extends AppCompatActivity {
    public static final int unusedFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splashscreen);

            getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));

            // Must run before routeByLoginState, which reads AppRegistry when fetching the token.
            AppRegistry.initialize(this);
            routeByLoginState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void routeByLoginState() {
        UserDataDb db = new UserDataDb(getApplicationContext());
        ArrayList<String> userData = db.query(
                "userMail, userToken, stayLogged, language_code",
                "stayLogged",
                "1"
        );
        db.close();

        // A non-empty result with fewer than three entries would throw here; onCreate's catch then
        // leaves the splash shown without navigation.
        if (!userData.isEmpty() && userData.get(2).equals("1")) {
            AuthUser currentUser = FirebaseAuth.getInstance().currentUser;
            if (currentUser == null) {
                navigateTo(Login.class);
                return;
            }
            // The cast expects the user to be an AuthUserImpl; any other AuthUser type throws
            // ClassCastException.
            FirebaseAuth
                    .getInstance(AppRegistry.get(((AuthUserImpl) currentUser).appName))
                    .getIdToken(currentUser)
                    .addOnCompleteListener(
                            new SplashCheckListener(this, currentUser)
                    );
            return;
        }

        navigateTo(Login.class);
    }

    public final void navigateTo(Class activityClass) {
        // Navigation waits 2500 ms on the main looper, so the splash stays up at least that long
        // on every Login route.
        new Handler(Looper.getMainLooper()).postDelayed(
                new SplashNavigator(this, activityClass, 10, false),
                2500L
        );
    }
}
