// Stand-in for the beacon SDK's com.telratix.sdk.beacon.ContactExchangeManager (the Bluetooth badge SDK isn't available): the Bluetooth state, the beacons in range and their contact data come from JVM system properties.
package com.telratix.sdk.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telratix.sdk.beacon.listener.ContactExchangeListener;
import com.telratix.sdk.beacon.listener.DetectListener;
import com.telratix.sdk.beacon.model.Beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Finds badge beacons over Bluetooth and reads the contacts they exchanged. The stand-in has no
 * radio; it reads, at each call, the system properties
 * <ul>
 * <li>beacon.bluetooth: "on" (the device has Bluetooth and it is enabled), "off" (it has Bluetooth,
 * disabled); unset or anything else: the device has no Bluetooth;</li>
 * <li>beacon.ids: comma-separated ids of the beacons in range (none when unset);</li>
 * <li>beacon.contacts: comma-separated badge ids, the contact exchange data every beacon in range
 * holds (none when unset).</li>
 * </ul>
 * With Bluetooth on, each startDetecting reports the first beacon in range that the configs' beacon
 * id (if any) names, once, to the detecting listener (the app starts detecting again for the next
 * one); each startListenContactExchange delivers, once,
 * the contact data of each such beacon that holds any. Both answers come on the main looper after
 * the call has returned; stopDetecting, a new start of the same kind and release drop answers not
 * yet delivered.
 */
public class ContactExchangeManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DetectListener detectingListener;
    private int detectingRun;
    private int listeningRun;
    private boolean released;

    public ContactExchangeManager(Context context) {
    }

    public void setDetectingListener(DetectListener listener) {
        detectingListener = listener;
    }

    public boolean hasBluetooth() {
        String bluetooth = bluetoothSetting();
        return "on".equals(bluetooth) || "off".equals(bluetooth);
    }

    public boolean isBluetoothEnabled() {
        return "on".equals(bluetoothSetting());
    }

    public void startDetecting(ScanningConfigs configs) {
        final int run = ++detectingRun;
        if (released || !isBluetoothEnabled()) {
            return;
        }
        final List<Beacon> beacons = beaconsInRange(configs.getBeaconId());
        if (beacons.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run == detectingRun && detectingListener != null) {
                    detectingListener.onBeaconDetected(beacons.get(0));
                }
            }
        });
    }

    public void stopDetecting() {
        detectingRun++;
    }

    public void startListenContactExchange(ScanningConfigs configs, final ContactExchangeListener listener) {
        final int run = ++listeningRun;
        if (released || !isBluetoothEnabled()) {
            return;
        }
        final List<Beacon> beacons = beaconsInRange(configs.getBeaconId());
        final List<String> contacts = contactData();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Beacon beacon : beacons) {
                    if (run != listeningRun) {
                        return;
                    }
                    if (beacon.isWithData()) {
                        listener.onContactExchangeDataReceived(beacon, new ArrayList<>(contacts));
                    }
                }
            }
        });
    }

    /**
     * Ends all detection and listening; the manager does nothing after this.
     */
    public void release() {
        released = true;
        detectingRun++;
        listeningRun++;
        detectingListener = null;
    }

    private static String bluetoothSetting() {
        String value = System.getProperty("beacon.bluetooth");
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    private static List<String> listSetting(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            return Collections.emptyList();
        }
        List<String> items = new ArrayList<>();
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static List<String> contactData() {
        return listSetting("beacon.contacts");
    }

    private static List<Beacon> beaconsInRange(String beaconId) {
        boolean withData = !contactData().isEmpty();
        List<Beacon> beacons = new ArrayList<>();
        for (String id : listSetting("beacon.ids")) {
            if (beaconId == null || beaconId.equals(id)) {
                beacons.add(new Beacon(id, addressOf(id), withData));
            }
        }
        return beacons;
    }

    /**
     * A made-up Bluetooth address (locally administered) that stays the same for the same id.
     */
    private static String addressOf(String id) {
        int hash = id.hashCode();
        return String.format(Locale.ROOT, "02:00:%02X:%02X:%02X:%02X",
                (hash >>> 24) & 0xFF, (hash >>> 16) & 0xFF, (hash >>> 8) & 0xFF, hash & 0xFF);
    }
}
