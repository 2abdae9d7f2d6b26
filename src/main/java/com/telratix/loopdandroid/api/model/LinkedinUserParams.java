/*
 * Plain data holder with getters and setters for a badge, a linkedinId, an oauthToken and a
 * UserInfo, set up so Parceler can carry it in Android parcels.
 */
package com.telratix.loopdandroid.api.model;

import com.telratix.loopdandroid.model.UserInfo;

import org.parceler.Parcel;

/**
 * Its companion wrapper reads and writes these private fields by name, so renaming any of them
 * must be matched there.
 */
@Parcel
public class LinkedinUserParams {

    private String badge;
    private String linkedinId;
    private String oauthToken;
    private UserInfo userInfo;

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getLinkedinId() {
        return linkedinId;
    }

    public void setLinkedinId(String linkedinId) {
        this.linkedinId = linkedinId;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
