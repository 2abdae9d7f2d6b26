/*
 * Holds the InstantMessage of a newly received message. The reference is not copied or checked,
 * and the setter lets the event be reused for another message.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.InstantMessage;

/**
 * Sends message when new message received
 */
public class ReceivedMessageEvent {

    static final String TAG = "ReceivedMessageEvent";

    private InstantMessage mInstantMessage;

    public ReceivedMessageEvent(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

    public InstantMessage getInstantMessage() {
        return mInstantMessage;
    }

    public void setInstantMessage(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

}
