/*
 * Carries the index of a selected menu item as a plain int. Nothing checks its range, so negative
 * or too-large values reach receivers as given.
 */
package com.telratix.loopdandroid.eventbus;

public class MenuItemSelectedEvent {
    public static final String TAG = "MenuItemSelectedEvent";

    private int mSelectedIndex;

    public MenuItemSelectedEvent(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }
}
