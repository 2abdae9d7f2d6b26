package com.telratix.loopdandroid.eventbus;

/**
 * Sends message when game update received
 */
public class ReceivedGameUpdatedEvent {

    /**
     * No payload; receiving this event type is itself the signal.
     */
    static final String TAG = "ReceivedGameUpdatedEvent";
}
