// Stand-in for the beacon SDK's com.telratix.sdk.beacon.listener.DetectListener (the Bluetooth badge SDK isn't available).
package com.telratix.sdk.beacon.listener;

import com.telratix.sdk.beacon.model.Beacon;

/**
 * Receives each beacon that a detection scan finds.
 */
public interface DetectListener {

    void onBeaconDetected(Beacon beacon);
}
