/*
 * Single callback that hands over a Beacon found during ranging.
 */
package com.telratix.sdk.beacon.listener;

import com.telratix.sdk.beacon.model.Beacon;

public interface RangingListener {

	void onBeaconDiscoverd(Beacon becon);
}
