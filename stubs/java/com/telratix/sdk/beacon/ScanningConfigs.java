// Stand-in for the beacon SDK's com.telratix.sdk.beacon.ScanningConfigs (the Bluetooth badge SDK isn't available).
package com.telratix.sdk.beacon;

/**
 * Settings of a scan: the scan mode, the weakest signal (RSSI, dBm) a beacon may have to count, or
 * null for any, and the id of the one beacon to look for, or null for any.
 */
public class ScanningConfigs {
    private final int scanMode;
    private final Integer minRssi;
    private final String beaconId;

    public ScanningConfigs(int scanMode, Integer minRssi, String beaconId) {
        this.scanMode = scanMode;
        this.minRssi = minRssi;
        this.beaconId = beaconId;
    }

    String getBeaconId() {
        return beaconId;
    }
}
