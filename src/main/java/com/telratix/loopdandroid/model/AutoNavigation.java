/*
 * Holds a menu item type and an instant message, and is marked @Parcel so
 * AutoNavigation$$Parcelable can copy both fields.
 */
package com.telratix.loopdandroid.model;

import org.parceler.Parcel;

@Parcel
public class AutoNavigation {

    public static final String ARG_AUTO_NAVIGATION = "autoNavigation";

    static final String TAG = "AutoNavigation";

    /**
     * AutoNavigation$$Parcelable reads and writes these two fields by name, so renaming either one
     * breaks parceling.
     */
    private MenuItem.TYPE mMenuItemType;
    private InstantMessage mInstantMessage;

    public MenuItem.TYPE getMenuItemType() {
        return mMenuItemType;
    }

    public void setMenuItemType(MenuItem.TYPE menuItemType) {
        mMenuItemType = menuItemType;
    }

    public InstantMessage getInstantMessage() {
        return mInstantMessage;
    }

    public void setInstantMessage(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }
}
