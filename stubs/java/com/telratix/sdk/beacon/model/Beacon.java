// Stand-in for the beacon SDK's com.telratix.sdk.beacon.model.Beacon (the Bluetooth badge SDK isn't available).
package com.telratix.sdk.beacon.model;

/**
 * A badge beacon found by a scan: its id, its Bluetooth address, and whether it holds contact
 * exchange data.
 */
public class Beacon {
    private final String id;
    private final String address;
    private final boolean withData;

    public Beacon(String id, String address, boolean withData) {
        this.id = id;
        this.address = address;
        this.withData = withData;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean isWithData() {
        return withData;
    }
}
