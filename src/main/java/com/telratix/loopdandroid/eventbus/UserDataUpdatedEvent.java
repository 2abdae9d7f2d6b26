package com.telratix.loopdandroid.eventbus;

/**
 * Sent when user info has been updated
 */
public class UserDataUpdatedEvent {

    /**
     * No fields: the class alone marks that user info changed.
     */
    static final String TAG = "UserDataUpdatedEvent";
}
