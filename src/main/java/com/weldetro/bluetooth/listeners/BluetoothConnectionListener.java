package com.weldetro.bluetooth.listeners;

public interface BluetoothConnectionListener {
    void onDeviceConnecting();

    void onDeviceDisconnected();

    void onNameUpdateListener(String name);

    void onError(Exception e);
}
