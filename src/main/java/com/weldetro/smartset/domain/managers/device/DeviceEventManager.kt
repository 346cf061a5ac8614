/*
 * Sends a device-connected event, optionally also updating the connected-event flag.
 */
package com.weldetro.smartset.domain.managers.device

interface DeviceEventManager {
    suspend fun sendDeviceConnectedEvent(updateConnectedEventFlag: Boolean = false)
}
