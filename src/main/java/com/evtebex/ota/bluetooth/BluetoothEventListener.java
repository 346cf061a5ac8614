package com.evtebex.ota.bluetooth;

import com.evtebex.ota.UpgradeError;

public interface BluetoothEventListener {
    /** The OTA service is found and its notifications are on. */
    void onBluetoothReady();

    /** One write reached the device. */
    void onSend(byte[] data);

    /** One notification from the device. */
    void onReceive(byte[] data);

    void onReadRemoteRssi(int rssi);

    void onError(UpgradeError error);
}
