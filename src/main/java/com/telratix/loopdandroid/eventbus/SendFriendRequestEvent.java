/*
 * Carries the user id tied to a sent friend request as a long. Nothing checks it, so zero or
 * negative ids pass through unchanged.
 */
package com.telratix.loopdandroid.eventbus;

/**
 * Sends message after friend request sent
 */
public class SendFriendRequestEvent {

    static final String TAG = "SendFriendRequestEvent";

    private long mUserId;

    public SendFriendRequestEvent(long userId) {
        mUserId = userId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

}
