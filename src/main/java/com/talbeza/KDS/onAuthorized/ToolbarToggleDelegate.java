/*
 * Adapts ActionBarDrawerToggle to a Toolbar: the toggle's indicator calls set the toolbar's
 * navigation icon and its content description, and its themed context is the toolbar's own.
 */
package com.talbeza.KDS.onAuthorized;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

/**
 * Lets a drawer toggle drive a Toolbar: the indicator is the toolbar's navigation icon and its
 * content description.
 */
public final class ToolbarToggleDelegate implements ActionBarDrawerToggle.Delegate {
    public final Toolbar toolbar;
    public final Drawable themeUpIndicator;

    public ToolbarToggleDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
        // Read once, before the toggle puts in its own drawable, so getThemeUpIndicator keeps
        // returning the icon the toolbar started with.
        this.themeUpIndicator = toolbar.getNavigationIcon();
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        // The description is set with every icon change, so it always matches the drawable shown.
        setActionBarDescription(contentDescRes);
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        toolbar.setNavigationContentDescription(contentDescRes);
    }

    @Override
    public Drawable getThemeUpIndicator() {
        return themeUpIndicator;
    }

    @Override
    public Context getActionBarThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public boolean isNavigationVisible() {
        return true;
    }
}
