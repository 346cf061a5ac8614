/*
 * Callbacks with one method per device state, each taking no arguments.
 */
package com.weldetro.caip64_bluetooth.listeners

interface DeviceStateListener {

    fun stateConnecting()
    fun stateConnected()
    fun stateDisconnected()
    fun deviceWasTurnOff()
    fun deviceWasReset()
    fun stateNeedToRestart()

}
