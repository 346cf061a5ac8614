/*
 * Keeps the reason for the latest device disconnect, starting at NONE, and pushes that value to
 * its data holder whenever updateLiveData is called.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.DisconnectServiceDataHolder

class DisconnectService : IService {

    val disconnectServiceDataHolder = DisconnectServiceDataHolder()

    var disconnectStatus: DisconnectState? = DisconnectState.NONE

    override fun updateLiveData() {
        disconnectServiceDataHolder.updateLiveData(disconnectStatus)
    }
}
