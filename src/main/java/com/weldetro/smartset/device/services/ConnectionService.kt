/*
 * Tracks the device connection state and passes it to its data holder when updateLiveData is
 * called.
 */
package com.weldetro.smartset.device.services

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.data_holders.connection.DeviceConnectionDataHolder

class ConnectionService : IService {
    val deviceConnectionDataHolder = DeviceConnectionDataHolder()
    /**
     * Starts as CONNECTING until a caller assigns another state.
     */
    var connectionState: ConnectionState = ConnectionState.CONNECTING
    override fun updateLiveData() {
        deviceConnectionDataHolder.updateLiveData(connectionState)
    }
}
