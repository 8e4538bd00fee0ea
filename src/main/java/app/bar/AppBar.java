package app.bar;

import android.graphics.drawable.Drawable;

/**
 * The home indicator of an action bar.
 */
public interface AppBar {
    void setHomeIndicator(Drawable drawable);

    void setHomeDescription(int resId);

    int getDisplayOptions();
}
