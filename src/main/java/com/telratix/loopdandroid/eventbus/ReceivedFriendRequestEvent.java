/*
 * Holds the InstantMessage of an incoming friend request. It is stored and returned by reference
 * without checks, so a null or later-mutated message reaches receivers as is.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.InstantMessage;

/**
 * Sends message when friend request received
 */
public class ReceivedFriendRequestEvent {

    static final String TAG = "ReceivedFriendRequestEvent";

    private InstantMessage mInstantMessage;

    public ReceivedFriendRequestEvent(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

    public InstantMessage getInstantMessage() {
        return mInstantMessage;
    }

    public void setInstantMessage(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }
}
