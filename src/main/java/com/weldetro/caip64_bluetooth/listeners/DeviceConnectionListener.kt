/*
 * Module-internal callbacks for connection start, finish, disconnection and reset, BLE approval or
 * restart requests, and Bluetooth on/off changes.
 */
package com.weldetro.caip64_bluetooth.listeners

import android.bluetooth.BluetoothDevice

internal interface DeviceConnectionListener {
    fun onConnectedDeviceListeners(cardoDevice: BluetoothDevice)
    fun connectionStarted()
    fun connectionFinished()
    fun deviceWasDisconnected()
    fun deviceWasReset()
    fun requestBLEApprove()
    fun requestBLERestartPhone()
    fun bluetoothStateChangedLister(isBluetoothTurned: Boolean)
}
