package app.ui;

import android.content.Context;

import app.bar.AppBar;

/**
 * A window's action bar, created on first use.
 */
public abstract class WindowDelegate {
    public AppBar actionBar;

    public abstract void ensureActionBar();

    public abstract Context getThemedContext();
}
