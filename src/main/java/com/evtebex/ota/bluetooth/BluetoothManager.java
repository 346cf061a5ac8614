package com.evtebex.ota.bluetooth;

/**
 * The link to the device's OTA service: frames go out with send, and come back through the
 * event listener.
 */
public interface BluetoothManager {
    void open();

    void close();

    void send(byte[] data);

    void setEventListener(BluetoothEventListener listener);

    void cancelEventListener();
}
