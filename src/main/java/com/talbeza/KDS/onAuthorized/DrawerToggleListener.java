package com.talbeza.KDS.onAuthorized;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbeza.KDS.R;

import e.d0_2;

/**
 * Keeps the drawer arrow drawable and the indicator's content description in step with the start
 * drawer's open state.
 */
public final class DrawerToggleListener implements b1.f {

    public final int openDrawerDescRes;
    public final int closeDrawerDescRes;
    public final g.a_2 drawerArrowDrawable;
    public final e.a_2 drawerToggleDelegate;
    public final DrawerLayout drawerLayout;
    public final HomeActivity activity;
    public boolean warningShown;

    public DrawerToggleListener(
            HomeActivity activity,
            HomeActivity hostActivity,
            DrawerLayout drawerLayout,
            Toolbar toolbar ) {

        this.activity = activity;

        warningShown = false;

        // With a toolbar, the toggle drives the toolbar's navigation icon and click. Without one,
        // it goes through a delegate obtained from the host activity.
        if( toolbar != null ) {
            drawerToggleDelegate = new androidx.activity.result.c_2( toolbar );
            toolbar.setNavigationOnClickListener( new com.google.android.material.datepicker.k_2( this, 1 ) );
        } else {
            d0_2 delegate = (d0_2) hostActivity.o();
            drawerToggleDelegate = new n4.c_2( delegate, 8 );
        }

        this.drawerLayout = drawerLayout;

        openDrawerDescRes = R.string.navigation_drawer_open;
        closeDrawerDescRes = R.string.navigation_drawer_close;

        drawerArrowDrawable = new g.a_2(drawerToggleDelegate.p() );

        drawerToggleDelegate.k();

    }

    // Deslizamiento del cajón
    @Override
    public void a( float offset ) {

        // The offset is clamped to the range 0 to 1, so 1.2 becomes 1 and -0.1 becomes 0.
        setPosition( Math.min( 1f, Math.max( 0f, offset ) ) );
    }

    // Cajón abierto: oculta el teclado
    @Override
    public void b( View drawerView ) {

        // The keyboard is hidden only when some view has focus, because that view's window token
        // is needed.
        final View focus = this.activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        setPosition( 1 );
        drawerToggleDelegate.l( closeDrawerDescRes );
    }

    // Cajón cerrado
    @Override
    public void c( View drawerView ) {

        setPosition( 0 );
        drawerToggleDelegate.l( openDrawerDescRes );
    }

    public void setPosition( float position ) {

        // Flag i changes only at exactly 0 or 1, and positions in between keep its last value.
        // Every update invalidates only on a real change, to avoid redundant redraws.
        if( position == 1f ) {
            if( !drawerArrowDrawable.i ) {
                drawerArrowDrawable.i = true;
                drawerArrowDrawable.invalidateSelf();
            }
        } else if( position == 0f && drawerArrowDrawable.i ) {
            drawerArrowDrawable.i = false;
            drawerArrowDrawable.invalidateSelf();
        }
        if( drawerArrowDrawable.j != position ) {
            drawerArrowDrawable.j = position;
            drawerArrowDrawable.invalidateSelf();
        }
    }

    public void syncState() {

        // The start drawer is looked up again below. Both lookups must agree so the icon and the
        // description match.
        View startDrawer = drawerLayout.f( Gravity.START );
        if( startDrawer != null && DrawerLayout.n( startDrawer ) ) {
            setPosition( 1 );
        } else {
            setPosition( 0 );
        }

        int indicatorDescription;
        View currentDrawer = drawerLayout.f( Gravity.START );
        if( currentDrawer != null && DrawerLayout.n( currentDrawer ) ) {
            indicatorDescription = closeDrawerDescRes;
        } else {
            indicatorDescription = openDrawerDescRes;
        }

        // This warning is logged at most once per listener.
        if( !warningShown && !drawerToggleDelegate.g( ) ) {
            Log.w( "ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon" + " is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);"
                 );
            warningShown = true;
        }

        drawerToggleDelegate.b( drawerArrowDrawable, indicatorDescription );
    }

}
