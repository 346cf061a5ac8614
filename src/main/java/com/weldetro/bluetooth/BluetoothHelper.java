package com.weldetro.bluetooth;

/**
 * Holds the one BluetoothHeadset link that the legacy screens share.
 */
public class BluetoothHelper {

    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    private BluetoothHeadset mBluetoothHeadset;

    private BluetoothHelper() {
    }

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    public BluetoothHeadset getBluetoothHeadset() {
        return mBluetoothHeadset;
    }

    public void setBluetoothHeadset(BluetoothHeadset bluetoothHeadset) {
        mBluetoothHeadset = bluetoothHeadset;
    }
}
