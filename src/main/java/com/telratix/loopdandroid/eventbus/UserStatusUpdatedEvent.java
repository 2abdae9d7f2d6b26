/*
 * Carries the new user status as a String. The string is stored without checks, so null or empty
 * values reach receivers unchanged.
 */
package com.telratix.loopdandroid.eventbus;

/**
 * Sent when user status updated
 */
public class UserStatusUpdatedEvent {

    static final String TAG = "UserStatusUpdatedEvent";

    private String mNewStatus;

    public UserStatusUpdatedEvent(String newStatus) {
        mNewStatus = newStatus;
    }

    public String getNewStatus() {
        return mNewStatus;
    }

    public void setNewStatus(String newStatus) {
        mNewStatus = newStatus;
    }
}
