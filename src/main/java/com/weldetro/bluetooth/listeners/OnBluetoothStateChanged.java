package com.weldetro.bluetooth.listeners;

public interface OnBluetoothStateChanged {
    void onBluetoothStateChanged(boolean isActive);
}
