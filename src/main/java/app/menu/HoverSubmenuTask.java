package app.menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The submenu switch a hover schedules: the menu shown after the hovered one, and the hovered
 * item. The library's switching itself is not part of this app.
 */
public final class HoverSubmenuTask implements Runnable {
    public final Object owner;
    public final MenuInfo nextInfo;
    public final MenuItem item;
    public final MenuBuilder menu;

    public HoverSubmenuTask(Object owner, MenuInfo nextInfo, MenuItem item, MenuBuilder menu) {
        this.owner = owner;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
    }
}
