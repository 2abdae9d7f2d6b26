// Stand-in for the beacon SDK's com.telratix.sdk.beacon.listener.ContactExchangeListener (the Bluetooth badge SDK isn't available).
package com.telratix.sdk.beacon.listener;

import com.telratix.sdk.beacon.model.Beacon;

import java.util.List;

/**
 * Receives the contact exchange data read from a beacon: the ids of the badges it exchanged
 * contacts with.
 */
public interface ContactExchangeListener {

    void onContactExchangeDataReceived(Beacon targetBeacon, List<String> data);
}
