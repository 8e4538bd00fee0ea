package app.menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Menus shown one beside the other, and the handler their submenu switches run on.
 */
public final class CascadingPopup {
    public Handler subMenuHandler;
    public final ArrayList<MenuInfo> showingMenus = new ArrayList<>();
}
