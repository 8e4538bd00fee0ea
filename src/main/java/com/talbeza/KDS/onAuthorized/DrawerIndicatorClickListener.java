package com.talbeza.KDS.onAuthorized;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Click on a drawer toggle's indicator; mode 1 is the toolbar's navigation icon. It closes the
 * start drawer when it shows and opens it otherwise.
 */
public final class DrawerIndicatorClickListener implements View.OnClickListener {
    public final DrawerToggleListener toggle;
    public final int mode;

    public DrawerIndicatorClickListener(DrawerToggleListener toggle, int mode) {
        this.toggle = toggle;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        DrawerLayout drawerLayout = toggle.drawerLayout;
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
