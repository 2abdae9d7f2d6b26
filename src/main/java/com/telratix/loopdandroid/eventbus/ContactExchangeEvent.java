/*
 * Holds one InstantMessage reference for a contact exchange notification. The constructor and
 * setter store it without checks, so null is allowed. The getter hands back that same reference,
 * not a copy.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.InstantMessage;

/**
 * Sends message when contact exchange take place
 */
public class ContactExchangeEvent {

    static final String TAG = "ContactExchangeEvent";

    private InstantMessage mInstantMessage;

    public ContactExchangeEvent(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

    public InstantMessage getInstantMessage() {
        return mInstantMessage;
    }

    public void setInstantMessage(InstantMessage instantMessage) {
        mInstantMessage = instantMessage;
    }

}
