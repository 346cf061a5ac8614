/*
 * Callbacks for connection events: disconnect causes, Bluetooth on or off, device turned off,
 * connecting, connected and disconnected, and whether the device is supported or out of date.
 */
package com.weldetro.smartset.base.view

interface IConnectionListener {
    fun disconnectedByPairing()
    fun disconnectedByFactoryReset()
    fun disconnectedByConference()
    fun changedToStandByStateService()
    fun bluetoothState(isTurnedOn: Boolean)
    fun onDeviceTurnedOff()
    fun onDeviceConnecting()
    fun onDeviceConnected()
    fun onDeviceDisconnected()

    fun onDeviceSupported()
    fun onDeviceNotSupported()
    fun onDeviceOutOfDate()
    /**
     * Show Disconnected views
     * */
    fun updateUIWithDisconnectedState()

}
