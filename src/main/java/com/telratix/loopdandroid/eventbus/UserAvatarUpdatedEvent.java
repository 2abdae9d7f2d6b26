package com.telratix.loopdandroid.eventbus;

/**
 * Sent when user avatar has been updated
 */
public class UserAvatarUpdatedEvent {

    /**
     * Carries no data beyond its type, so there is nothing to read.
     */
    static final String TAG = "UserAvatarUpdatedEvent";
}
