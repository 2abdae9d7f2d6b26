/*
 * Plain holder for one contact row: an id, name, email, phone number, avatar bitmap and a selected
 * flag, each written and read through accessors that check nothing, so every field but the flag
 * stays null until its setter is called.
 */
package com.telratix.loopdandroid.adapter.item;

import android.graphics.Bitmap;

/**
 * A phonebook contact offered for an email invitation, with its selection state.
 */
public class InviteFriendsItem {
    public static final String TAG = "InviteFriendsItem";

    /**
     * The phonebook contact id.
     */
    private String mId;
    private String mName;
    private String mEmail;
    private String mNumber;
    private Bitmap mAvatarBitmap;
    /**
     * Starts false, so a new item is unselected; only setSelected changes it.
     */
    private boolean mIsSelected = false;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public Bitmap getAvatarBitmap() {
        return mAvatarBitmap;
    }

    /**
     * Stores the reference it is given, so later changes to that Bitmap show through this item.
     */
    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.mAvatarBitmap = avatarBitmap;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }
}
