package com.telratix.loopdandroid.model;

/**
 * The badge (beacon) the current user has synced: its identity (the beacon id) and whether it is
 * active and has been returned.
 */
public class Badge {

    private String identity;
    private boolean active;
    private boolean returned;

    public String getIdentity() {
        return identity;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReturned() {
        return returned;
    }
}
