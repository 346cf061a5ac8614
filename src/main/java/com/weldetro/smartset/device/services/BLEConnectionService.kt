/*
 * Holds the last known BLE connection state, which starts as CONNECTING, and pushes it to its data
 * holder on each updateLiveData call.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.connection.BLEConnectionDataHolder
import com.polidea.rxandroidble2.RxBleConnection

class BLEConnectionService : IService {
    val deviceConnectionDataHolder = BLEConnectionDataHolder()
    var connectionState = RxBleConnection.RxBleConnectionState.CONNECTING

    override fun updateLiveData() {
        deviceConnectionDataHolder.updateLiveData(connectionState)
    }
}
