package app.menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One shown menu of a CascadingPopup.
 */
public final class MenuInfo {
    public final MenuBuilder menu;

    public MenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
