package app.navigation;

import android.view.View;

import app.support.DrawerStateListener;

import com.google.android.material.navigation.NavigationView;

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
            // The library's back handling for an open drawer is private to NavigationView.
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            // The library's back handling and corner reset for a closed drawer are private to
            // NavigationView.
        }
    }
}
