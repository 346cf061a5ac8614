package com.weldetro.otau_service

import android.bluetooth.BluetoothDevice
import java.io.File

/**
 * Public API for the Over-The-Air Update (OTAU) background service.
 */
interface IOTAUService {

    /**
     * Initiates the firmware upgrade process.
     *
     * @param bluetoothDevice The device to upgrade.
     * @param updateFile The firmware update file.
     * @param firmwareVersion The version of the firmware being installed.
     * @param languageCode The language code of the update.
     * @param callback A listener for service events.
     */
    fun startUpgrade(
        bluetoothDevice: BluetoothDevice,
        updateFile: File,
        firmwareVersion: String,
        languageCode: String,
        callback: IOTAUServiceCallback
    )

    /**
     * startUpgrade returns nothing; its outcome arrives through IOTAUServiceCallback, and these
     * queries only report current state.
     */
    fun isUpgrading(): Boolean

    fun isBLEDeviceConnected(): Boolean

    /**
     * Takes no device, so it acts on whatever upgrade the service is running.
     */
    fun cancelUpgrade()

    fun destroyService()
}
