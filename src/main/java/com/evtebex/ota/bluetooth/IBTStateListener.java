/*
 * Receives Bluetooth on/off states and per-device link changes, as BluetoothHelper forwards them.
 */
package com.evtebex.ota.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.weldetro.otau_service.ConnectionState;

public interface IBTStateListener {
    /** A BluetoothAdapter state. */
    void onOnOffStateChange(int state);

    void onConnectChange(BluetoothDevice device, ConnectionState state);
}
