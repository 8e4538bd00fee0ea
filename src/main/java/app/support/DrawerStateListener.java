package app.support;

import android.view.View;

/**
 * Drawer events as NavigationDrawerListener takes them.
 */
public interface DrawerStateListener {
    void onDrawerSlide(float offset);

    void onDrawerOpened(View view);

    void onDrawerClosed(View view);
}
