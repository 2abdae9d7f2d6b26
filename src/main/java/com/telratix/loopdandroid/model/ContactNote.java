/*
 * A plain mutable bean whose getters and setters ContactNote$$Parcelable calls in the fixed order
 * id, text, relatedUser, lastUpdated to write it and then rebuild it.
 */
package com.telratix.loopdandroid.model;

import org.parceler.Parcel;

import java.util.Date;

/**
 * A note the current user keeps about a contact (relatedUser). Parceled through its getters and
 * setters (BEAN).
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {ContactNote.class})
public class ContactNote {

    private long id;
    private String text;
    // Written through UserInfo$$Parcelable with a shared identity map, so a user that appears
    // twice in one parcel is read back as one instance.
    private UserInfo relatedUser;
    private Date lastUpdated;

    public ContactNote() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UserInfo getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(UserInfo relatedUser) {
        this.relatedUser = relatedUser;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
