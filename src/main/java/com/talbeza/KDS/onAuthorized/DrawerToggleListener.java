/*
 * Drives a drawer arrow indicator from a DrawerLayout's events. Slide offsets become arrow
 * progress, and the indicator's description switches between the open and close strings. The
 * constructor picks a delegate and every later call goes through it: one built on the toolbar when
 * a toolbar is given, otherwise the host activity's. Slide, open and close events update the arrow
 * as they happen, while syncState applies the drawer's current state and installs the arrow as the
 * up indicator.
 */
package com.talbeza.KDS.onAuthorized;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbeza.KDS.R;

public final class DrawerToggleListener implements DrawerLayout.DrawerListener {

    public final int openDrawerDescRes;
    public final int closeDrawerDescRes;
    public final DrawerArrowDrawable drawerArrowDrawable;
    public final ActionBarDrawerToggle.Delegate drawerToggleDelegate;
    public final DrawerLayout drawerLayout;
    public final HomeActivity activity;
    /**
     * Set once the hidden-navigation-icon warning has been logged, so syncState logs it at most
     * once per listener.
     */
    public boolean warningShown;

    public DrawerToggleListener(
            HomeActivity activity,
            HomeActivity hostActivity,
            DrawerLayout drawerLayout,
            Toolbar toolbar ) {

        this.activity = activity;

        warningShown = false;

        // With a toolbar, the delegate wraps it and its navigation button gets a
        // DrawerIndicatorClickListener; without one, the host activity's delegate is used and no
        // click listener is set here.
        if( toolbar != null ) {
            drawerToggleDelegate = new ToolbarToggleDelegate( toolbar );
            toolbar.setNavigationOnClickListener( new DrawerIndicatorClickListener( this, 1 ) );
        } else {
            drawerToggleDelegate = hostActivity.getDrawerToggleDelegate();
        }

        this.drawerLayout = drawerLayout;

        openDrawerDescRes = R.string.navigation_drawer_open;
        closeDrawerDescRes = R.string.navigation_drawer_close;

        drawerArrowDrawable = new DrawerArrowDrawable(drawerToggleDelegate.getActionBarThemedContext() );

        drawerToggleDelegate.getThemeUpIndicator();

    }

    // Deslizamiento del cajón
    @Override
    public void onDrawerSlide( View drawerView, float offset ) {

        // Offsets are clamped to 0..1, so 1.03 becomes 1 and -0.02 becomes 0, and the mirror
        // switch in setPosition still fires at the ends.
        setPosition( Math.min( 1f, Math.max( 0f, offset ) ) );
    }

    // Cajón abierto: oculta el teclado
    @Override
    public void onDrawerOpened( View drawerView ) {

        // The keyboard is hidden only when a view has focus, because hideSoftInputFromWindow needs
        // that view's window token.
        final View focus = this.activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        setPosition( 1 );
        // While the drawer is open the indicator carries the close description, and onDrawerClosed
        // switches it back.
        drawerToggleDelegate.setActionBarDescription( closeDrawerDescRes );
    }

    // Cajón cerrado
    @Override
    public void onDrawerClosed( View drawerView ) {

        setPosition( 0 );
        drawerToggleDelegate.setActionBarDescription( openDrawerDescRes );
    }

    @Override
    public void onDrawerStateChanged( int newState ) {
    }

    public void setPosition( float position ) {

        // The vertical mirror changes only at exactly 0 or 1, and positions in between keep its
        // last value. The drawable invalidates itself only on a real change.
        if( position == 1f ) {
            drawerArrowDrawable.setVerticalMirror( true );
        } else if( position == 0f ) {
            drawerArrowDrawable.setVerticalMirror( false );
        }
        drawerArrowDrawable.setProgress( position );
    }

    public void syncState() {

        if( drawerLayout.isDrawerOpen( Gravity.START ) ) {
            setPosition( 1 );
        } else {
            setPosition( 0 );
        }

        int indicatorDescription;
        if( drawerLayout.isDrawerOpen( Gravity.START ) ) {
            indicatorDescription = closeDrawerDescRes;
        } else {
            indicatorDescription = openDrawerDescRes;
        }

        // A hidden navigation icon only triggers a log line; the arrow is still installed below.
        if( !warningShown && !drawerToggleDelegate.isNavigationVisible( ) ) {
            Log.w( "ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon" + " is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);"
                 );
            warningShown = true;
        }

        drawerToggleDelegate.setActionBarUpIndicator( drawerArrowDrawable, indicatorDescription );
    }

}
