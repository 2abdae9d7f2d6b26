/*
 * Holds one InstantMessage for an accepted friend request. It is stored unchecked, may be null,
 * can be swapped through the setter, and is returned as the same shared reference.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.InstantMessage;

/**
 * Sends message when friend request accepted
 */
public class FriendRequestAcceptedEvent {

    static final String TAG = "FriendRequestAcceptedEvent";

    private InstantMessage mInstantMessage;

    public FriendRequestAcceptedEvent(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

    public InstantMessage getInstantMessage() {
        return mInstantMessage;
    }

    public void setInstantMessage(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

}
