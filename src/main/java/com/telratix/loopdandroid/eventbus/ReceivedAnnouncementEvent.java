/*
 * Holds the InstantMessage of a received announcement. Nothing validates it, so null is possible,
 * and the getter returns the exact object passed to the constructor or the setter.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.InstantMessage;

/**
 * Sends message when new announcement received
 */
public class ReceivedAnnouncementEvent {

    static final String TAG = "ReceivedAnnouncementEvent";

    private InstantMessage mInstantMessage;

    public ReceivedAnnouncementEvent(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

    public InstantMessage getInstantMessage() {
        return mInstantMessage;
    }

    public void setInstantMessage(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }
}
