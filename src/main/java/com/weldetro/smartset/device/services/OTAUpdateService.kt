/*
 * Holds the current OTA update state and publishes it to its data holder whenever updateState sets
 * it.
 */
package com.weldetro.smartset.device.services

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.smartset.device.data_holders.services.OTAUpdateServiceDataHolder

class OTAUpdateService : IService {

    var otaState: OTAState? = null
    val otaUpdateDataHolder = OTAUpdateServiceDataHolder()

    override fun updateLiveData() {
        otaUpdateDataHolder.updateLiveData(otaState)
    }

    fun updateState(state: OTAState?) {
        otaState = state
        updateLiveData()
    }

    /**
     * Null means no update has started, and every other state except UPDATE_FINISHED counts as in
     * progress.
     */
    fun isProcessing() = otaState != null && otaState != OTAState.UPDATE_FINISHED
}
