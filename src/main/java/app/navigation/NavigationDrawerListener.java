package app.navigation;

import android.view.View;

import androidx.activity.result.c_2;

import app.backnav.BackCallback;
import app.helpers.DeferredCall;
import app.support.DrawerStateListener;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

/**
 * Acts only when the view opened or closed is this NavigationView; events for other drawer
 * children are ignored.
 */
public final class NavigationDrawerListener implements DrawerStateListener {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerSlide(float f) {
    }

    @Override
    public final void onDrawerOpened(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            c_2 backHelper = navigationView.E;
            Objects.requireNonNull(backHelper);
            // Posted instead of run inline, so it executes after the current open callback has
            // returned.
            view.post(new DeferredCall(backHelper, 12));
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            c_2 backHelper = navigationView.E;
            BackCallback backCallback = (BackCallback) backHelper.b;
            if (backCallback != null) {
                backCallback.stopListening((NavigationView) backHelper.d);
            }
            // Resets z and reruns g with the current size only when A is set and z is nonzero.
            if (navigationView.A && navigationView.z != 0) {
                navigationView.z = 0;
                navigationView.g(navigationView.getWidth(), navigationView.getHeight());
            }
        }
    }
}
