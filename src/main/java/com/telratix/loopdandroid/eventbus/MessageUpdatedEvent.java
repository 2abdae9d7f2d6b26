package com.telratix.loopdandroid.eventbus;

/**
 * Sent when messages have been updated
 */
public class MessageUpdatedEvent {

    /**
     * Carries no payload; subscribers react to the event type alone.
     */
    static final String TAG = "MessageUpdatedEvent";
}
