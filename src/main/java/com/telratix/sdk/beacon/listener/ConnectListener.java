/*
 * Callbacks for a beacon connection: connect, disconnect, timeout, a data characteristic being
 * found, and raw bytes arriving.
 */
package com.telratix.sdk.beacon.listener;

import android.bluetooth.BluetoothGattCharacteristic;

public interface ConnectListener {

	void onBeaconConnected();
	void onBeaconDisconnected();
	void onConnectTimout();
	void onDataServiceAvailable(BluetoothGattCharacteristic dataService);
	void onDataReceived(byte[] data);
	
}
