/*
 * Holds a Twitter id, an OAuth token and its secret, and the user's profile info, with plain
 * getters and setters; the @Parcel mark pairs it with the wrapper that moves it through Android
 * parcels.
 */
package com.telratix.loopdandroid.api.model;

import com.telratix.loopdandroid.model.UserInfo;

import org.parceler.Parcel;

/**
 * Fields are read and written by name through InjectionUtil in TwitterUserParams$$Parcelable, so
 * renaming a field here must be matched there.
 */
@Parcel
public class TwitterUserParams {

    /**
     * The wrapper creates instances through the implicit no-argument constructor before setting
     * fields, so declaring only a constructor with parameters would stop unparceling from
     * compiling.
     */
    private String twitterId;
    private String oauthToken;
    private String oauthTokenSecret;
    private UserInfo userInfo;

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public String getOauthTokenSecret() {
        return oauthTokenSecret;
    }

    public void setOauthTokenSecret(String oauthTokenSecret) {
        this.oauthTokenSecret = oauthTokenSecret;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
